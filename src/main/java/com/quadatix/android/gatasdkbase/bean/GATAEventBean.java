/*
 * Models one analytics event as a flat record that ORMLite stores as a row of the event table and
 * that Gson converts to and from JSON. Each field is bound to a column by its @DatabaseField
 * columnName, while JSON keys are the Java field names, so the two formats name some values
 * differently. GATALoginBean and GATASensorBean are filled by calling these getters from their
 * initBean methods. Twelve getters pass their field through StringUtils.nullToEmpty; the other
 * getters and all setters hand values through unchanged.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.quadatix.android.gatasdkbase.utils.StringUtils;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite maps the class to the table named event and builds each row object through the implicit
 * no-argument constructor, so a constructor with parameters would need a no-argument one beside
 * it.
 */
@DatabaseTable(tableName = "event")
public class GATAEventBean {
    /**
     * The column and the JSON hold the raw value, possibly null. Only getAccountId converts it
     * through StringUtils.nullToEmpty, because Gson and ORMLite read the field directly rather
     * than through the getter.
     */
    @DatabaseField(columnName = "account_id")
    private String accountId;
    @DatabaseField(columnName = "server_id")
    private String serverId;
    /**
     * Primitive, so an unset level is 0 in the row and beanToJSON still writes it as 0, whereas
     * Gson's default settings leave unset String fields out of the JSON. The same holds for
     * action, taskType, capabilities, battery and dataType.
     */
    @DatabaseField(columnName = "level_id")
    private int levelId;
    @DatabaseField(columnName = "action")
    private int action;
    @DatabaseField(columnName = "first_open")
    private String firstOpen;
    @DatabaseField(columnName = "task_id")
    private String taskId;
    @DatabaseField(columnName = "task_type")
    private int taskType;
    /**
     * The Java name is status but the column is task_status. Queries by column name must use
     * task_status, while beanToJSON writes the key status and JsonToBean expects it.
     */
    @DatabaseField(columnName = "task_status")
    private String status;
    @DatabaseField(columnName = "capabilities")
    private int capabilities;
    @DatabaseField(columnName = "currency_type")
    private String currencyType;
    @DatabaseField(columnName = "currency_amount")
    private String currencyAmount;
    @DatabaseField(columnName = "goods_id")
    private String goodsId;
    @DatabaseField(columnName = "transaction_id")
    private String transactionId;
    @DatabaseField(columnName = "pay_channel")
    private String payChannel;
    @DatabaseField(columnName = "volume")
    private String volume;
    @DatabaseField(columnName = "mac")
    private String mac;
    @DatabaseField(columnName = "router_mac")
    private String routerMac;
    @DatabaseField(columnName = "android_id")
    private String androidId;
    @DatabaseField(columnName = "ad_id")
    private String adId;
    @DatabaseField(columnName = "app_id")
    private String appId;
    @DatabaseField(columnName = "imei")
    private String imei;
    @DatabaseField(columnName = "cuid")
    private String cuid;
    @DatabaseField(columnName = "ip")
    private String ip;
    @DatabaseField(columnName = "reason")
    private String reason;
    @DatabaseField(columnName = "coin_type")
    private String coinType;
    @DatabaseField(columnName = "coin_num")
    private String coinNum;
    @DatabaseField(columnName = "item_id")
    private String itemId;
    /**
     * Column names mix snake_case and camelCase: itemType here, and also pubIp, detectIp, gpsLat,
     * gpsLon, networkLat, networkLon, netStatus, itemCount and fileName. Each string is the
     * literal column name in the event table. Renaming a Java field leaves the row mapping alone
     * but changes the JSON key. Editing a columnName changes which column is read and written.
     */
    @DatabaseField(columnName = "itemType")
    private String itemType;
    @DatabaseField(columnName = "gaealog")
    private String gaealog;
    @DatabaseField(columnName = "fail_point")
    private String failPoint;
    @DatabaseField(columnName = "device_id")
    private String deviceId;
    @DatabaseField(columnName = "sole_id")
    private String soleId;
    @DatabaseField(columnName = "gaea_id")
    private String gaeaId;
    @DatabaseField(columnName = "pubIp")
    private String pubIp;
    @DatabaseField(columnName = "detectIp")
    private String detectIp;
    @DatabaseField(columnName = "channel")
    private String channel;
    @DatabaseField(columnName = "app_version")
    private String appVersion;
    @DatabaseField(columnName = "platform")
    private String platform;
    @DatabaseField(columnName = "bundle_id")
    private String bundleId;
    @DatabaseField(columnName = "device_type")
    private String deviceType;
    @DatabaseField(columnName = "device_resolution")
    private String deviceResolution;
    @DatabaseField(columnName = "device_os")
    private String deviceOs;
    @DatabaseField(columnName = "device_brand")
    private String deviceBrand;
    @DatabaseField(columnName = "user_agent")
    private String userAgent;
    @DatabaseField(columnName = "device_token")
    private String deviceToken;
    @DatabaseField(columnName = "ext")
    private String ext;
    @DatabaseField(columnName = "session")
    private String session;
    /**
     * setBattery stores the value with no range check, so any int, negatives included, reaches the
     * row and the JSON.
     */
    @DatabaseField(columnName = "battery")
    private int battery;
    @DatabaseField(columnName = "network_type")
    private String networkType;
    @DatabaseField(columnName = "operator")
    private String operator;
    /**
     * The coordinates are primitive doubles, so a missing fix stays 0.0 in both the row and the
     * JSON. This class alone cannot tell it apart from a real reading at 0,0.
     */
    @DatabaseField(columnName = "gpsLat")
    private double gpsLat;
    @DatabaseField(columnName = "gpsLon")
    private double gpsLon;
    @DatabaseField(columnName = "networkLat")
    private double networkLat;
    @DatabaseField(columnName = "networkLon")
    private double networkLon;
    @DatabaseField(columnName = "gain")
    private String gain;
    @DatabaseField(columnName = "lost")
    private String lost;
    /**
     * Field freeRAM maps to column free_ram, and totalRAM, freeDisk and totalDisk follow the same
     * pattern. The JSON keys keep the camelCase field names, such as freeRAM.
     */
    @DatabaseField(columnName = "free_ram")
    private String freeRAM;
    @DatabaseField(columnName = "free_disk")
    private String freeDisk;
    @DatabaseField(columnName = "netStatus")
    private String netStatus;
    @DatabaseField(columnName = "itemCount")
    private String itemCount;
    @DatabaseField(columnName = "identifier")
    private String identifier;
    /**
     * beginTime, endTime and duration are independent longs with no unit stated here. Nothing in
     * this class derives duration from the two times, so a caller must set all three. For example,
     * setBeginTime(1000) and setEndTime(4000) leave duration at 0 until setDuration(3000) is
     * called.
     */
    @DatabaseField(columnName = "begin_time")
    private long beginTime;
    @DatabaseField(columnName = "end_time")
    private long endTime;
    @DatabaseField(columnName = "duration")
    private long duration;
    @DatabaseField(columnName = "parameters")
    private String parameters;
    @DatabaseField(columnName = "language")
    private String language;
    @DatabaseField(columnName = "is_root")
    private String isRoot;
    @DatabaseField(columnName = "is_emulator")
    private String isEmulator;
    @DatabaseField(columnName = "error")
    private String error;
    @DatabaseField(columnName = "brightness")
    private String brightness;
    @DatabaseField(columnName = "keyboard")
    private String keyboard;
    /**
     * The singular accelerometer, gyroscope and magnetometer fields sit in their own columns
     * beside the plural accelerometers, gyroscopes and magnetometers. GATASensorBean copies only
     * the plural ones, so the two sets are separate values, not aliases of each other.
     */
    @DatabaseField(columnName = "accelerometer")
    private String accelerometer;
    @DatabaseField(columnName = "gyroscope")
    private String gyroscope;
    @DatabaseField(columnName = "magnetometer")
    private String magnetometer;
    @DatabaseField(columnName = "system_uptime")
    private long systemUptime;
    @DatabaseField(columnName = "total_ram")
    private String totalRAM;
    @DatabaseField(columnName = "total_disk")
    private String totalDisk;
    @DatabaseField(columnName = "oa_id")
    private String oaId;
    @DatabaseField(columnName = "accelerometers")
    private String accelerometers;
    @DatabaseField(columnName = "gyroscopes")
    private String gyroscopes;
    @DatabaseField(columnName = "magnetometers")
    private String magnetometers;
    @DatabaseField(columnName = "applist")
    private String applist;
    @DatabaseField(columnName = "fileName")
    private String fileName;


    @DatabaseField(columnName = "tag1")
    private String tag1;
    @DatabaseField(columnName = "event_tag")
    private String eventTag;
    /**
     * A plain int with no check in its setter; it stays 0 in rows and JSON that never set it.
     */
    @DatabaseField(columnName = "data_type")
    private int dataType;

    /**
     * Primary key assigned by the database when ORMLite creates the row; a new bean holds 0 until
     * then. beanToJSON writes id like every other numeric field, and JsonToBean restores it from
     * the id key.
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Creates a fresh default Gson on each call and matches JSON keys to Java field names, so a
     * column name such as task_status is not recognised while status is. Keys with no matching
     * field are skipped, and absent keys leave the field at null, 0 or 0.0. A null argument
     * returns null, and malformed JSON makes Gson throw JsonSyntaxException. The anonymous
     * TypeToken captures GATAEventBean itself, with no generic parameters involved.
     */
    public static GATAEventBean JsonToBean(String json) {
        return new GsonBuilder().create().fromJson(json, new TypeToken<GATAEventBean>() {
        }.getType());
    }

    /**
     * Serialises the fields by reflection rather than through the getters, so the nullToEmpty
     * getters have no effect here. Null strings are omitted because default Gson does not
     * serialize nulls, while every int, long and double field, id included, is always written.
     * Example: a fresh bean with only accountId set to a1 yields a1 under accountId, zeros under
     * keys such as levelId, battery and gpsLat, and no serverId key.
     */
    public String beanToJSON() {
        return new GsonBuilder().create().toJson(this);
    }


    public String getAccelerometer() {
        return accelerometer;
    }

    public void setAccelerometer(String accelerometer) {
        this.accelerometer = accelerometer;
    }

    public String getAccelerometers() {
        return accelerometers;
    }

    public void setAccelerometers(String accelerometers) {
        this.accelerometers = accelerometers;
    }

    /**
     * This getter is one of the twelve that go through StringUtils.nullToEmpty. Getters without
     * that call, such as getGaeaId, return null for a field that was never set.
     */
    public String getAccountId() {
        return StringUtils.nullToEmpty(accountId);
    }

    /**
     * Stores null as given; the substitution happens only when reading through the getter, so a
     * null still reaches the account_id column.
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppVersion() {
        return StringUtils.nullToEmpty(appVersion);
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getApplist() {
        return applist;
    }

    public void setApplist(String applist) {
        this.applist = applist;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public String getBrightness() {
        return brightness;
    }

    public void setBrightness(String brightness) {
        this.brightness = brightness;
    }

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public int getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(int capabilities) {
        this.capabilities = capabilities;
    }

    /**
     * getChannel and getPayChannel both go through nullToEmpty. getPlatform and getBundleId, whose
     * fields are set the same way, return their fields raw.
     */
    public String getChannel() {
        return StringUtils.nullToEmpty(channel);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(String coinNum) {
        this.coinNum = coinNum;
    }

    public String getCoinType() {
        return coinType;
    }

    public void setCoinType(String coinType) {
        this.coinType = coinType;
    }

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public String getCurrencyAmount() {
        return currencyAmount;
    }

    public void setCurrencyAmount(String currencyAmount) {
        this.currencyAmount = currencyAmount;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getDetectIp() {
        return detectIp;
    }

    public void setDetectIp(String detectIp) {
        this.detectIp = detectIp;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceOs() {
        return deviceOs;
    }

    public void setDeviceOs(String deviceOs) {
        this.deviceOs = deviceOs;
    }

    public String getDeviceResolution() {
        return deviceResolution;
    }

    public void setDeviceResolution(String deviceResolution) {
        this.deviceResolution = deviceResolution;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * eventTag is read through nullToEmpty, whereas getTag1, the getter for the other tag column,
     * returns its field raw.
     */
    public String getEventTag() {
        return StringUtils.nullToEmpty(eventTag);
    }

    public void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }

    public String getExt() {
        return StringUtils.nullToEmpty(ext);
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getFailPoint() {
        return StringUtils.nullToEmpty(failPoint);
    }

    public void setFailPoint(String failPoint) {
        this.failPoint = failPoint;
    }

    public String getFileName() {
        return StringUtils.nullToEmpty(fileName);
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFirstOpen() {
        return firstOpen;
    }

    public void setFirstOpen(String firstOpen) {
        this.firstOpen = firstOpen;
    }

    public String getFreeDisk() {
        return freeDisk;
    }

    public void setFreeDisk(String freeDisk) {
        this.freeDisk = freeDisk;
    }

    public String getFreeRAM() {
        return freeRAM;
    }

    public void setFreeRAM(String freeRAM) {
        this.freeRAM = freeRAM;
    }

    /**
     * Returns the raw field. GATALoginBean.initBean copies it unchanged, so an unset gaeaId
     * reaches that bean's JSON as an explicit null, because that bean serializes nulls.
     */
    public String getGaeaId() {
        return gaeaId;
    }

    public void setGaeaId(String gaeaId) {
        this.gaeaId = gaeaId;
    }

    public String getGaealog() {
        return StringUtils.nullToEmpty(gaealog);
    }

    public void setGaealog(String gaealog) {
        this.gaealog = gaealog;
    }

    public String getGain() {
        return gain;
    }

    public void setGain(String gain) {
        this.gain = gain;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public double getGpsLat() {
        return gpsLat;
    }

    public void setGpsLat(double gpsLat) {
        this.gpsLat = gpsLat;
    }

    public double getGpsLon() {
        return gpsLon;
    }

    public void setGpsLon(double gpsLon) {
        this.gpsLon = gpsLon;
    }

    public String getGyroscope() {
        return gyroscope;
    }

    public void setGyroscope(String gyroscope) {
        this.gyroscope = gyroscope;
    }

    public String getGyroscopes() {
        return gyroscopes;
    }

    public void setGyroscopes(String gyroscopes) {
        this.gyroscopes = gyroscopes;
    }

    public int getId() {
        return id;
    }

    /**
     * Overwrites the generated key. ORMLite's update and delete by object locate the row by this
     * id, so changing it on a loaded bean makes those calls act on a different row.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getIdentifier() {
        return StringUtils.nullToEmpty(identifier);
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getIsEmulator() {
        return isEmulator;
    }

    public void setIsEmulator(String isEmulator) {
        this.isEmulator = isEmulator;
    }

    public String getIsRoot() {
        return isRoot;
    }

    public void setIsRoot(String isRoot) {
        this.isRoot = isRoot;
    }

    public String getItemCount() {
        return itemCount;
    }

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getKeyboard() {
        return keyboard;
    }

    public void setKeyboard(String keyboard) {
        this.keyboard = keyboard;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public String getLost() {
        return lost;
    }

    public void setLost(String lost) {
        this.lost = lost;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMagnetometer() {
        return magnetometer;
    }

    public void setMagnetometer(String magnetometer) {
        this.magnetometer = magnetometer;
    }

    public String getMagnetometers() {
        return magnetometers;
    }

    public void setMagnetometers(String magnetometers) {
        this.magnetometers = magnetometers;
    }

    public String getNetStatus() {
        return netStatus;
    }

    public void setNetStatus(String netStatus) {
        this.netStatus = netStatus;
    }

    public double getNetworkLat() {
        return networkLat;
    }

    public void setNetworkLat(double networkLat) {
        this.networkLat = networkLat;
    }

    public double getNetworkLon() {
        return networkLon;
    }

    public void setNetworkLon(double networkLon) {
        this.networkLon = networkLon;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getOaId() {
        return oaId;
    }

    public void setOaId(String oaId) {
        this.oaId = oaId;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getParameters() {
        return parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public String getPayChannel() {
        return StringUtils.nullToEmpty(payChannel);
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPubIp() {
        return pubIp;
    }

    public void setPubIp(String pubIp) {
        this.pubIp = pubIp;
    }

    public String getReason() {
        return StringUtils.nullToEmpty(reason);
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRouterMac() {
        return routerMac;
    }

    public void setRouterMac(String routerMac) {
        this.routerMac = routerMac;
    }

    /**
     * Goes through nullToEmpty like getAccountId. In GATAUserBean, the same pair of values,
     * account and server, is what clearUserInfo resets to null.
     */
    public String getServerId() {
        return StringUtils.nullToEmpty(serverId);
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getSoleId() {
        return soleId;
    }

    public void setSoleId(String soleId) {
        this.soleId = soleId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getSystemUptime() {
        return systemUptime;
    }

    public void setSystemUptime(long systemUptime) {
        this.systemUptime = systemUptime;
    }

    public String getTag1() {
        return tag1;
    }

    public void setTag1(String tag1) {
        this.tag1 = tag1;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getTotalDisk() {
        return totalDisk;
    }

    public void setTotalDisk(String totalDisk) {
        this.totalDisk = totalDisk;
    }

    public String getTotalRAM() {
        return totalRAM;
    }

    public void setTotalRAM(String totalRAM) {
        this.totalRAM = totalRAM;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }
}
