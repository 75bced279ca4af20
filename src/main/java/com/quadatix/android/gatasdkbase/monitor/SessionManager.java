/*
 * Holds the current session id and a one-shot timer that ends the session 30 seconds after
 * startSessionTimer unless stopSessionTimer cancels it first. SessionEndTask writes both timer and
 * sessionId through package access.
 */
package com.quadatix.android.gatasdkbase.monitor;

import android.content.Context;

import com.quadatix.android.gatasdkbase.utils.Logger;

import java.util.Timer;
import java.util.UUID;

public class SessionManager {

    /**
     * 30 * 1000 gives 30000 ms between the start call and the session end.
     */
    private static final int sessionTimeoutMs = 30 * 1000;

    Timer timer;

    /**
     * Null until renewSessionId or a session end sets it.
     */
    String sessionId;

    private static SessionManager instance;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }


    public void stopSessionTimer() {
        Logger.log("cancel session timer");
        if (this.timer != null) {
            // The cancelled timer stays in the field, and startSessionTimer replaces it because a
            // cancelled Timer cannot be rescheduled.
            timer.cancel();
        }

    }

    public void startSessionTimer(final Context context) {
        try {
            Logger.log("start session timer");
            timer = new Timer();
            timer.schedule(new SessionEndTask(this, context), sessionTimeoutMs);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void renewSessionId() {
        this.sessionId = UUID.randomUUID().toString();
    }


    public String getSessionId() {
        return sessionId;
    }
}
