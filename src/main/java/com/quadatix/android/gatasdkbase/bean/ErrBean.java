/*
 * Builds an error record from a GATAEventBean. After the parent init, initBean copies the device
 * brand, OS and type, the error text and the account id. getjson serializes the result with Gson
 * and keeps null fields.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.quadatix.android.gatasdkbase.bean.base.BaseBean;
import com.google.gson.GsonBuilder;

public class ErrBean extends BaseBean {
    /**
     * Gson takes the JSON key from the field name, so the output key is error even though the
     * accessors are getErr and setErr.
     */
    private String error;
    private String deviceBrand;
    private String deviceOs;
    private String deviceType;
    private String accountId;

    public String getAccountId() {
        return this.accountId;
    }

    public String getDeviceBrand() {
        return this.deviceBrand;
    }

    public String getDeviceOs() {
        return this.deviceOs;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getErr() {
        return this.error;
    }

    public String getjson() {
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    public void initBean(GATAEventBean bean) {
        super.init(bean);
        setDeviceBrand(bean.getDeviceBrand());
        setDeviceOs(bean.getDeviceOs());
        setDeviceType(bean.getDeviceType());
        setErr(bean.getError());
        setAccountId(bean.getAccountId());
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setDeviceOs(String deviceOs) {
        this.deviceOs = deviceOs;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setErr(String err) {
        this.error = err;
    }
}
