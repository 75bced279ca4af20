/*
 * Builds a device-token record. initBean runs the parent init and copies the device token and
 * language from the GATAEventBean, and getjson serializes the bean with Gson, writing unset fields
 * as JSON null.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.quadatix.android.gatasdkbase.bean.base.BaseBean;
import com.google.gson.GsonBuilder;

public class DeviceTokenBean extends BaseBean {
    private String deviceToken;
    private String language;

    public String getDeviceToken() {
        return this.deviceToken;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getjson() {
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    public void initBean(GATAEventBean bean) {
        super.init(bean);
        setDeviceToken(bean.getDeviceToken());
        setLanguage(bean.getLanguage());
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
