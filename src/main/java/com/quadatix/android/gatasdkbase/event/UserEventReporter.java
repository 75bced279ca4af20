/*
 * Reports account events for the game user held by GameUserManager: login, register, logout,
 * level-up, id binding and play time. Most methods build an event with createEvent, update the
 * shared user bean and session times, then send the event through the base reporter.
 * reportPlayTime does not send; it saves a play-time event to EventStore, and uploadCachedEvent
 * later sends or discards that event based on session id and age. login and register set the login
 * time that logout and reportPlayTime use to compute durations.
 */
package com.quadatix.android.gatasdkbase.event;

import android.content.Context;

import com.quadatix.android.gatasdkbase.GATAConstant;
import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.bean.GATAUserBean;
import com.quadatix.android.gatasdkbase.storage.EventStore;
import com.quadatix.android.gatasdkbase.utils.StringUtils;
import com.quadatix.android.gatasdkbase.utils.Logger;
import com.quadatix.android.gatasdkbase.monitor.EventUploader;
import com.quadatix.android.gatasdkbase.monitor.SessionManager;
import com.quadatix.android.gatasdkbase.util.game.GameSessionManager;
import com.quadatix.android.gatasdkbase.util.game.GameUserManager;
import com.quadatix.android.gatasdkbase.util.system.GATADevice;

public class UserEventReporter extends BaseEventReporter {
    /**
     * True only when a user bean exists and its account id is non-empty; this gates the play-time
     * and level-up reports.
     */
    private boolean hasValidAccount() {
        GATAUserBean userInfo = GameUserManager.getInstance().getUserBean();
        return (userInfo != null && userInfo.getAccountId() != null && !StringUtils.isEmpty(userInfo.getAccountId()));
    }

    public void logout(Context context) {
        GATAEventBean eb = createEvent(context, 1);
        long endTime = System.currentTimeMillis();
        eb.setEndTime(endTime);
        if (GameUserManager.getInstance().isLoggedIn()) {
            //已经调用过login token才有效
            long loginTime = GameSessionManager.getInstance().getLoginTime();
            Logger.debug("loginTime:" + loginTime);
            eb.setBeginTime(loginTime);
            // Duration is in whole seconds. For example, login at 1,000,000 ms and logout at
            // 1,125,500 ms gives 125.
            eb.setDuration((endTime - loginTime) / 1000);
        } else {
            eb.setBeginTime(GameSessionManager.getInstance().getStartTime());
            eb.setDuration(0);
            eb.setSession(null);
        }
        eb.setAction(GATAConstant.GATAAction.GATA_LOGOUT.ordinal());
        sendEvent(context, eb);
        // The logout event is sent and pending data is flushed before the user info is cleared, so
        // clearing comes last.
        EventUploader.getInstance().uploadAll();
        if (GameUserManager.getInstance().getUserBean() != null) {
            GameUserManager.getInstance().getUserBean().clearUserInfo();
        }
    }

    public void bindGaeaId(Context context, String gaeaId) {
        final GATAUserBean userInfo = GameUserManager.getInstance().getUserBean();
        // Requires GameUserManager to hold a user bean. Old user info is cleared before the sole
        // id and gaea id are set, so the type 21 event is built after the identity is reset.
        userInfo.clearUserInfo();
        userInfo.setSoleId(GATADevice.getSoleId(context));
        userInfo.setGaeaId(gaeaId);
        GATAEventBean eventBean = createEvent(context, 21);
        sendTypedEvent(context, eventBean, 21);
    }

    public void register(Context context, String username, String serverId) {
        long currentTime = System.currentTimeMillis();
        // Register always starts a fresh session and login clock, and puts the user at level 1.
        GameSessionManager.getInstance().setLoginTime(currentTime);
        SessionManager.getInstance().renewSessionId();
        GATAUserBean userInfo = GameUserManager.getInstance().getUserBean();
        userInfo.setAccountId(username);
        userInfo.setServerId(serverId);
        userInfo.setLevelId(1);

        int type = GATAConstant.GATAAction.GATA_REGIST.ordinal();
        GATAEventBean eb = createEvent(context, 1);
        eb.setBeginTime(currentTime);
        eb.setAction(type);
        sendActionEvent(context, eb, 1, type);
    }

    public void login(Context context, String username, String serverId, int level) {
        final GATAUserBean userInfo = GameUserManager.getInstance().getUserBean();
        long currentTime = System.currentTimeMillis();
        // Only a login while no account id is set renews the session and resets the login time. A
        // later login keeps the existing session and original login time, so durations still count
        // from the first login.
        if (StringUtils.isEmpty(userInfo.getAccountId())) {
            SessionManager.getInstance().renewSessionId();
            GameSessionManager.getInstance().setLoginTime(currentTime);
        }
        userInfo.setAccountId(username);
        userInfo.setServerId(serverId);
        userInfo.setLevelId(level);

        int type = GATAConstant.GATAAction.GATA_LOGIN.ordinal();
        GATAEventBean eb = createEvent(context, 1);
        eb.setAction(type);
        eb.setBeginTime(currentTime);
        sendActionEvent(context, eb, 1, type);
    }

    /**
     * 缓存当前的游戏时长事件，由uploadCachedEvent上报
     */
    public void reportPlayTime(Context context) {
        if (!hasValidAccount()) {
            return;
        }
        GATAEventBean eb = createEvent(context, 1);
        long loginTime = GameSessionManager.getInstance().getLoginTime();
        long curTime = System.currentTimeMillis();
        eb.setBeginTime(loginTime);
        eb.setEndTime(curTime);
        // Elapsed whole seconds since the login time; 90,500 ms gives 90.
        eb.setDuration((curTime - loginTime) / 1000);
        eb.setAction(GATAConstant.GATAAction.GATA_TIME.ordinal());
        // Cached instead of sent. The current time is stored as a decimal string beside the
        // session id, so uploadCachedEvent can judge the event's age.
        EventStore.saveCachedEvent(context, eb.beanToJSON(), SessionManager.getInstance().getSessionId(), curTime + "");
    }

    public void reportLevelUp(Context context, int level) {
        if (!hasValidAccount()) {
            return;
        }
        GATAUserBean userInfo = GameUserManager.getInstance().getUserBean();
        if (userInfo != null && userInfo.getAccountId() != null) {
            userInfo.setLevelId(level);
        }
        GATAEventBean eb = createEvent(context, 6);
        eb.setLevelId(level);
        sendTypedEvent(context, eb, 6);
    }

    /**
     * 如果有缓存的进程已经结束的数据，需要上传一次
     */
    public void uploadCachedEvent(Context context) {
        long time = System.currentTimeMillis();
        String cachedEvent = EventStore.getCachedEvent(context);
        String cachedId = EventStore.getCachedSessionId(context);
        String cacheTime = EventStore.getCachedTime(context);
        // Nothing cached means there is nothing to send or clear.
        if (StringUtils.isEmpty(cachedEvent)) {
            return;
        }
        //同一个session id且缓存时间在30秒以内的话就不用再上报，直接清除缓存
        if (cachedId != null && cachedId.equals(SessionManager.getInstance().getSessionId()) &&
                time - Long.parseLong(cacheTime) <= 1000 * 30) {
            // The cached time is parsed only when the session ids match, and it must then be
            // numeric. A match no older than 30,000 ms, e.g. 20,000 ms, drops the cache without
            // sending it.
            EventStore.saveCachedEvent(context, null, null, null);
            return;
        }
        // Reached when the cache belongs to another session or is older than 30 s, e.g. 45,000 ms.
        // The event is rebuilt from JSON and sent, then the cache is cleared.
        sendEvent(context, GATAEventBean.JsonToBean(cachedEvent));
        EventStore.saveCachedEvent(context, null, null, null);
    }
}
