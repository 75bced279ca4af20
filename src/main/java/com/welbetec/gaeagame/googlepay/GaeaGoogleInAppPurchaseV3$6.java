package com.welbetec.gaeagame.googlepay;

import android.content.Context;

import com.welbetec.gaeagame.base.android.utils.GaeaGameADUtil;
import com.welbetec.gaeagame.gaeapay.model.GaeaGameOrderInfo;
import com.welbetec.gaeagame.googlepay.googleinapp.util.IabHelper;
import com.welbetec.gaeagame.googlepay.googleinapp.util.IabResult;
import com.welbetec.gaeagame.googlepay.googleinapp.util.Purchase;
import com.welbetec.gaeagame.lib.log.GaeaLog;

class GaeaGoogleInAppPurchaseV3$6
  implements IabHelper.OnConsumeFinishedListener
{
  final GaeaGoogleInAppPurchaseV3 outer;
  final GaeaGameOrderInfo gaeaOrderInfo;
  
  GaeaGoogleInAppPurchaseV3$6(GaeaGoogleInAppPurchaseV3 outer, GaeaGameOrderInfo gaeaOrderInfo)
  {
    this.outer = outer;
    this.gaeaOrderInfo = gaeaOrderInfo;
  }
  
  public void onConsumeFinished(Purchase purchase, IabResult result)
  {
    if (result.isSuccess())
    {
      GaeaLog.i("GaeaGoogleInAppPurchaseV3", "Consumption finished. Purchase: " + purchase + ", result: " + result);
      GaeaLog.i("GaeaGoogleInAppPurchaseV3", "originalJson:" + purchase.getOriginalJson());
      GaeaLog.i("GaeaGoogleInAppPurchaseV3", "sku:" + purchase.getSku());
      GaeaLog.i("GaeaGoogleInAppPurchaseV3", "itemType:" + purchase.getItemType());
      GaeaLog.i("GaeaGoogleInAppPurchaseV3", "token:" + purchase.getToken());
      GaeaLog.i("GaeaGoogleInAppPurchaseV3", "orderId:" + purchase.getOrderId());
      GaeaLog.i("GaeaGoogleInAppPurchaseV3", "developerPayload:" + purchase.getDeveloperPayload());
      GaeaLog.i("GaeaGoogleInAppPurchaseV3", "purchaseState:" + purchase.getPurchaseState());
      GaeaLog.i("GaeaGoogleInAppPurchaseV3", "purchaseTime:" + purchase.getPurchaseTime());
      GaeaLog.i("GaeaGoogleInAppPurchaseV3", "signature:" + purchase.getSignature());
      GaeaLog.i("GaeaGoogleInAppPurchaseV3", "packageName:" + purchase.getPackageName());
      String developerPayload = purchase.getDeveloperPayload();
      GaeaLog.i("GaeaGoogleInAppPurchaseV3", "gaeaOrderNo:" + developerPayload);
      this.gaeaOrderInfo.setGaeaOrderNo(developerPayload);
      this.gaeaOrderInfo.setProductId(purchase.getSku());
      this.gaeaOrderInfo.setPayExt(purchase.getDeveloperPayload());
      this.gaeaOrderInfo.setTransNo(purchase.getOrderId());
      this.gaeaOrderInfo.setPaySignData(purchase.getOriginalJson());
      this.outer.appsFlyerPay(this.gaeaOrderInfo, purchase);
      GaeaGameADUtil.setPurcharseEvent((Context)this.outer.mActivity.get(), "google", this.gaeaOrderInfo.getProductId(), this.gaeaOrderInfo.getGaeaOrderNo(), this.gaeaOrderInfo.getPay_amount(), this.gaeaOrderInfo.getPay_currency());
      GaeaLog.i("GaeaGoogleInAppPurchaseV3", "Consumption finished And result is Success. Purchase: " + purchase + ", result: " + result);
      this.outer.finish(4001, result.getMessage());
      return;
    }
    GaeaLog.e("GaeaGoogleInAppPurchaseV3", "Consumption error.");
    this.outer.finish(4002, "GooglePay Consumption error." + result.getMessage());
  }
}
