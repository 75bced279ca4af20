/*
 * Static helpers that read application meta-data from the manifest, hash a string and build a
 * loading dialog. The layout, view and style IDs used by the dialog are looked up by resource name
 * at run time, so renaming those resources breaks the dialog without any compile error.
 */
package com.welbetec.gaeagame.base.android;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welbetec.gaeagame.base.android.utils.GaeaGameRhelperUtil;
import com.welbetec.gaeagame.lib.log.GaeaLog;

public class GameUtils {
    private static final String TAG = "GameUtils";

    /**
     * 读取 AndroidManifest 中 application 的 meta-data，没有时返回 null
     */
    public static Object getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data at all, so that case and
            // a missing key both give null.
            return info.metaData == null ? null : info.metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            GaeaLog.exception(TAG, e);
            return null;
        }
    }

    public static String getApplicationMetaData(Context context, String key) {
        Object value = getAppMetaData(context, key);
        // Turns any stored type into text, so an integer meta-data value of 5 comes back as "5".
        return value == null ? null : value.toString();
    }

    public static String md5_32(String str) {
        return GaeaGameUtil.md5(str);
    }

    /**
     * 加载中对话框
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        View view = LayoutInflater.from(context)
                .inflate(GaeaGameRhelperUtil.getLayoutResIDByName(context, "com_gaeagame_progress"), null);
        // The cast assumes the view with this name is a TextView. If the ID is not found,
        // findViewById returns null and setText throws.
        TextView message = (TextView) view.findViewById(GaeaGameRhelperUtil.getIdResIDByName(context, "progress_tv_message"));
        message.setText(msg);
        Dialog dialog = new Dialog(context, GaeaGameRhelperUtil.getStyleIdByName(context, "Translucent_NoTitle"));
        // Neither the Back key nor a touch outside closes the dialog, so the caller must dismiss
        // it.
        dialog.setCancelable(false);
        dialog.setContentView(view);
        return dialog;
    }
}
