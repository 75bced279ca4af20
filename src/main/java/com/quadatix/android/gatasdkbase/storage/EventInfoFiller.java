/*
 * Copies device, app and user details into an event bean from GATADevice, GATAGameInfo and the
 * current game user. Each method writes into the bean passed in and returns that same bean, so the
 * three can be chained. They keep no state of their own.
 */
package com.quadatix.android.gatasdkbase.storage;

import android.content.Context;

import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.bean.GATAUserBean;
import com.quadatix.android.gatasdkbase.monitor.SessionManager;
import com.quadatix.android.gatasdkbase.util.game.GATAGameInfo;
import com.quadatix.android.gatasdkbase.util.game.GameUserManager;
import com.quadatix.android.gatasdkbase.util.system.GATADevice;

public class EventInfoFiller {
    public static GATAEventBean fillDeviceInfo(Context context, GATAEventBean eventBean) {
        // Without a context no device lookups are made and the bean comes back unchanged.
        if (context == null) {
            return eventBean;
        }

        eventBean.setDeviceId(GATADevice.getDeviceId(context));
        eventBean.setDeviceBrand(GATADevice.getDeviceBrand(context));
        eventBean.setMac(GATADevice.getMac(context));
        eventBean.setDeviceOs(GATADevice.getOs());
        eventBean.setDeviceResolution(GATADevice.getResolution(context));
        eventBean.setDeviceType(GATADevice.getDeviceType(context));
        eventBean.setNetworkType(GATADevice.getNetworkType(context));
        eventBean.setOperator(GATADevice.getOperator(context));
        // The platform is fixed here rather than looked up.
        eventBean.setPlatform("android");
        eventBean.setAdId(GATADevice.getADID(context));
        // Battery comes from a static field on GATADevice, so it is whatever value was last stored
        // there, not a fresh reading.
        eventBean.setBattery(GATADevice.battery);
        eventBean.setRouterMac(GATADevice.getConnectedWifiMac(context));
        eventBean.setCuid(GATADevice.getCuid(context));
        // The bundle id is the app's package name, which BaseBean later uses when building sign.
        eventBean.setBundleId(context.getPackageName());
        eventBean.setIp(GATADevice.getIp(context));
        eventBean.setOaId(GATADevice.getOAID(context));
        return eventBean;
    }

    public static GATAEventBean fillAppInfo(Context context, GATAEventBean eventBean) {
        if (context == null) {
            return eventBean;
        }

        eventBean.setAppId(GATAGameInfo.getAppId(context));
        eventBean.setChannel(GATAGameInfo.getChannel(context));
        eventBean.setAppVersion(GATAGameInfo.getVersionName(context));
        eventBean.setTag1(GATAGameInfo.getTag(context));

        return eventBean;
    }

    /**
     * context is not used; the user comes from GameUserManager instead.
     */
    public static GATAEventBean fillUserInfo(Context context, GATAEventBean eventBean) {
        GATAUserBean user = GameUserManager.getInstance().getCurrentUser();
        // With no current user every user field, session included, is left as it was.
        if (user != null) {
            eventBean.setGaeaId(user.getGaeaId());
            eventBean.setSoleId(user.getSoleId());
            eventBean.setAccountId(user.getAccountId());
            eventBean.setServerId(user.getServerId());
            eventBean.setLevelId(user.getLevelId());
            eventBean.setSession(SessionManager.getInstance().getSessionId());
        }

        return eventBean;
    }

}
