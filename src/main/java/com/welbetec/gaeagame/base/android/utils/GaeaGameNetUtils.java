/*
 * Builds and sends the SDK's HTTP requests. Each of the two asyncRequest overloads starts a new
 * thread, calls GaeaHttpUtil.openUrl with a fixed SDK version string, and hands the result or the
 * exception to a listener on that thread. signParam merges a lazily built set of common fields
 * with the caller's fields, joins the non-empty ones in key order and adds an MD5 sign. getGetUrl
 * and getUcUrlParams turn that signed map into a GET URL. Every signed request shares the one
 * static map of common fields.
 */
package com.welbetec.gaeagame.base.android.utils;

import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.welbetec.gaeagame.base.android.GaeaConfig;
import com.welbetec.gaeagame.base.android.GaeaGame;
import com.welbetec.gaeagame.base.android.GaeaGameUtil;
import com.welbetec.gaeagame.base.android.GameUtils;
import com.welbetec.gaeagame.base.android.constant.GaeaGameHttpConstant;
import com.welbetec.gaeagame.base.android.constant.NetConstant;
import com.welbetec.gaeagame.base.android.model.GaeaUser;
import com.welbetec.gaeagame.lib.http.GaeaHttpUtil;
import com.welbetec.gaeagame.lib.http.GaeaResponse;
import com.welbetec.gaeagame.lib.http.IHttpResultListener;
import com.welbetec.gaeagame.lib.http.IResultListener;
import com.welbetec.gaeagame.lib.log.GaeaLog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;

public class GaeaGameNetUtils {

    private static final String TAG = "NetUtils";
    /**
     * Holds the common fields for every signed request. getCommonParametersInstance builds it on
     * first use and keeps it, so values such as language stay as they were at that first call.
     * Because it is public, other code can replace it, or set it to null to force a rebuild.
     */
    public static Map<String, String> commonParametersInstance;

    public static void asyncRequest(final String url, final Bundle parameters,
                                    final String httpMethod, final IHttpResultListener requestListener) {
        // Every URL except the three Twitter OAuth endpoints gets gameVersionCode added. The key
        // is written into the caller's Bundle, so it is still there after the call.
        if (!url.equals(GaeaGameHttpConstant.twitterRequestForTokenUrl) &&
                !url.equals(GaeaGameHttpConstant.twitterAuthorizeUrl) &&
                !url.equals(GaeaGameHttpConstant.twitterAccessTokenUrl)) {
            parameters.putString("gameVersionCode", GaeaConfig.getClientVersion());
        }

        if (url.equals("")) {
            GaeaLog.d(TAG, "Async request url is empty.");
        } else {

            // Each call runs its request on a new thread, so onComplete or onError is invoked on
            // that thread, not the caller's. UI work inside the listener has to post itself to the
            // main thread.
            new Thread() {
                @Override
                public void run() {
                    // Gives this worker thread a Looper, so listener code that needs one on the
                    // current thread can find it.
                    Looper.prepare();
                    try {
                        String resp = GaeaHttpUtil.openUrl(url, httpMethod, parameters, "",
                                "v2.4.4");
                        requestListener.onComplete(resp);

                    } catch (MalformedURLException e) {
                        GaeaLog.d(TAG, "MalformedURLException:" + e.getMessage());
                        requestListener.onError(e);
                    } catch (IOException e) {
                        GaeaLog.d(TAG, "IOException:" + e.getMessage());
                        requestListener.onError(e);
                    }
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
            }.start();
        }
    }

    /**
     * Unlike the Bundle overload, this one adds no gameVersionCode. It also wraps the raw body in
     * a GaeaResponse before passing it to onComplete.
     */
    public static void asyncRequest(final String url, final Map<String, String> params,
                                    final String httpMethod, final IResultListener requestListener) {
        if (url.equals("")) {
            GaeaLog.d(TAG, "Async request url is empty.");
        } else {

            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    try {
                        String resp = GaeaHttpUtil.openUrl(url, httpMethod, params, "",
                                "v2.4.4");

                        GaeaLog.d(TAG, "response: " + resp);

                        // A JSONException thrown in this try block is reported through onException
                        // in the same way as a network failure.
                        requestListener.onComplete(new GaeaResponse(resp));

                    } catch (FileNotFoundException e) {
                        e.getStackTrace();
                        GaeaLog.e(TAG, "Exception: " + e.getMessage());
                        requestListener.onException(e);
                    } catch (MalformedURLException e) {
                        e.getStackTrace();
                        GaeaLog.e(TAG, "Exception: " + e.getMessage());
                        requestListener.onException(e);
                    } catch (IOException e) {
                        e.getStackTrace();
                        GaeaLog.e(TAG, "Exception: " + e.getMessage());
                        requestListener.onException(e);
                    } catch (JSONException e) {
                        e.getStackTrace();
                        GaeaLog.e(TAG, "Exception: " + e.getMessage());
                        requestListener.onException(e);
                    }
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
            }.start();
        }
    }

    /**
     * Fills the shared TreeMap only once. Later calls return the same map object, even if the
     * language has changed since then.
     */
    private static Map<String, String> getCommonParametersInstance() {
        if (commonParametersInstance == null) {
            commonParametersInstance = new TreeMap<String, String>();
            commonParametersInstance.put("channel", NetConstant.GAEA_CHANNEL);
            commonParametersInstance.put("language", GaeaConfig.getLanguage());
            commonParametersInstance.put("clientOs", "Android");
            commonParametersInstance.put("sdkVersion", "v2.4.4");
            commonParametersInstance.put("clientVersion", GaeaGameUtil.getVersionName(GaeaGame.CONTEXT));
        }
        return commonParametersInstance;
    }

    /**
     * Returns baseUrl, then '?', then the signed parameters URL-encoded by GaeaHttpUtil. Because
     * signParam accepts null, a null params still yields the common fields plus sign.
     */
    public static String getGetUrl(String baseUrl, Map<String, String> params) {
        String url = baseUrl + "?" + GaeaHttpUtil.encodeUrl(signParam(params));
        return url;
    }

    /**
     * Puts the current user's loginToken into params before signing, so the sign covers the token.
     * This changes the caller's map, or a new map when params is null.
     */
    public static String getUcUrlParams(String baseUrl, Map<String, String> params) {
        if (params == null) {
            params = new TreeMap<String, String>();
        }
        params.put("loginToken", GaeaUser.getInstance().loginToken);
        String url = baseUrl + "?" + GaeaHttpUtil.encodeUrl(signParam(params));
        return url;
    }

    public static Map<String, String> signParam(Map<String, String> param_) {
        StringBuilder sb = new StringBuilder();

        // A TreeMap keeps the keys sorted, which fixes the order of the signature string. Caller
        // entries are added after the common ones, so a caller key replaces a common key with the
        // same name.
        Map<String, String> param = new TreeMap<String, String>();
        param.putAll(getCommonParametersInstance());
        if (param_ != null) {
            param.putAll(param_);
        }

        for (String key : param.keySet()) {
            try {
                // Any sign entry already present is left out of the string and is overwritten
                // below.
                if ("sign".equals(key)) {
                    continue;
                }
                String value = param.get(key);

                // Null or empty values are skipped, so they do not affect the sign, but they
                // remain in the returned map.
                if (!TextUtils.isEmpty(value)) {
                    value.trim();
                    sb.append(key + "=" + value + "&");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        GaeaLog.i(TAG, "signParam " + sb);
        // Worked example: with only a=1 and b=2, ignoring the common fields, the string is
        // a=1&b=2&key= followed by the sign key. Its lowercase MD5 becomes the sign entry.
        String key = sb + "key=" + NetConstant.GAEA_SIGN_KEY;
        String sign = GameUtils.md5_32(key).toLowerCase();
        param.put("sign", sign);
        return param;
    }

}
