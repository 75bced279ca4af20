/*
 * Carries sensor readings for an event. initBean lets BaseUserBean fill its share through
 * super.init, then copies the plural magnetometers, accelerometers and gyroscopes strings from a
 * GATAEventBean. getjson turns the bean into JSON with null values kept.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.quadatix.android.gatasdkbase.bean.base.BaseUserBean;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public class GATASensorBean extends BaseUserBean {
    
    @Expose
    private String magnetometers;
    @Expose
    private String gyroscopes;
    @Expose
    private String accelerometers;
    
    @Override
    public void initBean(GATAEventBean eventBean) {

        super.init(eventBean);
        setMagnetometers(eventBean.getMagnetometers());
        setAccelerometers(eventBean.getAccelerometers());
        setGyroscopes(eventBean.getGyroscopes());
    }
    
    @Override
    public String getjson() {
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    public String getAccelerometers() {
        return accelerometers;
    }

    public void setAccelerometers(String accelerometers) {
        this.accelerometers = accelerometers;
    }

    public String getGyroscopes() {
        return gyroscopes;
    }

    public void setGyroscopes(String gyroscopes) {
        this.gyroscopes = gyroscopes;
    }

    public String getMagnetometers() {
        return magnetometers;
    }

    public void setMagnetometers(String magnetometers) {
        this.magnetometers = magnetometers;
    }
}
