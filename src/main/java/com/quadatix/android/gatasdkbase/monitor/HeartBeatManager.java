/*
 * Process-wide holder of one Timer that fires HeartBeatTask at the configured upload interval,
 * with the first run immediately. startHeartBeat creates a timer only when none exists, so
 * repeated starts keep a single schedule. stopHeartBeat cancels it and clears the field so a later
 * start builds a fresh Timer, because a cancelled Timer cannot be scheduled again.
 */
package com.quadatix.android.gatasdkbase.monitor;

import android.content.Context;

import com.quadatix.android.gatasdkbase.bean.ConfigBean;
import com.quadatix.android.gatasdkbase.utils.Logger;

import java.util.Timer;

public class HeartBeatManager {

    private Timer timer;

    private static HeartBeatManager instance;

    public static synchronized HeartBeatManager getInstance() {
        if (instance == null) {
            instance = new HeartBeatManager();
        }
        return instance;
    }

    public void startHeartBeat(Context context) {
        Logger.log("Start create heart beat");
        if (timer == null) {
            timer = new Timer();
            // The period is read once here, so a changed upload interval only applies after a stop
            // and a new start; Timer.schedule throws if the period is not positive.
            timer.schedule(
                    new HeartBeatTask(this, context),
                    0,
                    ConfigBean.getInstance().getUploadInterval());
        }
    }

    public void stopHeartBeat() {
        Logger.log("Stop create heart beat");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
