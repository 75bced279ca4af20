/*
 * In-memory bitmap cache keyed by string, with both its budget and its entry sizes counted in
 * kilobytes.
 */
package com.welbetec.gaeagame.base.android.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存
 */
public class GaeaGameImageLruCacheUtils {
    private final LruCache<String, Bitmap> cache;

    public GaeaGameImageLruCacheUtils() {
        // The budget is one eighth of the heap limit in KB. A 256 MB max heap gives 262144 / 8 =
        // 32768 KB.
        cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // An entry costs its pixel bytes in whole KB. A 100×100 ARGB_8888 bitmap of 40000
                // bytes counts as 39, and one under 1 KB counts as 0.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // Null keys or bitmaps are ignored, and an existing key is not replaced, so the first
        // bitmap stored under a key stays until it is evicted.
        if (key != null && bitmap != null && cache.get(key) == null) {
            cache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return key == null ? null : cache.get(key);
    }

    public void clearCache() {
        cache.evictAll();
    }
}
