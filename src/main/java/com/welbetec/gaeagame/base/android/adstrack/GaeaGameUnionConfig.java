/*
 * Holds the OAuth signing settings HMAC-SHA1 and version 1.0 as mutable static strings.
 */
package com.welbetec.gaeagame.base.android.adstrack;

public class GaeaGameUnionConfig {

    public static String oauthSignatureMethod = "HMAC-SHA1";
    public static String oauthVersion = "1.0";
}
