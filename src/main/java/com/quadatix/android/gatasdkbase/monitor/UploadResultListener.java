package com.quadatix.android.gatasdkbase.monitor;

import com.quadatix.android.gatasdkbase.utils.Logger;
import com.quadatix.android.gatasdkbase.storage.EventStore;
import com.quadatix.android.http.HttpResultListener;

import java.util.ArrayList;
import java.util.List;

class UploadResultListener extends HttpResultListener {
    final EventUploader manager;

    final List pendingList;

    final String requestTag;

    UploadResultListener(EventUploader manager, List pendingList, String requestTag) {
        this.manager = manager;
        this.pendingList = pendingList;
        this.requestTag = requestTag;
    }

    public void onSuccess(int statusCode, String response) {
        // The sent batch is at most postLimit events from the head of the pending list
        List sentList = new ArrayList<>();
        sentList.addAll((this.pendingList.size() >= EventUploader.postLimit) ?
                this.pendingList.subList(0, EventUploader.postLimit) :
                this.pendingList);
        if (this.manager.eventStore == null) {
            this.manager.eventStore = EventStore.getInstance(this.manager.context);
        }
        this.manager.eventStore.deleteEvents(sentList);
        this.pendingList.removeAll(sentList);
        Logger.log("postJson : " + this.requestTag);
        if (this.pendingList.size() > 0) {
            this.manager.uploadEvents(this.pendingList);
        }
    }

    public void onFinish() {
        super.onFinish();
        EventUploader.uploading = false;
    }
}
