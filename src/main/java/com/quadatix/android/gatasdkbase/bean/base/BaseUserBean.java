/*
 * Adds player identity fields (account, server, level, gaeaId and session) to the common fields,
 * filling them after the base copy.
 */
package com.quadatix.android.gatasdkbase.bean.base;

import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.utils.StringUtils;
import com.google.gson.annotations.Expose;

public abstract class BaseUserBean extends BaseBean {

    @Expose
    private String accountId;

    @Expose
    private String serverId;

    /**
     * An int, so an unset level serializes as 0.
     */
    @Expose
    private int levelId;

    @Expose
    private String gaeaId;

    @Expose
    private String session;

    public String getAccountId() {
        return accountId;
    }

    public String getServerId() {
        return serverId;
    }

    public int getLevelId() {
        return levelId;
    }

    public String getGaeaId() {
        return gaeaId;
    }

    public String getSession() {
        return session;
    }

    /**
     * Widened to public; it runs BaseBean.init first so the common fields are set before the user
     * fields are copied from the same event.
     */
    @Override
    public void init(final GATAEventBean event) {
        super.init(event);
        setAccountId(event.getAccountId());
        setLevelId(event.getLevelId());
        setServerId(event.getServerId());
        setGaeaId(event.getGaeaId());
        setSession(event.getSession());
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public void setGaeaId(String gaeaId) {
        this.gaeaId = gaeaId;
    }

    public void setSession(String session) {
        this.session = session;
    }

    /**
     * Returns defaultStr whenever StringUtils.isEmpty reports input empty, so getEmptyStr("", "0")
     * gives "0" and getEmptyStr("7", "0") gives "7".
     */
    public String getEmptyStr(String input, String defaultStr) {
        if (StringUtils.isEmpty(input)) {
            return defaultStr;
        }
        return input;
    }
}
