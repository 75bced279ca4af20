package com.welbetec.gaeagame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Window;

import com.welbetec.gaeagame.base.android.GaeaGameUtil;
import com.welbetec.gaeagame.base.android.GameUtils;
import com.welbetec.gaeagame.base.android.IGaeaInitCallbackListener;
import com.welbetec.gaeagame.base.android.IGaeaLoginCenterListener;
import com.welbetec.gaeagame.base.android.IGaeaPayCallbackListener;
import com.welbetec.gaeagame.base.android.IGaeaShareCallbackListener;
import com.welbetec.gaeagame.base.android.utils.GaeaGameRhelperUtil;
import com.welbetec.gaeagame.gaeapay.GaeaGamePay;
import com.welbetec.gaeagame.lib.log.GaeaLog;
import com.welbetec.gaeagame.login.GaeaGameLogin;
import com.welbetec.gaeagame.share.GaeaGameShare;

/**
 * 游戏公用接口类
 */
public class GaeaGame {
	/**
	 * Static entry point for games: every method forwards to the base, pay, login or share
	 * classes, and this class keeps no state beyond the log tag.
	 */
	private static final String TAG = "GaeaGame";

	// <--------------------------
	// > 共用
	// <--------------------------
	/**
	 * 初始化SDK
	 * 
	 * @param activity
	 * @param gameId
	 * @param cpId
	 * @param gaeaInitCallbackListener
	 */
	public static void init(final Context activity, String gameId, String cpId, final IGaeaInitCallbackListener gaeaInitCallbackListener) {
		// The base SDK is set up before payment, and both init overloads keep this order.
		com.welbetec.gaeagame.base.android.GaeaGame.init(activity, gameId, cpId, gaeaInitCallbackListener);
		// The cast means activity must really be an Activity; any other Context throws
		// ClassCastException here, after base init has already run.
		GaeaGamePay.init((Activity) activity);
	}

	/**
	 * Deprecated and empty: calling it changes nothing.
	 */
	@Deprecated
	public static void enableDebugLogging(boolean bool) {

	}

	/**
	 * 初始化方法
	 * 
	 * @param activity
	 *            运行在哪个activity
	 * @param gaeaInitCallbackListener
	 *            回调接口
	 */
	public static void init(final Context activity, final IGaeaInitCallbackListener gaeaInitCallbackListener) {
		com.welbetec.gaeagame.base.android.GaeaGame.init(activity, gaeaInitCallbackListener);
		// Same Activity precondition as the overload above.
		GaeaGamePay.init((Activity) activity);
	}

	/**
	 * 设置游戏ID
	 * 
	 * @param gameId
	 */
	public static void setGameId(String gameId) {
		com.welbetec.gaeagame.base.android.GaeaGame.setGameId(gameId);
	}

	/**
	 * 登出
	 * 
	 * @param context
	 *            [通用]
	 */
	public static void logout(Context context) {
		com.welbetec.gaeagame.base.android.GaeaGame.logout(context);
	}

	/**
	 * 支付
	 * 
	 * @param activity
	 * @param gameServerId
	 *            服务器Id
	 * @param gameRoleId
	 *            角色Id
	 * @param roleLevel
	 *            角色等级
	 * @param cpOrderNo
	 *            游戏订单号
	 * @param productId
	 *            商品Id
	 * @param deliverExt
	 *            透传参数
	 * @param payCallbackListener
	 */
	public static void gaeaPay(Context activity, String gameServerId, String gameRoleId, String roleLevel, String cpOrderNo, String productId, String deliverExt, IGaeaPayCallbackListener payCallbackListener) {
		GaeaLog.d(TAG, ">>>>>>>>>>>>, gaeaPay.productId: " + roleLevel);
		GaeaGamePay.gaeaPay(activity, gameServerId, gameRoleId, roleLevel, cpOrderNo, productId, deliverExt, payCallbackListener);
	}
	
	/**
	 * 网页支付
	 * 
	 * @param activity
	 * @param roleId
	 *            角色Id
	 * @param roleName
	 *            角色名称
	 * @param roleLevel
	 *            角色等级
	 * @param serverId
	 *            服务器Id
	 * @param payExt
	 *            透传参数
	 */
	public static void gaeaWebPay(Context activity, String roleId, String roleName, String roleLevel, String serverId, String payExt) {
		// Unlike gaeaPay, this takes no listener and no order or product Id.
		GaeaGamePay.gaeaWebPay(activity, roleId, roleName, roleLevel, serverId, payExt);
	}
	
	
	/**
	 * 广告
	 * 
	 * @param context
	 *            [通用]
	 * @param eventName
	 *            事件名称
	 * @param serverId
	 *            服务器Id
	 * @param roleId
	 *            角色Id
	 * @param level
	 *            角色等级
	 */
	public static void gaeaAdPlayGame(Context context, String eventName, String serverId, String roleId, String level) {
		com.welbetec.gaeagame.base.android.GaeaGame.gaeaAdPlayGame(context, eventName, serverId, roleId, level);
	}

	/**
	 * 渠道信息验证发放奖励
	 */
	public static void gaeaGoogleWelfare(Context activity, String serverId, String roleId) {
		GaeaLog.d(TAG, ">>>>>>>>>>>>, \u9884\u7ea6\u5956\u52b1\u53d1\u653e ");
		GaeaGamePay.googleWelfare(activity, serverId, roleId);
	}

	/**
	 * 检查是否已经登陆
	 */
	public static boolean isLogin() {
		// Reports the base module's login state; nothing is cached here.
		return com.welbetec.gaeagame.base.android.GaeaGame.isLogin();
	}

	/**
	 * 是否获取AndroidID
	 */
	@Deprecated
	public static void setCollectAndroidID(boolean bool) {
		// Deprecated, but unlike enableDebugLogging it still forwards the flag to the base module.
		com.welbetec.gaeagame.base.android.GaeaGame.setCollectAndroidID(bool);
	}

	/**
	 * 资源语言设置
	 * 
	 * @param context
	 *            [通用]
	 * @param language
	 *            语言
	 */
	public static void setLanguage(Context context, String language) {
		com.welbetec.gaeagame.base.android.GaeaGame.setLanguage(context, language);
	}

	/**
	 * 设置自动全屏
	 * 
	 * @param window
	 *            需要设置的window
	 */
	public static void setAutoFullScreen(Window window) {
		GaeaGameUtil.setAutoFullScreen(window);
	}

	/**
	 * 验证语言
	 */
	public static void verifyLanguage() {
		com.welbetec.gaeagame.base.android.GaeaGame.verifyLanguage();
	}

	/**
	 * activity回调
	 * 
	 * @param activity
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public static void gaeaOnActivityResult(Context activity, int requestCode, int resultCode, android.content.Intent data) {
		// Each result goes to pay, then share, then base, with no requestCode filter here, so the
		// host activity should forward every result it receives.
		GaeaGamePay.onActivityResult(activity, requestCode, resultCode, data);
		GaeaGameShare.gaeaOnActivityResult(activity, requestCode, resultCode, data);
		com.welbetec.gaeagame.base.android.GaeaGame.gaeaOnActivityResult(activity, requestCode, resultCode, data);
	}

	/**
	 * 得到字符串ID
	 * 
	 * @param context
	 * @param name
	 */
	public static int getStringResIDByName(Context context, String name) {
		return GaeaGameRhelperUtil.getStringResIDByName(context, name);
	}

	/**
	 * 得到资源ID
	 * 
	 * @param context
	 * @param name
	 */
	public static int getDrawableResIDByName(Context context, String name) {
		return GaeaGameRhelperUtil.getDrawableResIDByName(context, name);
	}

	/**
	 * 进度条对话框
	 * 
	 * @param context
	 * @param message
	 *            显示的内容
	 */
	public static Dialog createLoadingDialog(Context context, String message) {
		return GameUtils.createLoadingDialog(context, message);
	}

	// <--------------------------
	// > 登陆中心 & 用户中心
	// <--------------------------
	/**
	 * 显示登陆中心
	 * 
	 * @param context
	 * @param scale
	 *            显示的窗口大小的比例
	 * @param gaeaLoginCenterListener
	 *            回调
	 */
	public static void showGaeaLoginCenter(Context context, float scale, IGaeaLoginCenterListener gaeaLoginCenterListener) {
		// Login goes through the shared GaeaGameLogin instance rather than a static call like the
		// other modules.
		GaeaGameLogin.getInstance().showGaeaLoginCenter(context, scale, gaeaLoginCenterListener);
	}

	/**
	 * 用户中心
	 * 
	 * @param activity
	 * @param serverId
	 *            服务器Id
	 * @param serverName
	 *            服务器名称
	 * @param roleId
	 *            角色Id
	 * @param roleName
	 *            角色名称
	 */
	public static void createUserCenter(final Context activity, String serverId, String serverName, String roleId, String roleName) {
		com.welbetec.gaeagame.base.android.GaeaGame.createUserCenter(activity, serverId, serverName, roleId, roleName);
	}
	
	// <--------------------------
	// > Facebook & Ins 分享
	// <--------------------------
	
	public static void shareFBLink(final Activity activity, String url, IGaeaShareCallbackListener gaeaShareCallbackListener){
		GaeaGameShare.shareFBLink(activity, url, gaeaShareCallbackListener);
	};

	public static void shareFBPhoto(final Activity activity, Bitmap snapshot, IGaeaShareCallbackListener gaeaShareCallbackListener){
		// Only this Bitmap overload and shareFBLink take a listener; the Uri-based share methods
		// below report no result through this API.
		GaeaGameShare.shareFBPhoto(activity, snapshot, gaeaShareCallbackListener);
	};

	public static void shareFBPhoto(final Activity activity, Uri photoUri){
		GaeaGameShare.shareFBPhoto(activity, photoUri);
	};

	public static void shareFBVideo(final Activity activity, Uri videoUrl){
		GaeaGameShare.shareFBVideo(activity, videoUrl);
	};

	public static void shareInsPhoto(final Activity activity, Uri photoUri){
		GaeaGameShare.shareInsPhoto(activity, photoUri);
	};
	public static void shareInsVideo(final Activity activity, Uri photoUri){
		GaeaGameShare.shareInsVideo(activity, photoUri);
	};
	public static void shareVideo(final Activity activity, Uri imageUri){
		GaeaGameShare.shareVideo(activity, imageUri);
	};
	public static void sharePhoto(final Activity activity, Uri imageUri){
		GaeaGameShare.sharePhoto(activity, imageUri);
	};


}
