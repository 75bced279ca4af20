/*
 * Adds no fields of its own. initBean only runs the parent user init, and getjson serializes the
 * inherited fields with nulls kept.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.quadatix.android.gatasdkbase.bean.base.BaseUserBean;
import com.google.gson.GsonBuilder;

public class CycleBean extends BaseUserBean {
    public String getjson() {
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    public void initBean(GATAEventBean bean) {
        super.init(bean);
    }
}
