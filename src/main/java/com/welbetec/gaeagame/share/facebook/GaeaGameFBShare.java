/*
 * Wraps the Facebook share dialog for a single share. The constructor creates a CallbackManager,
 * binds a ShareDialog to the given Activity and registers a callback that maps the dialog's
 * success, cancel and error outcomes onto the game's share listener. shareLink and sharePhoto
 * build the content and show the dialog, and any exception thrown while doing so is reported to
 * the same listener with SHARE_FB_ERROR. The CallbackManager is held in a static field, so
 * activity results must be forwarded to the manager of the most recently created instance.
 */
package com.welbetec.gaeagame.share.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.welbetec.gaeagame.base.android.IGaeaShareCallbackListener;
import com.welbetec.gaeagame.base.android.utils.GaeaGameStringUtil;
import com.welbetec.gaeagame.lib.log.GaeaLog;
import com.welbetec.gaeagame.share.GaeaGameShare;

import java.util.ArrayList;
import java.util.List;

public class GaeaGameFBShare {
    private static final String TAG = "GaeaGameFBShare";

    IGaeaShareCallbackListener mGaeaGameShareCallBack;

    ShareDialog shareDialog;
    Context mContext;
    /**
     * Static and overwritten by every constructor call; GaeaGameShare reads it to forward activity
     * results and clears it on destroy.
     */
    public static CallbackManager mCallbackManager;

    /**
     * Default link used when shareLink is given an empty string.
     */
    String shareLinkUrl = "http://passport.sample.example/agreement/facebook";

    public GaeaGameFBShare(Context mContext, IGaeaShareCallbackListener gameShareCallBack) {
        this.mContext = mContext;
        this.mCallbackManager = CallbackManager.Factory.create();
        // The cast requires mContext to be an Activity; any other Context throws
        // ClassCastException here, before a callback is registered.
        this.shareDialog = new ShareDialog((Activity) mContext);
        this.mGaeaGameShareCallBack = gameShareCallBack;
        initFBShareDialog();
    }

    private void initFBShareDialog() {
        GaeaLog.i(TAG, "initFBShareDialog");
        // Each outcome is handed to the listener, which must be non-null; GaeaGameShare refuses to
        // build this class without one.
        shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                GaeaLog.i(TAG, "onSuccess");
                mGaeaGameShareCallBack.onSuccess("onSuccess");
            }

            @Override
            public void onCancel() {
                GaeaLog.i(TAG, "onCancel");
                mGaeaGameShareCallBack.onCancel("onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                GaeaLog.i(TAG, "onError");
                // Facebook errors reach the listener as code SHARE_FB_ERROR together with the
                // exception's message.
                mGaeaGameShareCallBack.onError(GaeaGameShare.SHARE_FB_ERROR, error.getMessage());
            }
        });
    }

    /**
     * Forwards to the static manager, so whichever instance was created last receives the result,
     * not necessarily this one.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (intent != null) {
            GaeaLog.i(TAG, "requestCode = " + requestCode + "resultCode = " + resultCode + "intent = " + intent.toString());
        } else {
            GaeaLog.i(TAG, "requestCode = " + requestCode + "resultCode = " + resultCode + "intent = null~!!");
        }
        mCallbackManager.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Shares a link through the Facebook share dialog; an empty link falls back to the default URL.
     */
    public void shareLink(String shareLink) {
        try {
            GaeaLog.i(TAG, "GaeaGameShareActivity shareLink begin");
            GaeaLog.i(TAG, "GaeaGameShareActivity shareLink link :" + shareLink);
            if (GaeaGameStringUtil.isEmpty(shareLink)) {
                shareLink = shareLinkUrl;
            }
            // When the dialog cannot show link content, nothing is displayed and the listener is
            // never called.
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                GaeaLog.i(TAG, "show");
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(shareLink))
                        .build();
                shareDialog.show(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mGaeaGameShareCallBack.onError(GaeaGameShare.SHARE_FB_ERROR, e.getMessage());
        }
    }

    public void sharePhoto(Bitmap bitmap) {
        try {
            GaeaLog.i(TAG, "GaeaGameShareActivity sharePhoto begin");
            GaeaLog.i(TAG, "GaeaGameShareActivity sharePhoto bitmap :" + bitmap);
            // Unlike the public entry points, a null bitmap here is reported through the listener
            // instead of thrown.
            if (bitmap == null) {
                mGaeaGameShareCallBack.onError(GaeaGameShare.SHARE_FB_ERROR, "Please put your photo!");
                return;
            }
            if (ShareDialog.canShow(SharePhotoContent.class)) {
                GaeaLog.i(TAG, "sharePhoto show");
                SharePhoto photo = new SharePhoto.Builder()
                        .setBitmap(bitmap)
                        .build();

                // The photo content holds exactly one photo, built from the given bitmap.
                List<SharePhoto> list = new ArrayList<SharePhoto>();
                list.add(photo);
                SharePhotoContent content = new SharePhotoContent.Builder()
                        .addPhotos(list)
                        .build();

                shareDialog.show(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mGaeaGameShareCallBack.onError(GaeaGameShare.SHARE_FB_ERROR, e.getMessage());
        }
    }

}
