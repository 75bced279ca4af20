/*
 * Static entry point of the SDK, keeping process-wide state in static fields: the context, a
 * handler, debug and login flags, and account lists. Either init validates its arguments, stores
 * the context, sets up configuration and URL hosts, and hands the caller's callback to
 * PassportRequest once the advertising id step is done. The activity hooks act only for an
 * activity of the same class as the stored context, so init must run first. onStart opens a Branch
 * session, onResume reapplies the stored language, and onDestroy clears the shared singletons,
 * nulls the context and then calls optional modules' teardown methods by reflection.
 */
package com.welbetec.gaeagame.base.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.welbetec.gaeagame.base.android.adstrack.PassportRequest;
import com.welbetec.gaeagame.base.android.constant.GameURL;
import com.welbetec.gaeagame.base.android.constant.NetConstant;
import com.welbetec.gaeagame.base.android.dao.GaeaGameDBDao;
import com.welbetec.gaeagame.base.android.model.GaeaUser;
import com.welbetec.gaeagame.base.android.utils.AdvertisingIdClient;
import com.welbetec.gaeagame.base.android.utils.GaeaGameADUtil;
import com.welbetec.gaeagame.base.android.utils.GaeaGameCheckConfigUtil;
import com.welbetec.gaeagame.base.android.utils.GaeaGameHandlerManageUtil;
import com.welbetec.gaeagame.base.android.utils.GaeaGameImageUtil;
import com.welbetec.gaeagame.base.android.utils.GaeaGameNetUtils;
import com.welbetec.gaeagame.base.android.utils.GaeaGameStringUtil;
import com.welbetec.gaeagame.base.android.utils.GaeaZKToast;
import com.welbetec.gaeagame.base.android.view.GaeaGameUserCenterActivity;
import com.welbetec.gaeagame.base.gaeagameaccount.notice.GaeaGameGaeaLoginNotice;
import com.welbetec.gaeagame.base.sqlite.GaeaGameSharedPreferencesUtil;
import com.welbetec.gaeagame.lib.log.GaeaLog;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * SDK 内部 SDK入口类
 */
public class GaeaGame {
    private final static String TAG = "GaeaGame";
    /**
     * 返回SDK内部错误
     */
    public static final int SDK_SYSTERM_ERROR = -1;

    /**
     * Set by either init and read by the lifecycle hooks and verifyLanguage; gaeaSDKonDestory sets
     * it back to null, after which every hook returns at once.
     */
    public static Context CONTEXT = null;

    /**
     * Nothing here assigns it; gaeaSDKonDestory drops its pending callbacks and messages and then
     * nulls it.
     */
    public static Handler GaeaGameHandler = null;

    /**
     * Only initDebugLogging sets this, and only to true; nothing here resets it.
     */
    public static boolean isShowLog = false;
    //open to close android id collection
    public static boolean isConfigCollectAndroidID = true;

    public static String LOGIN_AUTH_USERID = "";
    public static String LOGIN_AUTH_TOKEN = "";
    public static String LOGIN_AUTH_DATA = "";

    // 用户中心读取的登录信息
    public static boolean ifLogin = false;
    public static int currentlogintype = 0;
    public static String LOGIN_TIP_USERNAME = "";
    public static ArrayList<String> userIdList = new ArrayList<String>();
    public static ArrayList<String> userNameList = new ArrayList<String>();
    public static ArrayList<String> authTokenList = new ArrayList<String>();
    public static String SaveOrAdd = "GaeaGameSaveOrAdd";
    /**
     * SDK 初始化接口
     */
    public static void init(Context context, String language, String gameId, IGaeaInitCallbackListener gaeaInitListener) {
        // Runs before the argument checks and its result is discarded, so it runs even when a
        // check below throws.
        GaeaConfig.getVersionName();
        // Bad arguments throw NullPointerException, not IllegalArgumentException; an empty
        // language is rejected the same way inside setLanguage.
        if (context == null) {
            throw new NullPointerException("parameters is null or empty");
        }
        if (GaeaGameStringUtil.isEmpty(gameId)) {
            throw new NullPointerException("parameters is null or empty");
        }
        if (gaeaInitListener == null) {
            throw new NullPointerException("parameters is null or empty");
        }

        GaeaGameHandlerManageUtil.GaeaGame_HandlerManage(context);

        // setLanguage stores the language and throws on an empty one before the game id is
        // touched; setGameId then keeps any game_id already in GaeaConfig, so an id set earlier
        // wins over this argument.
        setLanguage(context, language);
        setGameId(gameId);
        CONTEXT = context;

        // For these two game ids only, a progress dialog is shown before configuration starts;
        // gaeaSDKonDestory dismisses it through GaeaGameUtil.dismissProgressDialog.
        if ("1020006".equals(GaeaConfig.game_id) || "1420006".equals(GaeaConfig.game_id)) {
            GaeaGameUtil.showProgressDialog(null);
        }

        GaeaLog.i(TAG, "Init SDK:v2.4.4");
        GaeaConfig.setInitParameters();
        GameURL.initGameURLHost();
        GaeaConfig.initOperationConfig();
        getGoogleAdid(context, gaeaInitListener);
    }

    /**
     * Variant for callers that set GaeaConfig.game_id beforehand: it throws if that id is empty,
     * and it neither changes the language nor shows the progress dialog.
     */
    public static void init(Context context, IGaeaInitCallbackListener gaeaInitListener) {
        GaeaConfig.getVersionName();
        if (context == null) {
            throw new NullPointerException("parameters is null or empty");
        }
        if (GaeaGameStringUtil.isEmpty(GaeaConfig.game_id)) {
            throw new NullPointerException("parameters is null or empty");
        }
        if (gaeaInitListener == null) {
            throw new NullPointerException("parameters is null or empty");
        }

        GaeaGameHandlerManageUtil.GaeaGame_HandlerManage(context);
        
        CONTEXT = context;

        GaeaLog.i(TAG, "Init SDK:v2.4.4");
        GaeaConfig.setInitParameters();
        GameURL.initGameURLHost();
        GaeaConfig.initOperationConfig();
        getGoogleAdid(context, gaeaInitListener);
    }

    /**
     * Finishes init in one of two ways: with no stored device id it reads the advertising id on a
     * new thread and then calls PassportRequest.init there; otherwise it calls
     * PassportRequest.init right away on the caller's thread.
     */
    private static void getGoogleAdid(Context context, IGaeaInitCallbackListener gaeaInitListener) {
        if (GaeaGameSharedPreferencesUtil.getDeviceID(context) == null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // prepare gives the worker thread a message queue, and loop() at the end
                    // blocks, so the thread stays alive handling anything posted to that queue.
                    Looper.prepare();
                    try {
                        AdvertisingIdClient.AdInfo adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                        if (adInfo != null) {
                            String googleAdid = adInfo.getId();
                            boolean optOutEnabled = adInfo.isLimitAdTrackingEnabled();
                            GaeaLog.i(TAG, "advertisingId: " + googleAdid);
                            GaeaLog.i(TAG, "optOutEnabled: " + optOutEnabled);
                            // A null adInfo or an empty id stores nothing; a failure in the lookup
                            // lands in the catch, and either way PassportRequest.init still runs,
                            // so the init callback is not skipped.
                            if (!googleAdid.isEmpty()) {
                                GaeaGameSharedPreferencesUtil.setGoogleAdid(context, googleAdid);
                                // Stores the limit-ad-tracking flag read above next to the id.
                                GaeaGameSharedPreferencesUtil.setAdidIsEnabled(context, optOutEnabled);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    PassportRequest.init(gaeaInitListener);
                    Looper.loop();
                }
            }).start();
        } else {
            PassportRequest.init(gaeaInitListener);
        }
    }

    /**
     * 开启Debug Logging：读取本地缓存的 Debug 配置或 GaeaLog 的调试标记确定
     *
     * @param context the context
     */
    public static void initDebugLogging(Context context) {
        // Either the stored debug preference or GaeaLog's own flag turns logging on; only then is
        // the manifest configuration written out as JSON.
        if (GaeaGameSharedPreferencesUtil.getDebug(context) || GaeaLog.getDebugFlag(context)) {
            isShowLog = true;
            GaeaLog.setLoggingEnabled(isShowLog);
            GaeaGameCheckConfigUtil.setManifestConfigToJson(context);
        }
    }

    /**
     * 是否已登录
     *
     * @return boolean
     */
    public static boolean isLogin() {
        // Logged in means the GaeaUser singleton holds a non-null, non-empty login token.
        if (GaeaUser.getInstance().loginToken != null && !GaeaUser.getInstance().loginToken.equals("")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * logout: close toast and delete the stored accounts.
     */
    public static void logout(Context context) {
        // Closes any toast, then removes both account tables; GaeaUser's token is not changed
        // here, so isLogin gives the same result before and after this call.
        GaeaZKToast.onDestroy();

        //注销时删除所有的桌面中心的帐号数据
        GaeaGameDBDao.getInstance(context).deleteGaeaAccounts();
        GaeaGameDBDao.getInstance(context).deleteGaeaAccountTwices();
    }

    /**
     * 设置游戏ID
     *
     */
    public static void setGameId(String gameId) {
        // The first non-empty id wins: with game_id empty, setGameId("A") then setGameId("B")
        // leaves game_id as "A", and the second call fails silently.
        if (GaeaGameStringUtil.isEmpty(gameId)) {
            throw new NullPointerException("The parameter 'gameId' cannot be an empty string.");
        } else {
            if (GaeaGameStringUtil.isEmpty(GaeaConfig.game_id)) {
                GaeaConfig.game_id = gameId;
            }
        }
    }

    /**
     * 设置语言
     *
     */
    public static void setLanguage(Context context, String language) {
        if (context == null) {
            throw new NullPointerException("The parameter 'context' cannot be an empty string.");
        }
        if (GaeaGameStringUtil.isEmpty(language)) {
            throw new NullPointerException("The parameter 'language' cannot be an empty string.");
        }
        // Stored before the mapping, so an unrecognised tag is kept as given while the locale
        // falls back to English.
        GaeaConfig.language = language;
        try {
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            DisplayMetrics dm = resources.getDisplayMetrics();
            GaeaLog.i("setLanguage", language);
            // Tags match exactly and case-sensitively. For example "pt-BR" becomes
            // Locale("pt","BR"), "id-ID" uses the legacy Java code "in" for Indonesian, and
            // anything unlisted such as "nl-NL" becomes ENGLISH.
            if (language.equals("en")) {
                configuration.locale = Locale.ENGLISH;
            } else if (language.equals("de-DE")) {
                configuration.locale = Locale.GERMAN;
            } else if (language.equals("es-ES")) {
                configuration.locale = new Locale("es");
            } else if (language.equals("fr-FR")) {
                configuration.locale = Locale.FRENCH;
            } else if (language.equals("id-ID")) {
                configuration.locale = new Locale("in");
            } else if (language.equals("it-IT")) {
                configuration.locale = Locale.ITALIAN;
            } else if (language.equals("ja-JP")) {
                configuration.locale = Locale.JAPANESE;
            } else if (language.equals("ko-KR")) {
                configuration.locale = Locale.KOREAN;
            } else if (language.equals("pt-BR")) {
                configuration.locale = new Locale("pt", "BR");
            } else if (language.equals("ru-RU")) {
                configuration.locale = new Locale("ru");
            } else if (language.equals("th-TH")) {
                configuration.locale = new Locale("th");
            } else if (language.equals("tr-TR")) {
                configuration.locale = new Locale("tr");
            } else if (language.equals("vi-VN")) {
                configuration.locale = new Locale("vi");
            } else if (language.equals("zh-CN")) {
                configuration.locale = Locale.CHINA;
            } else if (language.equals("zh-Hant-TW")) {
                configuration.locale = Locale.TRADITIONAL_CHINESE;
            } else {
                configuration.locale = Locale.ENGLISH;
            }

            // Sets the JVM default locale, which affects default formatting across the process,
            // and applies the locale to this context's resources so later string and layout
            // lookups use it.
            Locale.setDefault(configuration.locale);
            GaeaLog.i("setLanguage", configuration.locale.toString());
            resources.updateConfiguration(configuration, dm);
            resources.flushLayoutCache();
            // Only when the shared request parameters exist, later requests carry the new
            // language; if they don't exist yet, nothing is updated here.
            if (GaeaGameNetUtils.commonParametersInstance != null) {
                GaeaGameNetUtils.commonParametersInstance.put("language", language);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 在 onResume 时校验语言设置
     */
    public static void verifyLanguage() {
        try {
            Resources resources = CONTEXT.getResources();
            Configuration configuration = resources.getConfiguration();
            GaeaLog.i("verifyLanguage", GaeaConfig.getLanguage());
            // Compares Locale.toString() with the stored tag. For "en" both read "en" and nothing
            // happens; for "pt-BR" the locale prints "pt_BR", so setLanguage runs again on every
            // resume. A null CONTEXT ends in the catch.
            if (!configuration.locale.toString().equals(GaeaConfig.getLanguage())) {
                setLanguage(CONTEXT, GaeaConfig.getLanguage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void gaeaSDKonCreate(Activity activity) {
        if (CONTEXT == null) {
            return;
        }
        // The hooks ignore any activity whose class differs from the stored context's class, so
        // calls from other screens have no effect.
        if (CONTEXT.getClass() != activity.getClass()) {
            return;
        }
        GaeaLog.i(TAG, "GaeaSDK onActivityCreate执行");
    }

    public static void gaeaSDKonResume(Activity activity) {
        if (CONTEXT == null) {
            return;
        }
        if (CONTEXT.getClass() != activity.getClass()) {
            return;
        }
        GaeaLog.i(TAG, "GaeaSDK onActivityResume执行");
        verifyLanguage();
    }

    public static void gaeaSDKonStart(Activity activity) {
        if (CONTEXT == null) {
            return;
        }
        if (CONTEXT.getClass() != activity.getClass()) {
            return;
        }
        GaeaLog.i(TAG, "GaeaSDK onActivityStart执行");

        // Runs on every start of the matching activity, passing the intent's data URI as the
        // possible deep link; the result is only logged.
        Branch branch = Branch.getAutoInstance(CONTEXT, GaeaConfig.branch_key);
        // Branch init
        branch.initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error == null) {
                    // params are the deep linked params associated with the link that the user clicked before showing up
                    GaeaLog.i("BRANCH SDK", referringParams.toString());
                } else {
                    GaeaLog.i("BRANCH SDK", error.getMessage());
                }
            }
        }, activity.getIntent().getData(), activity);
    }

    public static void gaeaSDKonPause(Activity activity) {
        if (CONTEXT == null) {
            return;
        }
        if (CONTEXT.getClass() != activity.getClass()) {
            return;
        }
        GaeaLog.i(TAG, "GaeaSDK onActivityPause执行");
    }

    public static void gaeaSDKonStop(Activity activity) {
        if (CONTEXT == null) {
            return;
        }
        if (CONTEXT.getClass() != activity.getClass()) {
            return;
        }
        GaeaLog.i(TAG, "GaeaSDK onActivityStop执行");
    }

    public static void gaeaSDKonDestory(Activity activity) {
        if (CONTEXT == null) {
            return;
        }
        if (CONTEXT.getClass() != activity.getClass()) {
            return;
        }
        GaeaLog.i(TAG, "GaeaSDK onActivityDestory执行");
        try {
            // Teardown clears shared caches and singletons, closes dialogs and toasts, and drops
            // handler work, then nulls CONTEXT last among the core steps so that later hook calls
            // return early.
            GaeaGameNetUtils.commonParametersInstance = null;

            GaeaUser.getInstance();
            GaeaUser.gaeaUserInstance = null;
            GaeaGameUtil.dismissProgressDialog();
            GaeaZKToast.onDestroy();

            if (GaeaGameHandler != null) {
                GaeaGameHandler.removeCallbacksAndMessages(null);
                GaeaGameHandler = null;
            }
            GaeaGameGaeaLoginNotice.onDestroy();
            GaeaGameHandlerManageUtil.onDestroy();

            GaeaGameImageUtil.getInstance().onDestroy();
            GaeaGameDBDao.getInstance(activity).onDestroy();

            GaeaGameSharedPreferencesUtil.spInstance = null;

            CONTEXT = null;

            // optional modules are looked up by reflection
            try {
                Class<?> cls = Class.forName("com.welbetec.gaeagame.login.GaeaGameLogin");
                Method logininstance = cls.getDeclaredMethod("getInstance");
                Object object = logininstance.invoke(null);
                Method onDestory = cls.getDeclaredMethod("gaeaSDKonDestory", Context.class);
                onDestory.invoke(object, activity);
            } catch (Exception e) {
                e.getStackTrace();
            }
            try {
                Class<?> cls = Class.forName("com.welbetec.gaeagame.share.GaeaGameShare");
                Method onDestory = cls.getDeclaredMethod("gaeaSDKonDestory", Context.class);
                onDestory.invoke(null, activity);
            } catch (Exception e) {
                e.getStackTrace();
            }
            try {
                Class<?> cls = Class.forName("com.welbetec.gaeagame.gaeapay.GaeaGamePay");
                Method onDestory = cls.getDeclaredMethod("gaeaSDKonDestory", Context.class);
                onDestory.invoke(null, activity);
            } catch (Exception e) {
                e.getStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public static void setCollectAndroidID(boolean b){
    }

    public static void gaeaOnActivityResult(Context activity, int requestCode, int resultCode, Intent data) {
        GaeaLog.i(TAG, "OnActivityResult执行");
    }

    /**
     * Only logs the event name and forwards all arguments to GaeaGameADUtil.setCustomEvent.
     */
    public static void gaeaAdPlayGame(Context context, String eventName, String serverId, String roleId, String level) {
        GaeaLog.i(TAG, "mobileAppTracker GaeaAdPlayGamer  " + eventName);
        GaeaGameADUtil.setCustomEvent(context, eventName, serverId, roleId, level);
    }

    /**
     * All five arguments must be non-empty or NullPointerException is thrown. The server and role
     * values are kept in NetConstant's static fields, where other code can read them, and go into
     * a query map with the game id.
     */
    public static void createUserCenter(Context context, String serverId, String serverName, String roleId, String roleName){
        if(context == null){
            throw new NullPointerException("parameters is null or empty");
        }

        if(GaeaGameStringUtil.isEmpty(serverId)){
            throw new NullPointerException("parameters is null or empty");
        }

        if(GaeaGameStringUtil.isEmpty(serverName)){
            throw new NullPointerException("parameters is null or empty");
        }

        if(GaeaGameStringUtil.isEmpty(roleId)){
            throw new NullPointerException("parameters is null or empty");
        }

        if(GaeaGameStringUtil.isEmpty(roleName)){
            throw new NullPointerException("parameters is null or empty");
        }

        NetConstant.serverId = serverId;
        NetConstant.serverName = serverName;
        NetConstant.roleId = roleId;
        NetConstant.roleName = roleName;

        Map<String, String> map = new HashMap<>();
        map.put("gameId", GaeaConfig.getGameID());

        if(NetConstant.serverId!=null){
            map.put("serverId", NetConstant.serverId);
        }

        if(NetConstant.serverName!=null){
            map.put("serverName", NetConstant.serverName);
        }

        if(NetConstant.roleId!=null){
            map.put("roleId", NetConstant.roleId);
        }

        if(NetConstant.roleName!=null){
            map.put("roleName", NetConstant.roleName);
        }

        // The map is turned into parameters on the user-center URL, which is passed to
        // GaeaGameUserCenterActivity under the "url" extra.
        String url = GaeaGameNetUtils.getUcUrlParams(GameURL.getUserCenterURL(), map);
        GaeaLog.i(TAG, "createUserCenter url : " + url);
        Intent ucIntent = new Intent(context, GaeaGameUserCenterActivity.class);
        ucIntent.putExtra("url", url);
        context.startActivity(ucIntent);

    }

}
