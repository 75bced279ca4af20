/*
 * Game-start event payload: after super.initBean fills the inherited fields, it copies the device
 * fields from a GATAEventBean. getjson serializes with Gson.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.quadatix.android.gatasdkbase.bean.base.BaseLocationBean;
import com.google.gson.GsonBuilder;

public class GameStartBean extends BaseLocationBean {
    private String deviceBrand;
    private String deviceOs;
    private String deviceResolution;
    private String deviceType;
    private String networkType;
    private String operator;
    private String routerMac;

    @Override
    public String getjson() {
        // serializeNulls writes unset fields as JSON null instead of leaving the keys out.
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    @Override
    public void initBean(GATAEventBean bean) {
        // Calls the parent's initBean, not init as the other beans do, before copying the device
        // fields.
        super.initBean(bean);
        deviceBrand = bean.getDeviceBrand();
        deviceOs = bean.getDeviceOs();
        deviceResolution = bean.getDeviceResolution();
        deviceType = bean.getDeviceType();
        networkType = bean.getNetworkType();
        operator = bean.getOperator();
        routerMac = bean.getRouterMac();
    }
}
