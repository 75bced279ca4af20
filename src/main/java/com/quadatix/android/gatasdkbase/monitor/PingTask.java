/*
 * Timer job for PingManager. On each tick, if the current user has both an account id and a server
 * id, it pings the cached IP list. If no list is cached, it fetches the list for that server
 * instead, and the fetch's listener starts the pinging, so the first tick only fetches.
 */
package com.quadatix.android.gatasdkbase.monitor;

import android.content.Context;

import com.quadatix.android.gatasdkbase.utils.StringUtils;
import com.quadatix.android.gatasdkbase.bean.GATAUserBean;
import com.quadatix.android.gatasdkbase.util.game.GameUserManager;

import java.util.TimerTask;

class PingTask extends TimerTask {
    final PingManager manager;
    final Context context;

    PingTask(PingManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        GATAUserBean gataUserBean = GameUserManager.getInstance().getUserBean();
        // Without a server id there is no ping, because the IP list is requested per server.
        if (gataUserBean == null
                || StringUtils.isEmpty(gataUserBean.getAccountId())
                || StringUtils.isEmpty(gataUserBean.getServerId())) {
            return;
        }
        // Reuse the cached IP list if present, otherwise request it first
        if (this.manager.ipList != null && this.manager.ipList.size() != 0)
            this.manager.pingIps(this.context, this.manager.ipList);
        else
            this.manager.fetchIpList(this.context, gataUserBean.getServerId());
    }
}
