/*
 * Sends a POST body over HTTP or HTTPS and returns the response text, turning every failure into
 * an empty string. HttpsPost opens the connection and, for HTTPS URLs, installs its own TLS socket
 * factory. It then writes the body, checks for status 200 and reads the whole stream. The finally
 * block disconnects on every path.
 */
package com.welbetec.gaeagame.lib.http;

import com.welbetec.gaeagame.lib.log.GaeaLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class GaeaHttpsUtil {
    private static final String TAG = "GaeaHttpsUtil";

    /**
     * POST 请求，证书由 MytmArray 校验；失败时返回空字符串
     */
    public static String HttpsPost(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Plain HTTP connections skip this branch and keep their default socket setup.
            if (connection instanceof HttpsURLConnection) {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{new MytmArray()}, null);
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
            }
            connection.setConnectTimeout(20000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                // A null body sends zero bytes, so the request still goes out with an empty
                // payload.
                out.write(body == null ? new byte[0] : body.getBytes("UTF-8"));
            }
            // Any status other than 200, even another 2xx such as 204, is logged and returns an
            // empty string, the same result as a network exception.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                GaeaLog.e(TAG, "HttpsPost " + connection.getResponseCode());
                return "";
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream result = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int n;
                // read returns -1 at end of stream; each pass copies only the n bytes it filled.
                while ((n = in.read(buffer)) != -1) {
                    result.write(buffer, 0, n);
                }
                return result.toString("UTF-8");
            }
        } catch (Exception e) {
            GaeaLog.exception(TAG, e);
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
