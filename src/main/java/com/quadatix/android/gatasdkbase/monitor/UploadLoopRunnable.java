package com.quadatix.android.gatasdkbase.monitor;

import com.quadatix.android.gatasdkbase.bean.ConfigBean;
import com.quadatix.android.gatasdkbase.utils.Logger;

class UploadLoopRunnable implements Runnable {
    final EventUploader manager;

    UploadLoopRunnable(EventUploader manager) {
        this.manager = manager;
    }

    public void run() {
        while (this.manager.enabled) {
            try {
                Logger.log("upload interval : " + ConfigBean.getInstance().getUploadAllInterval());
                Thread.sleep(ConfigBean.getInstance().getUploadAllInterval());
            } catch (InterruptedException e) {
                Logger.logError(e);
            }
            this.manager.uploadAll();
        }
        EventUploader.running = false;
    }
}
