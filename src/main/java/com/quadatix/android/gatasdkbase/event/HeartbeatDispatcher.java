/*
 * Lazily created singleton whose dispatch refreshes the cached play-time event through its own
 * UserEventReporter.
 */
package com.quadatix.android.gatasdkbase.event;

import android.content.Context;

/**
 * 心跳：刷新缓存的游戏时长事件
 */
public class HeartbeatDispatcher {
    private static HeartbeatDispatcher instance;
    private final UserEventReporter reporter = new UserEventReporter();

    /**
     * synchronized so concurrent first calls share one instance.
     */
    public static synchronized HeartbeatDispatcher getInstance() {
        if (instance == null) {
            instance = new HeartbeatDispatcher();
        }
        return instance;
    }

    public void dispatch(Context context) {
        reporter.reportPlayTime(context);
    }
}
