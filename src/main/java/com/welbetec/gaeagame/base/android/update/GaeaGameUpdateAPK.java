/*
 * Decides whether the installed version code is older than the configured latest version and, if
 * so, prompts the user to update through an app store or by downloading the APK directly.
 * showUpdate is the entry point: its OK button leads to updateByMarket or showDownloadDialog, and
 * its cancel button, present only when the update is not forced, reopens the login center through
 * cancelUpdate. The download runs on a worker thread in HJDownloadApkThread, which posts progress,
 * finish and error messages to a main-looper Handler that drives refreshDownloadDialog, installApk
 * and showRedownload. Download errors and cancels from the progress dialog lead back to
 * showUpdate.
 */
package com.welbetec.gaeagame.base.android.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.welbetec.gaeagame.base.android.GaeaConfig;
import com.welbetec.gaeagame.base.android.GaeaGameUtil;
import com.welbetec.gaeagame.base.android.IGaeaLoginCenterListener;
import com.welbetec.gaeagame.base.android.utils.GaeaGameRhelperUtil;
import com.welbetec.gaeagame.base.android.utils.GaeaGameStringUtil;
import com.welbetec.gaeagame.lib.log.GaeaLog;
import com.welbetec.gaeagame.lib.util.MD5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GaeaGameUpdateAPK {

	private static final String TAG = "GaeaGameUpdateAPK";
	public static final String UPDATE_GAEA = "update_gaea";
	public static final String UPDATE_GOOGLEPLAY = "update_googleplay";
	public static final String UPDATE_MYCARD = "update_mycard";
	public static final String UPDATE_ONESTORE = "update_onestore";

	private boolean isForceUpdate;
	private Context context;
	private String updateURL;
	/**
	 * Message codes the worker thread posts to the Handler built in showDownloadDialog.
	 */
	public static final int REFRESH_DOWNLOAD_PROGRESS = 1009;
	public static final int UPDATE_DOWNLOAD_FINISH = 1008;
	public static final int UPDATE_DOWNLOAD_ERROR = 1013;

	/**
	 * Kept on the instance so the progress dialog's cancel button can stop the running download.
	 */
	HJDownloadApkThread mHjDownloadApkThread;

	private ProgressDialog mDownloadDialog;

	String latestVersion;
	String clientVersion;
	String message;
	String updateChannel;

	/**
	 * Static, so shared by all instances: set true when showUpdate shows its prompt and reset by
	 * cancelUpdate.
	 */
	public static boolean isNeedUpdate = false;

	/**
	 * Version parts keyed by position, filled and padded by isNeedUpdate; they live on the
	 * instance, so entries from an earlier call remain until overwritten.
	 */
	HashMap<Integer, Integer> map_latest_version = new HashMap<Integer, Integer>();
	HashMap<Integer, Integer> map_ClientVersion = new HashMap<Integer, Integer>();

	/**
	 * Called with false when the store app is missing or the downloaded file can't be found, and
	 * with true when no update is needed or the user dismisses the prompt or the download.
	 */
	public interface OnHJUpdateAPKListener {
		public void updateAPKFinish(boolean isNeedUpdate);
	}

	OnHJUpdateAPKListener updateAPKListener;

	/**
	 * Snapshots the GaeaConfig values at construction, so later changes to GaeaConfig don't affect
	 * this instance.
	 */
	public GaeaGameUpdateAPK(Context context, OnHJUpdateAPKListener updateAPKLinstener){
		this.context = context;
		// isForceUpdate is true exactly when forced_update equals "0"; showUpdate then omits the
		// cancel button.
		isForceUpdate = GaeaConfig.forced_update.equals("0") ? true : false;
		updateURL = GaeaConfig.down_url;
		latestVersion = GaeaConfig.latest_version;
		updateChannel = GaeaConfig.updateChannel;
		this.updateAPKListener = updateAPKLinstener;

		// 获取客户端的真实版本
		clientVersion="" + GaeaGameUtil.getVersionCode(context);
		// The prompt text is the "new_version" string plus a suffix chosen by channel: a
		// store-specific one for Google Play, a generic one otherwise.
		message = GaeaGameStringUtil.resIdtoString(context, "new_version");
		GaeaLog.i(TAG, "updateChannel: " + updateChannel);
		if (updateChannel.equals(UPDATE_GOOGLEPLAY)) {
			message = message + GaeaGameStringUtil.resIdtoString(context, "update_game_at_appstore");
		} else {
			message = message + GaeaGameStringUtil.resIdtoString(context, "update_game");
		}
		
	}

	/**
	 * Clears the shared flag, then reopens the login center by reflection: it gets the
	 * GaeaGameLogin singleton, reads its private listener field and calls showGaeaLoginCenter with
	 * the static mMarginTop of GaeaGameLoginCenter.
	 */
	final void cancelUpdate() {
		isNeedUpdate = false;
		Class<?> mClass;
		try {
			mClass = Class.forName("com.welbetec.gaeagame.login.GaeaGameLogin");
			Method getInstanceMethod = mClass.getDeclaredMethod("getInstance");
			Object gaeaGameLogin_new = getInstanceMethod.invoke(null);
			// 获取GaeaGameLogin的iGaeaLoginCenterListener属性
			Field iGaeaLoginCenterListener = mClass.getDeclaredField("iGaeaLoginCenterListener");
			// Needed to read the listener field without access checks.
			iGaeaLoginCenterListener.setAccessible(true);
			Method show_gaea_login = mClass.getDeclaredMethod("showGaeaLoginCenter", Context.class, float.class,
					IGaeaLoginCenterListener.class);
			// 获取GaeaGameLoginCenter的mMarginTop属性
			Class<?> ConfigClass = Class.forName("com.welbetec.gaeagame.login.GaeaGameLoginCenter");
			Field mMarginTopConfig = ConfigClass.getDeclaredField("mMarginTop");
			// mMarginTop is read with a null receiver, so it must be a static field.
			show_gaea_login.invoke(gaeaGameLogin_new, context, mMarginTopConfig.get(null),
					(IGaeaLoginCenterListener) iGaeaLoginCenterListener.get(gaeaGameLogin_new));
		} catch (Exception e) {
			// Any reflection failure is only logged, and the login center is then not shown.
			GaeaLog.i(TAG, e.toString());
		}

	}

	/**
	 * Returns true only when latest_version is strictly greater than clientVersion and context is
	 * non-null; null or empty input returns false.
	 */
	private boolean isNeedUpdate(String latest_version){
		if (latest_version == null || clientVersion == null || clientVersion.equals("") || latest_version.equals("")){
			return false;
		}
		// Any letter anywhere in either string, as in "1.0beta", makes the versions incomparable
		// and returns false.
		Pattern mPatternCode = Pattern.compile(".*[a-zA-Z]+.*");
		Matcher mMatcherCode = mPatternCode.matcher(latest_version);
		Matcher mMatcherCode_app = mPatternCode.matcher(clientVersion);
		if (mMatcherCode.matches() || mMatcherCode_app.matches()){
			return false;
		}else {
			// 判断是否需要更新
			// 如果latest_version和clientVersion都不存在"."，直接比较两个整数即可
			if (!latest_version.contains(".") && !clientVersion.contains(".")) {
				// Both are plain integers here, e.g. "12" against "9" gives true.
				int updateVersion_Int = Integer.parseInt(latest_version);
				int mVersioncode_Int = Integer.parseInt(clientVersion);
				if ((updateVersion_Int > mVersioncode_Int) && context != null) {
					return true;
				} else {
					return false;
				}
			}
			if (latest_version.contains(".") || clientVersion.contains(".")) {
				// 存在，因为不能判断版本中"."存在的个数，进行分割（建立Map集合），不满十个补齐十个0。最后循环比较直接退出。
				if (latest_version.contains(".")) {
					String latest_version_s = new String(latest_version);
					GaeaLog.i(TAG, "latest_version_s:" + latest_version_s);
					// .需要\\转义
					String[] version_s_s = latest_version_s.split("\\.");
					int latest_version_length = version_s_s.length;
					GaeaLog.i(TAG, "latest_version_length:" + latest_version_length);
					int x = 0;
					// Each dot-separated part becomes an int keyed by its position.
					for (int y = 0; y < version_s_s.length; y++, x++) {
						map_latest_version.put(x, Integer.parseInt(version_s_s[y]));
						GaeaLog.i(TAG, "map_latest_version_size:" + map_latest_version.size());
					}
					// Pads with zeros up to key 10: "1.2.3" fills keys 0 to 2, then 3 to 10 with
					// 0, for 11 entries.
					if (latest_version_length < 10) {
						while (map_latest_version.size() <= 10) {
							map_latest_version.put(latest_version_length, 0);
							latest_version_length++;
						}
					}
				} else {
					// A dotless version becomes key 0 followed by zeros at keys 1 to 10, so "2"
					// compares like "2.0.0".
					map_latest_version.put(0, Integer.parseInt(latest_version));
					int k = 0;
					while (map_latest_version.size() <= 10) {
						map_latest_version.put(++k, 0);
					}
				}
				if (clientVersion.contains(".")) {
					String clientVersion_s = new String(clientVersion);
					String[] version_s_s = clientVersion_s.split("\\.");
					int clientVersion_length = version_s_s.length;
					int x = 0;
					for (int y = 0; y < version_s_s.length; y++, x++) {
						map_ClientVersion.put(x, Integer.parseInt(version_s_s[y]));
					}
					if (clientVersion_length < 10) {
						while (map_ClientVersion.size() <= 10) {
							map_ClientVersion.put(clientVersion_length, 0);
							clientVersion_length++;
						}
					}
				} else {
					map_ClientVersion.put(0, Integer.parseInt(clientVersion));
					int k = 0;
					while (map_ClientVersion.size() <= 10) {
						map_ClientVersion.put(++k, 0);
					}
				}
				// 循环比较（可能两个map的大小不一致，因此取10个比较）
				for (int i = 0; i < 10; i++) {
					// Compares part by part, so "1.2.10" against "1.2.9" decides at index 2 where
					// 10 > 9 and returns true, a result a plain string comparison would reverse.
					int latest_version_grad = map_latest_version.get(i);
					int clientVersion_grad = map_ClientVersion.get(i);
					GaeaLog.i(TAG, "" + latest_version_grad);
					GaeaLog.i(TAG, "" + clientVersion_grad);
					// With a null context a higher part doesn't return, and the loop moves on to
					// the next index.
					if (latest_version_grad > clientVersion_grad) {
						if (context != null) {
							return true;
						}
					} else if (latest_version_grad < clientVersion_grad) {
						// 高位已经更旧，无需更新
						return false;
					}
				}
			}else {
				return false;
			}
		}
		// Reached when all ten parts are equal, so an identical version needs no update.
		return false;
	}

	/**
	 * The market URI names this app's own package; packageName only picks which store app handles
	 * it.
	 */
	final void updateByMarket(String packageName) {
		try {
			Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
			Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
			// Without the store installed the listener hears false and the user gets a short
			// toast.
			if (GaeaGameUtil.checkApkExist(context, packageName)) {
				mIntent.setPackage(packageName);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(mIntent);
			} else {
				updateAPKListener.updateAPKFinish(false);
				Toast.makeText(context, "Please install GooglePlay", 0).show();
				GaeaLog.e(TAG, "应用商店未安装");
			}
			// Runs in both branches, so the update prompt comes back while the version check still
			// says an update is needed.
			showUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dismisses the progress dialog, turns the finished .apkpart file into an .apk and hands it to
	 * the package installer, then ends the process.
	 */
	protected void installApk(Bundle b) {

		if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
			mDownloadDialog.dismiss();
		}
		mDownloadDialog = null;
		String filepart = b.getString("filePath");
		GaeaLog.d(TAG, "installApk:" + filepart);
		// A missing path or file reports false and stops before any rename.
		if (TextUtils.isEmpty(filepart)) {
			updateAPKListener.updateAPKFinish(false);
			return;
		}
		File file_part = new File(filepart);
		if (file_part.exists() == false) {
			updateAPKListener.updateAPKFinish(false);
			return;
		}
		// Swaps the last extension, e.g. ".../abc.apkpart" becomes ".../abc.apk"; an existing file
		// of that name is deleted first so the rename can succeed.
		String apkName = filepart.substring(0, filepart.lastIndexOf('.')) + ".apk";
		File file = new File(apkName);
		if (file.exists()) {
			file.delete();
		}
		file_part.renameTo(file);
		Intent install = new Intent(Intent.ACTION_VIEW);
		Uri uri = null;
		if (Build.VERSION.SDK_INT >= 24){
			// 通过FileProvider提供安装包的Uri
			install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 给目标应用读取的权限
			GaeaLog.i(TAG, context.getPackageName() + ".fileprovider");
			GaeaLog.i(TAG, file.getAbsolutePath());
			uri = FileProvider.getUriForFile(context,context.getPackageName() + ".fileprovider",file);
		}else {
			uri = Uri.parse("file://" + file.toString());
			Uri.fromFile(file);
		}
		install.setDataAndType(uri, "application/vnd.android.package-archive");
		context.startActivity(install);
		// Exits right after starting the installer, so nothing after this line runs.
		System.exit(0);
	}

	protected void refreshDownloadDialog(Bundle b) {
		// Only positive progress is shown, and only while the dialog is on screen.
		int progress = b.getInt("progress");
		if (progress > 0 && mDownloadDialog != null && mDownloadDialog.isShowing()) {
			mDownloadDialog.setProgress(progress);
		}
	}

	protected void showDownloadDialog() {

		mDownloadDialog = new ProgressDialog(context);
		mDownloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mDownloadDialog
				.setTitle(GaeaGameRhelperUtil.getStringResIDByName(context, "update_downloading"));
		mDownloadDialog.setIcon(GaeaGameRhelperUtil.getDrawableResIDByName(context,
				"ic_dialog_info"));
		mDownloadDialog.setIndeterminate(false);
		// Not cancelable by back or outside touch, so the negative button is the only way out.
		mDownloadDialog.setCancelable(false);
		mDownloadDialog.setProgress(0);
		mDownloadDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context
				.getText(android.R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// stop only sets a flag; the worker sees it after its next write and leaves the
				// partial file on disk for a later resume.
				if (mHjDownloadApkThread != null) {
					mHjDownloadApkThread.stop();
				}
				updateAPKListener.updateAPKFinish(true);
				showUpdate();
			}
		});
		mDownloadDialog.show();

		// A main-looper Handler lets the worker thread's messages touch the dialog on the UI
		// thread.
		mHjDownloadApkThread = new HJDownloadApkThread(updateURL, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case REFRESH_DOWNLOAD_PROGRESS:
					refreshDownloadDialog(msg.getData());
					break;
				case UPDATE_DOWNLOAD_FINISH:
					installApk(msg.getData());
					break;
				case UPDATE_DOWNLOAD_ERROR:
					showRedownload();
					break;
				default:
					break;
				}
			}

		});

		new Thread(mHjDownloadApkThread).start();
	}

	protected void showRedownload() {
		// Acts only while the progress dialog is showing, and replaces the prompt text with
		// "update_fail" for this and every later showUpdate.
		if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
			mDownloadDialog.dismiss();
			message=GaeaGameStringUtil.resIdtoString(context, "update_fail");
			showUpdate();
		}
	}

	class HJDownloadApkThread implements Runnable{

		/**
		 * volatile so a stop call from the UI thread is seen by the download thread.
		 */
		private volatile boolean cancelUpdate = false;
		private Handler mHandler;
		private String updateURL;

		public HJDownloadApkThread(String updateURL, Handler handler){
			this.mHandler = handler;
			this.updateURL = updateURL;
		}

		@Override
		public void run(){

			try{
				String SDPATH;
				// The download runs only with mounted external storage; otherwise run sends no
				// message at all.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
					SDPATH = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "";

					File file_download = new File(SDPATH);
					if (!file_download.exists()){
						file_download.mkdir();
					}
					URL url = new URL(updateURL);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();

					// Naming the file by the MD5 of the URL lets a later run with the same URL
					// resume into the same partial file.
					String apkname = MD5Util.MD5(updateURL) + ".apkpart";
					File file = new File(SDPATH, apkname);
					GaeaLog.d(TAG, file.getPath());
					long partSize = 0;
					if (file.exists()){
						// A partial file is reused only if modified within the last 24 hours, i.e.
						// 86,400,000 ms; older ones are deleted and the download starts from zero.
						if (file.lastModified() + 1 * 24 * 60 * 60 * 1000 > System.currentTimeMillis()){
							// A HEAD request learns the final URL after redirects and the full
							// length without fetching the body.
							conn.setRequestMethod("HEAD");
							conn.setInstanceFollowRedirects(true);
							conn.setConnectTimeout(15000);
							conn.setReadTimeout(15000);

							int code = conn.getResponseCode();
							GaeaLog.d(TAG, "http code:" + code);
							// getResponseCode returns -1 when the response isn't valid HTTP.
							if (code < 0){
								mHandler.sendEmptyMessage(UPDATE_DOWNLOAD_ERROR);
								return;
							}
							updateURL = conn.getURL().toString();
							GaeaLog.d(TAG, "redirect to:" + updateURL);

							int apkLength = conn.getContentLength();
							GaeaLog.d(TAG, "apkLength:" + apkLength);

							partSize = file.length();
							GaeaLog.d(TAG, "apk part size:" + partSize);
							conn.disconnect();

							// A partial file that already matches the full length is treated as
							// complete and installed without downloading.
							if (partSize == apkLength){
								Bundle b = new Bundle();
								b.putString("filePath", file.getPath());
								Message message = new Message();
								message.what = UPDATE_DOWNLOAD_FINISH;
								message.setData(b);
								mHandler.sendMessage(message);
								return;
							}

							// 断点续传，请求剩余部分
							conn = (HttpURLConnection) new URL(updateURL).openConnection();
							// Asks only for the rest, e.g. a 3,000,000-byte part sends
							// "bytes=3000000-".
							conn.setRequestProperty("Range", "bytes=" + partSize + "-");

						}else{
							GaeaLog.d(TAG,
									"apk part is too old:" + new Date(file.lastModified()).toString());
							file.delete();
						}
					}

					// These settings apply to whichever connection remains: the fresh one or the
					// new ranged one.
					conn.setInstanceFollowRedirects(true);
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);

					int code = conn.getResponseCode();
					GaeaLog.d(TAG, "http code:" + code);
					if (code < 0){
						// 异常
						mHandler.sendEmptyMessage(UPDATE_DOWNLOAD_ERROR);
						return;
					}
					GaeaLog.d(TAG, "Content-Range:" + conn.getHeaderField("Content-Range"));

					// Without Content-Range the server ignored the range and would send the whole
					// file, which appended to the part would be corrupt, so the part is deleted
					// and an error reported.
					if (partSize > 0 && conn.getHeaderField("Content-Range") == null){
						GaeaLog.d(TAG, "not support Content-Range:" + updateURL);
						file.delete();
						mHandler.sendEmptyMessage(UPDATE_DOWNLOAD_ERROR);
						return;
					}

					long apkLength = conn.getContentLength();
					GaeaLog.d(TAG, "apk size:" + apkLength);
					// Content length covers only the remaining bytes, so the existing part is
					// added to get the total.
					apkLength = apkLength + partSize;

					InputStream is = conn.getInputStream();
					// Opened in append mode so new bytes follow the existing part.
					FileOutputStream fos = new FileOutputStream(file, true);

					int len;
					int lastProgress = 0;
					byte[] data = new byte[65536];
					while (true){

						len = is.read(data);
						// End of stream returns -1, which must not reduce the byte count.
						partSize += len > 0 ? len : 0;

						// 每增加1%报告一下
						int progress = (int) ((float) partSize / (float) apkLength * 100);
						if (progress > lastProgress){
							Bundle b = new Bundle();
							b.putInt("progress", progress);
							Message message = new Message();
							message.what = REFRESH_DOWNLOAD_PROGRESS;
							message.setData(b);
							mHandler.sendMessage(message);
							lastProgress = progress;
						}

						// Progress is computed before this end check, so the final percentage is
						// still reported.
						if (len <= 0) {
							fos.close();
							is.close();
							GaeaLog.d(TAG, "download size:" + partSize);
							// A known total that doesn't match the bytes received is an error;
							// with an unknown length the size check is skipped and the file is
							// installed.
							if (apkLength > 0 && partSize != apkLength){
								mHandler.sendEmptyMessage(UPDATE_DOWNLOAD_ERROR);
							}else {
								Bundle b = new Bundle();
								b.putString("filePath", file.getPath());
								Message message = new Message();
								message.what = UPDATE_DOWNLOAD_FINISH;
								message.setData(b);
								mHandler.sendMessage(message);
							}
							break;
						}
						fos.write(data, 0, len);
						// Checked after each write; a cancel closes the streams without posting
						// any message.
						if (cancelUpdate){
							fos.close();
							is.close();
							break;
						}
					}
					conn.disconnect();
				}
			} catch (Exception e) {
				// 异常
				GaeaLog.e(TAG, e.getMessage());
				// Any exception, including I/O failures mid-download, ends in the error message
				// that leads to showRedownload.
				mHandler.sendEmptyMessage(UPDATE_DOWNLOAD_ERROR);
			}
		}

		public void stop() {
			cancelUpdate = true;
		}

	}

	/**
	 * Shows a non-cancelable prompt when isNeedUpdate finds a newer version; otherwise it reports
	 * true to the listener at once.
	 */
	public void showUpdate(){
		if (isNeedUpdate(latestVersion)) {
			isNeedUpdate = true; // 存在需要更新的
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(GaeaGameRhelperUtil.getStringResIDByName(context, "update_alert"))
                    .setMessage(message)
					.setIcon(GaeaGameRhelperUtil.getDrawableResIDByName(context, "com_gaeagame_gaea_icon"))
					.setCancelable(false)
					.setPositiveButton(GaeaGameRhelperUtil.getStringResIDByName(context, "dialog_button_ok"),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Google Play opens the store page in the Play Store app;
                                    // MyCard and every other channel download the APK directly.
                                    if (updateChannel.equals(UPDATE_GOOGLEPLAY)) {
                                        updateByMarket("com.android.vending");
                                    } else if (updateChannel.equals(UPDATE_MYCARD)) {
                                        showDownloadDialog();
                                    } else {
                                        showDownloadDialog();
                                    }
                                }
                            });
			if (!isForceUpdate){
				// 非强制更新时可以取消
				builder.setNegativeButton(GaeaGameRhelperUtil.getStringResIDByName(context, "dialog_button_cancel"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The listener hears true before the login center is reopened.
                                updateAPKListener.updateAPKFinish(true);
                                cancelUpdate();// 回到登录中心
                            }
                        });
			}
			builder.show();
		}else {
			updateAPKListener.updateAPKFinish(true);
		}
	}
}
