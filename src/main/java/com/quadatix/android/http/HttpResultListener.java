/*
 * Base callback for network results whose three hooks do nothing by default. onSuccess receives
 * the status code and the response text.
 */
package com.quadatix.android.http;

/**
 * 网络请求结果回调，子类按需覆盖
 */
public class HttpResultListener {

    public void onSuccess(int statusCode, String response) {
    }

    public void onFailed() {
    }

    public void onFinish() {
    }
}
