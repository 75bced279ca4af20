/*
 * Thin calls into the GATA SDK. getCuid reads the device cuid and turns any exception into a
 * logged null. checkNetworkStatus builds a typed event, sets the public IP on it and sends it with
 * the same type number it was created with.
 */
package com.welbetec.gaeagame.base.android.utils;

import android.content.Context;

import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.event.BaseEventReporter;
import com.quadatix.android.gatasdkbase.util.system.GATADevice;
import com.welbetec.gaeagame.base.android.GaeaGame;
import com.welbetec.gaeagame.lib.log.GaeaLog;

/**
 * 与 GATA SDK 的桥接
 */
public class GaeaGameGataUtil {
    private static final String TAG = "GaeaGameGataUtil";

    public static String getCuid(Context context) {
        try {
            return GATADevice.getCuid(context);
        } catch (Exception e) {
            GaeaLog.exception(TAG, e);
            return null;
        }
    }

    /**
     * 初始化多次失败后上报一次网络状态（GATA 事件32）
     */
    public static void checkNetworkStatus() {
        Context context = GaeaGame.CONTEXT;
        // Returns without building an event when GaeaGame.CONTEXT has not been set yet.
        if (context == null) {
            return;
        }
        BaseEventReporter reporter = new BaseEventReporter();
        GATAEventBean event = reporter.createEvent(context, 32);
        event.setPubIp(GATADevice.getIp(context));
        reporter.sendTypedEvent(context, event, 32);
    }
}
