package com.welbetec.gaeagame.googlepay;

import com.welbetec.gaeagame.gaeapay.model.GaeaGameOrderInfo;
import com.welbetec.gaeagame.googlepay.googleinapp.util.Purchase;
import com.welbetec.gaeagame.lib.http.GaeaResponse;
import com.welbetec.gaeagame.lib.http.IResultListener;
import com.welbetec.gaeagame.lib.log.GaeaLog;

class GaeaGoogleInAppPurchaseV3$3
  implements IResultListener
{
  final GaeaGoogleInAppPurchaseV3 outer;
  final Purchase purchase;
  final GaeaGameOrderInfo gaeaOrderInfo;
  
  GaeaGoogleInAppPurchaseV3$3(GaeaGoogleInAppPurchaseV3 outer, Purchase purchase, GaeaGameOrderInfo gaeaOrderInfo)
  {
    this.outer = outer;
    this.purchase = purchase;
    this.gaeaOrderInfo = gaeaOrderInfo;
  }
  
  public void onComplete(GaeaResponse response)
  {
    GaeaLog.i("GaeaGoogleInAppPurchaseV3", "googleWelfarePayment " + response.getResponseString());
    int code = response.getCode();
    String msg;
    try
    {
      if (code == 0)
      {
        this.outer.consumeProduct(this.purchase, this.gaeaOrderInfo);
        return;
      }
      msg = "code:" + code + ",msg:" + response.getMessageCN();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      e.getMessage();
      msg = "";
    }
    this.outer.finish(4002, msg);
  }
  
  public void onException(Exception e)
  {
    GaeaLog.i("GaeaGoogleInAppPurchaseV3", "\u53d1\u751f\u672a\u77e5\u9519\u8bef : " + e.getMessage());
    this.outer.finish(4002, e.getMessage());
  }
}
