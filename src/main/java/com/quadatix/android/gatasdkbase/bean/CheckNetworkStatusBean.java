/*
 * Builds a network-check record from a GATAEventBean and serializes it with Gson, with null fields
 * kept. initBean copies the public IP as given and parses the event's detect-IP string, a JSON
 * array of objects, into a list of string maps. parameters starts as an empty string and changes
 * only through its setter.
 */
package com.quadatix.android.gatasdkbase.bean;

import android.text.TextUtils;

import com.quadatix.android.gatasdkbase.bean.base.BaseBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckNetworkStatusBean extends BaseBean {
    private String parameters = "";
    private List<Map<String, String>> detectIp;
    private String pubIp;

    public List<Map<String, String>> getDetectIp() {
        return this.detectIp;
    }

    public String getParameters() {
        return this.parameters;
    }

    public String getPubIp() {
        return this.pubIp;
    }

    public String getjson() {
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    public void initBean(GATAEventBean bean) {
        super.init(bean);
        setPubIp(bean.getPubIp());
        String ips = bean.getDetectIp();
        // An empty or null detect-IP string skips parsing, so detectIp keeps its current value,
        // which is null on a new bean.
        if (!TextUtils.isEmpty(ips)) {
            Gson gson = new GsonBuilder().create();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds an
            // ArrayList of HashMaps rather than untyped maps. Malformed JSON makes fromJson throw
            // out of initBean.
            setDetectIp(gson.fromJson(ips, new TypeToken<ArrayList<HashMap<String, String>>>() {
            }.getType()));
        }
    }

    public void setDetectIp(List<Map<String, String>> detectIp) {
        this.detectIp = detectIp;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public void setPubIp(String pubIp) {
        this.pubIp = pubIp;
    }
}
