/*
 * Each field is built once, when the class is first loaded, by GameURL.url. A host that changes
 * later is therefore not picked up by these values. The fields are not final, so any code can
 * reassign them.
 */
package com.welbetec.gaeagame.base.android.constant;

/**
 * Facebook 网页授权与 Twitter 的接口地址，与 GameURL 同一根地址
 */
public class GaeaGameHttpConstant {
    public static String fb_Token = GameURL.url("/fb/oauth?");
    public static String fb_ACCESS_TOKEN = GameURL.url("/fb/access_token?");
    public static String fb_user = GameURL.url("/fb/me");

    public static String twitterRequestForTokenUrl = GameURL.url("/twitter/request_token");
    public static String twitterAuthorizeUrl = GameURL.url("/twitter/authorize");
    public static String twitterAccessTokenUrl = GameURL.url("/twitter/access_token");
}
