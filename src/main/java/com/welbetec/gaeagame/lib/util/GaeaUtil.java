/*
 * Parses text into a JSONObject, throwing JSONException when it is not a valid JSON object.
 */
package com.welbetec.gaeagame.lib.util;

import org.json.JSONException;
import org.json.JSONObject;

public class GaeaUtil {

    public static JSONObject parseJson(String json) throws JSONException {
        return new JSONObject(json);
    }
}
