/*
 * Static helpers that an SDK layer calls for string cleanup, device and app info, screen size,
 * hashing, full-screen mode and screenshots, plus instance methods that show alert dialogs. Dialog
 * work reaches the UI in two ways: showTipsDialog moves onto the Activity's UI thread before it
 * builds a dialog, while showProgressDialog and dismissProgressDialog only post message codes to
 * GaeaGame.GaeaGameHandler. The single instance comes from getInstance and keeps the last tip
 * dialogs it built in two fields. getLocalDeviceId caches its result in shared preferences, so
 * later calls return the same ID. showPayFailDialog's second button calls setScreenShotToLocal,
 * which uses md5 to name the file it writes.
 */
package com.welbetec.gaeagame.base.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welbetec.gaeagame.base.android.utils.GaeaGameGataUtil;
import com.welbetec.gaeagame.base.android.utils.GaeaGameRhelperUtil;
import com.welbetec.gaeagame.base.android.utils.GaeaGameStringUtil;
import com.welbetec.gaeagame.base.android.utils.GaeaGameToastUtil;
import com.welbetec.gaeagame.base.sqlite.GaeaGameSharedPreferencesUtil;
import com.welbetec.gaeagame.lib.log.GaeaLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Silences the lint check on log tags longer than 23 characters; the tag that getLocalIpAddress
 * logs with is 24 characters long.
 */
@SuppressLint("LongLogTag")
public final class GaeaGameUtil {
    private static final String TAG = "GaeaGameUtil";

    /**
     * The constructor is private, so getInstance is the only way to reach the instance that the
     * non-static dialog methods need.
     */
    private GaeaGameUtil() {
    }

    /**
     * The nested class is loaded only on the first getInstance call, so the single instance is
     * created lazily and only once, under the JVM's class-initialization lock.
     */
    private static class GaeaGameUtilHolder {
        private static final GaeaGameUtil dialogUtils = new GaeaGameUtil();

    }

    public synchronized static GaeaGameUtil getInstance() {
        return GaeaGameUtilHolder.dialogUtils;

    }

    /**
     * Draws each of the number characters on its own from a 62-character alphabet of letters and
     * digits; a zero or negative count returns an empty string.
     */
    public static String RandomString(int number) {
        Random random = new Random();
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < number; i++) {
            int num = random.nextInt(str.length());
            sb.append(str.charAt(num));
        }
        return sb.toString();
    }

    /**
     * Turns full-width brackets and exclamation marks into their ASCII forms, then removes 『 and 』
     * and trims the ends, so "【Hi！』" becomes "[Hi!]"; a null input throws.
     */
    public static String StringFilter(String str) {
        str = str.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!");
        Pattern p = Pattern.compile("[『』]");
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * Converts full-width characters to half-width in one pass over a copy of the characters; all
     * other characters are left as they are.
     */
    public static String ToDBC(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                // U+FF01 to U+FF5E are moved down by 0xFEE0 onto U+0021 to U+007E; for example,
                // 'Ａ' (U+FF21) becomes 'A' (U+0041).
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * These hold the most recently built one-button and two-button tip dialogs; each new show
     * replaces the reference.
     */
    AlertDialog tipsDialog, tipsMulDialog;

    /**
     * An empty or null package name returns false before the package manager is asked.
     */
    public static boolean checkApkExist(Context context, String packageName) {

        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        // If the lookup returns, the package is known (the flag also counts uninstalled packages);
        // NameNotFoundException means it is not.
        try {
            context.getApplicationContext().getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {

            return false;
        }
    }


    public static int dip2px(Context context, float dipValue) {
        float m = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel; for example,
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dipValue * m + 0.5f);
    }

    /**
     * Lays the word of a close button that a web dialog builds over the button, on a box of the close image, seen as
     * the button is; taps pass through to the button.
     */
    public static void addCloseWord(ViewGroup parent, View closeButton, ViewGroup.LayoutParams params) {
        Context context = parent.getContext();
        TextView word = new TextView(context, null, 0, GaeaGameRhelperUtil.getStyleIdByName(context, "ImageWord.OnRed"));
        word.setBackgroundResource(GaeaGameRhelperUtil.getDrawableResIDByName(context, "com_gaeagame_webview_close_new"));
        word.setText(GaeaGameRhelperUtil.getStringResIDByName(context, "close"));
        // Visibility is copied from the button once, when the label is created, so later changes
        // to the button are not mirrored.
        word.setVisibility(closeButton.getVisibility());
        parent.addView(word, params);
    }


    /**
     * Does no UI work itself and only posts code 4 to GaeaGame.GaeaGameHandler, which acts on it
     * on the handler's own thread; showProgressDialog posts code 3 to the same handler.
     */
    public static void dismissProgressDialog() {
        Message message = new Message();
        message.what = 4;
        GaeaGame.GaeaGameHandler.sendMessage(message);
    }

    public static String getAssetString(Context context, String name) {
        StringBuilder sb = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(assetManager.open(name)))) {
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                // readLine strips line terminators, so a file holding "a\nb" returns "ab"; an
                // IOException returns whatever was read so far, possibly an empty string.
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static String getLocalAndroidId(Context ctx) {
        String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId;
    }


    /**
     * Tries sources in order: the cached ID, the stored Google ad ID, then the Android ID when
     * GaeaConfig.isCollectAndroidID is set, and otherwise the GATA cuid, falling back to the
     * stored Gaea guid. Any exception returns null.
     */
    public static String getLocalDeviceId(Context context) {
        String deviceId_new = null;
        try {
            String deviceId_sp = GaeaGameSharedPreferencesUtil.getDeviceID(context);//取得本地保存的设备ID
            if (!TextUtils.isEmpty(deviceId_sp)) {//有则用本地这个ID
                GaeaLog.i(TAG, "DeviceId deviceId_sp : " + deviceId_sp);
                return deviceId_sp;
            } else {//走以下流程
                String deviceId_adid = GaeaGameSharedPreferencesUtil.getGoogleAdid(context);
                if (!TextUtils.isEmpty(deviceId_adid)) {//是否拿到adid
                    deviceId_new = deviceId_adid;
                    GaeaLog.i(TAG, "DeviceId adid : " + deviceId_new);
                } else {//没有取到adid 走以下流程
                    if (GaeaConfig.isCollectAndroidID) {
                        deviceId_new = getLocalAndroidId(context);
                        GaeaLog.i(TAG, "DeviceId AndroidID : " + deviceId_new);
                    } else {
                        deviceId_new = GaeaGameGataUtil.getCuid(context);
                        if (!TextUtils.isEmpty(deviceId_new)) {
                            GaeaLog.i(TAG, "DeviceId GATA Guid : " + deviceId_new);
                        } else {
                            deviceId_new = GaeaGameSharedPreferencesUtil.getGaeaGuid(context);
                            GaeaLog.i(TAG, "DeviceId Local Cuid : " + deviceId_new);
                        }
                    }
                }
                GaeaLog.i(TAG, "DeviceId deviceId_new : " + deviceId_new);
                // Saving the chosen value makes the first branch return it on the next call; an
                // empty result is also saved, but it fails that branch's check, so the chain runs
                // again.
                GaeaGameSharedPreferencesUtil.setDeviceID(context, deviceId_new);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return deviceId_new;
    }

    /**
     * Returns the first non-loopback address found on any interface in enumeration order, which
     * can be IPv6 or link-local; it returns null when none exists or on SocketException.
     */
    public static String getLocalIpAddress(Context context) {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            GaeaLog.e("WifiPreference IpAddress", ex.toString());
        }
        return null;
    }


    public static String getLocalMacAddress(Context context) {
        return "";
    }

    public static int getScreenHight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        return height;
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        return width;
    }

    public static int getVersionCode(Context context) {
        PackageManager pManager = null;
        try {
            pManager = context.getPackageManager();
            PackageInfo packInfo = pManager.getPackageInfo(context.getPackageName(), 0);
            return packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // 0 stands in for the version code when the app's own package cannot be found.
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        PackageManager pManager = null;
        try {
            pManager = context.getPackageManager();
            PackageInfo packInfo = pManager.getPackageInfo(context.getPackageName(), 0);
            return packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // "version_unknown" is the fallback version name when the package lookup fails.
            return "version_unknown";
        }
    }

    /**
     * Logs the input at debug level, hashes its UTF-8 bytes and returns 32 lowercase hex
     * characters; a null input or any digest error returns null.
     */
    public static String md5(String string) {
        GaeaLog.d(TAG, "=====================================" + string);
        StringBuffer sb = new StringBuffer(32);
        //确定计算方法

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] array = md.digest(string.getBytes("utf-8"));

            for (int i = 0; i < array.length; i++) {

                // ORing in 0x100 forces three hex digits, so substring(1, 3) keeps the leading
                // zero; for example, byte 0x0A gives "10a", which becomes "0A".
                sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).toUpperCase().substring(1, 3));
            }

        } catch (Exception e) {
            return null;
        }


        return sb.toString().toLowerCase();
    }

    /**
     * Null gives a pair of quote characters, a String or Integer is wrapped in quotes with its
     * contents copied as is (5 gives "5" in quotes), and any other type gives an empty string.
     */
    public static String objectToJson(Object obj) {
        StringBuilder json = new StringBuilder();

        if (obj == null) {
            json.append("\"\"");
        } else if (obj instanceof String || obj instanceof Integer) {
            json.append("\"");
            json.append(obj.toString());
            json.append("\"");
        }

        return json.toString();
    }

    /**
     * 全屏：隐藏状态栏和导航栏
     * @param window
     */
    public static void setAutoFullScreen(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // Below KitKat, only the full-screen window flag and the hidden navigation bar apply; the
        // immersive flags below need API 19.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        visibility |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        visibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        visibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        visibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // This call replaces the earlier visibility value rather than adding to it, so the
        // combined flags must include HIDE_NAVIGATION again.
        decorView.setSystemUiVisibility(visibility);

        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

    }

    /**
     * Captures the dialog's decor view, saves it as a JPEG and shows a toast; any failure is
     * caught and printed, and then no toast appears.
     */
    public static void setScreenShotToLocal(Dialog dialog) {
        try {
            View v = dialog.getWindow().getDecorView();
            v.setDrawingCacheEnabled(true);
            v.buildDrawingCache();
            // createBitmap copies the cached pixels, so the drawing cache can be destroyed on the
            // next line without losing the shot.
            Bitmap fullScreenShot = Bitmap
                    .createBitmap(v.getDrawingCache(), 0, 0, v.getWidth(), v.getHeight());
            v.destroyDrawingCache();

            // Hashing a fixed prefix with the current time gives a new 32-character name for each
            // millisecond.
            String fileName = GaeaGameUtil.md5("gaea" + "shot" + System.currentTimeMillis()) + ".jpg";

            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/Screenshots";
            File file = new File(path);
            GaeaLog.i(TAG, "setScreenShotToLocal1 ====" + file.getAbsolutePath());
            // Pictures/Screenshots is used if it exists, otherwise DCIM/Screenshots; if that is
            // missing too, it is created.
            if (!file.exists()) {
                path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Screenshots";

                file = new File(path);
                GaeaLog.i(TAG, "setScreenShotToLocal2 ====" + file.getAbsolutePath());
            }

            if (!file.exists()) {
                file.mkdirs();
            }

            //普通保存图片
            File imageFile = new File(path, fileName);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(imageFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If opening the stream failed, fos is null here, this call throws, and the outer
            // catch ends the method before the toast.
            fullScreenShot.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            try {
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            GaeaGameToastUtil.ShowShortInfo("截图已保存到本地，请在相册中查看。");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 提示对话框（确定/取消）
     *
     * @param context
     * @param text
     * @param listener 按钮回调
     */
    public void showTipsDialog(final Context context, final String text, final IGaeaDialogListener listener) {
        // The cast needs an Activity; any other context throws here, the exception is caught, and
        // no dialog appears.
        try {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAllTipsDialog(context, text, listener);
                }
            });
        } catch (Exception e) {
            // getStackTrace only returns the trace, so the failure is neither printed nor logged.
            e.getStackTrace();
        }
    }

    public void showTipsDialog(final Context context, final String text) {
        try {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showOneTipsDialog(context, text);
                }
            });
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    final void showAllTipsDialog(final Context context, final String text, final IGaeaDialogListener listener) {
        //验证SDK语言
        GaeaGame.verifyLanguage();

        // The finishing check keeps the dialog from being attached to an Activity whose window is
        // going away.
        if (context != null && !((Activity) context).isFinishing()) {

            GaeaLog.i("showTipsDialog", "showTipsDialog1111111111");
            int logo = GaeaGameRhelperUtil.getDrawableResIDByName(context, "com_gaeagame_gaea_icon");
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setIcon(logo).setTitle(GaeaGameRhelperUtil.getStringResIDByName(context, "dialog_title_1"))
                    .setMessage(text)
                    .setPositiveButton(GaeaGameRhelperUtil.getStringResIDByName(context, "dialog_button_ok"), new OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The listener is used only when a button is tapped, so a null
                            // listener fails at the tap, not when the dialog is built.
                            listener.clickPositiveCallback();
                        }
                    }).setNegativeButton(GaeaGameRhelperUtil.getStringResIDByName(context, "dialog_button_cancel"), new OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.clickNegativeCallback();
                }
            });
            // The dialog is kept in a field so the instance still refers to it after the method
            // returns.
            tipsMulDialog = builder.create();
            tipsMulDialog.show();
        }
    }

    final void showOneTipsDialog(final Context context, final String text) {
        //验证SDK语言
        GaeaGame.verifyLanguage();

        if (context != null && !((Activity) context).isFinishing()) {

            int logo = GaeaGameRhelperUtil.getDrawableResIDByName(context, "com_gaeagame_gaea_icon");
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setIcon(logo).setTitle(GaeaGameRhelperUtil.getStringResIDByName(context, "dialog_title_1"))
                    .setMessage(text)
                    .setPositiveButton(GaeaGameRhelperUtil.getStringResIDByName(context, "dialog_button_ok"), new OnClickListener() {

                        // This listener does nothing; the button only closes the dialog.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            tipsDialog = builder.create();
            tipsDialog.show();
        }
    }

    /**
     * Unlike showTipsDialog, this builds and shows the dialog on the calling thread using
     * GaeaGame.CONTEXT, without a thread hop or a finishing check.
     */
    public static void showPayFailDialog(String message) {
        //验证SDK语言
        GaeaGame.verifyLanguage();

        int logo = GaeaGameRhelperUtil.getDrawableResIDByName(GaeaGame.CONTEXT, "com_gaeagame_gaea_icon");
        AlertDialog.Builder builder = new AlertDialog.Builder(GaeaGame.CONTEXT);
        builder.setIcon(logo).setTitle(GaeaGameRhelperUtil.getStringResIDByName(GaeaGame.CONTEXT, "pay_fail"))
                .setMessage(message)
                .setPositiveButton(GaeaGameRhelperUtil.getStringResIDByName(GaeaGame.CONTEXT, "dialog_button_ok"), new OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setNegativeButton(GaeaGameRhelperUtil.getStringResIDByName(GaeaGame.CONTEXT, "pay_screenshot_text"), new OnClickListener() {

            @Override
            public void onClick(DialogInterface failDialog, int which) {
                // The DialogInterface passed in is this AlertDialog itself, so the cast holds and
                // the screenshot is of the failure dialog's window.
                setScreenShotToLocal((Dialog) failDialog);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static void showProgressDialog(String text) {
        //验证SDK语言
        GaeaGame.verifyLanguage();

        Message message = new Message();
        // Empty or null text leaves obj null, so the handler receives code 3 with no message.
        if (!GaeaGameStringUtil.isEmpty(text)) {
            message.obj = text;
        }
        message.what = 3;
        GaeaGame.GaeaGameHandler.sendMessage(message);
    }

    /**
     * 关闭 SDK 页面，回到游戏
     */
    public void doGaeaGameInit(Activity activity) {
        activity.finish();
    }
}
