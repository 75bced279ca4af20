/*
 * Holds the shared payment constants: a name string and a numeric id for each payment channel,
 * plus integer request codes for Google Play, MyCard and OneStore.
 */
package com.welbetec.gaeagame.gaeapay;

public class GaeaGamePayConstant {

    /** 支付渠道id */
    public static int PAY_CHANNEL = 1;

    /** google Play 支付 */
    public static final String CHANNEL_GOOGLEPAY_NAME = "google";
    /**
     * The Google, MyCard, dgd, OneStore, Bluepay and webpay ids run 1, 2, 4, 8, 16 and 32, each a
     * distinct power of two.
     */
    public static final int CHANNEL_GOOGLEPAY_ID = 1;
    /**
     * The request codes 1001, 9999, 2001 and 2002 all differ, so a returned result can be matched
     * to the flow that issued it.
     */
    public static final int GOOGLEPAY_REQUEST_CODE = 1001;

    /** mycard 支付 */
    public static final String CHANNEL_MYCARDPAY_NAME = "mycard";
    public static final int CHANNEL_MYCARDPAY_ID = 2;
    public static final int MYCARDPAY_REQUEST_CODE = 9999;

    /** dgd 支付 */
    public static final String CHANNEL_DGDPAY_NAME = "dgd";
    public static final int CHANNEL_DGDPAY_ID = 4;

    /** onestore 支付 */
    public static final String CHANNEL_ONESTOREPAY_NAME = "onestore";
    public static final int CHANNEL_ONESTOREPAY_ID = 8;
    public static final int ONESTOREPAY_REQUEST_CODE = 2001;
    public static final int ONESTORELOGIN_REQUEST_CODE = 2002;

    /** Bluepay 支付 */
    public static final String CHANNEL_BLUEPAY_NAME = "bluepay";
    public static final int CHANNEL_BLUEPAY_ID = 16;

    /** webpay 支付 */
    public static final String CHANNEL_WEBPAY_NAME = "webpay";
    public static final int CHANNEL_WEBPAY_ID = 32;

    /** 中国支付 */
    public static final String CN_CHANNEL = "bluepay_china";
    /**
     * The regional Bluepay strings share the "bluepay_" prefix, and their ids 11 to 14 sit apart
     * from the general Bluepay id 16.
     */
    public static final int CN_CHANNEL_ID = 14;

    /** 印尼支付 */
    public static final String VN_CHANNEL = "bluepay_indonesia";
    public static final int VN_CHANNEL_ID = 13;

    /** 越南支付 */
    public static final String ID_CHANNEL = "bluepay_vietnam";
    public static final int ID_CHANNEL_ID = 12;

    /** 泰国支付 */
    public static final String TH_CHANNEL = "bluepay_thailand";
    public static final int TH_CHANNEL_ID = 11;

    /** 开发者渠道 */
    public static final String CHANNEL_DEVELOPER_NAME = "developer";
    public static final int CHANNEL_DEVELOPER_ID = 32;

    /** 开发者渠道 */
    public static final String DP_CHANNEL = "developer";
    public static final int DP_CHANNEL_ID = 15;



}
