/*
 * Singleton that keeps upload listeners keyed by a unique long tag and starts one GaeaCUFRequest
 * per upload. When a result message comes back on the Handler's thread, it removes the listener
 * for that tag and calls it once, with the file URL or with null.
 */
package com.welbetec.cufsdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welbetec.cufsdk.utils.GaeaCUFLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class GaeaCUFHandle {

	private Map<Long, OnGaeaCUFSDKUploadListener> callbacks;
	private static GaeaCUFHandle instance;

	/**
	 * Bound to the looper of the thread that first calls getInstance, so listeners run on that
	 * thread and not on the upload thread.
	 */
	private Handler mHandler = new Handler(Looper.myLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();

			if (instance == null || instance.callbacks == null || bundle == null) {
				GaeaCUFLog.e("instance is null or bundle is null or callbacks is null ");
				return;
			}
			if (msg.what == GaeaCUFConstant.UPLOAD_FILE_FAILED) {
				long tag = bundle.getLong("tag");
				if (instance.callbacks.get(tag) == null) {
					GaeaCUFLog.e("the tag of callback is null:" + tag);
					return;
				}
				// remove both fetches and unregisters the listener, so a second result for the
				// same tag finds nothing and is only logged.
				instance.callbacks.remove(tag).onGaeaCUFSDKUpload(null);
			} else if (msg.what == GaeaCUFConstant.UPLOAD_FILE_SUCCESS) {
				long tag = bundle.getLong("tag");
				String PathUrl = bundle.getString("fileUrl");

				if (instance.callbacks.get(tag) == null) {
					GaeaCUFLog.e("the tag of callback is null:" + tag + "_fileUrl:" + PathUrl);
					return;
				}
				instance.callbacks.remove(tag).onGaeaCUFSDKUpload(PathUrl);
			}
		}
	};

	private GaeaCUFHandle() {
	}

	public static GaeaCUFHandle getInstance() {
		if (instance == null) {
			synchronized (GaeaCUFHandle.class) {
				instance = new GaeaCUFHandle();
			}
		}
		return instance;
	}

	public void UploadFile(String game, File file, String key, String origin,
						   OnGaeaCUFSDKUploadListener listener) {
		if (callbacks == null) {
			callbacks = new HashMap<Long, OnGaeaCUFSDKUploadListener>();
		}

		// Tags start at the current time in milliseconds and step past any already in use: two
		// uploads at 5000 ms get tags 5000 and 5001.
		long time = System.currentTimeMillis();
		while (callbacks.containsKey(time)) time++;
		callbacks.put(time, listener);
		GaeaCUFRequest request = new GaeaCUFRequest(mHandler, file, game, key, origin, time);
		request.UploadFile();
	}
}
