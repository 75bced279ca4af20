/*
 * Handles the IP-list response for PingManager. On HTTP 200 with a JSON body whose code is 0, the
 * data array is turned into a list of strings and cached on the manager. Then, if the cached list
 * is non-empty, a ping round starts through pingIps.
 */
package com.quadatix.android.gatasdkbase.monitor;

import android.content.Context;

import com.google.gson.Gson;
import com.quadatix.android.http.HttpResultListener;
import com.quadatix.android.gatasdkbase.utils.Logger;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class IpListListener extends HttpResultListener {
    final PingManager manager;
    final Context context;

    IpListListener(PingManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        // A non-200 status returns before any pinging, even when an older list is cached.
        if (statusCode != HttpURLConnection.HTTP_OK) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                Gson gson = new Gson();
                // Going through JSONArray.toString lets Gson rebuild an ArrayList<String>, and
                // IpListTypeToken supplies the generic type that a class literal would lose.
                this.manager.ipList = gson.fromJson(jsonArray.toString(), new IpListTypeToken().getType());
            }
        } catch (JSONException e) {
            Logger.logError(e);
        }
        // Reached after the catch as well, so a malformed body still pings with a list cached from
        // an earlier response.
        if (this.manager.ipList != null && this.manager.ipList.size() > 0) {
            this.manager.pingIps(this.context, this.manager.ipList);
        }
    }
}
