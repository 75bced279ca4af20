/*
 * Shares images and videos to the Instagram app through ACTION_SEND chooser intents, and reports
 * failures to a listener held in a static field. A Bitmap is first written as a JPEG under the
 * app's external pictures directory and exposed as a FileProvider content Uri, which then goes
 * through the Uri-based photo share. When GaeaConfig.INS_SHAREACTIVITY_NAME is non-empty, the
 * intent targets that activity inside the Instagram package; otherwise only the package is fixed.
 * Success and cancel are never reported; only exceptions reach onError, with
 * GaeaGameShare.SHARE_ERROR.
 */
package com.welbetec.gaeagame.share.instagram;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.welbetec.gaeagame.base.android.GaeaConfig;
import com.welbetec.gaeagame.base.android.IGaeaShareCallbackListener;
import com.welbetec.gaeagame.base.android.utils.GaeaGameStringUtil;
import com.welbetec.gaeagame.lib.log.GaeaLog;
import com.welbetec.gaeagame.share.GaeaGameShare;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class GaeaGameInstagramShareUtil {
	public static final String TAG = "GaeaGameInstagramShareUtil";
	/**
	 * Overwritten by every share call, so errors go to the most recent caller's listener; it can
	 * be null, which is why each use checks it.
	 */
	public static IGaeaShareCallbackListener mGameShareCallBack;

	static String type = "image/*";

	/**
	 * Names the file by the current time in milliseconds, so each call writes a new file. It
	 * compresses at JPEG quality 100 and returns null after reporting any write failure.
	 */
	public static Uri bitmap2uri(Context context, Bitmap bitmap) {
		String rootPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString();
		File file = new File(rootPath + File.separator + System.currentTimeMillis() + ".jpg");
		try {
			OutputStream outputStream = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
			outputStream.close();
		} catch (Exception e) {
			GaeaLog.e(TAG, e.getMessage());
			if (mGameShareCallBack != null) {
				mGameShareCallBack.onError(GaeaGameShare.SHARE_ERROR, e.getMessage());
			}
			return null;
		}

		// The authority is the package name plus ".fileprovider", so the manifest must declare a
		// provider with exactly that authority, or this call throws.
		Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
		return uri;

	}

	/**
	 * A null Uri means bitmap2uri already reported the error, so the share is skipped silently
	 * here.
	 */
	public static void sharePhoto(Context context, Bitmap bitmap, IGaeaShareCallbackListener listener) {
		mGameShareCallBack = listener;
		Uri imageUri = bitmap2uri(context, bitmap);
		GaeaLog.i(TAG, "Uri====>" + imageUri);
		if (imageUri != null) {
			sharePhoto(context, imageUri, listener);
		}
	}

	public static void sharePhoto(Context context, Uri mediaUri, IGaeaShareCallbackListener listener) {
		mGameShareCallBack = listener;
		try {
			Intent share = new Intent();
			share.setAction(Intent.ACTION_SEND);
			share.putExtra(Intent.EXTRA_STREAM, mediaUri);
			// Lets the receiving app read the FileProvider content Uri, which it could not open
			// without this grant.
			share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			share.setType("image/*");
			if (!GaeaGameStringUtil.isEmpty(GaeaConfig.INS_SHAREACTIVITY_NAME)) {
				share.setComponent(new ComponentName("com.instagram.android", GaeaConfig.INS_SHAREACTIVITY_NAME));
			} else {
				share.setPackage("com.instagram.android");
			}
			context.startActivity(Intent.createChooser(share, "Share to"));
		} catch (Exception e) {
			GaeaLog.e(TAG, e.getMessage());
			if (mGameShareCallBack != null) {
				mGameShareCallBack.onError(GaeaGameShare.SHARE_ERROR, e.getMessage());
			}
		}
	}

	/**
	 * Follows the same targeting rules as the photo share, but with a video MIME type; errors are
	 * logged and passed to the listener if one was given.
	 */
	public static void shareVideo(Context context, Uri mediaUri, IGaeaShareCallbackListener listener) {
		mGameShareCallBack = listener;
		try {
			Intent share = new Intent();
			share.setAction(Intent.ACTION_SEND);
			share.putExtra(Intent.EXTRA_STREAM, mediaUri);
			share.setType("video/*");
			if (!GaeaGameStringUtil.isEmpty(GaeaConfig.INS_SHAREACTIVITY_NAME)) {
				share.setComponent(new ComponentName("com.instagram.android", GaeaConfig.INS_SHAREACTIVITY_NAME));
			} else {
				share.setPackage("com.instagram.android");
			}
			context.startActivity(Intent.createChooser(share, "Share to"));
		} catch (Exception e) {
			GaeaLog.e(TAG, e.getMessage());
			if (mGameShareCallBack != null) {
				mGameShareCallBack.onError(GaeaGameShare.SHARE_ERROR, e.getMessage());
			}
		}

	}
}
