/*
 * Holds the common fields sent with every analytics record and copies them from a GATAEventBean.
 * Subclasses supply initBean, which fills their own fields, and getjson, which turns the object
 * into JSON. The @Expose marks only take effect when a Gson is built to filter on them. init is
 * the shared step: it copies event values one by one, takes the SDK version from GATAAgent rather
 * than from the event, and derives sign from the app and bundle ids.
 */
package com.quadatix.android.gatasdkbase.bean.base;

import com.quadatix.android.gatasdkbase.GATAAgent;
import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.welbetec.cufsdk.utils.SignUtil;
import com.quadatix.android.gatasdkbase.utils.StringUtils;
import com.quadatix.android.gatasdkbase.util.system.GATADevice;
import com.google.gson.annotations.Expose;

public abstract class BaseBean {
    @Expose
    private String bundleId;

    @Expose
    private String appId;

    @Expose
    private String tag1;

    @Expose
    private String appVersion;

    @Expose
    private String channel;

    @Expose
    private String sdkVersion;

    @Expose
    private String deviceId;

    @Expose
    private String platform;

    @Expose
    private String mac;

    @Expose
    private String adId;

    /**
     * Kept as an int, so an unset value serializes as 0 rather than null.
     */
    @Expose
    private int battery;

    @Expose
    private String cuid;

    @Expose
    private long beginTime;

    @Expose
    private String sign;

    @Expose
    private String ip;

    @Expose
    private String oaId;



    /**
     * Each subclass picks its own serializer; BaseLocationBean, for instance, uses a Gson that
     * keeps null fields.
     */
    public abstract String getjson();

    /**
     * Reads every getter on bean without a null check, so a null event throws
     * NullPointerException.
     */
    protected void init(final GATAEventBean bean) {
        setChannel(bean.getChannel());
        setAppId(bean.getAppId());
        setTag1(bean.getTag1());
        setAppVersion(bean.getAppVersion());
        setSdkVersion(GATAAgent.getVersionCode());
        setPlatform(bean.getPlatform());
        setDeviceId(bean.getDeviceId());
        setMac(bean.getMac());
        // Must run before the fallback below, which only fills adId when this copy left it empty.
        setAdId(bean.getAdId());
        // fall back to the cached device ad id when the event has none
        if (!StringUtils.isEmpty(GATADevice.adId) && StringUtils.isEmpty(getAdId())) {
            setAdId(GATADevice.adId);
        }
        setBeginTime(bean.getBeginTime());
        setBattery(bean.getBattery());
        setCuid(bean.getCuid());
        setBundleId(bean.getBundleId());
        // The signature is built from the event's appId and bundleId, not from the fields just
        // set, with a fixed suffix appended before the text goes to SignUtil.md5; changing either
        // id or the suffix changes every sign.
        setSign(SignUtil.md5(bean.getAppId() + bean.getBundleId() + "SIGN_SALT_PLACEHOLDER"));
        setIp(bean.getIp());
        setOaId(bean.getOaId());
    }

    /**
     * Concrete beans implement this to fill themselves from an event, as BaseLocationBean does by
     * calling init before setting its own fields.
     */
    public abstract void initBean(GATAEventBean eventDataBean);

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getTag1() {
        return tag1;
    }

    public void setTag1(String tag1) {
        this.tag1 = tag1;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getOaId() {
        return oaId;
    }

    public void setOaId(String oaId) {
        this.oaId = oaId;
    }
}
