/*
 * Opens the system share chooser for one image or video URI. The two public methods differ only in
 * the MIME type they pass to share, which builds an ACTION_SEND intent carrying the URI as its
 * stream and starts it through a chooser.
 */
package com.welbetec.gaeagame.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.welbetec.gaeagame.base.android.IGaeaShareCallbackListener;
import com.welbetec.gaeagame.lib.log.GaeaLog;

/**
 * 通过系统分享面板分享图片或视频
 */
public class GaeaGameShareAll {
    public static final String TAG = "GaeaGameShareAll";

    public static void sharePhoto(Context context, Uri mediaUri, IGaeaShareCallbackListener listener) {
        share(context, mediaUri, "image/*", listener);
    }

    public static void shareVideo(Context context, Uri mediaUri, IGaeaShareCallbackListener listener) {
        share(context, mediaUri, "video/*", listener);
    }

    /**
     * The listener hears only failures: a successful start calls nothing on it, and a null
     * listener simply skips the report.
     */
    private static void share(Context context, Uri mediaUri, String type, IGaeaShareCallbackListener listener) {
        try {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM, mediaUri);
            share.setType(type);
            context.startActivity(Intent.createChooser(share, "Share to"));
        } catch (Exception e) {
            // getMessage may be null; GaeaLog.e then logs the text "null", and the listener
            // receives null.
            GaeaLog.e(TAG, e.getMessage());
            if (listener != null) {
                listener.onError(GaeaGameShare.SHARE_ERROR, e.getMessage());
            }
        }
    }
}
