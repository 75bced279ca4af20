/*
 * Recharge event payload: copies transaction, goods, currency, pay channel and status after the
 * user fields.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.quadatix.android.gatasdkbase.bean.base.BaseUserBean;
import com.google.gson.GsonBuilder;

public class RechargeBean extends BaseUserBean {
    private String transactionId;
    private String goodsId;
    private String currencyType;
    /**
     * The amount is a string, so it is serialized as given, without number formatting.
     */
    private String currencyAmount;
    private String payChannel;
    private String status;

    @Override
    public String getjson() {
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    @Override
    public void initBean(GATAEventBean bean) {
        super.init(bean);
        transactionId = bean.getTransactionId();
        goodsId = bean.getGoodsId();
        currencyType = bean.getCurrencyType();
        currencyAmount = bean.getCurrencyAmount();
        payChannel = bean.getPayChannel();
        status = bean.getStatus();
    }
}
