/*
 * Custom event payload: the event tag and a parameters string after the user fields.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.quadatix.android.gatasdkbase.bean.base.BaseUserBean;
import com.google.gson.GsonBuilder;

public class MyEventBean extends BaseUserBean {
    private String eventTag;
    /**
     * Stored as a string, so JSON text from GATAAgent.setEvent is serialized as an escaped string,
     * not as a nested object.
     */
    private String parameters;

    @Override
    public String getjson() {
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    @Override
    public void initBean(GATAEventBean bean) {
        super.init(bean);
        eventTag = bean.getEventTag();
        parameters = bean.getParameters();
    }
}
