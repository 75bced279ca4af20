/*
 * Sends HTTP requests with HttpURLConnection and returns the response body as a string. GET
 * requests carry URL-encoded parameters in the query string. Any other method is sent as POST with
 * a multipart/form-data body built from the string parameters. A request whose request_region
 * parameter equals "wechat" gets no query string on GET, and its 200 response is checked for a
 * nonzero errcode. Bundle overloads copy values into a map and delegate to the Map versions. On
 * any failure the connection is disconnected and the same Throwable is rethrown.
 */
package com.welbetec.gaeagame.lib.http;

import android.os.Bundle;
import android.text.TextUtils;

import com.welbetec.gaeagame.lib.log.GaeaLog;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GaeaHttpUtil {

    private static final String TAG = GaeaHttpUtil.class.getSimpleName();

    /**
     * Each string entry becomes a --boundary line, a Content-Disposition header naming the key, a
     * blank line, the value and CRLF. The closing boundary is written by openUrl, and a null map
     * yields an empty string.
     */
    private static String encodePostBody(Map<String, String> map, String boundary) {
        if (map == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = map.get(key);
            // Null values fail instanceof and are skipped.
            if (!(value instanceof String)) {
                continue;
            }
            stringBuilder.append("--" + boundary + "\r\n");
            stringBuilder.append("Content-Disposition: form-data; name=\"" + key + "\"\r\n\r\n" + (String)value);
            stringBuilder.append("\r\n");
        }
        return stringBuilder.toString();
    }
    /**
     * Bundle.getString returns null for non-string values, and encodeUrl then drops those keys.
     */
    public static String encodeUrl(Bundle parameters) {
        Map<String, String> map = new HashMap<>();
        Iterator<String> iterator = parameters.keySet().iterator();
        while (iterator.hasNext()){
            String str = iterator.next();
            map.put(str,parameters.getString(str));
        }
        return encodeUrl(map);
    }

    /**
     * Joins the string entries as key=value pairs with &, in the map's iteration order. Keys and
     * values go through the one-argument URLEncoder.encode, which uses the platform default
     * charset; for example {a:"x y"} gives a=x+y.
     */
    public static String encodeUrl(Map<String, String> map) {
        if (map == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (!(map.get(key) instanceof String)) {
                continue;
            }
            // The flag keeps the separator off the front, and skipped entries never leave a stray
            // &.
            if (first) {
                first = false;
            } else {
                builder.append("&");
            }
            builder.append(URLEncoder.encode(key) + "=" + URLEncoder.encode(map.get(key)));
        }
        GaeaLog.i(TAG,"sb=" + builder.toString());
        return builder.toString();
    }

    /**
     * The Bundle must be non-null; it is copied the same way as in encodeUrl(Bundle).
     */
    public static String openUrl(String url, String method, Bundle info, String acceptType, String sdkVersion) throws IOException {
        Map<String, String> map = new HashMap<>();
        Iterator<String> iterator = info.keySet().iterator();
        while (iterator.hasNext()){
            String str = iterator.next();
            map.put(str,info.getString(str));
        }
        return openUrl(url,method,map,acceptType,sdkVersion);
    }

    /**
     * acceptType must be non-null; an empty string omits the Accept header.
     */
    public static String openUrl(String url, String method, Map<String, String> params, String acceptType, String sdkVersion) throws IOException {
        HttpURLConnection connection = null;
        try {
            // params may be null for GET; a wechat-region request is sent to the URL exactly as
            // given.
            if (method.equals("GET") && params != null && !TextUtils.equals(params.get("request_region"), "wechat")) {
                url = url + "?" + encodeUrl(params);
            }
            GaeaLog.d(TAG,method + " URL: " + url);
            connection = (HttpURLConnection)new URL(url).openConnection();
            // Appends the SDK marker and version to the system http.agent value.
            connection.setRequestProperty("User-Agent", System.getProperties().getProperty("http.agent") + " GaeaGame Android SDK " + sdkVersion);
            if (!acceptType.equals("")) {
                connection.setRequestProperty("Accept", acceptType);
            }
            // Every method other than GET is sent as POST, and this branch dereferences params, so
            // params must be non-null.
            if (!method.equals("GET")) {
                String BOUNDARY = "3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f";
                Bundle dataparam = new Bundle();
                Iterator<String> paramIterator = params.keySet().iterator();

                while(paramIterator.hasNext()) {
                    String param = paramIterator.next();
                    Object v = params.get(param);
                    GaeaLog.d(TAG,param+" : "+v);
                    if (v instanceof byte[]) {
                        dataparam.putByteArray(param, (byte[])v);
                    }
                }

                // Only this branch sets a 20-second connect timeout; GET keeps the connection
                // default.
                connection.setConnectTimeout(20000);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setRequestProperty("Connection", "Keep-Alive");
                // Headers must be set before connect, and the body can only be written after it.
                connection.connect();
                OutputStream bufferedOutputStream = new BufferedOutputStream(connection.getOutputStream());
                // Text parts go first, then any file parts, then the closing --boundary-- marker;
                // getBytes uses the platform default charset.
                bufferedOutputStream.write(encodePostBody(params, BOUNDARY).getBytes());
                if (!dataparam.isEmpty()) {
                    Iterator<String> iterator = dataparam.keySet().iterator();
                    while (iterator.hasNext()){
                        String str = iterator.next();
                        bufferedOutputStream.write(("--" + BOUNDARY + "\r\n").getBytes());
                        bufferedOutputStream.write(("Content-Disposition: form-data; filename=\"" + str + "\"" + "\r\n").getBytes());
                        bufferedOutputStream.write(("Content-Type: content/unknown" + "\r\n" + "\r\n").getBytes());
                        bufferedOutputStream.write(dataparam.getByteArray(str));
                        bufferedOutputStream.write("\r\n".getBytes());
                        GaeaLog.d(TAG,":key:"+dataparam.getByteArray(str));
                    }
                } else {
                    GaeaLog.d(TAG,":dataparams: is null");
                }
                bufferedOutputStream.write(("--" + BOUNDARY + "--\r\n").getBytes());
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
            }
            // Any status but 200, including other 2xx codes, becomes an HttpException with the
            // status code and reason phrase.
            if (connection.getResponseCode() == 200) {
                String response = read(connection.getInputStream());
                GaeaLog.d(TAG,":Response:" + response);
                if (params != null && TextUtils.equals(params.get("request_region"), "wechat")) {
                    try {
                        JSONObject jObj = new JSONObject(response);
                        // A missing errcode or an errcode of 0 counts as success; for example
                        // {"errcode":5,"errmsg":"x"} throws HttpException(5, "x").
                        if (!jObj.has("errcode") || jObj.getInt("errcode") == 0) {
                            return response;
                        } else {
                            throw new HttpException(jObj.getInt("errcode"), jObj.getString("errmsg"));
                        }
                    } catch (JSONException e) {
                        // Reached when the body is not a JSON object or errmsg is missing, and
                        // reported with code 10001.
                        throw new HttpException(10001,e.getMessage());
                    }
                } else {
                    return response;
                }
            } else {
                throw new HttpException(connection.getResponseCode(),connection.getResponseMessage());
            }
        } catch (Throwable thrown) {
            if (connection != null) {
                connection.disconnect();
            }
            // sneakyThrow throws by itself; the throw keyword here only marks this path as ending.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Joins lines with no separator, so the body's line breaks are dropped, and decodes with the
     * default charset. A null stream gives an empty string, and the stream is closed once the end
     * is reached.
     */
    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in), 1024);
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    in.close();
                    return builder.toString();
                }
                builder.append(line);
            }
        }
    }

    // rethrows checked exceptions (e.g. IOException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site and the cast is erased, so the
        // original exception object propagates unchanged.
        throw (T) thrown;
    }
}
