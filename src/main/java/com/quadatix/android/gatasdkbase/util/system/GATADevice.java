/*
 * Static device facts for events. Two public flags gate collection: collectDeviceInfo decides
 * whether either Wi-Fi MAC getter returns a value, and collectAndroidID decides whether the device
 * ID may be the Android ID or must be the locally kept UUID. Most getters return an empty string
 * rather than null when the system has no value, and battery and adId are plain static fields set
 * by readBattery and by outside code.
 */
package com.quadatix.android.gatasdkbase.util.system;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.quadatix.android.gatasdkbase.utils.Logger;
import com.quadatix.android.gatasdkbase.utils.StringUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * 设备信息。collectDeviceInfo为false时不采集MAC；collectAndroidID为false时设备ID用cuid
 */
public class GATADevice {
    private static final String PREFS = "gata_device";
    /**
     * Set from outside this class; getADID just returns it, null until set.
     */
    public static String adId;
    /**
     * Last level read by readBattery; 0 when no battery intent was found or it had no level.
     */
    public static int battery;
    public static boolean collectDeviceInfo = true;
    public static boolean collectAndroidID = true;

    public static void readBattery(Context context) {
        // A null receiver returns the sticky battery intent without registering anything.
        Intent status = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (status != null) {
            // This is the raw EXTRA_LEVEL, not divided by EXTRA_SCALE.
            battery = status.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        }
    }

    public static String getDeviceId(Context context) {
        // The Android ID is used only when allowed and non-empty; otherwise the stored UUID is
        // used.
        if (collectAndroidID) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!StringUtils.isEmpty(androidId)) {
                return androidId;
            }
        }
        return getCuid(context);
    }

    /**
     * 本机生成一次并保存的唯一ID
     */
    public static synchronized String getCuid(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String cuid = sp.getString("cuid", null);
        if (StringUtils.isEmpty(cuid)) {
            cuid = UUID.randomUUID().toString();
            // apply() writes asynchronously, but the value is returned at once.
            sp.edit().putString("cuid", cuid).apply();
        }
        return cuid;
    }

    public static String getSoleId(Context context) {
        // Same value as getCuid.
        return getCuid(context);
    }

    public static String getADID(Context context) {
        return adId;
    }

    public static String getOAID(Context context) {
        // Always empty.
        return "";
    }

    public static String getDeviceBrand(Context context) {
        return Build.BRAND;
    }

    public static String getOs() {
        return Build.VERSION.RELEASE;
    }

    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width then height in pixels, e.g. "1080x2340"; the order follows the current display
        // metrics.
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static String getDeviceType(Context context) {
        return Build.MODEL;
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // "NONE" when there is no active network or it isn't connected; otherwise the type name,
        // e.g. "WIFI".
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }

    public static String getOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Empty when there is no telephony service or no operator name.
        return tm == null ? "" : StringUtils.nullToEmpty(tm.getNetworkOperatorName());
    }

    public static String getMac(Context context) {
        WifiInfo info = wifiInfo(context);
        return info == null ? "" : StringUtils.nullToEmpty(info.getMacAddress());
    }

    public static String getConnectedWifiMac(Context context) {
        WifiInfo info = wifiInfo(context);
        // The BSSID is the MAC of the connected access point, not of this device.
        return info == null ? "" : StringUtils.nullToEmpty(info.getBSSID());
    }

    private static WifiInfo wifiInfo(Context context) {
        // With collectDeviceInfo off, both MAC getters return "".
        if (!collectDeviceInfo) {
            return null;
        }
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }

    public static String getIp(Context context) {
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order; "" if
            // none is found or the lookup throws.
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(intf.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return "";
    }
}
