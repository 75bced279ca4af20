package com.welbetec.gaeagame.googlepay;

import com.appsflyer.AppsFlyerInAppPurchaseValidatorListener;
import com.welbetec.gaeagame.lib.log.GaeaLog;

class GaeaGoogleInAppPurchaseV3$8
  implements AppsFlyerInAppPurchaseValidatorListener
{
  final GaeaGoogleInAppPurchaseV3 outer;
  
  GaeaGoogleInAppPurchaseV3$8(GaeaGoogleInAppPurchaseV3 outer)
  {
    this.outer = outer;
  }
  
  public void onValidateInApp()
  {
    GaeaLog.i("GaeaGoogleInAppPurchaseV3", "Purchase validated successfully");
  }
  
  public void onValidateInAppFailure(String error)
  {
    GaeaLog.i("GaeaGoogleInAppPurchaseV3", "onValidateInAppFailure called: " + error);
  }
}
