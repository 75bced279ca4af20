/*
 * Static entry points for sharing photos, videos and links to Facebook and Instagram. Most share
 * methods reject a null Uri or Bitmap with NullPointerException. The channel-specific methods then
 * check by package name that the target app is installed; if it is, they delegate to a helper, and
 * if not, they show a localized not-installed toast. Facebook link and photo shares go through
 * GaeaGameFBShare, whose static CallbackManager is shared state. The host activity must route its
 * results through gaeaOnActivityResult for the share callback to fire, and gaeaSDKonDestory
 * releases that manager and the Instagram callback.
 */
package com.welbetec.gaeagame.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.login.LoginManager;
import com.welbetec.gaeagame.base.android.GaeaGameUtil;
import com.welbetec.gaeagame.base.android.IGaeaShareCallbackListener;
import com.welbetec.gaeagame.base.android.utils.GaeaGameStringUtil;
import com.welbetec.gaeagame.base.android.utils.GaeaGameToastUtil;
import com.welbetec.gaeagame.lib.log.GaeaLog;
import com.welbetec.gaeagame.share.facebook.GaeaGameFBShare;
import com.welbetec.gaeagame.share.facebook.GaeaGameFaceBookShareUtil;
import com.welbetec.gaeagame.share.instagram.GaeaGameInstagramShareUtil;

/**
 * <p/>
 * Gaea Game Share API
 * </p>
 */
public class GaeaGameShare {

    static final String TAG = "GaeaGameShare";

    String shareLinkUrl = "http://passport.sample.example/agreement/facebook";

    // Chnnal
    public static final int SHARE_CHNNAL_FACEBOOK = 10001;
    public static final int SHARE_CHNNAL_INSTAGRAM = 10002;

    // Share type
    public static final int SHARE_LINK = 20001;
    public static final int SHARE_PHOTO = 20002;

    // share result type
    /**
     * share success
     */
    public final static int SHARE_SUCCESS = 0;
    /**
     * share cancel
     */
    public final static int SHARE_CANCEL = 1001;
    /**
     * share app not exist
     */
    public final static int SHARE_APP_UNINSTALL = 1002;
    /**
     * share error
     */
    public final static int SHARE_ERROR = 1003;

    /**
     * share facebook error
     */
    public final static int SHARE_FB_ERROR = 1004;

    public static IGaeaShareCallbackListener mGaeaShareCallBack;

    public static Bitmap sharePhotoBmp;

    /**
     * No installed-app check happens here: the Uri goes straight to GaeaGameShareAll with null as
     * its last argument.
     */
    public static void sharePhoto(Context context, Uri photoUri) {
        if (photoUri == null) {
            throw new NullPointerException("parameters is null or empty");
        }
        GaeaGameShareAll.sharePhoto(context, photoUri, null);
    }

    /**
     * Same as sharePhoto, but for video: null is rejected, and there is no app check before
     * delegating.
     */
    public static void shareVideo(Context context, Uri videouri) {
        if (videouri == null) {
            throw new NullPointerException("parameters is null or empty");
        }
        GaeaGameShareAll.shareVideo(context, videouri, null);
    }

    /**
     * A null callback stops the share with only a log line, because GaeaGameFBShare reports every
     * outcome through the listener it is given.
     */
    public static void shareFBLink(Context mContext, String link, IGaeaShareCallbackListener gameShareCallBack) {
        if (gameShareCallBack == null) {
            GaeaLog.e(TAG, "gameShareCallBack is null");
            return;
        }
        // checkApkExist runs once for this log line and again for the branch below.
        GaeaLog.i(TAG, "GaeaGameUtil.checkApkExist :" + GaeaGameUtil.checkApkExist(mContext, "com.facebook.katana"));
        if (GaeaGameUtil.checkApkExist(mContext, "com.facebook.katana")) {
            // mContext must be an Activity, since the constructor casts it. Building a new
            // GaeaGameFBShare replaces the static CallbackManager, so results reach only this
            // newest instance through gaeaOnActivityResult.
            GaeaGameFBShare mFBShare = new GaeaGameFBShare(mContext, gameShareCallBack);
            mFBShare.shareLink(link);
        } else {
            // When Facebook is not installed, the user sees the fb_uninstall string and the
            // callback is never called.
            GaeaGameToastUtil.ShowLongInfo(mContext, GaeaGameStringUtil.resIdtoString(mContext, "fb_uninstall"));
        }
    }

    /**
     * FB Share photo
     *
     * @param mContext
     * @param path
     * @param gameShareCallBack
     */
    public static void shareFBPhoto(Context mContext, Bitmap path, IGaeaShareCallbackListener gameShareCallBack) {
        if (gameShareCallBack == null) {
            GaeaLog.e(TAG, "gameShareCallBack is null");
            return;
        }
        // The callback is checked before the bitmap, so a null callback together with a null
        // bitmap returns quietly instead of throwing.
        if (path == null) {
            throw new NullPointerException("parameters is null or empty");
        }
        if (GaeaGameUtil.checkApkExist(mContext, "com.facebook.katana")) {
            GaeaGameFBShare fbShare = new GaeaGameFBShare(mContext, gameShareCallBack);
            fbShare.sharePhoto(path);
        } else {
            GaeaGameToastUtil.ShowLongInfo(mContext, GaeaGameStringUtil.resIdtoString(mContext, "fb_uninstall"));
        }
    }

    /**
     * Facebook Share Video
     *
     * @param mContext
     * @param videoUri
     */
    public static void shareFBVideo(Activity mContext, Uri videoUri) {
        // This overload and the Uri photo overload below take an Activity and pass no listener, so
        // no share result is reported back to the caller.
        if (videoUri == null) {
            throw new NullPointerException("parameters is null or empty");
        }
        if (GaeaGameUtil.checkApkExist(mContext, "com.facebook.katana")) {
            GaeaGameFaceBookShareUtil.shareVideo(mContext, videoUri);
        } else {
            GaeaGameToastUtil.ShowLongInfo(mContext, GaeaGameStringUtil.resIdtoString(mContext, "fb_uninstall"));
        }
    }

    /**
     * Facebook Share Photo
     *
     * @param mContext
     * @param path
     */
    public static void shareFBPhoto(Activity mContext, Uri path) {
        if (path == null) {
            throw new NullPointerException("parameters is null or empty");
        }
        if (GaeaGameUtil.checkApkExist(mContext, "com.facebook.katana")) {
            GaeaGameFaceBookShareUtil.sharePhoto(mContext, path);
        } else {
            GaeaGameToastUtil.ShowLongInfo(mContext, GaeaGameStringUtil.resIdtoString(mContext, "fb_uninstall"));
        }
    }

    /**
     * Instagram Share Video
     *
     * @param mContext
     * @param videoUri
     */
    public static void shareInsVideo(Context mContext, Uri videoUri) {
        if (videoUri == null) {
            throw new NullPointerException("parameters is null or empty");
        }
        // Instagram shares check their own package name, show the ins_uninstall message when it is
        // missing, and pass null as the helper's last argument.
        if (GaeaGameUtil.checkApkExist(mContext, "com.instagram.android")) {
            GaeaGameInstagramShareUtil.shareVideo(mContext, videoUri, null);
        } else {
            GaeaGameToastUtil.ShowLongInfo(mContext, GaeaGameStringUtil.resIdtoString(mContext, "ins_uninstall"));
        }
    }

    /**
     * Instagram Share Photo
     *
     * @param context
     * @param uri
     */
    public static void shareInsPhoto(Context context, Uri uri) {
        if (uri == null) {
            throw new NullPointerException("parameters is null or empty");
        }
        if (GaeaGameUtil.checkApkExist(context, "com.instagram.android")) {
            GaeaGameInstagramShareUtil.sharePhoto(context, uri, null);
        } else {
            GaeaGameToastUtil.ShowLongInfo(context, GaeaGameStringUtil.resIdtoString(context, "ins_uninstall"));
        }
    }

    /**
     * Call from the host's onDestroy. Unregistering the CallbackManager from LoginManager and
     * nulling it means later gaeaOnActivityResult calls forward nothing until a new
     * GaeaGameFBShare is created.
     */
    public static void gaeaSDKonDestory(Context mContext) {
        if (GaeaGameFBShare.mCallbackManager != null) {
            LoginManager.getInstance().unregisterCallback(GaeaGameFBShare.mCallbackManager);
            GaeaGameFBShare.mCallbackManager = null;
        }

        if (GaeaGameInstagramShareUtil.mGameShareCallBack != null) {
            GaeaGameInstagramShareUtil.mGameShareCallBack = null;
        }

    }

    /**
     * The host activity's onActivityResult must call this, otherwise the Facebook dialog's result
     * never reaches the registered callback. If no GaeaGameFBShare exists yet, or gaeaSDKonDestory
     * has run, the manager is null and nothing happens.
     */
    public static void gaeaOnActivityResult(Context mContext, int requestCode, int resultCode, Intent data) {
        // facebook
        if (GaeaGameFBShare.mCallbackManager != null) {
            GaeaLog.i(TAG, "callbackManager");
            GaeaGameFBShare.mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
