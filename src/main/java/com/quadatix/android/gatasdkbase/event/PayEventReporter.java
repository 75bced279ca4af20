/*
 * Reports one payment as an event of type 3. It fills amount, currency, goods id, order id (stored
 * as transaction id) and channel, then passes the event to sendEvent.
 */
package com.quadatix.android.gatasdkbase.event;

import android.content.Context;

import com.quadatix.android.gatasdkbase.GATAConstant;
import com.quadatix.android.gatasdkbase.bean.GATAEventBean;

public class PayEventReporter extends BaseEventReporter {
   public void reportPayment(Context context, String orderId, String goodsId, String currencyAmount, String currencyType, String payChannel, GATAConstant.GATAResult status) {
        int type = 3;
        GATAEventBean eb = createEvent(context,type);
        eb.setCurrencyAmount(currencyAmount);
        eb.setCurrencyType(currencyType);
        eb.setGoodsId(goodsId);
        // The status is sent as the enum ordinal in string form, so the first GATAResult constant
        // becomes "0".
        eb.setStatus(String.valueOf(status.ordinal()));
        eb.setTransactionId(orderId);
        eb.setPayChannel(payChannel);
        sendEvent(context,eb);
    }
}
