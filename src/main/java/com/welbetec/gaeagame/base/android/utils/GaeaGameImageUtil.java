/*
 * A lazily created singleton that loads images from memory, then disk, then network. Each image is
 * keyed by the md5 of its URL plus its file extension. IMAGE_CACHE_DIR is computed once at class
 * load from GaeaGame.CONTEXT, preferring the external cache directory, so that context must be set
 * before this class is first used. onDestroy clears the memory cache and drops the singleton, so
 * the next getInstance builds a fresh one.
 */
package com.welbetec.gaeagame.base.android.utils;

import android.graphics.Bitmap;

import com.welbetec.gaeagame.base.android.GaeaGame;
import com.welbetec.gaeagame.base.android.GaeaGameUtil;
import com.welbetec.gaeagame.lib.log.GaeaLog;

/**
 * 图片加载类
 */
public class GaeaGameImageUtil {

    private static final String TAG = "GaeaGameImageUtil";
    /**
     * 图片缓存文件夹路径
     */
    public static final String IMAGE_CACHE_DIR = (GaeaGame.CONTEXT.getExternalCacheDir() != null
            ? GaeaGame.CONTEXT.getExternalCacheDir() : GaeaGame.CONTEXT.getCacheDir()).getAbsolutePath();

    private static GaeaGameImageUtil instance = null;
    /**
     * 内存缓存
     */
    private GaeaGameImageLruCacheUtils lruCacheUtils;
    private GaeaGameImageNetCacheUtil imageNetCacheUtil;

    private GaeaGameImageUtil() {
        lruCacheUtils = new GaeaGameImageLruCacheUtils();
        // The network helper shares the same LRU cache, so finished downloads land where
        // getLocalImage looks first.
        imageNetCacheUtil = new GaeaGameImageNetCacheUtil(lruCacheUtils);
    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized GaeaGameImageUtil getInstance() {
        if (instance == null) {
            instance = new GaeaGameImageUtil();
        }
        return instance;
    }

    private void getNetImage(String imageUrl) {
        imageNetCacheUtil.getBitmapFromNet(imageUrl);
    }

    private void getNetImage(String imageUrl, InterfaceBitmap imageListener) {
        imageNetCacheUtil.getBitmapFromNet(imageUrl, imageListener);
    }

    /**
     * The extension is kept only if the last dot comes after the last slash. Example:
     * ".../img/logo.png" gives md5 + ".png", while ".../v1.2/logo" gives md5 alone. Returns null
     * when GaeaGameStringUtil.isEmpty reports the URL empty.
     */
    public String getImageName(String imageUrl) {
        String bitName = null;
        if (!GaeaGameStringUtil.isEmpty(imageUrl)) {
            int dot = imageUrl.lastIndexOf(".");
            String fileType = dot > imageUrl.lastIndexOf("/") ? imageUrl.substring(dot, imageUrl.length()) : "";
            GaeaLog.i(TAG, "fileType====" + fileType);
            bitName = GaeaGameUtil.md5(imageUrl) + fileType;
        }
        return bitName;
    }

    /**
     * 从本地加载图片 先从内存获取 如果内存没有 再从本地加载
     *
     * @param imageUrl 图片的网址
     * @return 加载到图片直接返回，加载不到返回null
     */
    public Bitmap getLocalImage(String imageUrl) {
        if (imageUrl == null || imageUrl.isEmpty()) {
            return null;
        }
        String bitName = getImageName(imageUrl);
        GaeaLog.i(TAG, "imageUrl1====" + imageUrl);
        GaeaLog.i(TAG, "bitName1====" + bitName);
        GaeaLog.i(TAG, "imagePath1====" + IMAGE_CACHE_DIR);

        Bitmap bitmap;

        // Memory is checked first because it is the cheapest lookup.
        bitmap = lruCacheUtils.getBitmapFromMemCache(bitName);

        if (bitmap != null) {
            GaeaLog.i(TAG, "从内存获取的图片1");
            return bitmap;
        }


        // On a memory miss the disk copy is tried, and a hit is promoted into memory for next
        // time.
        bitmap = GaeaGameImageLocalCacheUtil.getBitmapFromLocal(bitName);

        if (bitmap != null) {
            GaeaLog.i(TAG, "从本地获取的图片1");
            //缓存到内存中
            lruCacheUtils.addBitmapToMemoryCache(bitName, bitmap);
            return bitmap;
        }

        // Reached only when both caches miss, so it returns null.
        return bitmap;
    }

    /**
     * 获取本地图片，内存-》SD-》网络，
     *
     * @param imageUrl
     * @param imageListener
     */
    public void getLocalImage(String imageUrl, InterfaceBitmap imageListener) {
        if (imageUrl == null || imageUrl.isEmpty()) {
            return;
        }
        // On a cache hit the listener is called at once on the caller's thread; otherwise it is
        // called later on the main thread after the download, possibly with null.
        Bitmap bitmap = getLocalImage(imageUrl);
        if (bitmap != null) {
            imageListener.getDataOfBitmap(imageUrl, bitmap);
        } else {
            GaeaLog.i(TAG, "从网络获取的图片2");
            getNetImage(imageUrl, imageListener);
        }
    }

    /**
     * Warms the caches without a listener: a download is started only when neither memory nor disk
     * has the image.
     */
    public void initImageCache(String imageUrl){
        Bitmap bitmap = getLocalImage(imageUrl);
        if (bitmap == null) {
            getNetImage(imageUrl);
        }

    }

    /**
     * Clears and releases the memory cache and resets the singleton. Downloads already running
     * keep adding to the old cache object they were given.
     */
    public void onDestroy(){
        if(lruCacheUtils!=null){
            lruCacheUtils.clearCache();
            lruCacheUtils=null;
        }
        imageNetCacheUtil=null;
        instance=null;
    }

}
