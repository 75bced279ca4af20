/*
 * Adapter for the saved-account drop-down list, showing one row per GaeaGamePerson with its nick
 * name and an icon chosen by account type. Taps on the name or the delete icon do not act
 * directly. They post a Message to the handler given at construction, carrying the row position
 * under "selIndex" or "delIndex" with the matching code from GaeaGameLoginCenterTwice. The
 * receiver then resolves that position against the same public list. Rows of type "other" get no
 * click listeners.
 */
package com.welbetec.gaeagame.login;

import android.content.Context;
import android.graphics.Color;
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
  
  public GaeaGameLoginListAdapter(Context context, Handler handler, ArrayList<GaeaGamePerson> list)
  {
    this.context = context;
    this.handler = handler;
    this.list = list;
  }
  
  public int getCount()
  {
    // The list is read on every call, so a null list throws here and any change to it changes the
    // count right away.
    return this.list.size();
  }
  
  public Object getItem(int position)
  {
    return this.list.get(position);
  }
  
  public long getItemId(int position)
  {
    // The position doubles as the id, so ids are not stable across list edits.
    return position;
  }
  
  public View getView(final int position, View convertView, ViewGroup parent)
  {
    ViewHolderLoginList holder;
    View view;
    // Inflation and the three view lookups happen only for new rows. Recycled rows reuse the
    // holder stored in the tag, so convertView must come from this adapter.
    if (convertView == null)
    {
      holder = new ViewHolderLoginList();
      // Layout and view ids are looked up by resource name at runtime rather than through
      // generated constants.
      view = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(GaeaGameRhelperUtil.getLayoutResIDByName(this.context, "com_gaeagame_logintwice_droplist_item"), null);
      holder.imageType = ((ImageView)view.findViewById(GaeaGameRhelperUtil.getIdResIDByName(this.context, "im_xlitem_typelogo")));
      holder.textView = ((TextView)view.findViewById(GaeaGameRhelperUtil.getIdResIDByName(this.context, "et_xlitem_username")));
      holder.imageView = ((ImageView)view.findViewById(GaeaGameRhelperUtil.getIdResIDByName(this.context, "im_xlitem_delete")));
      view.setTag(holder);
    }
    else
    {
      holder = (ViewHolderLoginList)convertView.getTag();
      view = convertView;
    }
    // Every field is rebound on each call because a recycled row still shows its previous account.
    holder.textView.setText(this.list.get(position).getNick_name());
    // getType() must not be null or equals throws. A type outside these six leaves whatever icon
    // the recycled row had.
    if (this.list.get(position).getType().equals("gaea"))
    {
      holder.imageType.setBackgroundResource(GaeaGameRhelperUtil.getDrawableResIDByName(this.context, "com_gaeagame_logintwice_gaea_logo"));
    }
    else if (this.list.get(position).getType().equals("guest"))
    {
      holder.imageType.setBackgroundResource(GaeaGameRhelperUtil.getDrawableResIDByName(this.context, "com_gaeagame_logintwice_guest_logo"));
    }
    else if (this.list.get(position).getType().equals("facebook"))
    {
      holder.imageType.setBackgroundResource(GaeaGameRhelperUtil.getDrawableResIDByName(this.context, "com_gaeagame_logintwice_facebook_logo"));
    }
    else if (this.list.get(position).getType().equals("twitter"))
    {
      holder.imageType.setBackgroundResource(GaeaGameRhelperUtil.getDrawableResIDByName(this.context, "com_gaeagame_logintwice_twitter_logo"));
    }
    else if (this.list.get(position).getType().equals("google"))
    {
      holder.imageType.setBackgroundResource(GaeaGameRhelperUtil.getDrawableResIDByName(this.context, "com_gaeagame_logintwice_google_logo"));
    }
    else if (this.list.get(position).getType().equals("other"))
    {
      // The "other" type gets a plain white background instead of a logo.
      holder.imageType.setBackgroundColor(Color.WHITE);
    }
    if (!this.list.get(position).getType().equals("other"))
    {
      holder.textView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          Message msg = new Message();
          Bundle bundle = new Bundle();
          // The final position is captured at bind time, so tapping the third row sends selIndex
          // 2.
          bundle.putInt("selIndex", position);
          msg.setData(bundle);
          msg.what = GaeaGameLoginCenterTwice.POPU_SELECT_ITEM;
          GaeaGameLoginListAdapter.this.handler.sendMessage(msg);
        }
      });
      holder.imageView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          Message msg = new Message();
          Bundle bundle = new Bundle();
          // After the receiver removes an entry, later rows shift down by one and their listeners
          // are rebound on the next getView.
          bundle.putInt("delIndex", position);
          msg.setData(bundle);
          msg.what = GaeaGameLoginCenterTwice.POPU_DELETE_ITEM;
          GaeaGameLoginListAdapter.this.handler.sendMessage(msg);
        }
      });
    }
    else
    {
      // Listeners are cleared so a recycled row that once held a clickable account does not keep
      // firing with that account's old position.
      holder.textView.setOnClickListener(null);
      holder.imageView.setOnClickListener(null);
    }
    return view;
  }
}
