/*
 * Serializable description of one purchase, filled in by the game and passed to the picker
 * activity as the "gaeaPayInfo" extra. The picker shows productName, productPrice and
 * productCurrency, then gives payChannel to the chosen channel class and hands the whole object to
 * its purchase method. payChannelId starts from GaeaGamePayConstant.PAY_CHANNEL, and both the
 * constructor and setPayChannelId can derive the payChannel string from it.
 */
package com.welbetec.gaeagame.gaeapay.model;

import com.welbetec.gaeagame.gaeapay.GaeaGamePayConstant;

import java.io.Serializable;

/**
 * Package com.welbetec.gaeagame.gaeapay.model
 * describe :支付信息
 */
public class GaeaGamePayInfo implements Serializable {
    private String productId;
    private String productName;
    private String payExt;//游戏内自定义信息。例，英雄名，英雄等级
    private String serverId;
    private String roleId;
    private String roleLevel;

    /**
     * 游戏订单号
     */
    private String gameOrderNo;

    /**
     * 产品价格
     */
    private String productPrice;

    /**
     * 货币种类
     */
    private String productCurrency;

    /**
     * 支付渠道ID
     */
    private int payChannelId = GaeaGamePayConstant.PAY_CHANNEL;
    /**
     * 支付渠道
     */
    private String payChannel ;

    /**
     * Maps a single channel id to its name, and any other value, such as 3 for two combined
     * channels, to "mulpay". For example, PAY_CHANNEL 32 gives "developer".
     */
    public GaeaGamePayInfo(){
        switch (payChannelId) {
            case 1:
                payChannel="google";
                break;
            case 2:
                payChannel="mycard";
                break;
            case 4:
                payChannel="dgd";
                break;
            case 16:
                payChannel="bluepay";
                break;
            case 8:
                payChannel="onestore";
                break;
            case 32:
                payChannel="developer";
                break;
            default:
                payChannel="mulpay";
                break;
        }
    }

    public String getGameOrderNo() {
        return gameOrderNo;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public int getPayChannelId() {
        return payChannelId;
    }

    public String getPayExt() {
        return payExt;
    }

    public String getProductCurrency() {
        return productCurrency;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setGameOrderNo(String gameOrderNo) {
        this.gameOrderNo = gameOrderNo;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    /**
     * Always stores the id, but only ids 11 to 15 rename the channel. For any other id payChannel
     * stays as it was, so setPayChannelId(2) on an object built with PAY_CHANNEL 1 still reports
     * "google". Calling setPayChannel afterwards overrides whatever this derived.
     */
    public void setPayChannelId(int payChannelId) {
        this.payChannelId = payChannelId;
        switch (payChannelId) {
            case 11:
                payChannel="bluepay_thailand";
                break;
            case 12:
                payChannel="bluepay_vietnam";
                break;
            case 13:
                payChannel="bluepay_indonesia";
                break;
            case 14:
                payChannel="bluepay_china";
                break;
            case 15:
                payChannel="developer";
                break;
            default:
                break;
        }
    }

    public void setPayExt(String payExt) {
        this.payExt = payExt;
    }

    /**
     * The picker switches on this value to choose a currency symbol, so it must not be null by
     * then.
     */
    public void setProductCurrency(String productCurrency) {
        this.productCurrency = productCurrency;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Kept as a string; the picker displays it as given.
     */
    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    /**
     * Prints every field, including both the channel id and the channel name.
     */
    @Override
    public String toString() {
        return "GaeaGamePayInfo{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", payExt='" + payExt + '\'' +
                ", serverId='" + serverId + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", gameOrderNo='" + gameOrderNo + '\'' +
                ", productPrice='" + productPrice + '\'' +
                ", productCurrency='" + productCurrency + '\'' +
                ", payChannelId=" + payChannelId +
                ", payChannel='" + payChannel + '\'' +
                '}';
    }
}
