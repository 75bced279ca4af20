/*
 * Handles account sign-in for the game: username and password login, registration, password reset
 * by email, and guest or linked-account login, each sent as a signed POST request. On success, the
 * guid and loginToken from the response are copied into the static fields of GaeaGame and packed
 * into LOGIN_AUTH_DATA, and the account is saved. Results then go to the main-thread handler
 * mHandler. There, what 2 forwards the pending dialog and clears the register screen, what 0
 * reports to the login center listener and runs order replenishment, and what 1 reopens the login
 * center. The static fields iNeedDismissDialog and jointLoginType are shared by every call, so
 * each new request overwrites them.
 */
package com.welbetec.gaeagame.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.welbetec.gaeagame.base.android.GaeaConfig;
import com.welbetec.gaeagame.base.android.GaeaGame;
import com.welbetec.gaeagame.base.android.GaeaGameUtil;
import com.welbetec.gaeagame.base.android.constant.GameURL;
import com.welbetec.gaeagame.base.android.utils.GaeaGameADUtil;
import com.welbetec.gaeagame.base.android.utils.GaeaGameNetUtils;
import com.welbetec.gaeagame.base.android.utils.GaeaGameStringUtil;
import com.welbetec.gaeagame.base.android.utils.GaeaGameToastUtil;
import com.welbetec.gaeagame.base.gaeagameaccount.GaeaGameAccountManager;
import com.welbetec.gaeagame.base.gaeagameaccount.dao.GaeaUserEntityRq;
import com.welbetec.gaeagame.base.sqlite.GaeaGameSharedPreferencesUtil;
import com.welbetec.gaeagame.lib.http.GaeaResponse;
import com.welbetec.gaeagame.lib.http.IResultListener;
import com.welbetec.gaeagame.lib.log.GaeaLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GaeaGameAccountLoginManager {
	static final String TAG = GaeaGameAccountLoginManager.class.getSimpleName();
	
	/**
	 * These tags are passed as the last argument of saveDataToSql to record which flow stored the
	 * account: login, regist, fast regist with account_type 4 (bind), or other fast regist
	 * (faseRegist).
	 */
	private static final String INTERFACE_FASEREGIST="faseRegist";//游客注册
	private static final String INTERFACE_REGIST="regist";//注册
	private static final String INTERFACE_LOGIN="login";//登陆
	private static final String INTERFACE_BIND="bind";//绑定

	/**
	 * Set by login, register and fast regist before their request is sent. It is consumed only by
	 * mHandler case 2, which forwards it and nulls it, so a later request replaces one that was
	 * never consumed.
	 */
	public static Dialog iNeedDismissDialog;
	/**
	 * Written in gaeaFastRegist and read again in its callback. A second fast regist started
	 * before the first one answers changes the type the first callback reports and saves.
	 */
	static String jointLoginType;

	/**
	 * Logs in with the entered name and password. The context is held weakly, so context.get()
	 * inside the callback can return null if the Context has been collected by then.
	 */
	public static void gaeaLoginRequest(Context aContext,final GaeaUserEntityRq paramUserRq,Dialog dismissDialog){
		final WeakReference<Context> context = new WeakReference<Context>(
				aContext);
		GaeaGameUtil.showProgressDialog(GaeaGameStringUtil
				.resIdtoString(context.get(), "login_isloging"));
		// A TreeMap iterates its keys in sorted order (gameId, password, username), whatever order
		// they are put in.
		Map<String, String> param = new TreeMap<String, String>();
		param.put("username", paramUserRq.getName());
		param.put("password", paramUserRq.getPwd());
		param.put("gameId",GaeaConfig.getGameID());
		iNeedDismissDialog = dismissDialog;
		GaeaGameNetUtils.asyncRequest(GameURL.getLoginURL(),
				GaeaGameNetUtils.signParam(param), "POST", new IResultListener() {
					@Override
					public void onComplete(GaeaResponse response) {
						int code = response.getCode();
						GaeaLog.i(TAG, "codeStr=" + code);
						String message = response.getMessageCN();
						try {
						if(code == 0){
							// A non-object payload (ClassCastException) or a missing guid or
							// loginToken (JSONException) is caught below and shown as a toast with
							// the exception message.
							JSONObject now = (JSONObject)response.getData();
							GaeaGameAccountManager.dataToUser(now);
							GaeaGame.LOGIN_AUTH_USERID =now.getString("guid");
							GaeaGame.LOGIN_AUTH_TOKEN =now.getString("loginToken");
							// LOGIN_AUTH_DATA holds only these two keys, for example
							// {"guid":"...","loginToken":"..."}, and is later handed to the
							// listener as "data".
							JSONObject loginData = new JSONObject();
							loginData.put("guid", GaeaGame.LOGIN_AUTH_USERID);
							loginData.put("loginToken", GaeaGame.LOGIN_AUTH_TOKEN);
							GaeaGame.LOGIN_AUTH_DATA =loginData.toString();
							// The type is fixed to "gaea", and the entered name is stored both as
							// the display name and as the login name.
							GaeaGameAccountManager.saveDataToSql("gaea", paramUserRq.getName(), paramUserRq.getName(), paramUserRq.getPwd(), now.getString("account_type"),INTERFACE_LOGIN);
							// 清理iNeedDismissDialog
							mHandler.sendEmptyMessage(2);
							
							//成功
							GaeaGameAccountManager.showLoginToast(context.get(),GaeaGameStringUtil.resIdtoString(context.get(),"welcome")+" "+paramUserRq.getName(),Toast.LENGTH_SHORT,0);
							
							Message msg2 = new Message();
							msg2.obj = context.get();
							msg2.what = 7;
							GaeaGame.GaeaGameHandler.sendMessage(msg2);
							
							GaeaGameADUtil.setLoginEvent(context.get(), "gaea");
							
							// mHandler runs messages in the order they were queued, so the what 2
							// dialog cleanup sent above runs before this what 0 result reaches the
							// listener.
							Message msg = Message.obtain();
							msg.what=0;
							Map<String,String> datas = new HashMap<String, String>();
							datas.put("type", "gaea");
							datas.put("message", message);
							datas.put("data", GaeaGame.LOGIN_AUTH_DATA);
							msg.obj=datas;
							mHandler.sendMessage(msg);
							GaeaGameLoginCenter.removeLoginCenter();
							}else{
								GaeaGameToastUtil.ShowLongInfo(message);
							}
						}catch(Exception e){
							GaeaGameToastUtil.ShowLongInfo(e.getMessage());
						}
						// Reached after success, after a non-zero code and after a caught
						// exception alike, so the progress dialog closes on every onComplete path.
						GaeaGameUtil.dismissProgressDialog();
					}

					@Override
					public void onException(Exception e) {
						// A network failure leaves iNeedDismissDialog set; it stays until a later
						// successful request clears or replaces it.
						GaeaGameUtil.dismissProgressDialog();
						GaeaGameToastUtil.ShowLongInfo(GaeaGameStringUtil.resIdtoString("network_error"));
					}
				});
		}

	/**
	 * Uses the same parameters as login but sends them to the register URL. It differs in the
	 * welcome text (the server's loginAccount), the ad event (registration), the stored tag
	 * (INTERFACE_REGIST) and the reported type ("regist").
	 */
	public static void gaeaRegistRequest(Context aContext,final GaeaUserEntityRq paramUserRq,Dialog dismissDialog){
		final WeakReference<Context> context = new WeakReference<Context>(
				aContext);
		GaeaGameUtil.showProgressDialog(GaeaGameStringUtil
				.resIdtoString(context.get(), "on_regist"));
		Map<String, String> param = new TreeMap<String, String>();
		param.put("username", paramUserRq.getName());
		param.put("password", paramUserRq.getPwd());
		param.put("gameId",GaeaConfig.getGameID());
		iNeedDismissDialog = dismissDialog;
		GaeaGameNetUtils.asyncRequest(GameURL.getRegisterURL(),
				GaeaGameNetUtils.signParam(param), "POST", new IResultListener() {
					@Override
					public void onComplete(GaeaResponse response) {
						try {
							int code = response.getCode();
							GaeaLog.i(TAG, "codeStr=" + code);
							String message = response.getMessageCN();
							GaeaLog.i(TAG, "code="+code+";message=" + message);
							if(code==0){
							JSONObject now = (JSONObject)response.getData();
							GaeaGameAccountManager.dataToUser(now);
							
							GaeaGame.LOGIN_AUTH_USERID =now.getString("guid");
							GaeaGame.LOGIN_AUTH_TOKEN =now.getString("loginToken");
							JSONObject loginData = new JSONObject();
							// Only the two put calls are guarded here, so LOGIN_AUTH_DATA is still
							// assigned even if building the JSON fails.
							try {
								loginData.put("guid", GaeaGame.LOGIN_AUTH_USERID);
								loginData.put("loginToken", GaeaGame.LOGIN_AUTH_TOKEN);
						    } catch (JSONException e) {
							  e.printStackTrace();
						    }
							GaeaGame.LOGIN_AUTH_DATA =loginData.toString();
							
							GaeaGameAccountManager.saveDataToSql("gaea", paramUserRq.getName(), paramUserRq.getName(), paramUserRq.getPwd(), now.getString("account_type"),INTERFACE_REGIST);
							// 清理iNeedDismissDialog
							mHandler.sendEmptyMessage(2);
							Message msg = new Message();
							msg.obj = context.get();
							msg.what = 7;
							GaeaGame.GaeaGameHandler.sendMessage(msg);
							
							GaeaGameAccountManager.showLoginToast(context.get(),GaeaGameStringUtil.resIdtoString(context.get(),"welcome")+" "+now.getString("loginAccount"),Toast.LENGTH_SHORT,0);
							
							GaeaGameADUtil.setRegistEvent(context.get(), "gaea");
													
							Message msg2 = Message.obtain();
							msg2.what=0;
							Map<String,String> datas = new HashMap<String, String>();
							datas.put("type", "regist");
							datas.put("message", message);
							datas.put("data", GaeaGame.LOGIN_AUTH_DATA);
							msg2.obj=datas;
							mHandler.sendMessage(msg2);
							GaeaGameLoginCenter.removeLoginCenter();
							
							}else{
								GaeaGameToastUtil.ShowLongInfo(message);
							}
							
						} catch (Exception e) {
							e.printStackTrace();
							GaeaGameToastUtil.ShowLongInfo(e.getMessage());
						}

						GaeaGameUtil.dismissProgressDialog();
					}

					@Override
					public void onException(Exception e) {
						GaeaGameUtil.dismissProgressDialog();
						GaeaGameToastUtil.ShowLongInfo(GaeaGameStringUtil.resIdtoString("network_error"));
					}

				});
		
	}
	
	/**
	 * Sends only the email. The result code is not checked: whatever non-empty message the server
	 * returns is toasted, and an empty or null message shows nothing. No login state or dialog
	 * field is touched.
	 */
	public static void gaeaMissPwd(Context context, String email) {
		final WeakReference<Context> aContext = new WeakReference<Context>(
				context);
		GaeaGameUtil.showProgressDialog(GaeaGameStringUtil.resIdtoString(
				aContext.get(), "on_send"));
		Map<String, String> param = new TreeMap<String, String>();
		param.put("email", email);
		GaeaGameNetUtils.asyncRequest(GameURL.getResetPasswordURL(),
				GaeaGameNetUtils.signParam(param), "POST", new IResultListener() {
					@Override
					public void onComplete(GaeaResponse response) {

						int code = response.getCode();
						GaeaLog.i(TAG, "codeStr=" + code);
						String message = response.getMessageCN();
						GaeaLog.i(TAG, "message=" + message);
						if (!TextUtils.isEmpty(response.getMessageCN())) {
							GaeaGameToastUtil.ShowLongInfo(response.getMessageCN());
						}

						GaeaGameUtil.dismissProgressDialog();
					}

					@Override
					public void onException(Exception e) {
						GaeaGameUtil.dismissProgressDialog();
						GaeaGameToastUtil.ShowLongInfo(GaeaGameStringUtil.resIdtoString("network_error"));
					}
				});
	}
	
	/**
	 * Logs in through a guest or linked identity. When relogin is true, every failure path (a
	 * non-zero code, a caught exception or a network error) also sends what 1 so the login center
	 * is reopened.
	 */
	public static void gaeaFastRegist(Context aContext,final GaeaUserEntityRq paramUserRq,Dialog dismissDialog,final boolean relogin){
		final WeakReference<Context> context = new WeakReference<Context>(
				aContext);
		GaeaGameUtil.showProgressDialog(GaeaGameStringUtil
				.resIdtoString(context.get(), "login_isloging"));
		jointLoginType = paramUserRq.getType();
		iNeedDismissDialog = dismissDialog;
		String udid=GaeaGameUtil.getLocalDeviceId(context.get());
		Map<String, String> param = new TreeMap<String, String>();
		param.put("username",paramUserRq.getName());
		// getType() must not be null here, since equals is called on it. "guest" is sent as joint
		// "imei"; any other type is sent unchanged.
		param.put("joint",jointLoginType.equals("guest")?"imei":jointLoginType);
		param.put("gameId",GaeaConfig.getGameID());
		param.put("udid",udid);
		
		// For a guest that has a user id, while the saved flag from getBingoGid is false, the id
		// is sent as "ogid". The udid then replaces the username both in the request and in
		// paramUserRq, so saveDataToSql below stores the udid as the login name.
		if(paramUserRq.getUser_id()!=null&&jointLoginType.equals("guest")&&!GaeaGameSharedPreferencesUtil.getBingoGid(aContext)){
			GaeaLog.i(TAG, "userId : "+paramUserRq.getUser_id());
			param.put("ogid",paramUserRq.getUser_id());
			paramUserRq.setName(udid);
			param.put("username",udid);
		}
		GaeaGameNetUtils.asyncRequest(GameURL.getSocialLoginURL(),
				GaeaGameNetUtils.signParam(param), "POST", new IResultListener() {
					@Override
					public void onComplete(GaeaResponse response) {
						int code = response.getCode();
						GaeaLog.i(TAG, "codeStr=" + code);
						String message = response.getMessageCN();
						try {
							if(code == 0){
								JSONObject now = (JSONObject)response.getData();
								GaeaGameAccountManager.dataToUser(now);
								GaeaGame.LOGIN_AUTH_USERID =now.getString("guid");
								GaeaGame.LOGIN_AUTH_TOKEN =now.getString("loginToken");
								// Once this flag is set, the ogid branch above is skipped on later
								// guest logins.
								GaeaGameSharedPreferencesUtil.setBingoGid(context.get(), true);
	
								//UA 注册
								if(now.has("firstLogin")){
									if(now.getInt("firstLogin")==1){
										GaeaGameADUtil.setRegistEvent(context.get(), jointLoginType);
									}else{
										GaeaGameADUtil.setLoginEvent(context.get(), jointLoginType);
									}
								}else{
									GaeaGameADUtil.setLoginEvent(context.get(), jointLoginType);
								}
								
								// 清理iNeedDismissDialog
								mHandler.sendEmptyMessage(2);

								JSONObject loginData = new JSONObject();
								try {
									loginData.put("guid", GaeaGame.LOGIN_AUTH_USERID);
									loginData.put("loginToken", GaeaGame.LOGIN_AUTH_TOKEN);
							    } catch (JSONException e) {
								  e.printStackTrace();
							    }
								GaeaGame.LOGIN_AUTH_DATA =loginData.toString();
								
								String accountType = now.getString("account_type");
								// A non-numeric account_type throws NumberFormatException, which
								// is caught below and shown as a toast.
								int account_type = Integer.parseInt(accountType);
								String login_name = null;
								String login_password = null;
								String jointLoginHandler = null;
								// Type 4 shows and stores the email. Other types show "guest "
								// plus the guid for guests, or the nickname otherwise. Both
								// branches store the login token as the password.
								if (account_type == 4) {
									//linked user						
									//成功
									GaeaGameAccountManager.showLoginToast(context.get(),GaeaGameStringUtil.resIdtoString(context.get(),"welcome")+" "+now.getString("email"),Toast.LENGTH_SHORT,0);
									login_name = now.getString("email");
									login_password = GaeaGame.LOGIN_AUTH_TOKEN;
									jointLoginHandler = INTERFACE_BIND;
								} else {
									//third user						
									//成功
									StringBuffer buffer = new StringBuffer();
									if("guest".equals(jointLoginType)){
										buffer.append(GaeaGameStringUtil.resIdtoString(context.get(),"guest") + " ");
										buffer.append(GaeaGame.LOGIN_AUTH_USERID);
									}else{
										buffer.append(paramUserRq.getNick_name());
									}
									// The welcome text is joined to buffer without a space, so
									// only the guest label, which ends in a space, is separated
									// from what follows.
									GaeaGameAccountManager.showLoginToast(context.get(),GaeaGameStringUtil.resIdtoString(context.get(),"welcome")+buffer,Toast.LENGTH_SHORT,0);
									login_name = buffer.toString();
									login_password = GaeaGame.LOGIN_AUTH_TOKEN;
									jointLoginHandler = INTERFACE_FASEREGIST;
								}
								// The type stored is the caller's type, so a guest is saved as
								// "guest", not "imei". The login name is paramUserRq.getName(),
								// which may be the udid swapped in above.
								GaeaGameAccountManager.saveDataToSql(jointLoginType,login_name,paramUserRq.getName(),login_password,accountType,jointLoginHandler);
								
								Message msg2 = new Message();
								msg2.obj = context.get();
								msg2.what = 7;
								GaeaGame.GaeaGameHandler.sendMessage(msg2);
								
								Message msg=Message.obtain();
								msg.what=0;
								
								Map<String,String> datas = new HashMap<String, String>();
								// The listener receives the unmapped type, for example "guest".
								datas.put("type", jointLoginType);
								datas.put("message", message);
								datas.put("data", GaeaGame.LOGIN_AUTH_DATA);
								msg.obj=datas;
								
								mHandler.sendMessage(msg);
								GaeaGameLoginCenter.removeLoginCenter();
							}else{
								GaeaGameToastUtil.ShowLongInfo(message);
								if(relogin) mHandler.sendEmptyMessage(1);
							}
						}catch (Exception e) {
							GaeaGameToastUtil.ShowLongInfo(e.getMessage());
							if(relogin) mHandler.sendEmptyMessage(1);
						}
						GaeaGameUtil.dismissProgressDialog();
					}

					@Override
					public void onException(Exception e) {
						GaeaGameUtil.dismissProgressDialog();
						GaeaGameToastUtil.ShowLongInfo(GaeaGameStringUtil.resIdtoString("network_error"));
						if(relogin) mHandler.sendEmptyMessage(1);
					}

				});
	}
	
	/**
	 * Bound to the main looper, so every case runs on the main thread whichever thread posts the
	 * message.
	 */
	static Handler mHandler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			// If no listener is registered, the result is dropped and additionalOrders is not run
			// either.
			case 0:
				//新的登陆结果回调接口
				if(GaeaGameLogin.getInstance().iGaeaLoginCenterListener!=null){
					// The cast assumes obj is the Map<String,String> built by one of the three
					// request methods; any other obj throws ClassCastException here.
					Map<String,String> datas = (Map<String,String>)msg.obj;
					GaeaGameLogin.getInstance().
					iGaeaLoginCenterListener.onSuccess(datas.get("type"), datas.get("message"),datas.get("data"));
                    //自动补单
                    GaeaGameAccountLoginManager.additionalOrders(GaeaGame.CONTEXT);
				}
				break;
			case 1:
				//快速登陆出现异常，打开登陆中心
				GaeaGameLoginCenter.initGaeaLoginCenter(GaeaGame.CONTEXT, GaeaGameLogin.getInstance().iGaeaLoginCenterListener);
				break;
			// The dialog is passed as obj with what 2 to GaeaGame's handler, then nulled so a
			// repeated what 2 does not send it again. The register screen reference is cleared
			// even when there is no dialog.
			case 2:
				//清理dismissDialog
				if(iNeedDismissDialog != null){
					Message dismiss = new Message();
					dismiss.what = 2;
					dismiss.obj = iNeedDismissDialog;
					GaeaGame.GaeaGameHandler.sendMessage(dismiss);
					iNeedDismissDialog = null;
				}
				//清理
				GaeaGameLoginRegist.gaeaGameLoginRegist = null;
				break;
			}
		}
	};

    /**
     * Calls the method additionalOrders(Context) on the pay class found by name at run time, with
     * a null target, so it must be static. A missing class or method, or an error inside the call,
     * is only printed.
     */
    static void additionalOrders(Context context){
        String className = "com.welbetec.gaeagame.gaeapay.GaeaGamePay";
        GaeaLog.e(TAG,"relogin replacement start....");
        GaeaLog.e(TAG,"Google的补单开始....");
        // className is a non-empty literal, so this check always passes.
        if(!TextUtils.isEmpty(className)){
            try {
                Method method = Class.forName(className).getMethod("additionalOrders",Context.class);
                method.invoke(null,context);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }
	
}
