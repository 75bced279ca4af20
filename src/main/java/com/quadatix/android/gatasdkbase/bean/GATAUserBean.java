/*
 * Holds the current user's identity and level in memory, with no database or JSON mapping of its
 * own.
 */
package com.quadatix.android.gatasdkbase.bean;

public class GATAUserBean {

    private String accountId;
    private String soleId;
    private String serverId;
    private String gaeaId;

    private int levelId;

    /**
     * Resets account, server and level but keeps soleId and gaeaId, which change only through
     * their own setters.
     */
    public void clearUserInfo() {
        setAccountId(null);
        setServerId(null);
        setLevelId(0);
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }


    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getSoleId() {
        return soleId;
    }

    public void setSoleId(String soleId) {
        this.soleId = soleId;
    }

    public String getGaeaId() {
        return gaeaId;
    }

    public void setGaeaId(String gaeaId) {
        this.gaeaId = gaeaId;
    }
    
    /**
     * Joins only accountId and levelId with a comma: a1 and 5 give a1,5, and after clearUserInfo
     * the result is null,0.
     */
    @Override
    public String toString() {
        return accountId + "," + levelId;
    }
}
