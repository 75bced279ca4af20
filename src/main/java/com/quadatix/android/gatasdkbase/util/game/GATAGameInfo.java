/*
 * Reads game settings from the application's manifest meta-data and the version name from
 * PackageManager. Every getter returns null when a value is missing or the lookup throws, after
 * logging the exception.
 */
package com.quadatix.android.gatasdkbase.util.game;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.quadatix.android.gatasdkbase.utils.Logger;

/**
 * 游戏信息：AndroidManifest中的 gata_appId、gata_channel、gata_tag、采集服务器地址 gata_base_url 与版本名
 */
public class GATAGameInfo {

    public static String getBaseUrl(Context context) {
        return getMetaData(context, "gata_base_url");
    }

    public static String getAppId(Context context) {
        return getMetaData(context, "gata_appId");
    }

    public static String getChannel(Context context) {
        return getMetaData(context, "gata_channel");
    }

    public static String getTag(Context context) {
        return getMetaData(context, "gata_tag");
    }

    public static String getVersionName(Context context) {
        try {
            // A lookup failure, such as the package not being found, is logged and gives null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }

    private static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest has no meta-data entries at all.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // String.valueOf turns a numeric manifest value into text, e.g. 123 becomes "123".
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }
}
