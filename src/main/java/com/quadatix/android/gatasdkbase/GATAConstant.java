package com.quadatix.android.gatasdkbase;

/**
 * GATA常量与采集服务器地址。服务器根地址取自系统属性 gata.baseUrl，没有时取 AndroidManifest 的
 * meta-data gata_base_url；取到的采集地址（AddressFetcher）优先于根地址
 */
public class GATAConstant {
    public static final String BASE_URL_PROPERTY = "gata.baseUrl";
    private static volatile String baseUrl;
    private static volatile String serverAddress;

    public enum GATAResult {
        SUCCESS, FAILED
    }

    public enum GATAAction {
        GATA_LOGIN, GATA_LOGOUT, GATA_REGIST, GATA_TIME
    }

    static void setBaseUrl(String url) {
        baseUrl = url;
    }

    private static String getBaseUrl() {
        // The property is read on each call, so setting it after initGATA still takes effect; with
        // neither value set this returns null.
        return System.getProperty(BASE_URL_PROPERTY, baseUrl);
    }

    public static void setServerAddress(String address) {
        serverAddress = address;
    }

    private static String getServerAddress() {
        return serverAddress == null ? getBaseUrl() : serverAddress;
    }

    public static String[] getAddressUrls() {
        // Always built from the base URL, never from the fetched address it is used to obtain.
        return new String[]{getBaseUrl() + "/gata/address"};
    }

    public static String getUploadUrl() {
        return getServerAddress() + "/gata/upload";
    }

    public static String getIpListUrl() {
        return getServerAddress() + "/gata/iplist";
    }
}
