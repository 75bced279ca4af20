/*
 * Turns a GATAEventBean into an app-list record. initBean runs the parent init and copies the
 * event's applist string, and getjson serializes the bean with Gson, writing unset fields as JSON
 * null.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.quadatix.android.gatasdkbase.bean.base.BaseBean;
import com.google.gson.GsonBuilder;

public class AppListBean extends BaseBean {
    private String applist;

    public String getApplist() {
        return this.applist;
    }

    public String getjson() {
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    public void initBean(GATAEventBean bean) {
        super.init(bean);
        setApplist(bean.getApplist());
    }

    public void setApplist(String applist) {
        this.applist = applist;
    }
}
