package com.welbetec.gaeagame.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.welbetec.gaeagame.base.android.GaeaConfig;
import com.welbetec.gaeagame.base.android.GaeaGame;
import com.welbetec.gaeagame.base.android.update.GaeaGameUpdateAPK;
import com.welbetec.gaeagame.base.sqlite.GaeaGameSharedPreferencesUtil;

public class GaeaGameLoginHandler
  extends Handler
{
  public static final int LoginHandler = 1;
  
  public GaeaGameLoginHandler(Looper paramLooper)
  {
    super(paramLooper);
  }
  
  public void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    if ((paramMessage.what == 1) && (!GaeaGameUpdateAPK.isNeedUpdate))
    {
      final Context localContext = (Context)paramMessage.obj;
      if ((GaeaConfig.open_protocol == 1) && (GaeaGameSharedPreferencesUtil.getPolicyShow(localContext)))
      {
        GaeaGame.verifyLanguage();
        GaeaGameUserAgreementPolicyDialog.getInstance().showAgreementDialog(localContext, new View.OnClickListener()
        {
          public void onClick(View paramView)
          {
            GaeaGameLoginCenter.gaeaLoginCenter(localContext, GaeaGameLogin.getInstance().iGaeaLoginCenterListener, false);
          }
        });
        return;
      }
      GaeaGameLoginCenter.gaeaLoginCenter(localContext, GaeaGameLogin.getInstance().iGaeaLoginCenterListener, false);
    }
  }
}
