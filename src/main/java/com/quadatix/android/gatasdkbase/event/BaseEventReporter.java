/*
 * Builds event beans and stores them for upload. createEvent fills user, device and app info in
 * that order and stamps the begin time. The send methods always store the event first, then
 * optionally ask EventUploader to upload at once by data type, or by data type and action.
 */
package com.quadatix.android.gatasdkbase.event;

import android.content.Context;

import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.monitor.EventUploader;
import com.quadatix.android.gatasdkbase.storage.EventInfoFiller;
import com.quadatix.android.gatasdkbase.storage.EventStore;

public class BaseEventReporter {

    public GATAEventBean createEvent(Context context, int dataType) {
        GATAEventBean event = new GATAEventBean();
        event.setDataType(dataType);
        // Each filler returns the bean, and the result is reassigned before the next fill.
        event = EventInfoFiller.fillUserInfo(context, event);
        event = EventInfoFiller.fillDeviceInfo(context, event);
        event = EventInfoFiller.fillAppInfo(context, event);
        // The begin time is stamped after filling, so it marks the creation time.
        event.setBeginTime(System.currentTimeMillis());
        return event;
    }

    /**
     * 存入数据库，由上传循环或uploadAll上报
     */
    public void sendEvent(Context context, GATAEventBean event) {
        // Only stores the event; upload happens later.
        EventStore.getInstance(context).insert(event);
    }

    /**
     * 存入数据库并立即上报该类型的事件
     */
    public void sendTypedEvent(Context context, GATAEventBean event, int dataType) {
        sendEvent(context, event);
        // The event is stored first so the queued upload of this type finds it.
        EventUploader.getInstance().queueUploadOfType(context, dataType);
    }

    /**
     * 存入数据库并立即上报该类型、该动作的事件
     */
    public void sendActionEvent(Context context, GATAEventBean event, int dataType, int action) {
        sendEvent(context, event);
        EventUploader.getInstance().queueUploadOfTypeLimit(context, dataType, action);
    }
}
