/*
 * Callback pair for initialization: success with info, or failure with a code.
 */
package com.welbetec.gaeagame.base.android;

public interface IGaeaInitCallbackListener {
    public void onSuccess(String info);

    public void onFail(int code, String info);
}
