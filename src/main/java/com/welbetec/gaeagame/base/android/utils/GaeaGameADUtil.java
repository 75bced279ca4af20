/*
 * Starts three attribution libraries (AppsFlyer, Facebook app events, Branch) at application
 * start, then sends the game's custom, login, purchase and registration events to each one that is
 * configured. Each library is gated by static GaeaConfig values: a non-empty AppsFlyer key, a
 * non-empty Facebook app id, or the Branch flag. Event methods read GaeaGame.LOGIN_AUTH_USERID as
 * the user identity. Branch.getInstance in the event methods returns the instance created by
 * getAutoInstance, so init must run first. Each library call sits in its own try block, so an
 * exception is logged and swallowed and never stops the other libraries or reaches the caller.
 */
package com.welbetec.gaeagame.base.android.utils;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.welbetec.gaeagame.base.android.GaeaConfig;
import com.welbetec.gaeagame.base.android.GaeaGame;
import com.welbetec.gaeagame.base.android.GaeaGameUtil;
import com.welbetec.gaeagame.lib.log.GaeaLog;

import io.branch.referral.Branch;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;
import io.branch.referral.util.CurrencyType;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

public class GaeaGameADUtil {
	public static final String TAG = "GaeaADUtil";

	/**
	 * Runs AppsFlyer, then Facebook, then Branch; each helper catches its own exceptions, so one
	 * failing never skips the next.
	 */
	public static void init(Application application) {
		//初始化appsflyer
		initAppsFlyer(application);
		initFaceBook(application);
		initBranch(application);
	}

	private static void initAppsFlyer(final Application application) {
		try {
			GaeaLog.i(TAG, "取appsflyer数据：" + GaeaConfig.appflyer_key);
			if (!TextUtils.isEmpty(GaeaConfig.appflyer_key)) {
				// IMEI collection is turned off, and the Android ID is passed only when
				// isCollectAndroidID is set; both happen before init and startTracking.
				AppsFlyerLib.getInstance().setCollectIMEI(false);
				AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
					@Override
					public void onInstallConversionDataLoaded(Map<String, String> map) {
						// Records "appsflyer_init": "success" in the debug config file, which only
						// happens when debug mode is on.
						GaeaGameCheckConfigUtil.writeTxtToFile(application,"appsflyer_init","success");
						GaeaLog.i(TAG, "AppsFlyer onInstallConversionDataLoaded : " + map.toString());
					}

					@Override
					public void onInstallConversionFailure(String s) {
						GaeaLog.i(TAG, "AppsFlyer onInstallConversionFailure : " + s.toString());
					}

					@Override
					public void onAppOpenAttribution(Map<String, String> map) {
						GaeaLog.i(TAG, "AppsFlyer onAppOpenAttribution : " + map.toString());
					}

					@Override
					public void onAttributionFailure(String s) {
						GaeaLog.i(TAG, "AppsFlyer onAttributionFailure : " + s.toString());
					}
				};
				if (GaeaConfig.isCollectAndroidID) {
					AppsFlyerLib.getInstance().setAndroidIdData(GaeaGameUtil.getLocalAndroidId(application));
				}
				// The game's own id becomes the AppsFlyer customer user id only when non-empty.
				String uuid = GaeaGameGataUtil.getCuid(application);
				if (!TextUtils.isEmpty(uuid)) {
					AppsFlyerLib.getInstance().setCustomerUserId(uuid);
					GaeaLog.i(TAG, "uuid : " + uuid);
				}
				AppsFlyerLib.getInstance().init(GaeaConfig.appflyer_key, conversionListener, application);
				AppsFlyerLib.getInstance().startTracking(application);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void initBranch(Application application) {
		try {
			// Only the boolean flag gates Branch, not whether branch_key is empty.
			if (GaeaConfig.open_branch) {
				Branch.enableLogging();
				Branch.getAutoInstance(application, GaeaConfig.branch_key);
			}
		} catch (Exception e) {
			GaeaLog.i(TAG, "branch start error");
			e.printStackTrace();
		}
	}

	private static void initFaceBook(Application application) {
		try {
			if (!TextUtils.isEmpty(GaeaConfig.AppId_fb)) {
				// The configured id is set before sdkInitialize; the id and name read back
				// afterwards are used only for logging.
				FacebookSdk.setApplicationId(GaeaConfig.AppId_fb);
				FacebookSdk.sdkInitialize(application);
				String appId = FacebookSdk.getApplicationId();
				String appName = FacebookSdk.getApplicationName();
				GaeaLog.i(TAG, "FacebookSdk applicationId ================>" + appId);
				GaeaLog.i(TAG, "FacebookSdk applicationName ================>" + appName);
				AppEventsLogger.activateApp(application);
				GaeaLog.i(TAG, "fb广告线程开始 " + " " + System.currentTimeMillis());
				AppEventsLogger logger = AppEventsLogger.newLogger(application);
				// The activated-app event is logged twice: once bare and once with the app's
				// version name in the level parameter.
				if (null != logger) {
					logger.logEvent(AppEventsConstants.EVENT_NAME_ACTIVATED_APP);
					Bundle evtParams = new Bundle();
					evtParams.putString(AppEventsConstants.EVENT_PARAM_LEVEL, GaeaGameUtil.getVersionName(application));
					logger.logEvent(AppEventsConstants.EVENT_NAME_ACTIVATED_APP, evtParams);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 统计玩家用户事件
	 */
	public static void setCustomEvent(Context context, String eventName, String postArea, String postRoleID, String postLevel) {
		// AppsFlyer receives area, role and level as af_ServerID, af_RoleID and af_Level, and
		// Branch receives them as ServerID, RoleID and Level; Facebook gets no custom event. The
		// debug file keeps only the latest event name, because each call writes the same key.
		GaeaLog.i(TAG, "GaeaAdPlayGamer  " + eventName);
		try {
			//使用AppsFlyer打点数据
			if (!TextUtils.isEmpty(GaeaConfig.appflyer_key)) {
				Map<String, Object> eventData = new HashMap<>();
				eventData.put("af_ServerID", postArea);
				eventData.put("af_RoleID", postRoleID);
				eventData.put("af_Level", postLevel);
				AppsFlyerLib.getInstance().trackEvent(context.getApplicationContext(), eventName, eventData);
				GaeaGameCheckConfigUtil.writeTxtToFile(context,"appsflyer_customevent",eventName);
			}
		} catch (Exception e) {
			GaeaLog.i(TAG, "appflyer setCustomEvent error");
			e.printStackTrace();
		}
		//使用branch打点数据
		try {
			if (GaeaConfig.open_branch) {
				BranchEvent event = new BranchEvent(eventName);
				event.addCustomDataProperty("ServerID", postArea);
				event.addCustomDataProperty("RoleID", postRoleID);
				event.addCustomDataProperty("Level", postLevel);
				event.logEvent(context);
			}
		} catch (Exception e) {
			GaeaLog.i(TAG, "branch setCustomEvent error");
			e.printStackTrace();
		}
	}

	/**
	 * Login goes to AppsFlyer as a LOGIN event with the user id and the method as content type,
	 * and to Branch as a COMPLETE_LOGIN custom event after setting the identity; Facebook is not
	 * called.
	 */
	public static void setLoginEvent(Context context, String loginMethod) {
		try {
			//使用AppsFlyer打点数据
			if (!TextUtils.isEmpty(GaeaConfig.appflyer_key)) {
				GaeaLog.i(TAG, "appsflyer submit login");
				Map<String, Object> eventValue = new HashMap<>();
				eventValue.put(AFInAppEventParameterName.CUSTOMER_USER_ID, GaeaGame.LOGIN_AUTH_USERID);
				eventValue.put(AFInAppEventParameterName.CONTENT_TYPE, loginMethod);
				AppsFlyerLib.getInstance().trackEvent(context.getApplicationContext(), AFInAppEventType.LOGIN, eventValue);
			}
		} catch (Exception e) {
			GaeaLog.i(TAG, "appsflyer submit login error");
			e.printStackTrace();
		}
		try {
			if (GaeaConfig.open_branch) {
				GaeaLog.i(TAG, "branch submit login");
				// Identity is set on every event, so Branch attributes it to whoever is logged in
				// at that moment.
				Branch.getInstance().setIdentity(GaeaGame.LOGIN_AUTH_USERID);
				BranchEvent event = new BranchEvent("COMPLETE_LOGIN");
				event.addCustomDataProperty("type", loginMethod);
				event.logEvent(context);
			}
		} catch (Exception e) {
			GaeaLog.i(TAG, "branch event submit login error");
			e.printStackTrace();
		}
	}

	public static void setPurcharseEvent(Context context, String channel, String itemName, String orderId, String regionAmount, String currency) {
		//使用AppsFlyer打点数据
		try {
			// Purchases through the "google" channel are skipped for AppsFlyer only. A null
			// channel throws here, and the exception is caught, so Facebook and Branch still run.
			if (!TextUtils.isEmpty(GaeaConfig.appflyer_key) && !channel.equals("google")) {
				GaeaLog.i(TAG, "appflyer submit purcharse");
				Map<String, Object> eventValue = new HashMap<>();
				eventValue.put(AFInAppEventParameterName.CONTENT_TYPE, channel);
				eventValue.put(AFInAppEventParameterName.CONTENT_ID, orderId);
				// AppsFlyer gets the amount as the original string, while Facebook and Branch
				// parse it as a double.
				eventValue.put(AFInAppEventParameterName.REVENUE, regionAmount);
				eventValue.put(AFInAppEventParameterName.CURRENCY, currency);
				AppsFlyerLib.getInstance().trackEvent(context, AFInAppEventType.PURCHASE, eventValue);
			}
		} catch (Exception e) {
			GaeaLog.i(TAG, "appflyer submit purcharse error");
			e.printStackTrace();
		}
		try {
			if (!TextUtils.isEmpty(GaeaConfig.AppId_fb)) {
				AppEventsLogger logger = AppEventsLogger.newLogger(context);
				if (null != logger) {
					GaeaLog.i(TAG, "facebook submit purchase ");
					Bundle evtParams = new Bundle();
					evtParams.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, channel);
					// Example: "9.99" with "USD" logs a purchase of 9.99 US dollars. A non-numeric
					// amount throws NumberFormatException, and a code that isn't ISO 4217 throws
					// IllegalArgumentException; either is caught, so only this library's event is
					// lost.
					logger.logPurchase(BigDecimal.valueOf(Double.valueOf(regionAmount)), Currency.getInstance(currency), evtParams);
				}
			}
		} catch (Exception e) {
			GaeaLog.i(TAG, "facebook event submit purchase error");
			e.printStackTrace();
		}
		try {
			if (GaeaConfig.open_branch) {
				//使用Branch打点数据
				GaeaLog.i(TAG, "branch submit purchase");
				Branch.getInstance().setIdentity(GaeaGame.LOGIN_AUTH_USERID);
				// The item name is used only by Branch, as the event description, and the order id
				// becomes its transaction id.
				BranchEvent event = new BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE);
				event.setCurrency(CurrencyType.getValue(currency));
				event.setDescription(itemName);
				event.setTransactionID(orderId);
				event.setRevenue(Double.valueOf(regionAmount));
				event.addCustomDataProperty("purchase_channel", channel);
				event.logEvent(context);
			}
		} catch (Exception e) {
			GaeaLog.i(TAG, "branch event submit purchase error");
		}
	}

	/**
	 * Registration goes to all three libraries: AppsFlyer COMPLETE_REGISTRATION with the user id
	 * and method, Facebook COMPLETED_REGISTRATION with the registration method, and the Branch
	 * standard COMPLETE_REGISTRATION after setting the identity.
	 */
	public static void setRegistEvent(Context context, String registMethod) {
		try {
			//使用AppsFlyer打点数据
			if (!TextUtils.isEmpty(GaeaConfig.appflyer_key)) {
				GaeaLog.i(TAG, "appsflyer submit regist");
				Map<String, Object> eventValue = new HashMap<>();
				eventValue.put(AFInAppEventParameterName.CUSTOMER_USER_ID, GaeaGame.LOGIN_AUTH_USERID);
				eventValue.put(AFInAppEventParameterName.CONTENT_TYPE, registMethod);
				AppsFlyerLib.getInstance().trackEvent(context.getApplicationContext(), AFInAppEventType.COMPLETE_REGISTRATION, eventValue);
			}
		} catch (Exception e) {
			GaeaLog.i(TAG, "appsflyer submit regist error");
			e.printStackTrace();
		}
		try {
			if (!TextUtils.isEmpty(GaeaConfig.AppId_fb)) {
				AppEventsLogger logger = AppEventsLogger.newLogger(context);
				if (null != logger) {
					GaeaLog.i(TAG, "facebook submit regist");
					Bundle evtParams = new Bundle();
					evtParams.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, registMethod);
					logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, evtParams);
				}
			}
		} catch (Exception e) {
			GaeaLog.i(TAG, "facebook event submit regist error");
			e.printStackTrace();
		}
		try {
			if (GaeaConfig.open_branch) {
				//使用Branch打点数据
				GaeaLog.i(TAG, "branch submit regist");
				Branch.getInstance().setIdentity(GaeaGame.LOGIN_AUTH_USERID);
				BranchEvent event = new BranchEvent(BRANCH_STANDARD_EVENT.COMPLETE_REGISTRATION);
				event.addCustomDataProperty("type", registMethod);
				event.logEvent(context);
			}
		} catch (Exception e) {
			GaeaLog.i(TAG, "branch event submit regist error");
			e.printStackTrace();
		}
	}
}
