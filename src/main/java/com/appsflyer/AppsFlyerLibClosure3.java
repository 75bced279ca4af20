/*
 * Callback that sends attribution data as JSON, under the name "deeplinkAttribution", through
 * AppsFlyerLib.access$4700. On success it first merges the result map into that data. On error it
 * sends the data unmerged and then reports the error.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLibClosure3 implements t.d {
    private AppsFlyerLib appsFlyerLib;
    private Map attributionData;
    private WeakReference contextRef;

    AppsFlyerLibClosure3(AppsFlyerLib lib, Map data, WeakReference reference) {
        this.appsFlyerLib = lib;
        this.attributionData = data;
        this.contextRef = reference;
    }

    @Override
    public final void ˋ(Map<String, String> result) {
        // Keys in result replace the same keys already in attributionData, so the map given to the
        // constructor is changed in place.
        for (String key : result.keySet()) {
            this.attributionData.put(key, result.get(key));
        }

        this.sendDeepLinkAttribution(this.attributionData);
        AppsFlyerLib.access$3400(this.attributionData);
    }

    private void sendDeepLinkAttribution(Map<String, String> data) {
        // The context is held weakly; once it has been collected, nothing is sent.
        if (this.contextRef.get() != null) {
            String json = (new JSONObject(data)).toString();
            AppsFlyerLib.access$4700((Context) this.contextRef.get(), "deeplinkAttribution", json);
        }

    }

    @Override
    public final void ˊ(String error) {
        // Unless AppsFlyerLib.ˏॱ is set, nothing happens here, not even the send.
        if (AppsFlyerLib.ˏॱ != null) {
            this.sendDeepLinkAttribution(this.attributionData);
            AppsFlyerLib.ˏॱ.onAttributionFailure(error);
        }

    }
}
