/*
 * Carries a coin record for a user. initBean runs the parent user init, then copies duration, end
 * time, coin count and type, reason, gain and lost from the GATAEventBean. getjson serializes the
 * whole bean with Gson, inherited fields included, writing unset fields as JSON null.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.quadatix.android.gatasdkbase.bean.base.BaseUserBean;
import com.google.gson.GsonBuilder;

public class CoinBean extends BaseUserBean {
    /**
     * The two long fields default to 0 and are always written as numbers, even when never set; the
     * String fields appear as null instead.
     */
    private long duration;
    private long endTime;
    /**
     * Coin amounts are kept as strings, so no numeric parsing or range check happens in this
     * class.
     */
    private String coinNum;
    private String coinType;
    private String reason;
    private String gain;
    private String lost;

    public String getCoinNum() {
        return this.coinNum;
    }

    public String getCoinType() {
        return this.coinType;
    }

    public long getDuration() {
        return this.duration;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public String getGain() {
        return this.gain;
    }

    public String getLost() {
        return this.lost;
    }

    public String getReason() {
        return this.reason;
    }

    public String getjson() {
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    public void initBean(GATAEventBean bean) {
        super.init(bean);
        setDuration(bean.getDuration());
        setEndTime(bean.getEndTime());
        setCoinNum(bean.getCoinNum());
        setCoinType(bean.getCoinType());
        setReason(bean.getReason());
        setGain(bean.getGain());
        setLost(bean.getLost());
    }

    public void setCoinNum(String coinNum) {
        this.coinNum = coinNum;
    }

    public void setCoinType(String coinType) {
        this.coinType = coinType;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setGain(String gain) {
        this.gain = gain;
    }

    public void setLost(String lost) {
        this.lost = lost;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
