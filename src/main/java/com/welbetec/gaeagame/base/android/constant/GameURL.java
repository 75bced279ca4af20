package com.welbetec.gaeagame.base.android.constant;

/**
 * Gaea 服务器地址。根地址取自系统属性 gaea.baseUrl
 */
public class GameURL {
    public static final String BASE_URL_PROPERTY = "gaea.baseUrl";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:18080";
    private static String host;

    public static void initGameURLHost() {
        host = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    static String url(String path) {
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

    public static String geGoodInfoURL() {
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
