/*
 * Callback receiving either the raw response string or the failure.
 */
package com.welbetec.gaeagame.lib.http;

public interface IHttpResultListener {
    void onComplete(String response);

    void onError(Exception e);
}
