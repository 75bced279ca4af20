/*
 * Reports a logout outcome: a result on success, or a code and result on failure.
 */
package com.welbetec.gaeagame.base.android;

public interface IGaeaLogoutListener {

	void onSuccess(String result);

	void onFail(int code, String result);
}
