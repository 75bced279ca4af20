package com.welbetec.gaeagame.googlepay;

import android.app.Activity;

import com.welbetec.gaeagame.base.android.GaeaGameUtil;
import com.welbetec.gaeagame.gaeapay.model.GaeaGameOrderInfo;
import com.welbetec.gaeagame.googlepay.googleinapp.util.IabHelper;
import com.welbetec.gaeagame.googlepay.googleinapp.util.IabResult;
import com.welbetec.gaeagame.googlepay.googleinapp.util.Purchase;
import com.welbetec.gaeagame.lib.log.GaeaLog;

class GaeaGoogleInAppPurchaseV3$5
  implements IabHelper.OnIabPurchaseFinishedListener
{
  final GaeaGoogleInAppPurchaseV3 outer;
  final String gaeaOrderNo;
  final GaeaGameOrderInfo gaeaOrderInfo;
  
  GaeaGoogleInAppPurchaseV3$5(GaeaGoogleInAppPurchaseV3 outer, String gaeaOrderNo, GaeaGameOrderInfo gaeaOrderInfo)
  {
    this.outer = outer;
    this.gaeaOrderNo = gaeaOrderNo;
    this.gaeaOrderInfo = gaeaOrderInfo;
  }
  
  public void onIabPurchaseFinished(IabResult result, Purchase purchase)
  {
    GaeaLog.i("GaeaGoogleInAppPurchaseV3", "launchPurchaseFlow Purchase finished: " + result + ", purchase: " + purchase);
    if (result.isFailure())
    {
      if (result.getResponse() == -1005)
      {
        this.outer.finish(4003, result.getMessage());
        return;
      }
      GaeaLog.i("GaeaGoogleInAppPurchaseV3", "result.getMessage() " + result.getMessage());
      GaeaLog.i("GaeaGoogleInAppPurchaseV3", "result.getResponse() " + result.getResponse());
      this.outer.finish(4002, result.toString());
      return;
    }
    if (purchase == null)
    {
      this.outer.finish(4002, "launchPurchaseFlow finish, purchase is null.");
      return;
    }
    GaeaLog.i("GaeaGoogleInAppPurchaseV3", " Purchase.itemType():" + purchase.getItemType());
    GaeaLog.i("GaeaGoogleInAppPurchaseV3", " Purchase.getOrderId():" + purchase.getOrderId());
    GaeaLog.i("GaeaGoogleInAppPurchaseV3", " Purchase.getOriginalJson():" + purchase.getOriginalJson());
    GaeaLog.i("GaeaGoogleInAppPurchaseV3", " Purchase.getPurchaseState():" + purchase.getPurchaseState());
    GaeaLog.i("GaeaGoogleInAppPurchaseV3", " Purchase.getPurchaseTime():" + purchase.getPurchaseTime());
    GaeaLog.i("GaeaGoogleInAppPurchaseV3", " Purchase.getSku():" + purchase.getSku());
    GaeaLog.i("GaeaGoogleInAppPurchaseV3", " Purchase.getToken():" + purchase.getToken());
    GaeaLog.i("GaeaGoogleInAppPurchaseV3", " Purchase.getSignature():" + purchase.getSignature());
    GaeaLog.i("GaeaGoogleInAppPurchaseV3", " Purchase.getPackageName():" + purchase.getPackageName());
    GaeaLog.i("GaeaGoogleInAppPurchaseV3", " Purchase.getDeveloperPayload():" + purchase.getDeveloperPayload());
    if (!purchase.getDeveloperPayload().equals(this.gaeaOrderNo))
    {
      GaeaLog.i("GaeaGoogleInAppPurchaseV3", "\u989d\u5916\u53c2\u6570pay_ext\u6821\u9a8c\u5931\u8d25\uff0c\u7591\u4f3c\u88ab\u5237\u5355\uff0c\u8bf7\u6ce8\u610f");
      this.outer.finish(4002, "pay_ext is not true.");
      return;
    }
    GaeaLog.e("GaeaGoogleInAppPurchaseV3", "Gaea\u7684\u8ba2\u5355\u53f7gaeaOrderId ====\u300b" + this.gaeaOrderNo);
    if ((this.outer.mActivity.get() != null) && (((Activity)this.outer.mActivity.get()).getClass().getName().contains("GaeaGamePurchaseActivity"))) {
      ((Activity)this.outer.mActivity.get()).finish();
    }
    GaeaGameUtil.showProgressDialog("");
    this.outer.gaeaGooglePayment(purchase, this.gaeaOrderInfo);
  }
}
