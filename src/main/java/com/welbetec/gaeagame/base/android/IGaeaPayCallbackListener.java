/*
 * Reports a payment outcome as success, an error with a code, or a cancel.
 */
package com.welbetec.gaeagame.base.android;

public interface IGaeaPayCallbackListener {

    public void onSuccess(String result);

    public void onError(int code, String result);

    public void onCancel(String result);
}
