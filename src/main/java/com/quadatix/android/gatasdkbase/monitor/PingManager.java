/*
 * Coordinates periodic network probing. A Timer runs PingTask at the configured ping interval, and
 * PingTask either pings the cached ipList or asks the server for one via fetchIpList. The listener
 * for that request caches the list and calls pingIps. pingIps runs at most one PingRunnable at a
 * time, guarded by the pinging flag that the runnable clears when done. The runnable hands its
 * timing string to saveNetStatus, which stores it as an event, and a ping interval of -1 turns off
 * both the timer and the list fetch.
 */
package com.quadatix.android.gatasdkbase.monitor;

import android.content.Context;

import com.quadatix.android.gatasdkbase.GATAConstant;
import com.quadatix.android.gatasdkbase.bean.ConfigBean;
import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.bean.GATAUserBean;
import com.quadatix.android.gatasdkbase.storage.EventInfoFiller;
import com.quadatix.android.gatasdkbase.utils.HttpClient;
import com.quadatix.android.gatasdkbase.utils.Logger;
import com.quadatix.android.gatasdkbase.utils.StringUtils;
import com.quadatix.android.gatasdkbase.utils.TaskExecutor;
import com.quadatix.android.gatasdkbase.storage.EventStore;
import com.quadatix.android.gatasdkbase.util.game.GameUserManager;
import com.quadatix.android.gatasdkbase.util.game.GATAGameInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class PingManager {

    private Timer timer;

    /**
     * Written by IpListListener and read by PingTask; it stays cached so later ticks skip the
     * fetch.
     */
    ArrayList<String> ipList;

    private static PingManager instance;

    /**
     * Volatile because it is set under the lock in pingIps but cleared on the executor thread by
     * PingRunnable.
     */
    volatile boolean pinging = false;

    public static PingManager getInstance() {
        if (instance == null) {
            instance = new PingManager();
        }
        return instance;
    }

    final void saveNetStatus(Context context, String netStatus) {

        GATAUserBean gataUserBean = GameUserManager.getInstance().getUserBean();
        // Results are dropped unless a user with a non-empty account id is set.
        if (gataUserBean == null || StringUtils.isEmpty(gataUserBean.getAccountId())) {
            return;
        }
        EventStore eventStore = EventStore.getInstance(context);
        GATAEventBean event = new GATAEventBean();
        event.setDataType(20);
        // Each filler returns the bean, and the reassignment keeps whichever instance it hands
        // back.
        event = EventInfoFiller.fillUserInfo(context, event);
        event = EventInfoFiller.fillDeviceInfo(context, event);
        event = EventInfoFiller.fillAppInfo(context, event);
        event.setBeginTime(System.currentTimeMillis());
        // The event carries data type 20, the current time as its begin time and the status string
        // built by PingRunnable.
        event.setNetStatus(netStatus);
        eventStore.insert(event);
    }

    public void stopPingTimer() {
        if (timer != null) {
            timer.cancel();
            // Clearing the field makes a second stop do nothing.
            timer = null;
        }
    }

    public void startPingTimer(Context context) {
        Logger.log("start ping server ");
        // Any value other than -1 is used as the period in milliseconds, with the first ping run
        // immediately.
        if (ConfigBean.getInstance().getNetPingInterval() != -1) {
            timer = new Timer();
            timer.schedule(new PingTask(this, context),
                    0,
                    ConfigBean.getInstance().getNetPingInterval());
        }
    }

    public void fetchIpList(final Context context, String serverId) {

        if (ConfigBean.getInstance().getNetPingInterval() != -1) {
            Map<String, String> params = new HashMap<>();
            params.put("appId", GATAGameInfo.getAppId(context));
            // A null serverId is sent as an empty string.
            params.put("serverId", serverId == null ? "" : serverId);
            HttpClient.request(GATAConstant.getIpListUrl(), params, new IpListListener(this, context));
        }
    }

    public synchronized void pingIps(Context context, final ArrayList<String> ipList) {
        PingRunnable pingRunnable = new PingRunnable(this, ipList, context);
        // While a round is running, further calls return without starting another, so timer ticks
        // and list responses never overlap probes.
        if (!pinging) {
            pinging = true;
            TaskExecutor.getInstance().execute(pingRunnable);
        }
    }

}
