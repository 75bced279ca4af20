/*
 * Login event payload: copies the action, end time and duration after the inherited user fields.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.quadatix.android.gatasdkbase.bean.base.BaseUserBean;
import com.google.gson.GsonBuilder;

public class LoginBean extends BaseUserBean {
    /**
     * Primitive fields, so an unset value serializes as 0, never null.
     */
    private int action;
    private long endTime;
    private long duration;

    @Override
    public String getjson() {
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    @Override
    public void initBean(GATAEventBean bean) {
        super.init(bean);
        action = bean.getAction();
        endTime = bean.getEndTime();
        duration = bean.getDuration();
    }
}
