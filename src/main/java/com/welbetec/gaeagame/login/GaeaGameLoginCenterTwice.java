/*
 * Runs the returning-user login screen inside a MainDialog: it loads saved accounts from the local
 * database, lists them in a drop-down popup, shows the current account's nickname and type icon,
 * and on submit sends a login request chosen by account type. gaeaLoginCenterTwice is the entry
 * point and must run first, since it binds the context, dialog and views that every other method
 * reads. The person_* and account_* fields hold the one "current account"; initData, the popup
 * handler and the submit handler all overwrite them. A single shared instance is reused across
 * screens, and onDestroy drops its view and context references.
 */
package com.welbetec.gaeagame.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbetec.gaeagame.base.android.GaeaGame;
import com.welbetec.gaeagame.base.android.GaeaGameUtil;
import com.welbetec.gaeagame.base.android.IGaeaDialogListener;
import com.welbetec.gaeagame.base.android.IGaeaLoginCenterListener;
import com.welbetec.gaeagame.base.android.bean.GaeaGameGaeaAccount;
import com.welbetec.gaeagame.base.android.bean.GaeaGameGaeaAccountTwice;
import com.welbetec.gaeagame.base.android.dao.GaeaGameDBDao;
import com.welbetec.gaeagame.base.android.utils.GaeaGameExceptionUtil;
import com.welbetec.gaeagame.base.android.utils.GaeaGameRhelperUtil;
import com.welbetec.gaeagame.base.android.utils.GaeaGameStringUtil;
import com.welbetec.gaeagame.base.android.view.MainDialog;
import com.welbetec.gaeagame.base.gaeagameaccount.dao.GaeaGamePerson;
import com.welbetec.gaeagame.base.gaeagameaccount.dao.GaeaUserEntityRq;
import com.welbetec.gaeagame.lib.log.GaeaLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazily created singleton; each call to gaeaLoginCenterTwice rebinds it to a new context and
 * dialog.
 */
public class GaeaGameLoginCenterTwice {
	private static final String TAG = "GaeaLoginCenterTwice";
	  
	//上下文环境，生命周期随着上下文的销毁而消亡
	public Context loginContext;
	//活动的dialog
	public MainDialog dialog;
	
	//二次登录界面的回调接口
	IGaeaLoginCenterListener gaealoginTwiceListener;
	
	//登录界面的控件
	public LinearLayout ll_login_twice;
	ImageView im_typelogo;
	TextView tv_lg_forgotpsw,tv_lg_another;
	EditText userName ;
	ImageView btn_pullDown;
	Button btn_commit;
	RelativeLayout rl_username;
	
	//二次登录界面忘记密码时
	public Boolean isTwiceForget =false;
	
	//套壳页面内用户数据的字段
	String person_type; 
	/**
	 * These fields describe the account that submit will log in with; loops and list selections
	 * overwrite them, so after a loop they hold the last row processed.
	 */
	String person_nick; 	
	String editText_userid; 
	String person_name; 
	String person_pwd; 
	String account_type;
	String account_last_interface;
	
	/**
	 * Reset to true on each entry; setTypeLogo clears it for gaea, facebook, twitter, google and
	 * "other", while guest and unrecognised types leave it true.
	 */
	public boolean isOnlyGuest =true;
	/**
	 * Becomes true when the user deletes the last saved account and the screen falls back to the
	 * full login center.
	 */
	boolean isDeleteAll =false;
	/**
	 * Tracks whether the popup is open, so a second tap on the arrow does not show it again.
	 */
	boolean popuUpShowFlag =false;
	
	//popuwindow内创建adapter的原始数据
	ArrayList<GaeaGamePerson> mOriginalValues =new ArrayList<GaeaGamePerson>();
	
	PopupWindow selectPopupWindow =null;
	GaeaGameLoginListAdapter optionsAdapter =null;
	ListView listView=null;
	
	/**
	 * The handler below reads the row index from the message bundle under "selIndex" for this code
	 * and "delIndex" for the delete code.
	 */
	public static final int POPU_SELECT_ITEM =1;//选中下拉项
	public static final int POPU_DELETE_ITEM =2;//删除下拉项
	Handler handler;
	
	//创建套壳页码对象，进行初始化
	private static class HolderClass{
		/**
		 * The JVM initialises the holder class only once, on the first getInstance call, which
		 * creates the one instance.
		 */
		public static final GaeaGameLoginCenterTwice instance = new GaeaGameLoginCenterTwice();
	}
	public static GaeaGameLoginCenterTwice getInstance() {
		return HolderClass.instance; 
	}
	private GaeaGameLoginCenterTwice(){
	}
	
	/**
	 * 初始化下拉列表框
	 * 
	 */
	private void initPopuWindow() {
		// Built without an explicit Looper, so messages are handled on the thread that called
		// initPopuWindow.
		handler = new Handler(){//处理下拉列表项的选中和删除消息
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				final Bundle data = msg.getData();
				switch (msg.what){
				case POPU_SELECT_ITEM:
					// Copies every field of the chosen row into the current-account fields, so a
					// later submit uses that row.
					int selIndex = data.getInt("selIndex");
					GaeaLog.i(TAG, "选中下拉项，selIndex ："+selIndex);
					userName.setText(mOriginalValues.get(selIndex).getNick_name());
					person_type=mOriginalValues.get(selIndex).getType();
					person_nick=mOriginalValues.get(selIndex).getNick_name();
					person_name=mOriginalValues.get(selIndex).getName();
					person_pwd=mOriginalValues.get(selIndex).getPwd();
					editText_userid=mOriginalValues.get(selIndex).getUser_id();
					account_type = mOriginalValues.get(selIndex).getAccount_type();
					account_last_interface = mOriginalValues.get(selIndex).getAccount_last_interface();
					//如果忘记密码，进行时则要判断是否可见
					selectPopupWindow.dismiss();
					setTypeLogo();
					setFgPwdVisibility();
					break;
				case POPU_DELETE_ITEM:
					GaeaGame.verifyLanguage();
					// Nothing is removed until the user confirms; the negative callback leaves the
					// list and database untouched.
					GaeaGameUtil.getInstance().showTipsDialog(loginContext, GaeaGameStringUtil.resIdtoString("ensure_delete"), new IGaeaDialogListener() {
						
						@Override
						public void clickPositiveCallback() {
							int delIndex = data.getInt("delIndex");
							GaeaLog.i(TAG, "移除下拉项数据，delIndex ："+delIndex);
							// If the deleted row is the account now shown, the name box is cleared
							// and person_type set to null; submit then falls back to the last
							// saved row.
							if (mOriginalValues.get(delIndex).getUser_id().equals(editText_userid)) {
								userName.setText("");
								person_type=null;
								im_typelogo.setBackgroundColor(0);
							}
							if (mOriginalValues.size()>0) {
								GaeaLog.i(TAG, "要删除的对应userid："+mOriginalValues.get(delIndex).getUser_id());
								// The account is removed from both tables by user id, so it won't
								// reappear from either source on the next initData.
								GaeaGameDBDao.getInstance(loginContext).deleteGaeaAccount(mOriginalValues.get(delIndex).getUser_id());
								GaeaGameDBDao.getInstance(loginContext).deleteGaeaAccountTwice(mOriginalValues.get(delIndex).getUser_id());
								mOriginalValues.remove(delIndex);
							} 
							((Activity) loginContext).runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									optionsAdapter.notifyDataSetChanged();
									selectPopupWindow.dismiss();
									//将下拉框按钮旋转回去
									btn_pullDown.animate().setDuration(500).rotation(0).start(); 
								}
							});
							//弹框关闭
							popuUpShowFlag =false;
							
							//删除data后如果长度为0时返回登录中心，如果不为0时，默认为第一条数据
							GaeaLog.i(TAG, "列表长度："+mOriginalValues.size());
							// With no saved accounts left, this dialog closes and the full login
							// center opens, passing false as its flag.
							if (mOriginalValues.size()==0) {
								dialog.dismiss();
								isDeleteAll =true;
								GaeaGameLoginCenter.gaeaLoginCenter(loginContext,GaeaGameLogin.getInstance().iGaeaLoginCenterListener,false);
							}else {
								//用户名已清空时，默认选中第一项
								if (TextUtils.isEmpty(userName.getText())) {
									// Example: the shown account is deleted and two rows remain;
									// the name box is empty, so row 0 becomes the current account
									// and its icon and forgot-password link are refreshed.
									person_nick=mOriginalValues.get(0).getNick_name();
									person_type=mOriginalValues.get(0).getType();
									person_name=mOriginalValues.get(0).getName();
									person_pwd=mOriginalValues.get(0).getPwd();
									account_type = mOriginalValues.get(0).getAccount_type();
									account_last_interface = mOriginalValues.get(0).getAccount_last_interface();
									editText_userid=mOriginalValues.get(0).getUser_id();
									userName.setText(person_nick);
									setTypeLogo();
									setFgPwdVisibility();
								}
							}
						}
						
						@Override
						public void clickNegativeCallback() {
							
						}
					});
					break;
				}
			}
		};
		//listview 内容布局
		View contentView = ((Activity) loginContext).getLayoutInflater().inflate(GaeaGameRhelperUtil.getLayoutResIDByName(loginContext, "com_gaeagame_logintwice_droplist"), null);
		listView = (ListView)contentView.findViewById(GaeaGameRhelperUtil.getIdResIDByName(loginContext, "lv_lg_xl"));	
		listView.setCacheColorHint(0);
		GaeaLog.i(TAG, "列表长度："+mOriginalValues.size()); 
		optionsAdapter = new GaeaGameLoginListAdapter(loginContext, handler, mOriginalValues);
		listView.setAdapter(optionsAdapter);
		// Passing true makes the popup focusable, so it takes touches and can be dismissed from
		// outside.
		selectPopupWindow = new PopupWindow(contentView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,true);
		selectPopupWindow.setOutsideTouchable(true);//点击空白处时，隐藏掉pop窗口 
		// Giving the window a non-null background lets outside touches dismiss it on older
		// platform versions.
		selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
	}
	
	//初始化账号数据
	private void initPopuWindowDatas(List<GaeaGameGaeaAccount> selectGaeaAccounts) {
		
		// Clearing first keeps repeated entries from duplicating rows; a null list leaves the
		// drop-down empty.
		mOriginalValues.clear();
		if (selectGaeaAccounts == null) {
			return;
		}
		try {
			// Each saved account becomes one GaeaGamePerson row, in database order; as a side
			// effect the current-account fields end up holding the last row.
			for (int i = 0; i < selectGaeaAccounts.size(); i++) { 
				GaeaGameGaeaAccount gaeaAccount = selectGaeaAccounts.get(i);
				person_type = gaeaAccount.getType();	
				person_nick = gaeaAccount.getNick();
				person_name = gaeaAccount.getAccount();
				person_pwd = gaeaAccount.getPwd();
				editText_userid = gaeaAccount.getUserId();
				account_type = gaeaAccount.getAccountType();
				account_last_interface = gaeaAccount.getAccountLastInterface();
				GaeaLog.d(TAG, "initData() person_type:" + person_type);
				GaeaLog.d(TAG, "initData() person_nick:" + person_nick);
				GaeaLog.d(TAG, "initData() person_name:" + person_name);
				GaeaLog.d(TAG, "initData() account_type:" + account_type);
				GaeaLog.d(TAG, "initData() account_last_interface:" + account_last_interface);
				GaeaLog.d(TAG, "initData() editText_userid:" + editText_userid);
				GaeaGamePerson person = new GaeaGamePerson();
				person.setType(person_type);
				person.setNick_name(person_nick);
				person.setName(person_name);
				person.setPwd(person_pwd);
				person.setUser_id(editText_userid);
				person.setAccount_type(account_type);
				person.setAccount_last_interface(account_last_interface);
				mOriginalValues.add(person);
			}
		} catch (Exception e) {
			GaeaGameExceptionUtil.handle(e);
		}
		
	}
	
	//控制是否显示忘记密码
	final void setFgPwdVisibility() {
		// Shows forgot-password for the gaea type or account type "4". person_type must be
		// non-null here, and account_type must be too unless the type is gaea.
		if (person_type.equals("gaea")||account_type.equals("4")) {
			tv_lg_forgotpsw.setVisibility(View.VISIBLE);
		}else{
			tv_lg_forgotpsw.setVisibility(View.GONE);
		}
	}
	
	//控制类型图标显示
	final void setTypeLogo() {
		// Chooses the icon by type name; "other" and any unrecognised type use the gaea logo.
		if (person_type.equals("gaea")) {
			im_typelogo.setBackgroundResource(GaeaGameRhelperUtil.getDrawableResIDByName(loginContext,"com_gaeagame_logintwice_gaea_logo"));
			isOnlyGuest =false;
		}else if (person_type.equals("guest")) {
			im_typelogo.setBackgroundResource(GaeaGameRhelperUtil.getDrawableResIDByName(loginContext,"com_gaeagame_logintwice_guest_logo"));
		}else if (person_type.equals("facebook")) {
			im_typelogo.setBackgroundResource(GaeaGameRhelperUtil.getDrawableResIDByName(loginContext,"com_gaeagame_logintwice_facebook_logo"));
			isOnlyGuest =false;
		}else if (person_type.equals("twitter")) {
			im_typelogo.setBackgroundResource(GaeaGameRhelperUtil.getDrawableResIDByName(loginContext,"com_gaeagame_logintwice_twitter_logo"));
			isOnlyGuest =false;
		}else if (person_type.equals("google")) {
			im_typelogo.setBackgroundResource(GaeaGameRhelperUtil.getDrawableResIDByName(loginContext,"com_gaeagame_logintwice_google_logo"));
			isOnlyGuest =false;
		}else if (person_type.equals("other")) {
			im_typelogo.setBackgroundResource(GaeaGameRhelperUtil.getDrawableResIDByName(loginContext,"com_gaeagame_logintwice_gaea_logo"));
			isOnlyGuest =false;
		}else {
			im_typelogo.setBackgroundResource(GaeaGameRhelperUtil.getDrawableResIDByName(loginContext,"com_gaeagame_logintwice_gaea_logo"));
		}
		
	}
	
	
	// 套壳界面的总进入引擎
	public void gaeaLoginCenterTwice(Context _context, MainDialog _dialog,
			IGaeaLoginCenterListener _loginTwiceListener) {
		loginContext =_context;
		gaealoginTwiceListener =_loginTwiceListener;
		dialog = _dialog;
		isOnlyGuest =true;
		// Order matters: views must be found before initData writes into them, and
		// setFgPwdVisibility needs the person_type that initData sets.
		initView();
		initData();
		initPopuWindow();
		setFgPwdVisibility();
		setClickListener();
	}

	//初始化默认的数据
	public void initData() {
		try {
			GaeaLog.i(TAG, "TABLE_NAME_GAEA_ACCOUNT 表中数据");
			// The first table fills the drop-down; the second table, read next, picks which
			// account is shown and used by default.
			List<GaeaGameGaeaAccount> selectGaeaAccounts =GaeaGameDBDao.getInstance(loginContext).selectGaeaAccounts();
			initPopuWindowDatas(selectGaeaAccounts);

			List<GaeaGameGaeaAccountTwice> selectGaeaAccountTwices = GaeaGameDBDao
					.getInstance(loginContext).selectGaeaAccountTwices();
			GaeaLog.i(TAG, "TABLE_NAME_GAEA_ACCOUNTTWICE 表中数据");
			if (selectGaeaAccountTwices != null) {
				// Only the last row survives the loop; with three rows, the third row's values
				// become the current account.
				for (int i = 0; i < selectGaeaAccountTwices.size(); i++) {
					GaeaGameGaeaAccountTwice gaeaAccount = selectGaeaAccountTwices
							.get(i);
					person_type = gaeaAccount.getType();
					person_nick = gaeaAccount.getNick();
					person_name = gaeaAccount.getAccount();
					person_pwd = gaeaAccount.getPwd();
					account_type = gaeaAccount.getAccountType();
					account_last_interface = gaeaAccount
							.getAccountLastInterface();
					editText_userid = gaeaAccount.getUserId();
					GaeaLog.d(TAG, "initData() person_type:" + person_type);
					GaeaLog.d(TAG, "initData() person_nick:" + person_nick);
					GaeaLog.d(TAG, "initData() person_name:" + person_name);
					GaeaLog.d(TAG, "initData() account_type:" + account_type);
					GaeaLog.d(TAG, "initData() account_last_interface:" + account_last_interface);
					GaeaLog.d(TAG, "initData() editText_userid:"+ editText_userid);
				}
				// Runs only when the second table returned a list; otherwise the fields keep the
				// last row from the first table.
				userName.setText(person_nick);
			}
			// Outside the null check, so the icon always follows whatever person_type holds by
			// now.
			setTypeLogo();
		} catch (Exception e) {
			GaeaGameExceptionUtil.handle(e);
		}
	}
	

	// 找到需要的控件
	public void initView() {
		// Views are looked up by resource name in the dialog, which must already have the login
		// layout set.
		ll_login_twice = (LinearLayout) dialog.findViewById(GaeaGameRhelperUtil.getIdResIDByName(loginContext, "ll_login_twice"));
		im_typelogo = (ImageView) dialog.findViewById(GaeaGameRhelperUtil.getIdResIDByName(loginContext, "im_login_typelogo"));
		userName = (EditText) dialog.findViewById(GaeaGameRhelperUtil.getIdResIDByName(loginContext, "et_lg_username"));
		btn_pullDown = (ImageView) dialog.findViewById(GaeaGameRhelperUtil.getIdResIDByName(loginContext, "im_lg_xl"));
		btn_commit = (Button) dialog.findViewById(GaeaGameRhelperUtil.getIdResIDByName(loginContext, "btn_login_commit"));
		rl_username = (RelativeLayout) dialog.findViewById(GaeaGameRhelperUtil.getIdResIDByName(loginContext,"rl_login_username"));
		tv_lg_another = (TextView) dialog.findViewById(GaeaGameRhelperUtil.getIdResIDByName(loginContext, "tv_lg_another"));
		tv_lg_forgotpsw = (TextView) dialog.findViewById(GaeaGameRhelperUtil.getIdResIDByName(loginContext, "tv_lg_forgotpsw"));
	
	}
	
	//界面销毁时
	public void onDestroy() {
		// The singleton outlives each screen, so it drops references to views, context and
		// listener; gaeaLoginCenterTwice must run again before reuse.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		listView=null;
		optionsAdapter=null;
		ll_login_twice=null;
		im_typelogo=null;
		userName=null;
		btn_pullDown=null;
		btn_commit=null;
		rl_username=null;
		tv_lg_another=null;
		tv_lg_forgotpsw=null;
		selectPopupWindow=null;
		loginContext=null;
		gaealoginTwiceListener=null;
	}

	//控制点击事件
	void setClickListener() {
		//下拉框关闭时的处理
		selectPopupWindow.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				//将下拉框按钮旋转回去
				btn_pullDown.animate().setDuration(250).rotation(0).start();
				selectPopupWindow.dismiss();
				popuUpShowFlag = false;
			}
		});
		
		//下拉列表框的弹出
		btn_pullDown.setOnClickListener(new OnClickListener() { 
			
			@Override
			public void onClick(View v) {
				if (!popuUpShowFlag) {
					btn_pullDown.animate().setDuration(250).rotation(180).start(); 
					// Anchored under the username row; the y offset is in pixels and moves the
					// popup up.
					selectPopupWindow.showAsDropDown(rl_username, 0, -38);
					popuUpShowFlag =true;
				}
			}
		});
		
		//对应的登录按钮响应
		btn_commit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The progress dialog is shown first, and each path below either dismisses it or
				// hands off to a login call.
				GaeaGameUtil.showProgressDialog(null);
				GaeaLog.i(TAG, "person_type1:"+person_type);
				//当前未选中账号时，默认取最后一条记录
				if (person_type==null) {
					List<GaeaGameGaeaAccountTwice> selectGaeaAccountTwices =GaeaGameDBDao.getInstance(loginContext).selectGaeaAccountTwices();
					if (selectGaeaAccountTwices != null) {
						person_type = selectGaeaAccountTwices.get(selectGaeaAccountTwices.size() - 1).getType();
						person_nick = selectGaeaAccountTwices.get(selectGaeaAccountTwices.size() - 1).getNick();
						person_name = selectGaeaAccountTwices.get(selectGaeaAccountTwices.size() - 1).getAccount();
						person_pwd = selectGaeaAccountTwices.get(selectGaeaAccountTwices.size() - 1).getPwd();
						editText_userid = selectGaeaAccountTwices.get(selectGaeaAccountTwices.size() - 1).getUserId();
						account_type = selectGaeaAccountTwices.get(selectGaeaAccountTwices.size() - 1).getAccountType();
						account_last_interface = selectGaeaAccountTwices.get(selectGaeaAccountTwices.size() - 1).getAccountLastInterface();
						GaeaLog.i(TAG, "默认："+ person_type);
						GaeaLog.i(TAG, "默认："+ person_nick);
						GaeaLog.i(TAG, "默认："+ person_name);
						GaeaLog.i(TAG, "默认account_type："+ account_type);
						GaeaLog.i(TAG, "默认account_last_interface："+ account_last_interface);
					}
				}
				GaeaLog.i(TAG, "person_type2:"+person_type);
				GaeaUserEntityRq user = new GaeaUserEntityRq();
				user.setName(person_name);
				user.setPwd(person_pwd);
				user.setNick_name(person_nick);
				user.setType(person_type);
				user.setUser_id(editText_userid);
				//设备号为空时获取mac地址
				if (TextUtils.isEmpty(GaeaGameUtil.getLocalDeviceId(loginContext))) {
					GaeaGameUtil.getLocalMacAddress(loginContext);
				}
				
				// Routing example: "gaea" with a name other than "guest" gets a password login;
				// "guest", or "gaea" named "guest", gets the fast-register path; any other type,
				// such as "facebook", also goes to fast register.
				if (person_type != null) {
					// A blank name box stops the login and hides the progress dialog.
					if (TextUtils.isEmpty(userName.getText().toString().trim())) {
						GaeaGameUtil.dismissProgressDialog();
						return;
					}
					if (person_type.equals("gaea") && !person_name.equals("guest")) {
						GaeaGameAccountLoginManager.gaeaLoginRequest(loginContext, user, dialog);
					} else if (person_type.equals("guest") || (person_type.equals("gaea") && person_name.equals("guest"))) {
						
						//游客登录在Android 6.0及以上重新弹出进度条
						if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
							GaeaGameUtil.dismissProgressDialog();
							GaeaGameUtil.showProgressDialog(null);
						}
						GaeaGameAccountLoginManager.gaeaFastRegist(loginContext,user,dialog,false);
						
					}else {
						GaeaGameAccountLoginManager.gaeaFastRegist(loginContext,user,dialog,false);
					}
				}else {
					// No account could be found, so there is nothing to submit and only the
					// progress dialog is closed.
					GaeaGameUtil.dismissProgressDialog();
				}
			}
		});
		
		tv_lg_another.setOnClickListener(new AnotherAccountClickListener(this));
		
		tv_lg_forgotpsw.setOnClickListener(new ForgotPasswordClickListener(this));
		
	}

	/**
	 * Closes this screen and opens the full login center with true as its flag, unlike the false
	 * passed after deleting every account.
	 */
	static class AnotherAccountClickListener
		implements View.OnClickListener
	{
		final GaeaGameLoginCenterTwice twice;

		AnotherAccountClickListener(GaeaGameLoginCenterTwice twice)
		{
			this.twice = twice;
		}

		public void onClick(View v)
		{
			this.twice.dialog.dismiss();
			GaeaGameLoginCenter.gaeaLoginCenter(this.twice.loginContext, this.twice.gaealoginTwiceListener, true);
		}
	}

	static class ForgotPasswordClickListener
		implements View.OnClickListener
	{
		final GaeaGameLoginCenterTwice twice;

		ForgotPasswordClickListener(GaeaGameLoginCenterTwice twice)
		{
			this.twice = twice;
		}

		public void onClick(View v)
		{
			// The flag is set before the forgot-password view is built, so any code reading it
			// there sees true.
			this.twice.isTwiceForget = true;
			GaeaGameLoginRegist.getInstance().initGaeaForgetPswView();
		}
	}
}
