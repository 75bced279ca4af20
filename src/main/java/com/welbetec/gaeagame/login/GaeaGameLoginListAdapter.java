package com.welbetec.gaeagame.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbetec.gaeagame.base.android.utils.GaeaGameRhelperUtil;
import com.welbetec.gaeagame.base.gaeagameaccount.dao.GaeaGamePerson;

import java.util.ArrayList;

public class GaeaGameLoginListAdapter
  extends BaseAdapter
{
  private Context context;
  Handler handler;
  public ArrayList<GaeaGamePerson> list;
  
  public GaeaGameLoginListAdapter(Context paramContext, Handler paramHandler, ArrayList<GaeaGamePerson> paramArrayList)
  {
    this.context = paramContext;
    this.handler = paramHandler;
    this.list = paramArrayList;
  }
  
  public int getCount()
  {
    return this.list.size();
  }
  
  public Object getItem(int paramInt)
  {
    return this.list.get(paramInt);
  }
  
  public long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  public View getView(final int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ViewHolderLoginList localViewHolderLoginList;
    View localView;
    if (paramView == null)
    {
      localViewHolderLoginList = new ViewHolderLoginList();
      localView = ((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(GaeaGameRhelperUtil.getLayoutResIDByName(this.context, "com_gaeagame_logintwice_droplist_item"), null);
      localViewHolderLoginList.imageType = ((ImageView)localView.findViewById(GaeaGameRhelperUtil.getIdResIDByName(this.context, "im_xlitem_typelogo")));
      localViewHolderLoginList.textView = ((TextView)localView.findViewById(GaeaGameRhelperUtil.getIdResIDByName(this.context, "et_xlitem_username")));
      localViewHolderLoginList.imageView = ((ImageView)localView.findViewById(GaeaGameRhelperUtil.getIdResIDByName(this.context, "im_xlitem_delete")));
      localView.setTag(localViewHolderLoginList);
    }
    else
    {
      localViewHolderLoginList = (ViewHolderLoginList)paramView.getTag();
      localView = paramView;
    }
    localViewHolderLoginList.textView.setText(((GaeaGamePerson)this.list.get(paramInt)).getNick_name());
    if (((GaeaGamePerson)this.list.get(paramInt)).getType().equals("gaea"))
    {
      localViewHolderLoginList.imageType.setBackgroundResource(GaeaGameRhelperUtil.getDrawableResIDByName(this.context, "com_gaeagame_logintwice_gaea_logo"));
    }
    else if (((GaeaGamePerson)this.list.get(paramInt)).getType().equals("guest"))
    {
      localViewHolderLoginList.imageType.setBackgroundResource(GaeaGameRhelperUtil.getDrawableResIDByName(this.context, "com_gaeagame_logintwice_guest_logo"));
    }
    else if (((GaeaGamePerson)this.list.get(paramInt)).getType().equals("facebook"))
    {
      localViewHolderLoginList.imageType.setBackgroundResource(GaeaGameRhelperUtil.getDrawableResIDByName(this.context, "com_gaeagame_logintwice_facebook_logo"));
    }
    else if (((GaeaGamePerson)this.list.get(paramInt)).getType().equals("twitter"))
    {
      localViewHolderLoginList.imageType.setBackgroundResource(GaeaGameRhelperUtil.getDrawableResIDByName(this.context, "com_gaeagame_logintwice_twitter_logo"));
    }
    else if (((GaeaGamePerson)this.list.get(paramInt)).getType().equals("google"))
    {
      localViewHolderLoginList.imageType.setBackgroundResource(GaeaGameRhelperUtil.getDrawableResIDByName(this.context, "com_gaeagame_logintwice_google_logo"));
    }
    else if (((GaeaGamePerson)this.list.get(paramInt)).getType().equals("other"))
    {
      localViewHolderLoginList.imageType.setBackgroundColor(-1);
    }
    if (!((GaeaGamePerson)this.list.get(paramInt)).getType().equals("other"))
    {
      // message what 1 selects the account, what 2 deletes it
      localViewHolderLoginList.textView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          Message localMessage = new Message();
          Bundle localBundle = new Bundle();
          localBundle.putInt("selIndex", paramInt);
          localMessage.setData(localBundle);
          localMessage.what = 1;
          GaeaGameLoginListAdapter.this.handler.sendMessage(localMessage);
        }
      });
      localViewHolderLoginList.imageView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          Message localMessage = new Message();
          Bundle localBundle = new Bundle();
          localBundle.putInt("delIndex", paramInt);
          localMessage.setData(localBundle);
          localMessage.what = 2;
          GaeaGameLoginListAdapter.this.handler.sendMessage(localMessage);
        }
      });
    }
    else
    {
      localViewHolderLoginList.textView.setOnClickListener(null);
      localViewHolderLoginList.imageView.setOnClickListener(null);
    }
    return localView;
  }
}
