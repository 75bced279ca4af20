/*
 * Push-open event payload: the identifier and parameters, copied after init.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.quadatix.android.gatasdkbase.bean.base.BaseBean;
import com.google.gson.GsonBuilder;

/**
 * Extends BaseBean rather than BaseUserBean, unlike the other event beans shown.
 */
public class PushMessageOpenBean extends BaseBean {
    private String identifier;
    private String parameters;

    @Override
    public String getjson() {
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    @Override
    public void initBean(GATAEventBean bean) {
        super.init(bean);
        identifier = bean.getIdentifier();
        parameters = bean.getParameters();
    }
}
