/*
 * Static helpers for the login flow that show a non-cancelable error alert, write the logged-in
 * account to two local tables through the GaeaGameDBDao singleton, copy login response fields into
 * the GaeaUser singleton, and show a login toast. All of them use shared global state:
 * GaeaGame.CONTEXT for database access, GaeaGame.LOGIN_AUTH_USERID as the account key, and
 * GaeaUser.getInstance() as the target for user fields. So saveDataToSql must run only after
 * LOGIN_AUTH_USERID holds the current user's id.
 */
package com.welbetec.gaeagame.base.gaeagameaccount;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

import com.welbetec.gaeagame.base.android.GaeaGame;
import com.welbetec.gaeagame.base.android.bean.GaeaGameGaeaAccount;
import com.welbetec.gaeagame.base.android.bean.GaeaGameGaeaAccountTwice;
import com.welbetec.gaeagame.base.android.dao.GaeaGameDBDao;
import com.welbetec.gaeagame.base.android.model.GaeaUser;
import com.welbetec.gaeagame.base.android.utils.GaeaGameRhelperUtil;
import com.welbetec.gaeagame.base.android.utils.GaeaZKToast;
import com.welbetec.gaeagame.lib.log.GaeaLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GaeaGameAccountManager {
	protected static final String TAG = "GaeaGameAccountManager";

	/**
	 * A finishing Activity gets no dialog, because showing a window on it can fail; a non-Activity
	 * context skips the check and always shows. The icon, title, message and button text are
	 * looked up by resource name at call time.
	 */
	public static void accountShowAlert(Context context) {
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (activity.isFinishing()) {
				// 如果activity已被销毁则不执行任何代码
				return;
			}
		}
		int iconId = GaeaGameRhelperUtil.getDrawableResIDByName(context,
				"com_gaeagame_gaea_icon");
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(iconId)
				.setTitle(
						GaeaGameRhelperUtil.getStringResIDByName(context,
								"checkRegcode_alert_title"))
				.setMessage(
						GaeaGameRhelperUtil.getStringResIDByName(context,
								"autoregist_error"))
				.setPositiveButton(
						GaeaGameRhelperUtil.getStringResIDByName(context,
								"checkRegcode_alert_sure"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
		// With cancel disabled, back and outside touches are ignored, so the positive button is
		// the only way to close the alert.
		builder.setCancelable(false);
		AlertDialog mAlertDialog = builder.create();
		mAlertDialog.show();
	}

	// 数据存本地
	public static void saveDataToSql(String loginType, String name,
			String account, String password,
			String account_type, String account_last_login_interface) {
		String user_name = account;
		String user_pwd = password;
		String nick_name = name;
		// The row key is taken from GaeaGame.LOGIN_AUTH_USERID, not from the parameters, so two
		// calls with different accounts but the same global id update the same row.
		String openId = GaeaGame.LOGIN_AUTH_USERID;
		String type = account_type;
		String last_login_type = account_last_login_interface;

		// The first table is keyed by openId: insert when no row exists, otherwise update the
		// existing row in place by its database id.
		if (GaeaGameDBDao.getInstance(GaeaGame.CONTEXT)
				.isNoGaeaAccountColumn(openId)) {
			// sql中不存在该条纪录,则插入
			GaeaGameDBDao.getInstance(GaeaGame.CONTEXT).insertGaeaAccount(loginType,
					user_name, user_pwd, nick_name, openId, type,
					last_login_type);
		} else {
			// 存在帐号,则更新
			if (!GaeaGameDBDao.getInstance(GaeaGame.CONTEXT)
					.isNoGaeaAccountColumn(openId)) {
				GaeaGameGaeaAccount savedAccount = GaeaGameDBDao.getInstance(
						GaeaGame.CONTEXT).selectGaeaAccount(openId);
				// If the lookup still returns null, nothing is written to the first table for this
				// call.
				if (savedAccount != null) {
					int id = savedAccount.getId();
					GaeaGameDBDao.getInstance(GaeaGame.CONTEXT)
							.updateGaeaAccount(id, loginType, user_name, user_pwd,
									nick_name, openId, type, last_login_type);
				}
			}
		}

		// The second table holds a single row: it is inserted when empty, and otherwise the first
		// row returned is overwritten, so repeated logins replace that row instead of adding rows.
		if (GaeaGameDBDao.getInstance(GaeaGame.CONTEXT)
				.isNoGaeaAccountTwice()) {
			// sql中不存在该条纪录,则插入
			GaeaGameDBDao.getInstance(GaeaGame.CONTEXT)
					.insertGaeaAccountTwice(loginType, user_name, user_pwd,
							nick_name, openId, type, last_login_type);
		} else {
			List<GaeaGameGaeaAccountTwice> list = GaeaGameDBDao.getInstance(
					GaeaGame.CONTEXT).selectGaeaAccountTwices();
			// This relies on the list being non-empty whenever isNoGaeaAccountTwice returned
			// false; an empty list would throw IndexOutOfBoundsException here.
			GaeaGameGaeaAccountTwice lastAccount = list.get(0);
			int id = lastAccount.getId();
			GaeaGameDBDao.getInstance(GaeaGame.CONTEXT).updateGaeaAccountTwice(
					id, loginType, user_name, user_pwd, nick_name, openId, type,
					last_login_type);
		}

	}
	
	/**
	 * A null object changes nothing. getString throws JSONException on a missing key, and the
	 * exception propagates; fields assigned before the missing key stay changed on GaeaUser, so
	 * the user can be left partly updated.
	 */
	public static void dataToUser(JSONObject loginJSONObject) throws JSONException {
		//登录成功将用户登录名、登录凭证等保存
		if(loginJSONObject != null)
		{
			GaeaUser.getInstance().userID = loginJSONObject.getString("guid");//用户ID
			GaeaUser.getInstance().userName = loginJSONObject.getString("loginAccount");//登录帐号
			GaeaUser.getInstance().loginToken = loginJSONObject.getString("loginToken");//登录令牌
			GaeaUser.getInstance().accountType = loginJSONObject.getString("account_type");// 账号类型
			GaeaUser.getInstance().is_email = loginJSONObject.getString("is_email");// 是否认证邮箱
			GaeaUser.getInstance().email = loginJSONObject.getString("email");// 认证邮箱
		}

	}
	/**
	 * 登录成功之后提示登录成功
	 * */
	public static void showLoginToast(Context context, String message,
			int bgColor, int textColor) {
		// Same guard as accountShowAlert: a finishing Activity gets no toast.
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (activity.isFinishing()) {
				// 如果activity已被销毁则不执行任何代码
				return;
			}
		}
		int iconRid = GaeaGameRhelperUtil.getDrawableResIDByName(context,
				"com_gaeagame_gaea_icon");
		// The click listener only logs which part of the toast was tapped; it starts no action.
		GaeaZKToast mGaeaZKToast = GaeaZKToast.makeZKToast(context, message,
				iconRid, 0, new View.OnClickListener() {
					// ZKToast 的点击事件监听
					@Override
					public void onClick(View v) {
						if (v.getId() == GaeaZKToast.ID_zktoast_iv_start) {
							GaeaLog.i(TAG, "点击了zktoast_iv_start");
						}

						if (v.getId() == GaeaZKToast.ID_zktoast_iv_end) {
							GaeaLog.i(TAG, "点击了zktoast_iv_end");
						}

						if (v.getId() == GaeaZKToast.ID_zktoast_tv_message) {
							GaeaLog.i(TAG, "点击了zktoast_tv_message");
						}
					}
				});
		// The colour is logged in hex, so opaque white (-1) appears as "ffffffff".
		GaeaLog.i(TAG, "toast textColor="+Integer.toHexString(textColor));
		mGaeaZKToast.setTextColor(textColor);
		mGaeaZKToast.setShowAnimations(android.R.style.Animation_Translucent);
		mGaeaZKToast.showDelayed(5000, bgColor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, -1, 20);
	}
	
}
