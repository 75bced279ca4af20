/*
 * Serializable bean for the order data of one purchase. The constructor turns
 * GaeaGamePayConstant.PAY_CHANNEL into a channel name, matching the exact value rather than
 * testing bits. So 1, 2, 4, 8 and 16 map to a name, and any other value, such as a mix like 3,
 * stores the fallback text "no paychanne init !". The other fields start null and are only filled
 * by their setters. toString prints every field, including paySignData.
 */
package com.welbetec.gaeagame.gaeapay.model;

import com.welbetec.gaeagame.gaeapay.GaeaGamePayConstant;

import java.io.Serializable;

/**
 *
 * 要获取的订单信息
 *
 */

public class GaeaGameOrderInfo implements Serializable {
    private String payChannel;              //支付渠道 --- 构造时按 GaeaGamePayConstant.PAY_CHANNEL 赋值
    /**
     * 游戏传入或者游戏传入的商品id
     */
    private String productId;
    /**
     * 游戏传入的游戏自定义支付流水
     */
    private String transNo;
    /**
     * Gaea 订单号
     */
    private String gaeaOrderNo;
    /**
     * 支付签名数据
     */
    private String paySignData;
    /**
     * 金额
     */
    private String amount;
    /**
     * 货币种类
     */
    private String currency;
    /**
     * 支付的额外信息（服务器）
     */
    private String payExt;

    /**
     * 商品类型
     */
    private String productType;

    /**
     * Stored separately from amount and currency, with their own getter and setter pair.
     */
    private String pay_amount;
    private String pay_currency;

    /**
     * The constant is read once, at construction. If PAY_CHANNEL changes afterwards, existing
     * objects keep their old name unless setPayChannel is called.
     */
    public GaeaGameOrderInfo(){
        String PayChannelName="";
        switch (GaeaGamePayConstant.PAY_CHANNEL) {
            case 1:
                PayChannelName="google";
                break;
            case 2:
                PayChannelName="mycard";
                break;
            case 4:
                PayChannelName="dgd";
                break;
            case 16:
                PayChannelName="bluepay";
                break;
            case 8:
                PayChannelName="onestore";
                break;
            default:
                PayChannelName="no paychanne init !";
                break;
        }
        payChannel = PayChannelName;
    }


    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getGaeaOrderNo() {
        return gaeaOrderNo;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getPayExt() {
        return payExt;
    }

    public String getPaySignData() {
        return paySignData;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String getPay_currency() {
        return pay_currency;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getTransNo() {
        return transNo;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setGaeaOrderNo(String gaeaOrderNo) {
        this.gaeaOrderNo = gaeaOrderNo;
    }

    /**
     * Replaces the name the constructor derived, with no check against the known channel names.
     */
    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setPayExt(String payExt) {
        this.payExt = payExt;
    }

    public void setPaySignData(String paySignData) {
        this.paySignData = paySignData;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public void setPay_currency(String pay_currency) {
        this.pay_currency = pay_currency;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    /**
     * Null fields show up as the text null inside the quotes.
     */
    @Override
    public String toString() {
        return "GaeaGameOrderInfo{" +
                "payChannel='" + payChannel + '\'' +
                ", productId='" + productId + '\'' +
                ", transNo='" + transNo + '\'' +
                ", gaeaOrderNo='" + gaeaOrderNo + '\'' +
                ", paySignData='" + paySignData + '\'' +
                ", amount='" + amount + '\'' +
                ", currency='" + currency + '\'' +
                ", payExt='" + payExt + '\'' +
                ", productType='" + productType + '\'' +
                ", pay_amount='" + pay_amount + '\'' +
                ", pay_currency='" + pay_currency + '\'' +
                '}';
    }
}
