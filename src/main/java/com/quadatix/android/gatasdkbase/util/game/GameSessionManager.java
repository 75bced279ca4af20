/*
 * Lazily created singleton holding the role login time and the session start time; setters don't
 * synchronize.
 */
package com.quadatix.android.gatasdkbase.util.game;

/**
 * 角色登录时间与本次会话开始时间（-1表示没有会话）
 */
public class GameSessionManager {
    private static GameSessionManager instance;
    private long loginTime;
    /**
     * -1 marks no session; GATAAgent's resume handler starts a new session only when it sees -1.
     */
    private long startTime = -1L;

    public static synchronized GameSessionManager getInstance() {
        if (instance == null) {
            instance = new GameSessionManager();
        }
        return instance;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
