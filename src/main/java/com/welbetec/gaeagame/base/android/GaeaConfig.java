/*
 * Keeps SDK-wide settings in static fields, which three paths fill. initLocalConfig reads the
 * bundled "gaeaconfig.json" asset and app meta-data. setConfigurationParameters(JSONObject) parses
 * the server config and mirrors most values into shared preferences, and the no-argument overload
 * restores those saved values. initOperationConfig sends a signed POST whose AppConfigListener
 * passes successful data to setOperationConfigParam for banner and version data. The update paths
 * post message code 6 with GaeaGame.CONTEXT to GaeaGame.GaeaGameHandler once fields are set.
 * initLocalConfig must run first, because both Facebook checks compare against the AppId_fb it
 * loads.
 */
package com.welbetec.gaeagame.base.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;

import com.welbetec.gaeagame.base.android.constant.GameURL;
import com.welbetec.gaeagame.base.android.constant.NetConstant;
import com.welbetec.gaeagame.base.android.model.BannerItem;
import com.welbetec.gaeagame.base.android.utils.GaeaGameNetUtils;
import com.welbetec.gaeagame.base.gaeagameaccount.notice.GaeaGameGaeaLoginNotice;
import com.welbetec.gaeagame.base.sqlite.GaeaGameSharedPreferencesUtil;
import com.welbetec.gaeagame.lib.http.GaeaResponse;
import com.welbetec.gaeagame.lib.http.IResultListener;
import com.welbetec.gaeagame.lib.log.GaeaLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GaeaConfig {

	static String TAG = "GaeaConfig";

	/**
	 * Each login type is a distinct bit (1, 2, 4, 8, 16), so several can share one int, e.g.
	 * GOOGLE | GUEST = 1 | 8 = 9.
	 */
	public static final int GAEA_LOGIN_TYPE_GOOGLE = 1;
	public static final int GAEA_LOGIN_TYPE_FACEBOOK = 1 << 1;
	public static final int GAEA_LOGIN_TYPE_TWITTER = 1 << 2;
	public static final int GAEA_LOGIN_TYPE_GUEST = 1 << 3;
	public static final int GAEA_LOGIN_TYPE_GAEA = 1 << 4;

	/**
	 * Set to true by initLocalConfig only when the "io.branch.sdk.BranchKey" meta-data exists, and
	 * never set back to false in this class.
	 */
	public static boolean open_branch = false;

	/**
	 * True only when the "first_open" preference has not yet been written, because initLocalConfig
	 * stores false right after reading it.
	 */
	public static boolean first_open;

	private static boolean forcedUpdate;

	/**
	 * These flags start at 0 and are set from the "gaea_notice" and "user_center" server sections,
	 * or restored from preferences.
	 */
	private static int notice_webclose_disable = 0;
	private static int notice_browser_open = 0;
	private static int uc_webclose_disable = 0;
	private static int uc_browser_open = 0;
	private static int accept_privacy = 0;

	/**
	 * When this is 1, setConfigurationParameters builds the banner from the server's
	 * "notice_images" and "notice_image_links" and saves both for reload.
	 */
	private static int useUnConfig_banner = 0;

	private static int bannerVisible = 0;

	public static int open_protocol=0;

	// gameId
	public static String game_id;
	private static String _clientVersion = "";
	private static String latestVersion = "";
	private static String userAgreementURL = "";
	private static String privacyPolicyURL = "";

	// googlePlayKey
	public static String google_play_key;

	// onestore_pay_key
	public static String onestore_pay_key;

	// bluepay
	public static String bluepay_key;
	public static int bluepay_appId;
	public static String bluepay_promotionId = "1000";

	// 最新版本
	public static String latest_version;
	public static String down_url;
	public static String marketPkg = "";
	/**
	 * Holds the raw string from the version data; it starts as "0" until a server or saved value
	 * replaces it.
	 */
	public static String forced_update = "0";

	/**
	 * Built in setConfigurationParameters as "update_" plus the channel meta-data, or
	 * "update_gaea", and used to find the top-level server key that holds update data.
	 */
	public static String updateChannel;

	// 是否收集AndroidID
	public static boolean isCollectAndroidID = true;

	private static String cs_email = "";

	// 登录方式配置
	public static int  loginTypeOptions;

	private static List<BannerItem> bannerItemList;
	/**
	 * Maps product id to product name. Entries are added or overwritten by both
	 * setConfigurationParameters overloads and are never removed here, so ids from an earlier load
	 * stay.
	 */
	public static Map<String, String> payPromptMap = new HashMap<String, String>();

	// FB AppId
	public static String AppId_fb;
	public static String APPSecret_fb;
	public static String callbackurl_fb;

	//分享地址
	public static String shareLinkUrl = "http://passport.example/agreement/facebook";
	public static final String GAEA_SHARE_LINK_URL = "http://passport.example/agreement/facebook";

	/**Branch key*/
	public static String branch_key;

	/**Appsflyer key*/
	public static String appflyer_key;

	// twitter key,secret,callback
	public static String oauthConsumerKey_twitter;
	public static String oauthConsumerSecret_twitter;
	public static String oauthCallback_twitter;

	// 平台来源
	public static String platform_source = "overseas";
	public static final String PLATFORM_SOURCE_OVEASEAS = "overseas";
	public static final String PLATFORM_SOURCE_DOUWU = "douwu";
	public static final String PLATFORM_SOURCE_BURNINGGAME = "burninggame";

	// 界面语言
	public static String language;

	// 预注册奖励商品ID
	public static String preRegistrationRewardsID;

	// Ins分享Activity名称
	public static String INS_SHAREACTIVITY_NAME = "";

	//支付渠道
	public static int PAY_CHANNEL = 1;

	//開發者商品
	public static String developer_product_id;

	//支付渠道ID
	public static int pay_channel_id;

	/**谷歌支付版本(GOOGLEPAY)*/
	public static final String GOOGLEPAY_VERSION_NAME = "v1.0.0";
	/**Gaea SDK版本(GAEASDK)*/
	public static final String GAEASDK_VERSION_NAME = "v2.4.4";
	/**GaeaLib版本(GAEALIB)*/
	public static final String GAEALIB_VERSION_NAME = "v1.0.0";
	/**Gaea Base版本(GAEABASE)*/
	public static final String GAEABASE_VERSION_NAME = "v1.0.0";
	/**Gaea Login版本(GAEALOGIN)*/
	public static final String GAEALOGIN_VERSION_NAME = "v1.0.0";
	/**Gaea Share版本(GAEASHARE)*/
	public static final String GAEASHARE_VERSION_NAME = "v1.0.0";
	/**Gaea Pay版本(GAEAPAY)*/
	public static final String GAEAPAY_VERSION_NAME = "v1.0.0";
	/**DGD Pay版本(DGDPAY)*/
	public static final String DGDPAY_VERSION_NAME = "v1.0.0";
	/**BLUE Pay版本(BLUEPAY)*/
	public static final String BLUEPAY_VERSION_NAME = "v1.0.0";
	/**mycard Pay版本(MYCARD)*/
	public static final String MYCARD_VERSION_NAME = "v1.0.0";
	/**ONE STORE Pay版本(ONESTORE)*/
	public static final String ONESTORE_VERSION_NAME = "v1.0.0";

	/**
	 * Module name to version string, filled once at class load and turned into JSON by
	 * getVersionName.
	 */
	private static Map<String, String> versionNameMap = new HashMap<String, String>();
	static{
		versionNameMap.put("GAEASDK", GAEASDK_VERSION_NAME);
		versionNameMap.put("GAEALIB", GAEALIB_VERSION_NAME);
		versionNameMap.put("GAEABASE", GAEABASE_VERSION_NAME);
		versionNameMap.put("GAEALOGIN", GAEALOGIN_VERSION_NAME);
		versionNameMap.put("GAEASHARE", GAEASHARE_VERSION_NAME);
		versionNameMap.put("GAEAPAY", GAEAPAY_VERSION_NAME);
		versionNameMap.put("DGDPAY", DGDPAY_VERSION_NAME);
		versionNameMap.put("GOOGLEPAY", GOOGLEPAY_VERSION_NAME);
		versionNameMap.put("MYCARD", MYCARD_VERSION_NAME);
	}

	/**
	 * 获取版本号(内部识别号)
	 */
	public static String getClientVersion() {
		return _clientVersion;
	}

	/**
	 * The missing-asset and bad-JSON cases are caught and logged, leaving the remaining fields at
	 * their defaults. The NullPointerExceptions thrown for an empty game_id, or for a present but
	 * empty facebook_appid or appsflyer_key, are not caught and reach the caller.
	 */
	public static void initLocalConfig(Context context) {
		try {
			GaeaLog.i(TAG, "开始解析本地配置项");
			InputStream inputStream = context.getAssets().open("gaeaconfig.json");
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			inputStream.close();
			// Uses the platform default charset, which is UTF-8 on Android.
			String jsonStr = new String(buffer);
			JSONObject localJson = new JSONObject(jsonStr);
			game_id = localJson.optString("game_id");
			if (TextUtils.isEmpty(game_id)) {
				throw new NullPointerException("gameId is null.");
			} else {
				GaeaLog.i(TAG, "game_id : " + game_id);
			}

			// isNull is true both for a missing key and for JSON null, so only a key that is
			// present with an empty string value throws here.
			if (!localJson.isNull("facebook_appid")) {
				AppId_fb = localJson.optString("facebook_appid");
				if (TextUtils.isEmpty(AppId_fb)) {
					throw new NullPointerException("facebook_appid is null.");
				} else {
					GaeaLog.i(TAG, "facebook_appid : " + AppId_fb);
				}
			}

			if (!localJson.isNull("appsflyer_key")) {
				appflyer_key = localJson.optString("appsflyer_key");
				if (TextUtils.isEmpty(appflyer_key)) {
					throw new NullPointerException("appsflyer_key is null.");
				}
				GaeaLog.i(TAG, "appsflyer_key : " + appflyer_key);
			}

			// The fallback argument keeps the current "overseas" default when the key is absent.
			platform_source = localJson.optString("platform_source", platform_source);
			GaeaLog.i(TAG, "platform_source : " + platform_source);

			// Written straight into NetConstant for the network layer. A missing key becomes ""
			// through optString, and only whether it is set is logged.
			NetConstant.GAEA_SIGN_KEY = localJson.optString("sign_key");
			GaeaLog.i(TAG, "sign_key set : " + !TextUtils.isEmpty(NetConstant.GAEA_SIGN_KEY));

			NetConstant.GAEA_CHANNEL = localJson.optString("channel");
			GaeaLog.i(TAG, "channel : " + NetConstant.GAEA_CHANNEL);

			// The meta-data value is cast to Boolean. A value of another type would throw
			// ClassCastException, which the catch blocks below do not handle.
			Object flag = GameUtils.getAppMetaData(context, "com.cyvodex.sdk.CollectAndroidId");
			// 未配置时保持默认值
			if (flag != null) {
				isCollectAndroidID = (Boolean) flag;
				GaeaLog.i(TAG, "isCollectAndroidID : " + isCollectAndroidID);
			}

			// The key is read again below for toString. Its presence alone turns open_branch on.
			Object branchS=GameUtils.getAppMetaData(context,"io.branch.sdk.BranchKey");
			if (branchS!=null){
				open_branch=true;
				branch_key =GameUtils.getAppMetaData(context,"io.branch.sdk.BranchKey").toString();
			}

			// PAY_CHANNEL keeps 1 when the key is missing, while pay_channel_id falls back to 0.
			PAY_CHANNEL = localJson.optInt("pay_channel", PAY_CHANNEL);
			GaeaLog.i(TAG, "pay_channel : " + PAY_CHANNEL);

			developer_product_id = localJson.optString("developer_product_id");
			pay_channel_id = localJson.optInt("pay_channel_id");
			SharedPreferences sp = GaeaGameSharedPreferencesUtil.getSharedPreferences(context);
			// commit writes synchronously, so a crash right after this still leaves false stored
			// and first_open true only for this launch.
			first_open = sp.getBoolean("first_open", true);
			sp.edit().putBoolean("first_open", false).commit();

		} catch (IOException e) {
			GaeaLog.e(TAG, e.toString());
		} catch (JSONException e) {
			GaeaLog.e(TAG, e.toString());
		}
	}

	public static void setInitParameters() {
		_clientVersion = String.valueOf(GaeaGameUtil.getVersionName(GaeaGame.CONTEXT)).trim();
	}

	/**
	 * 获取GameId
	 */
	public static String getGameID() {
		return game_id;
	}


	/**
	 * TreeMap keeps the parameters in key order (configStr before gameId) when they go to
	 * signParam. The reply is handled asynchronously by AppConfigListener.
	 */
	public static void initOperationConfig() {
		Map<String, String> param = new TreeMap<String, String>();
		param.put("gameId", getGameID());
		param.put("configStr","banner,update");
		Map<String, String> map = GaeaGameNetUtils.signParam(param);
		GaeaGameNetUtils.asyncRequest(GameURL.getAppConfigURL(), map, "POST", new AppConfigListener());
	}

	/**
	 * Called with server data from AppConfigListener. Banner and version parsing each have their
	 * own try, so a failure in one still lets the other run. Unlike setConfigurationParameters,
	 * the version fields set here are not saved to preferences.
	 */
	static void setOperationConfigParam(JSONObject json){
		if(!json.isNull("banner")){
			try{
				String bannerStr = json.getString("banner");
				GaeaLog.i(TAG,"bannerStr = "+bannerStr);
				if(!TextUtils.isEmpty(bannerStr)){
					GaeaGameGaeaLoginNotice.initOperationBanner(GaeaGame.CONTEXT,bannerStr);
				}
			}catch (Exception e){
				e.getStackTrace();
				GaeaLog.e(TAG,e.getMessage());
			}
		}
		if(!json.isNull("gaea_version")){
			try{
				JSONObject gaeaVersionJSON = json.getJSONObject("gaea_version");
				// An empty "gaea_version" object changes nothing and sends no message.
				if(gaeaVersionJSON.length()>0 && !gaeaVersionJSON.equals("0")){
					if (gaeaVersionJSON.has("latest_version")) {
						latest_version = gaeaVersionJSON.getString("latest_version");
						GaeaLog.i(TAG, "latest_version:" + latest_version);
					}
					if (gaeaVersionJSON.has("down_url")) {
						down_url = gaeaVersionJSON.getString("down_url");
						GaeaLog.i(TAG, "down_url:" + down_url);
					}
					if (gaeaVersionJSON.has("marketPkg")) {
						marketPkg = gaeaVersionJSON.getString("marketPkg");
						GaeaLog.i(TAG, "marketPkg:" + marketPkg);
					}
					if (gaeaVersionJSON.has("forced_update")) {
						forced_update = gaeaVersionJSON.getString("forced_update");
					}

					// Sent only after the fields above are assigned, so a handler that reads them
					// later sees the new values.
					Message bVersionCheckHandler = new Message();
					bVersionCheckHandler.what = 6;
					bVersionCheckHandler.obj = GaeaGame.CONTEXT;
					GaeaGame.GaeaGameHandler.sendMessage(bVersionCheckHandler);
				}
			}catch (Exception e){
				e.getStackTrace();
				GaeaLog.e(TAG,e.getMessage());
			}
		}

	}

	/**
	 * 配置项初始化
	 *
	 * @param json 服务端下发的配置
	 * @return json 为空时返回 false
	 */
	public static boolean setConfigurationParameters(JSONObject json) {
		// Parses the server sections in a fixed order, assigning statics and saving each value
		// under a preference key that the no-argument overload reads back, so the keys on both
		// sides must stay identical. Returns false only for null. Otherwise it returns true,
		// including the early return after an update block.
		GaeaLog.i(TAG, "开始解析 init数据" + json);
		if (json == null || !(json instanceof JSONObject)) {
			return false;
		}
		if (!json.isNull("gaea_notice")) {
			JSONObject notice = json.optJSONObject("gaea_notice");
			if (!TextUtils.isEmpty(notice.toString())){
				bannerVisible = notice.optInt("open");
				GaeaGameSharedPreferencesUtil.setInt(GaeaGame.CONTEXT,"BANNER_VISIBLE",bannerVisible);
				GaeaLog.i(TAG, "gaea_notice : " + bannerVisible);
				notice_webclose_disable = notice.optInt("close_disable");
				GaeaGameSharedPreferencesUtil.setInt(GaeaGame.CONTEXT,"NOTICE_WEBCLOSE_DISABLE",notice_webclose_disable);
				GaeaLog.i(TAG, "close_disable : " + notice_webclose_disable);
				notice_browser_open = notice.optInt("browser_open");
				GaeaGameSharedPreferencesUtil.setInt(GaeaGame.CONTEXT,"NOTICE_BROWSER_OPEN",notice_browser_open);
				GaeaLog.i(TAG, "browser_open : " + notice_browser_open);
				useUnConfig_banner = notice.optInt("useUnConfig");
				GaeaGameSharedPreferencesUtil.setInt(GaeaGame.CONTEXT,"USEUNCONFIG_BANNER",useUnConfig_banner);
				GaeaLog.i(TAG,"useUnConfig_banner : "+useUnConfig_banner);
			}
		}

		// Uses whatever value useUnConfig_banner holds now: the value just parsed, or an earlier
		// one if this json has no "gaea_notice".
		if(useUnConfig_banner == 1){
			JSONObject imageURLJson = json.optJSONObject("notice_images");
			JSONObject imageLinkJson = json.optJSONObject("notice_image_links");
			if(imageURLJson!=null){
				GaeaGameSharedPreferencesUtil.setString(GaeaGame.CONTEXT,"NOTICE_IMAGES",imageURLJson.toString());
			}
			if(imageLinkJson!=null){
				GaeaGameSharedPreferencesUtil.setString(GaeaGame.CONTEXT,"NOTICE_IMAGE_LINKS",imageLinkJson.toString());
			}
			GaeaLog.i(TAG, "imageURLJson: "+imageURLJson);
			GaeaLog.i(TAG, "imageLinkJson: "+imageLinkJson);
			if(imageURLJson!=null && imageURLJson.length()>0){
				GaeaGameGaeaLoginNotice.initOwnBanner(GaeaGame.CONTEXT,imageURLJson,imageLinkJson);
			}
		}

		if (!json.isNull("other")) {
			GaeaLog.i(TAG, "other:");
			JSONObject other = json.optJSONObject("other");
			if (!TextUtils.isEmpty(other.toString())){
				cs_email = other.optString("cs_email");
				GaeaGameSharedPreferencesUtil.setString(GaeaGame.CONTEXT,"CS_EMAIL",cs_email);

				// Stored as an int, so a missing "loginbtn_ext" becomes 0.
				loginTypeOptions = other.optInt("loginbtn_ext");
				GaeaGameSharedPreferencesUtil.setInt(GaeaGame.CONTEXT, "LOGINBTN_EXT", loginTypeOptions);

				// The "_txt" variant wins over the plain key. Each is saved under its own
				// preference key, and the reload tries the _TXT key first in the same way.
				if (!other.isNull("user_agreement_txt")){
					userAgreementURL = other.optString("user_agreement_txt");
					GaeaGameSharedPreferencesUtil.setString(GaeaGame.CONTEXT,"USER_AGREEMENT_TXT",userAgreementURL);
				} else if (!other.isNull("user_agreement")){
					userAgreementURL = other.optString("user_agreement");
					GaeaGameSharedPreferencesUtil.setString(GaeaGame.CONTEXT,"USER_AGREEMENT",userAgreementURL);
				}

				if (!other.isNull("privacy_policy_txt")){
					privacyPolicyURL = other.optString("privacy_policy_txt");
					GaeaGameSharedPreferencesUtil.setString(GaeaGame.CONTEXT,"PRIVARY_POLICY_TXT",privacyPolicyURL);
				} else if (!other.isNull("privacy_policy")){
					privacyPolicyURL = other.optString("privacy_policy");
					GaeaGameSharedPreferencesUtil.setString(GaeaGame.CONTEXT,"PRIVARY_POLICY",privacyPolicyURL);
				}

				accept_privacy = other.optInt("accept_privacy");
				GaeaGameSharedPreferencesUtil.setInt(GaeaGame.CONTEXT,"ACCEPT_PRIVACY",accept_privacy);

				INS_SHAREACTIVITY_NAME = other.optString("ins_share");
				GaeaGameSharedPreferencesUtil.setString(GaeaGame.CONTEXT,"INS_SHARE",INS_SHAREACTIVITY_NAME);
				GaeaLog.i(TAG, "INS_SHAREACTIVITY_NAME : " + INS_SHAREACTIVITY_NAME);

				open_protocol=other.optInt("open_protocol");
			}
		}

		if (!json.isNull("user_center")) {
			JSONObject user_center = json.optJSONObject("user_center");
			uc_webclose_disable = user_center.optInt("close_disable");
			GaeaGameSharedPreferencesUtil.setInt(GaeaGame.CONTEXT,"UC_WEBCLOSE_DISABLE",uc_webclose_disable);
			GaeaLog.i(TAG, "uc_webclose_disable : " + uc_webclose_disable);
			uc_browser_open = user_center.optInt("browser_open");
			GaeaGameSharedPreferencesUtil.setInt(GaeaGame.CONTEXT,"UC_BROWSER_OPEN",uc_browser_open);
			GaeaLog.i(TAG, "uc_browser_open : " + uc_browser_open);
		}

		// The whole object is saved as JSON text so the reload can rebuild payPromptMap. Each
		// key-value pair becomes a product id and name entry.
		if (!json.isNull("android_product_id")) {
			GaeaLog.i(TAG, "开始解析android_product_id");
			JSONObject ids = json.optJSONObject("android_product_id");
			GaeaGameSharedPreferencesUtil.setString(GaeaGame.CONTEXT, "ANDROID_PRODUCT_ID", ids.toString());
			Iterator itor = ids.keys();
			while (itor.hasNext()) {
				String product_id = itor.next().toString();
				GaeaLog.i(TAG, "product_id : " + product_id + ", product_name : " + ids.optString(product_id));
				payPromptMap.put(product_id, ids.optString(product_id));
			}
		}

		if (!json.isNull("pre_registration_reward")) {
			preRegistrationRewardsID = json.optJSONObject("pre_registration_reward").optString("product_id");
			GaeaGameSharedPreferencesUtil.setString(GaeaGame.CONTEXT,"REWARD_PRODUCT_ID",preRegistrationRewardsID);
			GaeaLog.i(TAG, "REWARD_PRODUCT_ID : " + preRegistrationRewardsID);
		}

		if(!json.isNull("googleplay")){
			// The null fallback means a "googleplay" section without "key" saves null rather than
			// "".
			google_play_key = json.optJSONObject("googleplay").optString("key",null);
			GaeaLog.i(TAG,"google_play_key:"+google_play_key );
			GaeaGameSharedPreferencesUtil.setString(GaeaGame.CONTEXT,"GOOGLE_PLAY_KEY",google_play_key);
		}

		if(!json.isNull("onestore")){
			onestore_pay_key = json.optJSONObject("onestore").optString("key",null);
			GaeaLog.i(TAG,"onestore_key:"+onestore_pay_key );
			GaeaGameSharedPreferencesUtil.setString(GaeaGame.CONTEXT,"ONESTORE_PAY_KEY",onestore_pay_key);
		}

		if(!json.isNull("bluepay")){
			JSONObject blurpayJSON = json.optJSONObject("bluepay");
			bluepay_key = blurpayJSON.optString("key");
			GaeaLog.i(TAG,"bluepay_key:"+bluepay_key);
			GaeaGameSharedPreferencesUtil.setString(GaeaGame.CONTEXT,"BLUEPAY_KEY",bluepay_key);
			bluepay_appId = blurpayJSON.optInt("appId");
			GaeaLog.i(TAG,"bluepay_appId:"+bluepay_appId);
			GaeaGameSharedPreferencesUtil.setInt(GaeaGame.CONTEXT,"BLUEPAY_APPID", bluepay_appId);
			// A "bluepay" section without "promotionId" replaces the "1000" default with "".
			bluepay_promotionId = blurpayJSON.optString("promotionId");
			GaeaLog.i(TAG,"bluepay_promotionId:"+bluepay_promotionId);
			GaeaGameSharedPreferencesUtil.setString(GaeaGame.CONTEXT,"BLUEPAY_PROMOTIONID",bluepay_promotionId);
		}


		// The server key must equal AppId_fb from the local asset. For example, local "123" and
		// server "123" saves the id, but server "456" throws a RuntimeException that this method
		// does not catch, so secret and callback are then skipped.
		if (!json.isNull("facebook")) {
			JSONObject facebook = json.optJSONObject("facebook");
			if (!facebook.isNull("key")) {
				String appId_fb = facebook.optString("key");
				GaeaLog.i(TAG, "facebook_appid : " + appId_fb);
				if(appId_fb.equals(AppId_fb)){
					GaeaGameSharedPreferencesUtil.setString(GaeaGame.CONTEXT,"APPID_FB",AppId_fb);
				}else{
					throw new RuntimeException("facebook_appid is mismatching in http.");
				}
			}
			if (!facebook.isNull("secret")) {
				APPSecret_fb = facebook.optString("secret");
				GaeaLog.i(TAG, "facebook_APPSecret set : " + !TextUtils.isEmpty(APPSecret_fb));
				GaeaGameSharedPreferencesUtil.setString(GaeaGame.CONTEXT,"APPSECRET_FB",APPSecret_fb);
			}
			if (!facebook.isNull("callback")) {
				callbackurl_fb = facebook.optString("callback");
				GaeaLog.i(TAG, "facebook_callbackurl : " + callbackurl_fb);
				GaeaGameSharedPreferencesUtil.setString(GaeaGame.CONTEXT,"CALLBACKURL_FB",callbackurl_fb);
			}
		}

		if (!json.isNull("twitter")) {
			JSONObject twitter = json.optJSONObject("twitter");
			oauthConsumerKey_twitter = twitter.optString("key");
			oauthConsumerSecret_twitter = twitter.optString("secret");
			oauthCallback_twitter = twitter.optString("callback");
			GaeaGameSharedPreferencesUtil.setString(GaeaGame.CONTEXT,"OAUTHCONSUMERKEY_TWITTER",oauthConsumerKey_twitter);
			GaeaGameSharedPreferencesUtil.setString(GaeaGame.CONTEXT,"OAUTHCONSUMERSECRET_TWITTER",oauthConsumerSecret_twitter);
			GaeaGameSharedPreferencesUtil.setString(GaeaGame.CONTEXT,"OAUTHCALLBACK_TWITTER",oauthCallback_twitter);
			GaeaLog.i(TAG, "oauthConsumerKey_twitter : " + oauthConsumerKey_twitter);
			GaeaLog.i(TAG, "oauthConsumerSecret_twitter set : " + !TextUtils.isEmpty(oauthConsumerSecret_twitter));
			GaeaLog.i(TAG, "oauthCallback_twitter : " + oauthCallback_twitter);
		}

		// Any exception in the update block is printed, and the method still returns true.
		try{
			Iterator<String> itor = json.keys();
			updateChannel = GameUtils.getApplicationMetaData(GaeaGame.CONTEXT, "gata_channel");
			if(!TextUtils.isEmpty(updateChannel)){
				// For example, channel meta-data "Google Play" becomes "update_googleplay". Only
				// spaces are removed, and lowercasing uses the default locale.
				updateChannel = "update_"+updateChannel.replaceAll(" ","").toLowerCase();
			}else {
				updateChannel ="update_gaea";
			}

			while (itor.hasNext()) {
				String keyA = itor.next().toString();
				if(keyA.equals(updateChannel)){
					GaeaLog.i(TAG,"upadte_channel："+keyA);
					JSONObject updateChannelJSON = json.getJSONObject(keyA);
					if(updateChannelJSON.has("useUnConfig")){
						int useUnConfig = updateChannelJSON.getInt("useUnConfig");
						// Saved even when it is not 1, so a later reload knows whether saved
						// update values apply.
						GaeaGameSharedPreferencesUtil.setInt(GaeaGame.CONTEXT,"USEUNCONFIG_UPDATE",useUnConfig);
						if(useUnConfig == 1){
							if (updateChannelJSON.has("latest_version")) {
								latest_version = updateChannelJSON.getString("latest_version");
								GaeaLog.i(TAG, "latest_version:" + latest_version);
								GaeaGameSharedPreferencesUtil.setString(GaeaGame.CONTEXT,"LATEST_VERSION",latest_version);
							}
							if (updateChannelJSON.has("down_url")) {
								down_url = updateChannelJSON.getString("down_url");
								GaeaLog.i(TAG, "down_url:" + down_url);
								GaeaGameSharedPreferencesUtil.setString(GaeaGame.CONTEXT,"DOWN_URL",down_url);
							}
							if (updateChannelJSON.has("marketPkg")) {
								marketPkg = updateChannelJSON.getString("marketPkg");
								GaeaLog.i(TAG, "marketPkg:" + marketPkg);
								GaeaGameSharedPreferencesUtil.setString(GaeaGame.CONTEXT,"MARKETPKG",marketPkg);
							}
							if (updateChannelJSON.has("forced_update")) {
								forced_update = updateChannelJSON.getString("forced_update");
								GaeaLog.i(TAG, "forced_update:" + forced_update);
								GaeaGameSharedPreferencesUtil.setString(GaeaGame.CONTEXT,"FORCED_UPDATE",forced_update);
							}

							// Sent after the update fields are saved, and the method then returns
							// at once.
							Message bVersionCheckHandler = new Message();
							bVersionCheckHandler.what = 6;
							bVersionCheckHandler.obj = GaeaGame.CONTEXT;
							GaeaGame.GaeaGameHandler.sendMessage(bVersionCheckHandler);
							return true;
						}
					}
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Restores state from preferences without network access, mirroring the keys written by
	 * setConfigurationParameters(JSONObject). Saved banner JSON that fails to parse is swallowed,
	 * and the banner is skipped.
	 */
	public static void setConfigurationParameters(){
		bannerVisible = GaeaGameSharedPreferencesUtil.getInt(GaeaGame.CONTEXT,"BANNER_VISIBLE");
		notice_webclose_disable = GaeaGameSharedPreferencesUtil.getInt(GaeaGame.CONTEXT,"NOTICE_WEBCLOSE_DISABLE");
		notice_browser_open = GaeaGameSharedPreferencesUtil.getInt(GaeaGame.CONTEXT,"NOTICE_BROWSER_OPEN");
		useUnConfig_banner = GaeaGameSharedPreferencesUtil.getInt(GaeaGame.CONTEXT,"USEUNCONFIG_BANNER");

		if(useUnConfig_banner == 1){
			try{
				JSONObject imageURLJson = new JSONObject(GaeaGameSharedPreferencesUtil.getString(GaeaGame.CONTEXT,"NOTICE_IMAGES"));
				JSONObject linkJson = new JSONObject(GaeaGameSharedPreferencesUtil.getString(GaeaGame.CONTEXT,"NOTICE_IMAGE_LINKS"));

				if(imageURLJson.length()>0){
					GaeaGameGaeaLoginNotice.initOwnBanner(GaeaGame.CONTEXT,imageURLJson,linkJson);
				}
			}catch (Exception e){
				e.getStackTrace();
			}
		}

		cs_email = GaeaGameSharedPreferencesUtil.getString(GaeaGame.CONTEXT,"CS_EMAIL");
		loginTypeOptions = GaeaGameSharedPreferencesUtil.getInt(GaeaGame.CONTEXT,"LOGINBTN_EXT");
		userAgreementURL = GaeaGameSharedPreferencesUtil.getString(GaeaGame.CONTEXT,"USER_AGREEMENT_TXT");
		if (TextUtils.isEmpty(userAgreementURL)) {
			userAgreementURL = GaeaGameSharedPreferencesUtil.getString(GaeaGame.CONTEXT,"USER_AGREEMENT");
		}

		privacyPolicyURL = GaeaGameSharedPreferencesUtil.getString(GaeaGame.CONTEXT,"PRIVARY_POLICY_TXT");
		if (TextUtils.isEmpty(privacyPolicyURL)){
			privacyPolicyURL = GaeaGameSharedPreferencesUtil.getString(GaeaGame.CONTEXT,"PRIVARY_POLICY");
		}

		accept_privacy = GaeaGameSharedPreferencesUtil.getInt(GaeaGame.CONTEXT,"ACCEPT_PRIVACY");

		INS_SHAREACTIVITY_NAME = GaeaGameSharedPreferencesUtil.getString(GaeaGame.CONTEXT,"INS_SHARE");

		uc_webclose_disable = GaeaGameSharedPreferencesUtil.getInt(GaeaGame.CONTEXT,"UC_WEBCLOSE_DISABLE");
		uc_browser_open = GaeaGameSharedPreferencesUtil.getInt(GaeaGame.CONTEXT,"UC_BROWSER_OPEN");

		try{
			// Rebuilds payPromptMap from the saved text. Parse failures are swallowed, so the map
			// keeps only earlier entries.
			JSONObject adtNameAndElmCodeJSON = new JSONObject(GaeaGameSharedPreferencesUtil.getString(GaeaGame.CONTEXT,"ANDROID_PRODUCT_ID"));
			Iterator itor = adtNameAndElmCodeJSON.keys();
			while (itor.hasNext()) {
				String product_id = itor.next().toString();
				GaeaLog.i(TAG, "product_id : " + product_id + ", product_name : " + adtNameAndElmCodeJSON.optString(product_id));
				payPromptMap.put(product_id, adtNameAndElmCodeJSON.optString(product_id));
			}
		}catch (Exception e){
			e.getStackTrace();
		}

		preRegistrationRewardsID = GaeaGameSharedPreferencesUtil.getString(GaeaGame.CONTEXT,"REWARD_PRODUCT_ID");

		google_play_key = GaeaGameSharedPreferencesUtil.getString(GaeaGame.CONTEXT,"GOOGLE_PLAY_KEY");

		onestore_pay_key = GaeaGameSharedPreferencesUtil.getString(GaeaGame.CONTEXT,"ONESTORE_PAY_KEY");

		bluepay_key = GaeaGameSharedPreferencesUtil.getString(GaeaGame.CONTEXT,"BLUEPAY_KEY");
		bluepay_appId = GaeaGameSharedPreferencesUtil.getInt(GaeaGame.CONTEXT,"BLUEPAY_APPID");
		bluepay_promotionId = GaeaGameSharedPreferencesUtil.getString(GaeaGame.CONTEXT,"BLUEPAY_PROMOTIONID");

		String appId_fb = GaeaGameSharedPreferencesUtil.getString(GaeaGame.CONTEXT,"APPID_FB");
		GaeaLog.i(TAG, "facebook_appid : " + appId_fb);
		// If the saved id equals the local one, the saved secret and callback are loaded. If the
		// saved id is empty and differs, nothing is loaded. Any other non-empty mismatch throws,
		// matching the server-side check.
		if(TextUtils.equals(appId_fb, AppId_fb)){
			APPSecret_fb = GaeaGameSharedPreferencesUtil.getString(GaeaGame.CONTEXT,"APPSECRET_FB");
			callbackurl_fb = GaeaGameSharedPreferencesUtil.getString(GaeaGame.CONTEXT,"CALLBACKURL_FB");
		}else if(!TextUtils.isEmpty(appId_fb)){
			throw new RuntimeException("facebook_appid is mismatching in http.");
		}

		oauthConsumerKey_twitter = GaeaGameSharedPreferencesUtil.getString(GaeaGame.CONTEXT,"OAUTHCONSUMERKEY_TWITTER");
		oauthConsumerSecret_twitter = GaeaGameSharedPreferencesUtil.getString(GaeaGame.CONTEXT,"OAUTHCONSUMERSECRET_TWITTER");
		oauthCallback_twitter = GaeaGameSharedPreferencesUtil.getString(GaeaGame.CONTEXT,"OAUTHCALLBACK_TWITTER");

		// Restores the update fields and re-posts message 6 only when the last server parse stored
		// USEUNCONFIG_UPDATE as 1.
		if(GaeaGameSharedPreferencesUtil.getInt(GaeaGame.CONTEXT,"USEUNCONFIG_UPDATE") == 1){
			latest_version = GaeaGameSharedPreferencesUtil.getString(GaeaGame.CONTEXT,"LATEST_VERSION");
			down_url = GaeaGameSharedPreferencesUtil.getString(GaeaGame.CONTEXT,"DOWN_URL");
			marketPkg = GaeaGameSharedPreferencesUtil.getString(GaeaGame.CONTEXT,"MARKETPKG");
			forced_update = GaeaGameSharedPreferencesUtil.getString(GaeaGame.CONTEXT,"FORCED_UPDATE");
			Message bVersionCheckHandler = new Message();
			bVersionCheckHandler.what = 6;
			bVersionCheckHandler.obj = GaeaGame.CONTEXT;
			GaeaGame.GaeaGameHandler.sendMessage(bVersionCheckHandler);

		}
	}
	/**
	 * 获取是否强制更新
	 */
	public static  boolean isForcedUpdate() {
		return "0".equals(forced_update);
	}

	/**
	 * Returns the raw int from the notice "open" field, not a boolean.
	 */
	public static int isBannerVisible(){
		return bannerVisible;
	}

	public static int getWebCloseDisable(){
		return notice_webclose_disable;
	}

	public static int getBrowserOpen(){
		return notice_browser_open;
	}

	public static int getUcWebCloseDisable(){
		return uc_webclose_disable;
	}

	public static int getUcBrowserOpen(){
		return uc_browser_open;
	}


	/**
	 * 用户协议URL地址
	 */
	public static String getUserAgreementURL() {
		return userAgreementURL;
	}

	/**
	 * 隐私协议URL地址
	 */
	public static String getPrivacyPolicyURL() {
		return privacyPolicyURL;
	}

	/**
	 * 获取Cs Email
	 */
	public static String getCs_email() {
		return cs_email;
	}

	/**
	 * 获取最后版本
	 */
	public static String getLatestVersion() {
		return latest_version;
	}

	//Banner Item List
	public static List<BannerItem> getBannerItemList() {
		// Nothing in this class assigns bannerItemList.
		return bannerItemList;
	}

	public static int getLoginTypeOptions() {
		return loginTypeOptions;
	}

	// 获取版本名称
	public static String getVersionName(){
		// Key order in the result follows HashMap iteration, not insertion order. If building the
		// JSON throws, "" is returned.
		String versionName = "";
		try {
			JSONObject obj = new JSONObject();
			for (Map.Entry<String, String> entry : versionNameMap.entrySet()) {
				obj.put(entry.getKey(), entry.getValue());
			}
			versionName = obj.toString();
			GaeaLog.d(TAG, "versionName=" + versionName);
		}catch (Exception e){
			GaeaLog.e(TAG, e.toString());
		}
		return versionName;
	}

	/**
	 * 获取语言
	 */
	public static String getLanguage() {
		return language;
	}

	public static int getAccept_privacy() {
		return accept_privacy;
	}

	/**
	 * Handles the reply to initOperationConfig. Unsuccessful replies, null data and errors only
	 * log, so the static settings stay unchanged.
	 */
	static final class AppConfigListener implements IResultListener {

		@Override
		public void onComplete(GaeaResponse successResponse) {
			try {
				GaeaLog.i(GaeaConfig.TAG, successResponse.toString());
				Object data = successResponse.getData();
				if (!successResponse.getSuccess() || data == null) {
					return;
				}
				// A data value that is not a JSONObject throws ClassCastException, which the catch
				// below logs.
				GaeaConfig.setOperationConfigParam((JSONObject) successResponse.getData());

			} catch (Exception e) {
				e.getStackTrace();
				GaeaLog.exception(GaeaConfig.TAG, e);
			}
		}

		@Override
		public void onException(Exception e) {
			GaeaLog.exception(GaeaConfig.TAG, e);
		}
	}
}
