/*
 * Saves caller-named bitmaps as PNG files in one shared cache directory and decodes them back.
 * Write failures are logged and dropped, and a missing file reads as null.
 */
package com.welbetec.gaeagame.base.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welbetec.gaeagame.lib.log.GaeaLog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片本地缓存，存放在 GaeaGameImageUtil.IMAGE_CACHE_DIR
 */
public class GaeaGameImageLocalCacheUtil {
    private static final String TAG = "GaeaGameImageLocalCacheUtil";

    public static void setBitmapToLocal(String name, Bitmap bitmap) {
        File file = new File(GaeaGameImageUtil.IMAGE_CACHE_DIR, name);
        // Creates the directory tree on first write. The result is not checked, so a failure shows
        // up as the stream's exception below.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            GaeaLog.exception(TAG, e);
        }
    }

    public static Bitmap getBitmapFromLocal(String name) {
        File file = new File(GaeaGameImageUtil.IMAGE_CACHE_DIR, name);
        // decodeFile itself returns null when the file exists but cannot be decoded.
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }
}
