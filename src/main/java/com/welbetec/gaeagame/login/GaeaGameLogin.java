/*
 * Entry-point singleton for the login flow. It owns a handler bound to the main looper and hands
 * login-center requests to it as messages. showGaeaLoginCenter stores the caller's listener and
 * the top margin, then queues a message carrying the context, so the handler's work runs on the
 * main thread. gaeaSDKonDestory dismisses the dialogs, clears the static view and dialog
 * references held by the other login classes, drops the listener and purges queued handler
 * messages.
 */
package com.welbetec.gaeagame.login;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.welbetec.gaeagame.base.android.IGaeaLoginCenterListener;
import com.welbetec.gaeagame.lib.log.GaeaLog;


public class GaeaGameLogin {
	private static final String TAG = "GaeaGameLogin";
	private GaeaGameLoginHandler loginHandler;
	public IGaeaLoginCenterListener iGaeaLoginCenterListener;

	private GaeaGameLogin() {
		init();
	}

	/**
	 * Holder idiom: INSTANCE is built the first time getInstance touches this class, and JVM class
	 * initialization makes that creation happen once, even across threads.
	 */
	private static class GaeaGameLoginHolder {
		private static final GaeaGameLogin INSTANCE = new GaeaGameLogin();
	}

	public static final GaeaGameLogin getInstance() {
		return GaeaGameLoginHolder.INSTANCE;
	}


	public void gaeaLoginCenterLogout(Context context) {
		GaeaGameLogout.logout(context);
	}


	/**
	 * Every step runs inside one try block, so an exception is logged and skips the remaining
	 * cleanup instead of propagating.
	 */
	public void gaeaSDKonDestory(Context context) {
		try {
			if (GaeaGameLoginCenter.dialogLoginCenter != null) {
				GaeaLog.i("Dialog diss", "GaeaGameGaeaLoginCenter");
				GaeaGameLoginCenter.dialogLoginCenter.dismiss();
				GaeaGameLoginCenter.dialogLoginCenter = null;
			}

			
			if (GaeaGameLoginRegist.getInstance().dialogLoginCenter != null) {
				GaeaLog.i("Dialog diss", "GaeaGameLoginRegist");
				GaeaGameLoginRegist.getInstance().dialogLoginCenter.dismiss();
				GaeaGameLoginRegist.getInstance().dialogLoginCenter = null;
			}

			if (GaeaGameLoginRegist.getInstance().dialogLoginCenter != null) {
				GaeaLog.i("Dialog diss", "GaeaGameLoginRegist");
				GaeaGameLoginRegist.getInstance().dialogLoginCenter.dismiss();
				GaeaGameLoginRegist.getInstance().dialogLoginCenter = null;
			}

			if (GaeaGameUserAgreementPolicyDialog.getInstance().userAgreementDialog != null) {
				GaeaLog.i("Dialog diss", "GaeaGameUserAgreementPolicyDialog");
				GaeaGameUserAgreementPolicyDialog.getInstance().userAgreementDialog.dismiss();
				GaeaGameUserAgreementPolicyDialog.getInstance().userAgreementDialog = null;
			}

			if (GaeaGameLoginCenter.gv_logincenter != null) {
				GaeaGameLoginCenter.gv_logincenter.removeAllViewsInLayout();
				GaeaGameLoginCenter.gv_logincenter = null;
			}

			GaeaGameLoginCenterTwice.getInstance().onDestroy();

			if (GaeaGameAccountLoginManager.iNeedDismissDialog != null) {
				GaeaGameAccountLoginManager.iNeedDismissDialog.dismiss();
				GaeaGameAccountLoginManager.iNeedDismissDialog = null;
			}

			if (iGaeaLoginCenterListener != null) {
				iGaeaLoginCenterListener = null;
			}

			if (loginHandler != null) {
				// Passing null removes every pending message and callback, so a queued
				// login-center request cannot fire after destruction; the handler itself is kept
				// for later calls.
				loginHandler.removeCallbacksAndMessages(null);
			}
		} catch (Exception e) {
			GaeaLog.e(TAG,e.toString());
		}

	}

	

	public void init() {
		if (loginHandler == null) {
			loginHandler = new GaeaGameLoginHandler(Looper.getMainLooper());
		}
	}

	
	
	
	public void showGaeaLoginCenter(Context context, float mMarginTop, IGaeaLoginCenterListener mGaeaLoginCenterListener)
	{

		this.iGaeaLoginCenterListener=mGaeaLoginCenterListener;
		GaeaGameLoginCenter.mMarginTop = mMarginTop;
		Message msg = new Message();
		msg.what = GaeaGameLoginHandler.LoginHandler;
		msg.obj = context;
		loginHandler.sendMessage(msg);
	}



}
