package com.welbetec.gaeagame.login;

import android.view.View;

class GaeaGameLoginCenterTwiceClosure5
  implements View.OnClickListener
{
  final GaeaGameLoginCenterTwice twice;
  
  GaeaGameLoginCenterTwiceClosure5(GaeaGameLoginCenterTwice paramGaeaGameLoginCenterTwice)
  {
    this.twice = paramGaeaGameLoginCenterTwice;
  }
  
  public void onClick(View paramView)
  {
    this.twice.dialog.dismiss();
    GaeaGameLoginCenter.gaeaLoginCenter(this.twice.loginContext, this.twice.gaealoginTwiceListener, true);
  }
}
