/*
 * Static entry point for the GATA analytics SDK. initGATA keeps the application context, resolves
 * the collector base URL from the manifest, starts the uploader, fetches the collector address,
 * re-sends cached events, records the session start and sends a game-start event, then starts the
 * heartbeat and ping timers. Every other public method passes the shared static context, which
 * only initGATA sets, so initGATA must run first. Each event is built by the one shared reporter,
 * tagged with a numeric data type (0 start, 10 custom event, 100 device token) and handed to
 * sendTypedEvent, which stores it and queues an upload of that type. A lifecycle callback,
 * registered once per Application, reports play time when the app goes to the background and stops
 * the session timer when it comes back.
 */
package com.quadatix.android.gatasdkbase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.quadatix.android.gatasdkbase.bean.ConfigBean;
import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.event.UserEventReporter;
import com.quadatix.android.gatasdkbase.monitor.AddressFetcher;
import com.quadatix.android.gatasdkbase.monitor.EventUploader;
import com.quadatix.android.gatasdkbase.monitor.HeartBeatManager;
import com.quadatix.android.gatasdkbase.monitor.PingManager;
import com.quadatix.android.gatasdkbase.monitor.SessionManager;
import com.quadatix.android.gatasdkbase.util.game.GATAGameInfo;
import com.quadatix.android.gatasdkbase.util.game.GameSessionManager;
import com.quadatix.android.gatasdkbase.util.system.GATADevice;

import org.json.JSONObject;

import java.util.Locale;
import java.util.Map;

/**
 * GATA SDK 对外接口
 */
public class GATAAgent {
    private static final String SDK_VERSION = "1.0.0";
    /**
     * Shared by every static method and by sessionTracker, so all events go through one reporter.
     */
    private static final UserEventReporter reporter = new UserEventReporter();
    /**
     * Application context set only in initGATA; every reporter call passes it.
     */
    private static Context context;
    /**
     * Becomes true only after every step of initGATA has run, so an exception part-way leaves it
     * false.
     */
    private static boolean initialized = false;
    /**
     * Compared by identity in initGATA so the same Application never gets sessionTracker twice.
     */
    private static Application trackedApplication;

    /**
     * 切到后台时缓存游戏时长并开始会话计时，回到前台时停止计时
     */
    private static final Application.ActivityLifecycleCallbacks sessionTracker = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            SessionManager.getInstance().stopSessionTimer();
            // -1 means no session start is recorded; initGATA sets one, so this only starts a new
            // session when the start time is -1 at resume.
            if (GameSessionManager.getInstance().getStartTime() == -1L) {
                GameSessionManager.getInstance().setStartTime(System.currentTimeMillis());
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Play time is reported before the session timer starts, so the report covers the time
            // up to the pause.
            reporter.reportPlayTime(context);
            SessionManager.getInstance().startSessionTimer(context);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public static void setCollectDeviceInfo(boolean collect) {
        GATADevice.collectDeviceInfo = collect;
    }

    public static void setCollectAndroidID(boolean collect) {
        GATADevice.collectAndroidID = collect;
    }

    public static void setCanLocation(boolean canLocation) {
        ConfigBean.getInstance().setCanLocation(canLocation);
    }

    /**
     * 初始化：启动上传服务、获取采集地址、补传缓存事件、上报游戏开始、启动心跳与网络监测，并跟踪前后台切换
     */
    public static void initGATA(Context ctx) {
        // Kept as the application context so no Activity is held statically; the cast to
        // Application below relies on this.
        context = ctx.getApplicationContext();
        // The manifest value is only a fallback, because GATAConstant's getters check the
        // gata.baseUrl system property first.
        GATAConstant.setBaseUrl(GATAGameInfo.getBaseUrl(context));
        GATADevice.readBattery(context);
        EventUploader.getInstance().start(context);
        // Until this fetch stores an address, the upload and IP-list URLs fall back to the base
        // URL.
        new AddressFetcher(GATAConstant::setServerAddress).fetch();
        // Cached events are queued before this run's start event is sent.
        reporter.uploadCachedEvent(context);
        GameSessionManager.getInstance().setStartTime(System.currentTimeMillis());
        SessionManager.getInstance().renewSessionId();
        // Data type 0 is the game-start event; sendTypedEvent queues an upload of type 0 right
        // away.
        reporter.sendTypedEvent(context, reporter.createEvent(context, 0), 0);
        HeartBeatManager.getInstance().startHeartBeat(context);
        PingManager.getInstance().startPingTimer(context);
        // 每个 Application 只登记一次，否则 Activity 重建后每次切后台都会启动多个会话计时器
        if (trackedApplication != context) {
            trackedApplication = (Application) context;
            trackedApplication.registerActivityLifecycleCallbacks(sessionTracker);
        }
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getVersionName() {
        return GATAGameInfo.getVersionName(context);
    }

    public static String getChannel() {
        return GATAGameInfo.getChannel(context);
    }

    public static String getAppId() {
        return GATAGameInfo.getAppId(context);
    }

    /**
     * SDK版本号，写入每个事件的sdkVersion
     */
    public static String getVersionCode() {
        return SDK_VERSION;
    }

    public static void gaeaLogin(String userId) {
        reporter.bindGaeaId(context, userId);
    }

    public static void roleCreate(String roleId, String serverId) {
        reporter.register(context, roleId, serverId);
    }

    public static void roleLogin(String roleId, String serverId, int level) {
        reporter.login(context, roleId, serverId, level);
    }

    public static void roleLogout() {
        reporter.logout(context);
    }

    public static void setLevel(int level) {
        reporter.reportLevelUp(context, level);
    }

    public static void registDeviceToken(String deviceToken) {
        // Data type 100 carries the device token plus the default locale, e.g. "en_US".
        GATAEventBean eb = reporter.createEvent(context, 100);
        eb.setDeviceToken(deviceToken);
        eb.setLanguage(Locale.getDefault().toString());
        reporter.sendTypedEvent(context, eb, 100);
    }

    public static void setEvent(String eventName) {
        // The one-argument form sends an empty string, not null, as the parameters.
        sendMyEvent(eventName, "");
    }

    public static void setEvent(String eventName, String value) {
        sendMyEvent(eventName, value);
    }

    public static void setEvent(String eventName, Map<String, String> parameters) {
        // The map is sent as JSON text, e.g. {"level":"3"}; its key order depends on JSONObject.
        sendMyEvent(eventName, new JSONObject(parameters).toString());
    }

    private static void sendMyEvent(String eventName, String parameters) {
        // Every custom event uses data type 10, whichever setEvent overload was called.
        GATAEventBean eb = reporter.createEvent(context, 10);
        eb.setEventTag(eventName);
        eb.setParameters(parameters);
        reporter.sendTypedEvent(context, eb, 10);
    }
}
