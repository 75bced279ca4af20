/*
 * Builds every server endpoint by appending a fixed path to one cached host string. The host is
 * resolved on the first url call, or earlier if initGameURLHost is called directly. A JVM system
 * property takes priority, and the manifest meta-data is the fallback. With host h, getInitURL
 * returns h followed by /sdk/init.
 */
package com.welbetec.gaeagame.base.android.constant;

import com.welbetec.gaeagame.base.android.GaeaGame;
import com.welbetec.gaeagame.base.android.GameUtils;

/**
 * Gaea 服务器地址。根地址取自系统属性 gaea.baseUrl，没有时取 AndroidManifest 的 meta-data gaea_base_url
 */
public class GameURL {
    public static final String BASE_URL_PROPERTY = "gaea.baseUrl";
    private static String host;

    public static void initGameURLHost() {
        // The meta-data value is the default argument of getProperty, so it is read even when the
        // property is set. Reading it calls getPackageManager on GaeaGame.CONTEXT, so that context
        // must already be assigned or this call throws.
        host = System.getProperty(BASE_URL_PROPERTY, GameUtils.getApplicationMetaData(GaeaGame.CONTEXT, "gaea_base_url"));
    }

    /**
     * Package-private. GaeaGameHttpConstant builds its URLs through it from the same package.
     */
    static String url(String path) {
        // Only a null host triggers the lookup. If both sources are missing, the lookup runs again
        // on every call, and string concatenation makes the URL start with the text "null".
        if (host == null) {
            initGameURLHost();
        }
        return host + path;
    }

    public static String getInitURL() {
        return url("/sdk/init");
    }

    public static String getAppConfigURL() {
        return url("/sdk/appConfig");
    }

    public static String getLoginURL() {
        return url("/user/login");
    }

    public static String getRegisterURL() {
        return url("/user/register");
    }

    public static String getResetPasswordURL() {
        return url("/user/resetPassword");
    }

    public static String getSocialLoginURL() {
        return url("/user/socialLogin");
    }

    public static String getUserCenterURL() {
        return url("/web/userCenter");
    }

    public static String getWebAgreementLeftURL() {
        return url("/web/agreement/user");
    }

    public static String getWebAgreementRightURL() {
        return url("/web/agreement/privacy");
    }

    public static String getBindEmailURL() {
        return url("/web/bindEmail");
    }

    public static String getCreateOrderURL() {
        return url("/pay/createOrder");
    }

    public static String getGoodInfoURL() {
        return url("/pay/goodInfo");
    }

    public static String getGooglePayURL() {
        return url("/pay/google");
    }

    public static String getGoogleWelfareURL() {
        return url("/pay/googleWelfare");
    }

    public static String getWebPayURL() {
        return url("/web/pay");
    }
}
