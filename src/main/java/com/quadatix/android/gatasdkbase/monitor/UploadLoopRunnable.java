/*
 * Background loop that sleeps for the configured upload-all interval and then uploads all stored
 * events. It repeats while the uploader's enabled flag is set, and on exit it clears
 * EventUploader.running.
 */
package com.quadatix.android.gatasdkbase.monitor;

import com.quadatix.android.gatasdkbase.bean.ConfigBean;
import com.quadatix.android.gatasdkbase.utils.Logger;

class UploadLoopRunnable implements Runnable {
    final EventUploader uploader;

    UploadLoopRunnable(EventUploader uploader) {
        this.uploader = uploader;
    }

    public void run() {
        while (this.uploader.enabled) {
            try {
                Logger.log("upload interval : " + ConfigBean.getInstance().getUploadAllInterval());
                // An interrupt is only logged and falls through to the upload, so the loop goes on
                // unless enabled is cleared.
                Thread.sleep(ConfigBean.getInstance().getUploadAllInterval());
            } catch (InterruptedException e) {
                Logger.logError(e);
            }
            // enabled is checked only before each sleep, so turning it off during a sleep still
            // lets one more upload run.
            this.uploader.uploadAll();
        }
        EventUploader.running = false;
    }
}
