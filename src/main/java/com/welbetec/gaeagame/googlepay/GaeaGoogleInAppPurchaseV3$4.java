package com.welbetec.gaeagame.googlepay;

import android.app.Activity;

import com.welbetec.gaeagame.base.android.GaeaConfig;
import com.welbetec.gaeagame.gaeapay.GaeaGamePayManager;
import com.welbetec.gaeagame.gaeapay.model.GaeaGameOrderInfo;
import com.welbetec.gaeagame.gaeapay.model.GaeaGamePayInfo;
import com.welbetec.gaeagame.googlepay.googleinapp.util.Purchase;
import com.welbetec.gaeagame.lib.log.GaeaLog;

import org.json.JSONException;

class GaeaGoogleInAppPurchaseV3$4
  implements GaeaGamePayManager.GaeaCreateOrderListioner
{
  final GaeaGoogleInAppPurchaseV3 outer;
  final GaeaGamePayInfo gaeaPayInfo;
  final GaeaGameOrderInfo gaeaOrderInfo;
  
  GaeaGoogleInAppPurchaseV3$4(GaeaGoogleInAppPurchaseV3 outer, GaeaGamePayInfo gaeaPayInfo, GaeaGameOrderInfo gaeaOrderInfo)
  {
    this.outer = outer;
    this.gaeaPayInfo = gaeaPayInfo;
    this.gaeaOrderInfo = gaeaOrderInfo;
  }
  
  public void onFail(String msg)
  {
    GaeaLog.e("GaeaGoogleInAppPurchaseV3", "createGaeaOrder " + msg);
    this.outer.finish(4002, msg);
  }
  
  public void onSuccess(String msg, String gaeaOrderNo)
  {
    GaeaLog.e("GaeaGoogleInAppPurchaseV3", "getProductId====>" + this.gaeaPayInfo.getProductId());
    GaeaLog.e("GaeaGoogleInAppPurchaseV3", "gaeaOrderNo====>" + gaeaOrderNo);
    if (GaeaConfig.pay_channel_id == 15)
    {
      // Channel 15 sends a simulated purchase to the server instead of launching Google Play billing
      try
      {
        Purchase purchase = new Purchase("", "{}", "");
        purchase.setDeveloperPayload(gaeaOrderNo);
        purchase.setOrderId("GPA.3391-4881-8201-59834");
        purchase.setOriginalJson("{\"orderId\":\"GPA.3391-4881-8201-59834\",\"packageName\":\"" + ((Activity)this.outer.mActivity.get()).getPackageName() + "\"," + "\"productId\":\"" + GaeaConfig.developer_product_id + "\"," + "\"purchaseTime\":1516347035562,\"purchaseState\":0,\"developerPayload\":\"" + gaeaOrderNo + "\",\"purchaseToken\":\"" + "PURCHASE_TOKEN_PLACEHOLDER" + "\"}");
        GaeaGameOrderInfo orderInfo = new GaeaGameOrderInfo();
        orderInfo.setPay_amount("1.0");
        orderInfo.setPay_currency("USD");
        this.outer.gaeaGooglePayment(purchase, orderInfo);
        return;
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        return;
      }
    }
    this.gaeaOrderInfo.setGaeaOrderNo(gaeaOrderNo);
    this.outer.launchPurchaseFlow(this.gaeaOrderInfo);
  }
}
