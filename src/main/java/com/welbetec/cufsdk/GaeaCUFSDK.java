/*
 * Public entry point that checks the upload arguments and throws RuntimeException on the first bad
 * one. If all pass, it hands the upload to the GaeaCUFHandle singleton, and the listener is called
 * later with the result.
 */
package com.welbetec.cufsdk;

import android.text.TextUtils;

import com.welbetec.cufsdk.utils.GaeaCUFLog;

import java.io.File;

public class GaeaCUFSDK {

	/**
	 * 上传文件
	 * @param file 被上传文件
	 * @param game 游戏字段
	 * @param key 签名字段
	 * @param origin 客户端类型
	 * @param gaeaCUFSDKUploadListener 回调监听
	 */
	public static void UploadFile(File file, String game, String key, String origin,
								  OnGaeaCUFSDKUploadListener gaeaCUFSDKUploadListener) {
		if (TextUtils.isEmpty(game)) {
			throw new RuntimeException("gameId is null");
		}

		// Rejects a null file, a directory or a missing path. origin is never checked and may be
		// null.
		if (file == null || !file.isFile() || !file.exists()) {
			throw new RuntimeException("file is null");
		}

		if (!file.isFile()) {
			throw new RuntimeException("file is not file");
		}

		if (TextUtils.isEmpty(key)) {
			throw new RuntimeException("key is null");
		}

		if (gaeaCUFSDKUploadListener == null) {
			throw new RuntimeException("gaeaBOSSDKUploadListener is null");
		}

		GaeaCUFHandle.getInstance().UploadFile(game, file, key, origin, gaeaCUFSDKUploadListener);
	}

	public static void setDebugLog(boolean isDebug) {
		GaeaCUFLog.setIsDebug(isDebug);
	}
}
