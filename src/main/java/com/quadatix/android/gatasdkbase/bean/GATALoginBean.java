/*
 * Carries login identity for an event. initBean first lets BaseBean fill its share through
 * super.init, then copies gaeaId and soleId from a GATAEventBean. getjson writes the result.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.quadatix.android.gatasdkbase.bean.base.BaseBean;
import com.google.gson.GsonBuilder;

public class GATALoginBean extends BaseBean {

    private String gaeaId;
    private String soleId;

    @Override
    public void initBean(GATAEventBean eventBean) {

        super.init(eventBean);
        setGaeaId(eventBean.getGaeaId());
        setSoleId(eventBean.getSoleId());
    }

    @Override
    public String getjson() {
        // serializeNulls keeps an unset gaeaId or soleId as an explicit null key, and Gson also
        // writes the fields inherited from BaseBean.
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    public String getGaeaId() {
        return gaeaId;
    }

    public void setGaeaId(String gaeaId) {
        this.gaeaId = gaeaId;
    }

    public String getSoleId() {
        return soleId;
    }

    public void setSoleId(String soleId) {
        this.soleId = soleId;
    }
}
