/*
 * Completes one upload request for EventUploader. On success it removes the batch just sent from
 * both the event store and the pending list. If events remain, it asks the uploader to send the
 * next batch, chaining requests until the list is empty. onFinish clears EventUploader.uploading.
 */
package com.quadatix.android.gatasdkbase.monitor;

import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.utils.Logger;
import com.quadatix.android.gatasdkbase.storage.EventStore;
import com.quadatix.android.http.HttpResultListener;

import java.util.ArrayList;
import java.util.List;

class UploadResultListener extends HttpResultListener {
    final EventUploader uploader;

    /**
     * Shared with the uploader and shrunk in place here.
     */
    final List<GATAEventBean> pendingList;

    final String requestTag;

    UploadResultListener(EventUploader uploader, List<GATAEventBean> pendingList, String requestTag) {
        this.uploader = uploader;
        this.pendingList = pendingList;
        this.requestTag = requestTag;
    }

    public void onSuccess(int statusCode, String response) {
        // The sent batch is at most postLimit events from the head of the pending list
        List<GATAEventBean> sentList = new ArrayList<>();
        // With postLimit 50 and 120 pending, events 0 to 49 are taken and 70 remain for the next
        // request; the copy is needed because subList is a view that removeAll on the backing list
        // would invalidate.
        sentList.addAll((this.pendingList.size() >= EventUploader.postLimit) ?
                this.pendingList.subList(0, EventUploader.postLimit) :
                this.pendingList);
        if (this.uploader.eventStore == null) {
            // Created here when the uploader has no store yet.
            this.uploader.eventStore = EventStore.getInstance(this.uploader.context);
        }
        this.uploader.eventStore.deleteEvents(sentList);
        // removeAll drops every pending element equal to a sent one.
        this.pendingList.removeAll(sentList);
        Logger.log("postJson : " + this.requestTag);
        if (this.pendingList.size() > 0) {
            this.uploader.uploadEvents(this.pendingList);
        }
    }

    public void onFinish() {
        super.onFinish();
        // The base handler runs first, then the uploading flag is released once the request has
        // finished.
        EventUploader.uploading = false;
    }
}
