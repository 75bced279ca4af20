/*
 * Fires once after the session timeout to close the session. A cached event held by EventStore is
 * moved into the store and the cache is cleared, then all stored events are uploaded. The game
 * session start time is reset to -1 and a fresh session id is generated for the next session.
 * Finally the manager's timer is cancelled.
 */
package com.quadatix.android.gatasdkbase.monitor;

import android.content.Context;

import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.utils.StringUtils;
import com.quadatix.android.gatasdkbase.storage.EventStore;
import com.quadatix.android.gatasdkbase.util.game.GameSessionManager;

import java.util.TimerTask;
import java.util.UUID;

class SessionEndTask extends TimerTask {
    final Context context;
    final SessionManager manager;

    SessionEndTask(SessionManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    public void run() {
        String chainString = EventStore.getCachedEvent(this.context);
        if (!StringUtils.isEmpty(chainString)) {
            GATAEventBean latestBean = GATAEventBean.JsonToBean(chainString);
            EventStore.getInstance(this.context).insert(latestBean);
            // Clearing after the insert keeps a later session end from storing the same cached
            // event twice.
            EventStore.saveCachedEvent(this.context, null, null, null);
        }
        EventUploader.getInstance().uploadAll();
        GameSessionManager.getInstance().setStartTime(-1L);
        this.manager.sessionId = UUID.randomUUID().toString();
        // Timer allows a task to cancel its own timer, which here ends the one-shot timer's
        // thread.
        if (this.manager.timer != null)
            this.manager.timer.cancel();
    }
}
