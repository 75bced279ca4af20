/*
 * Starts the login flow when a message with code 1 arrives, unless an APK update is pending. It
 * reads the Context from msg.obj and, if the protocol config flag is 1 and the stored preference
 * says to show the policy, shows the agreement dialog first and runs login only from its click.
 */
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
  
  public GaeaGameLoginHandler(Looper looper)
  {
    super(looper);
  }
  
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    // Messages with any other code are ignored, and so is every message while an update is needed.
    if ((msg.what == LoginHandler) && (!GaeaGameUpdateAPK.isNeedUpdate))
    {
      // The sender must put a Context in obj, or this cast throws ClassCastException.
      final Context context = (Context)msg.obj;
      if ((GaeaConfig.open_protocol == 1) && (GaeaGameSharedPreferencesUtil.getPolicyShow(context)))
      {
        GaeaGame.verifyLanguage();
        GaeaGameUserAgreementPolicyDialog.getInstance().showAgreementDialog(context, new View.OnClickListener()
        {
          public void onClick(View v)
          {
            GaeaGameLoginCenter.gaeaLoginCenter(context, GaeaGameLogin.getInstance().iGaeaLoginCenterListener, false);
          }
        });
        // Returning here means login starts only from the dialog click and is not started a second
        // time below.
        return;
      }
      GaeaGameLoginCenter.gaeaLoginCenter(context, GaeaGameLogin.getInstance().iGaeaLoginCenterListener, false);
    }
  }
}
