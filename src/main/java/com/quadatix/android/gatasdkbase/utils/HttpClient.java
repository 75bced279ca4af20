/*
 * Blocking HTTP helper that runs on the caller's thread and reports through an HttpResultListener.
 * request appends the URL-encoded params as a query string and sends a GET; post sends them as a
 * form body. After the call, onSuccess receives the code and the UTF-8 body for 2xx responses,
 * onFailed is called for any other code or exception, and onFinish always runs last.
 */
package com.quadatix.android.gatasdkbase.utils;

import com.quadatix.android.http.HttpResultListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 同步的HTTP请求，在调用者的线程上执行并回调：2xx回调onSuccess，否则onFailed，最后总是onFinish
 */
public class HttpClient {
    /**
     * Used for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT = 10 * 1000;

    public static void request(String url, Map<String, String> params, HttpResultListener listener) {
        String query = encode(params);
        send(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query, null, listener);
    }

    public static void post(String url, Map<String, String> params, HttpResultListener listener) {
        // encode never returns null, so even empty params give a POST with an empty body.
        send(url, encode(params), listener);
    }

    private static void send(String url, String body, HttpResultListener listener) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // A null body leaves the connection's default GET method.
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            int code = conn.getResponseCode();
            if (code >= 200 && code < 300) {
                // An exception thrown from onSuccess is caught below, so the listener then also
                // gets onFailed.
                listener.onSuccess(code, read(conn.getInputStream()));
            } else {
                Logger.log("http " + code + " : " + url);
                listener.onFailed();
            }
        } catch (Exception e) {
            Logger.error(e);
            listener.onFailed();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            // Runs in every case, after onSuccess or onFailed.
            listener.onFinish();
        }
    }

    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    // Null values are sent as empty strings; URLEncoder turns spaces into +, e.g.
                    // "a b" becomes "a+b".
                    sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(StringUtils.nullToEmpty(entry.getValue()), "UTF-8"));
                }
            } catch (java.io.UnsupportedEncodingException e) {
                // On an encoding error, the pairs built so far are still returned.
                Logger.logError(e);
            }
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            // Reads until end of stream; the try-with-resources closes the input.
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
