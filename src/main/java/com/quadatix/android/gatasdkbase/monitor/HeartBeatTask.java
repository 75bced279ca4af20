/*
 * Timer job that on each tick passes the stored Context to HeartbeatDispatcher; it runs on the
 * Timer's background thread.
 */
package com.quadatix.android.gatasdkbase.monitor;

import android.content.Context;

import com.quadatix.android.gatasdkbase.event.HeartbeatDispatcher;

import java.util.TimerTask;

class HeartBeatTask extends TimerTask {
    final HeartBeatManager manager;
    final Context context;

    HeartBeatTask(HeartBeatManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        HeartbeatDispatcher.getInstance().dispatch(this.context);
    }
}
