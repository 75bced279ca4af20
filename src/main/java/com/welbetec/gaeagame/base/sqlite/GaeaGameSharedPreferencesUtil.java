/*
 * Static getters and setters over one private SharedPreferences file, cached in spInstance on
 * first use. It stores a notice-dialog date, a policy flag, an advertising id with its enabled
 * flag, a generated GUID, a device id, a gid flag and a debug flag. Each setter writes with
 * commit(), which is synchronous. Each getter has its own default for a missing key, so callers
 * must know whether absence reads as "", 0, null, true or false. getGaeaGuid is the only getter
 * that writes: on first use it creates and saves a value.
 */
package com.welbetec.gaeagame.base.sqlite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welbetec.gaeagame.base.android.utils.GaeaGameDateUtil;
import com.welbetec.gaeagame.lib.log.GaeaLog;

import java.util.Date;
import java.util.UUID;

@SuppressLint("LongLogTag")
public class GaeaGameSharedPreferencesUtil {
    private static final String TAG = "GaeaGameSharedPreferencesUtil";
    public static final String FIRST_OPEN = "first_open";
    private static final String READER_PREFERENCE = "accesstoken_preference";
    private static final String SHOW_NOTICEDIALOG_TODAY = "monthly_payment_amount";

    /**
     * Public and filled on the first getSharedPreferences call; the Context passed later is
     * ignored once it is set.
     */
    public static SharedPreferences spInstance;

    public static SharedPreferences getSharedPreferences(Context context) {
        if (spInstance == null) {
            spInstance = context.getSharedPreferences(READER_PREFERENCE, Context.MODE_PRIVATE);
        }
        return spInstance;
    }

    /**
     * commit() writes synchronously and returns a success flag, which is discarded here; the value
     * is also logged in full.
     */
    public static void setString(Context context, String key, String value) {
        GaeaLog.i(TAG, "setString  key : " + key + ", value : " + value);
        SharedPreferences preferences = GaeaGameSharedPreferencesUtil.getSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * A missing key returns an empty string, never null.
     */
    public static String getString(Context context, String key) {
        SharedPreferences preferences = GaeaGameSharedPreferencesUtil.getSharedPreferences(context);
        String value = preferences.getString(key, "");
        GaeaLog.i(TAG, "getString  key : " + key + ", value : " + value);
        return value;
    }

    public static void setInt(Context context, String key, int value) {
        GaeaLog.i(TAG, "setString  key : " + key + ", value : " + value);
        SharedPreferences preferences = GaeaGameSharedPreferencesUtil.getSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * A missing key returns 0, so a stored 0 and an absent key look the same.
     */
    public static int getInt(Context context, String key) {
        SharedPreferences preferences = GaeaGameSharedPreferencesUtil.getSharedPreferences(context);
        int value = preferences.getInt(key, 0);
        GaeaLog.i(TAG, "getString  key : " + key + ", value : " + value);
        return value;
    }


    /**
     * Stores the date as text from GaeaGameDateUtil.dateToString under the SHOW_NOTICEDIALOG_TODAY
     * key ("monthly_payment_amount").
     */
    public static void setNoticeDialogShow(Context context, Date date) {
        GaeaLog.i(TAG, "SharedPreferences setNoticeDialogShow:" + GaeaGameDateUtil.dateToString(context, date));
        SharedPreferences preferences = getSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SHOW_NOTICEDIALOG_TODAY, GaeaGameDateUtil.dateToString(context, date));
        editor.commit();
    }

    /**
     * Returns true when the stored date is not today. Example: after setNoticeDialogShow(context,
     * new Date()), isToday is true and this returns false for the rest of that day. With nothing
     * stored, the fallback date string is checked instead. This relies on isToday reading the
     * format that dateToString writes.
     */
    public static boolean getNoticeDialogShow(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);

        String date = preferences.getString(SHOW_NOTICEDIALOG_TODAY, "1979-01-01");
        GaeaLog.i(TAG, "SharedPreferences getNoticeDialogShow:" + date);
        GaeaLog.i(TAG, "SharedPreferences getNoticeDialogShow:" + GaeaGameDateUtil.isToday(date));
        return !GaeaGameDateUtil.isToday(date);
    }


    private static final String SHOW_POLICY = "SHOW_POLICY";

    public static void setPolicyShow(Context context, boolean isTrue) {
        GaeaLog.i(TAG, "SharedPreferences setPolicyShow:" + isTrue);
        SharedPreferences preferences = getSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SHOW_POLICY, isTrue);
        editor.commit();
    }

    public static boolean getPolicyShow(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        // Defaults to true, so it reads false only after setPolicyShow(context, false).
        boolean isTrue = preferences.getBoolean(SHOW_POLICY, true);
        GaeaLog.i(TAG, "SharedPreferences getPolicyShow:" + isTrue);
        return isTrue;
    }

    public static String getGoogleAdid(Context context) {
        GaeaLog.i(TAG, "获取adid");
        SharedPreferences preferences = getSharedPreferences(context);
        // Returns null when no id has been saved.
        String googleAdid = preferences.getString("GOOGLE_ADID", null);
        GaeaLog.i(TAG, "获取adid ===> " + googleAdid);
        return googleAdid;
    }


    public static void setGoogleAdid(Context context, String adid) {
        GaeaLog.i(TAG, "保存adid");
        SharedPreferences preferences = getSharedPreferences(context);
        SharedPreferences.Editor edit = preferences.edit();
        // A null or empty adid returns before putString, so the previously stored id is kept and
        // the editor is never committed.
        if (TextUtils.isEmpty(adid)) {
            return;
        }
        edit.putString("GOOGLE_ADID", adid);
        edit.commit();
    }

    public static void setAdidIsEnabled(Context context, boolean isEnable) {
        GaeaLog.i(TAG, "保存adid_isEnabled");
        SharedPreferences preferences = getSharedPreferences(context);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("GOOGLE_ADID_ISENABLED", isEnable);
        edit.commit();
    }

    public static boolean getAdidIsEnabled(Context context) {
        GaeaLog.i(TAG, "获取adid_isEnabled");
        SharedPreferences preferences = getSharedPreferences(context);
        // Defaults to true when never set.
        boolean googleAdid = preferences.getBoolean("GOOGLE_ADID_ISENABLED", true);
        GaeaLog.i(TAG, "获取adid_isEnabled ===> " + googleAdid);
        return googleAdid;
    }

    /**
     * Lazily creates the GUID: the first call generates a random UUID, saves it through
     * setGaeaGuid and returns it, and later calls return the saved string. A UUID string is never
     * empty, so the save always passes the empty check.
     */
    public static String getGaeaGuid(Context context) {
        GaeaLog.i(TAG, "获取Guid");
        SharedPreferences preferences = getSharedPreferences(context);
        String gaeaGuid = preferences.getString("GAEA_GUID", null);
        if (gaeaGuid == null) {
            gaeaGuid = UUID.randomUUID().toString();
            setGaeaGuid(context, gaeaGuid);
        }
        GaeaLog.i(TAG, "获取Guid ===> " + gaeaGuid);
        return gaeaGuid;
    }

    public static void setGaeaGuid(Context context, String adid) {
        GaeaLog.i(TAG, "保存Guid");
        SharedPreferences preferences = getSharedPreferences(context);
        SharedPreferences.Editor edit = preferences.edit();
        // Null or empty input returns without writing, leaving any stored GUID unchanged.
        if (TextUtils.isEmpty(adid)) {
            return;
        }
        edit.putString("GAEA_GUID", adid);
        edit.commit();
    }

    public static String getDeviceID(Context context) {
        GaeaLog.i(TAG, "获取deviceID");
        SharedPreferences preferences = getSharedPreferences(context);
        // Returns null when absent; unlike getGaeaGuid it never generates a value.
        String deviceid = preferences.getString("GAEA_DEVICE_ID", null);
        GaeaLog.i(TAG, "获取deviceID ===> " + deviceid);
        return deviceid;
    }

    public static void setDeviceID(Context context, String deviceid) {
        GaeaLog.i(TAG, "保存deviceID");
        SharedPreferences preferences = getSharedPreferences(context);
        SharedPreferences.Editor edit = preferences.edit();
        // Null or empty input is ignored, leaving the stored device id as it was.
        if (TextUtils.isEmpty(deviceid)) {
            return;
        }
        edit.putString("GAEA_DEVICE_ID", deviceid);
        edit.commit();
    }

    public static boolean getBingoGid(Context context) {
        GaeaLog.i(TAG, "获取bingogid");
        SharedPreferences preferences = getSharedPreferences(context);
        // The stored key is spelled "GAEA_BINDOGID" and must stay that way to read saved values;
        // it defaults to true.
        boolean gid = preferences.getBoolean("GAEA_BINDOGID", true);
        GaeaLog.i(TAG, "获取bindogid ===> " + gid);
        return gid;
    }

    public static void setBingoGid(Context context, boolean gid) {
        GaeaLog.i(TAG, "保存bingogid");
        SharedPreferences preferences = getSharedPreferences(context);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("GAEA_BINDOGID", gid);
        edit.commit();
    }

    public static void setDebug(Context context, boolean debug) {
        GaeaLog.i(TAG, "setDebug debug : " + debug);
        SharedPreferences preferences = getSharedPreferences(context);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("GAEA_DEBUG", debug);
        edit.commit();
    }

    public static boolean getDebug(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        // Defaults to false.
        boolean debug = preferences.getBoolean("GAEA_DEBUG", false);
        GaeaLog.i(TAG, "getDebug  debug : " + debug);
        return debug;

    }
}
