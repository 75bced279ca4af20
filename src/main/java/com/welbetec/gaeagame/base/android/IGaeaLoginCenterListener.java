/*
 * Single callback that delivers the partner, username and token after a login succeeds.
 */
package com.welbetec.gaeagame.base.android;

public interface IGaeaLoginCenterListener {
	public void onSuccess(String partner, String username, String token);
}
