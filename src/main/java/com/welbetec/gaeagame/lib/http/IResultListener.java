package com.welbetec.gaeagame.lib.http;

/**
 * 网络请求回调类
 */
public interface IResultListener {
    /**
     * 网络请求成功回调
     */
    void onComplete(GaeaResponse response);

    /**
     * 网络请求失败回调
     */
    void onException(Exception e);
}
