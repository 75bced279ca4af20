/*
 * Routes a tap on a login-center grid entry to the matching login method by its type code.
 * Facebook and guest login show a progress dialog before starting. The Gaea path dismisses the
 * login-center dialog and opens the account login or registration flow, and guest login registers
 * an account named after the device.
 */
package com.welbetec.gaeagame.login;

import android.content.Context;

import com.welbetec.gaeagame.base.android.GaeaGameUtil;
import com.welbetec.gaeagame.base.android.IGaeaLoginCenterListener;
import com.welbetec.gaeagame.base.gaeagameaccount.dao.GaeaUserEntityRq;
import com.welbetec.gaeagame.login.authorization.GaeaBtn.GaeaGameBtnFacebook;
import com.welbetec.gaeagame.login.authorization.GaeaBtn.GaeaGameBtnGooglePlus;

public class GaeaGameLoginCenterFirst {


	public static void gaeaLoginCenterFirst(Context context, Integer type, IGaeaLoginCenterListener mListener) {
		// The switch unboxes type, so a null code throws NullPointerException; unknown codes do
		// nothing.
		switch (type) {
			case GaeaGameLoginCenter.FACEBOOKLOGO:
				facebookLogin(context);
				break;
			case GaeaGameLoginCenter.GOOGLELOGO:
				googleLogin(context);
				break;
			case GaeaGameLoginCenter.GAEALOGO:
				gaeaLogin(context, mListener);
				break;
			case GaeaGameLoginCenter.GUESTLOGO:
				guestLogin(context);
				break;

			default:
				break;
		}

	}


	private static void facebookLogin(Context context) {
		GaeaGameUtil.showProgressDialog(null);
		GaeaGameBtnFacebook.facebookAuthLogin(context);
	}




	private static void googleLogin(Context context) {
		GaeaGameBtnGooglePlus.googleAuthLogin(context);
	}


	private static void gaeaLogin(Context context, IGaeaLoginCenterListener mListener) {
		if (GaeaGameLoginCenter.dialogLoginCenter != null) {
			GaeaGameLoginCenter.dialogLoginCenter.dismiss();
		}

		GaeaGameLoginRegist.getInstance().gaeaLoginOrRegist(context, mListener, true);
	}


	private static void guestLogin(Context context) {
		GaeaGameUtil.showProgressDialog(null);

		gaeaFastRegist(context);
	}


	private static void gaeaFastRegist(Context context) {
		String localDeviceId = GaeaGameUtil.getLocalDeviceId(context);
		// The device ID is used as the guest account name; only when it is null does the MAC
		// address take its place.
		String accountName = localDeviceId == null ? GaeaGameUtil.getLocalMacAddress(context) : localDeviceId;

		GaeaUserEntityRq userEntity = new GaeaUserEntityRq();
		userEntity.setName(accountName);
		userEntity.setType("guest");

		// Passes the login-center dialog and false, unlike autoLogin's stored-guest call, which
		// passes null and true.
		GaeaGameAccountLoginManager.gaeaFastRegist(context, userEntity, GaeaGameLoginCenter.dialogLoginCenter, false);
	}

}
