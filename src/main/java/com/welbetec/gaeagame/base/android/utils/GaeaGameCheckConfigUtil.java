/*
 * When debug mode is on, keeps a single JSON object of integration settings in gaealog.txt under
 * the app's external cache directory. readTxtToFile returns the whole file as text, and the
 * two-argument writeTxtToFile replaces it. The three-argument writeTxtToFile and
 * setManifestConfigToJson read the current JSON, add keys and write everything back, so entries
 * from different callers build up in one object. Each public method returns at once (null or
 * nothing) when GaeaGameSharedPreferencesUtil.getDebug is false, so outside debug mode no file is
 * read or written.
 */
package com.welbetec.gaeagame.base.android.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.welbetec.gaeagame.base.sqlite.GaeaGameSharedPreferencesUtil;
import com.welbetec.gaeagame.lib.log.GaeaLog;

import java.io.File;
import java.io.RandomAccessFile;

import org.json.JSONObject;

/**
 * debug模式打开时，读写log文件中的接入配置信息
 */

public class GaeaGameCheckConfigUtil {
	private static final String TAG = "GaeaGameCheckConfigUtil";

	public static String readTxtToFile(Context context) {
		if (!GaeaGameSharedPreferencesUtil.getDebug(context)) {//判断是否开启debug模式
			return null;
		}
		String result = null;
		// Proceeds when external storage is mounted or is built in (not removable).
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
				!Environment.isExternalStorageRemovable()) {//判断内存卡是否可用
			String logFilePath = context.getExternalCacheDir().getAbsolutePath() + "/gaealog.txt";
			try {
				File logFile = new File(logFilePath);
				if (logFile.exists()) {
					//打开一个随机访问文件流，按读写方式
					RandomAccessFile randomFile = new RandomAccessFile(logFile, "rwd");
					// 将文件指针移到文件头。
					randomFile.seek(0);
					// The buffer is sized to the whole file, and the bytes are decoded with the
					// platform default charset, the same one getBytes uses when writing.
					byte[] bytes = new byte[(int) randomFile.length()];
					randomFile.read(bytes);
					result = new String(bytes);
					Log.d(TAG, "文件中的内容为 : " + result);
					randomFile.close();
				}
			} catch (Exception e) {
				// On any error this is only logged, and the method returns null, the same result
				// as a missing file.
				Log.e(TAG, "Error on write File:" + e);
			}
		}
		return result;
	}

	/**
	 * 向file中写入字符串内容，覆盖方式
	 *
	 * @param content write的内容
	 */
	public static void writeTxtToFile(Context context, String content) {
		if (!GaeaGameSharedPreferencesUtil.getDebug(context)) {//判断是否开启debug模式
			return;
		}
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
					!Environment.isExternalStorageRemovable()) {//判断内存卡是否可用
				String logFilePath = context.getExternalCacheDir().getAbsolutePath() + "/gaealog.txt";
				File logFile = new File(logFilePath);
				// The file is deleted and recreated, so the length used for the seek below is 0
				// and the new content fully replaces the old text.
				if (logFile.exists()) {
					logFile.delete();
				}
				Log.d(TAG, "Create the file:" + logFilePath);
				logFile.getParentFile().mkdirs();
				logFile.createNewFile();
				//打开一个随机访问文件流，按读写方式
				RandomAccessFile randomFile = new RandomAccessFile(logFile, "rwd");
				// 文件长度，字节数
				long fileLength = logFile.length();
				// 将写文件指针移到文件尾。
				randomFile.seek(fileLength);
				randomFile.write(content.getBytes());
				randomFile.close();
			}
		} catch (Exception e) {
			Log.e(TAG, "Error on write File:" + e);
		}
	}

	/**
	 * 向file中写入字符串内容，追加方式
	 *
	 * @param key   JsonObject属性key值
	 * @param value JsonObject属性keyvalue值
	 */
	public static void writeTxtToFile(Context context, String key, String value) {
		if (!GaeaGameSharedPreferencesUtil.getDebug(context)) {//判断是否开启debug模式
			return;
		}
		try {
			// A missing file gives "{}". Example: a file holding {"a":"1"} plus key b and value 2
			// is written back as {"a":"1","b":"2"}. putOpt replaces an existing key and ignores a
			// null key or value. Unparseable content throws, and then nothing is written.
			JSONObject json = new JSONObject(readTxtToFile(context) == null ? "{}" : readTxtToFile(context));
			json.putOpt(key, value);
			writeTxtToFile(context, json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds selected manifest meta-data values, flags for two receiver class names and the user
	 * center activity's theme name and screen orientation to the stored JSON, then writes it back
	 * in one overwrite.
	 */
	public static void setManifestConfigToJson(Context context) {
		if (!GaeaGameSharedPreferencesUtil.getDebug(context)) {//判断是否开启debug模式
			return;
		}
		PackageManager packageManager = context.getPackageManager();
		try {
			JSONObject json = new JSONObject(readTxtToFile(context) == null ? "{}" : readTxtToFile(context));
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Missing meta-data throws here, and the catch below then drops the whole update.
			json.putOpt("googleservice_version", applicationInfo.metaData.getInt("com.google.android.gms.version"));
			json.putOpt("facebook_appid", applicationInfo.metaData.getString("com.facebook.sdk.ApplicationId"));
			json.putOpt("gata_appId", applicationInfo.metaData.getString("gata_appId"));
			json.putOpt("gata_channel", applicationInfo.metaData.getString("gata_channel"));
			json.putOpt("branch_key", applicationInfo.metaData.getString("io.branch.sdk.BranchKey"));
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS);
			ActivityInfo[] receivers = packageInfo.receivers;
			// A null receiver array is treated as empty, so the receiver flags are simply left
			// out.
			for (ActivityInfo info : receivers == null ? new ActivityInfo[0] : receivers) {
				GaeaLog.d(TAG, "receivers : " + info.name);
				if (info.name.equals("com.appsflyer.MultipleInstallBroadcastReceiver")) {
					json.putOpt("appsflyer_receiver", "multiple");
				}
				if (info.name.equals("io.branch.referral.InstallListener")) {
					json.putOpt("branch_receiver", "true");
				}
			}
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			ActivityInfo[] activities = packageInfo.activities;
			for (ActivityInfo info : activities) {
				GaeaLog.d(TAG, "activity : " + info.name);
				if (info.name.equals("com.welbetec.gaeagame.base.android.view.GaeaGameUserCenterActivity")) {
					// A theme of 0 means the manifest set no theme for the activity, so the
					// resource name lookup is skipped.
					if (info.theme != 0) {
						GaeaLog.d(TAG, "activity theme : " + context.getResources().getResourceName(info.theme));
						json.putOpt("GaeaGameUserCenterActivity_theme", context.getResources().getResourceName(info.theme));
					}
					GaeaLog.d(TAG, "activity screenOrientation : " + info.screenOrientation);
					json.putOpt("GaeaGameUserCenterActivity_screenOrientation", info.screenOrientation);
				}
			}
			writeTxtToFile(context, json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
