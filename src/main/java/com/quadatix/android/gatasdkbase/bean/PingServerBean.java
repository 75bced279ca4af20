/*
 * Ping event payload: the user fields plus the network status string, serialized with nulls kept.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.quadatix.android.gatasdkbase.bean.base.BaseUserBean;
import com.google.gson.GsonBuilder;

public class PingServerBean extends BaseUserBean {
    private String netStatus;

    @Override
    public String getjson() {
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    @Override
    public void initBean(GATAEventBean bean) {
        super.init(bean);
        netStatus = bean.getNetStatus();
    }
}
