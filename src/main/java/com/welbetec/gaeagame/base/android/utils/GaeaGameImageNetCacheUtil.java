/*
 * Downloads images over HTTP on AsyncTask background threads, then on the main thread gives the
 * result to an optional listener. Each non-null bitmap is also stored in the memory cache passed
 * to the constructor and in the disk cache. Both stores use the name built by
 * GaeaGameImageUtil.getImageName. The two getBitmapFromNet overloads differ only in whether a
 * listener is attached.
 */
package com.welbetec.gaeagame.base.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.welbetec.gaeagame.lib.log.GaeaLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class GaeaGameImageNetCacheUtil {
    private static final String TAG = "GaeaGameImageNetCacheUtil";
    /**
     * The memory cache shared with GaeaGameImageUtil, which passes in the same instance it reads
     * from.
     */
    private GaeaGameImageLruCacheUtils mMemoryCacheUtils;

    public GaeaGameImageNetCacheUtil(GaeaGameImageLruCacheUtils mMemoryCacheUtils) {
        this.mMemoryCacheUtils = mMemoryCacheUtils;
    }


    /**
     * Fire-and-forget download whose only effect is filling the caches.
     */
    public void getBitmapFromNet(final String url) {
                GaeaLog.i(TAG, "getBitmapFromNet url====" + url);
        new BitmapTask().execute(url);
    }

    /**
     * Each task runs once. The url is stored in doInBackground so that onPostExecute can name the
     * cached image and report it to the listener.
     */
    class BitmapTask extends AsyncTask<Object,Void,Bitmap >{
        private String url;
        private InterfaceBitmap interfaceBitmap;

        @Override
        protected Bitmap doInBackground(Object[] params) {
            url = (String)params[0];
            GaeaLog.i(TAG, "GaeaGameImageNetCacheUtil url====" + url);
            return downLoadBitmap(url);
        }

        @Override
        protected void onProgressUpdate(Void[] values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            try {
                // The listener is called even when the download failed and bitmap is null, so it
                // must handle null; it runs before caching.
                if (interfaceBitmap != null) {
                    interfaceBitmap.getDataOfBitmap(url, bitmap);
                }
                // Only successful decodes are cached; a null name from getImageName skips caching.
                if (bitmap != null) {
                    String imageName = GaeaGameImageUtil.getInstance().getImageName(url);
                    if (imageName != null) {
                        mMemoryCacheUtils.addBitmapToMemoryCache(imageName, bitmap);
                        GaeaGameImageLocalCacheUtil.setBitmapToLocal(imageName, bitmap);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void getBitmapFromNet(final String url, InterfaceBitmap imageListener) {

        BitmapTask task = new BitmapTask();
        task.interfaceBitmap = imageListener;
        task.execute(url);
    }

    /**
     * Returns null on any response other than 200 or on an IOException; the connection is
     * disconnected in every case.
     */
    private Bitmap downLoadBitmap(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read timeouts are 50000 ms each.
            conn.setConnectTimeout(50000);
            conn.setReadTimeout(50000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // Sample size 2 halves each side, so an 800x600 image decodes to 400x300, a
                // quarter of the pixels.
                opts.inSampleSize = 2;
                opts.inPreferredConfig = Bitmap.Config.ARGB_4444;



                return BitmapFactory.decodeStream(conn.getInputStream(), null, opts);
            }

        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }


}
