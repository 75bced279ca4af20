package com.welbetec.gaeagame.login;

import android.view.View;

class GaeaGameLoginCenterTwiceClosure6
  implements View.OnClickListener
{
  final GaeaGameLoginCenterTwice twice;
  
  GaeaGameLoginCenterTwiceClosure6(GaeaGameLoginCenterTwice paramGaeaGameLoginCenterTwice)
  {
    this.twice = paramGaeaGameLoginCenterTwice;
  }
  
  public void onClick(View paramView)
  {
    this.twice.isTwiceForget = true;
    GaeaGameLoginRegist.getInstance().initGaeaForgetPswView();
  }
}
