/*
 * Singleton holding the one GATAUserBean that is shared by every caller.
 */
package com.quadatix.android.gatasdkbase.util.game;

import com.quadatix.android.gatasdkbase.bean.GATAUserBean;
import com.quadatix.android.gatasdkbase.utils.StringUtils;

public class GameUserManager {
    private static GameUserManager instance;
    private final GATAUserBean userBean = new GATAUserBean();

    public static synchronized GameUserManager getInstance() {
        if (instance == null) {
            instance = new GameUserManager();
        }
        return instance;
    }

    public GATAUserBean getUserBean() {
        return userBean;
    }

    public GATAUserBean getCurrentUser() {
        // Returns the same object as getUserBean.
        return userBean;
    }

    public boolean isLoggedIn() {
        // Logged in means a non-empty account id on the shared bean.
        return !StringUtils.isEmpty(userBean.getAccountId());
    }
}
