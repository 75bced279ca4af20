/*
 * Reports a share outcome as success, an error with a code, or a cancel.
 */
package com.welbetec.gaeagame.base.android;

public interface IGaeaShareCallbackListener {

    public void onSuccess(String result);

    public void onError(int code, String msg);

    public void onCancel(String result);
}
