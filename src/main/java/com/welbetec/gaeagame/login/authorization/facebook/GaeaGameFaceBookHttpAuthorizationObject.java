/*
 * Runs the Facebook OAuth code flow inside a full-screen dialog that holds a WebView. The page is
 * hidden behind a progress dialog until it finishes loading. Each page start is checked for the
 * redirect URI. When the redirect arrives, the dialog takes the code from it and closes. A
 * background thread then trades the code for an access token. It uses that token to fetch the
 * user's id and name, and hands them to the account manager's fast registration. onCreate must
 * build mContent before setUpWebView runs, because the WebView is added into it.
 */
package com.welbetec.gaeagame.login.authorization.facebook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welbetec.gaeagame.base.android.GaeaConfig;
import com.welbetec.gaeagame.base.android.GaeaGame;
import com.welbetec.gaeagame.base.android.GaeaGameUtil;
import com.welbetec.gaeagame.base.android.IGaeaDialogListener;
import com.welbetec.gaeagame.base.android.constant.GaeaGameHttpConstant;
import com.welbetec.gaeagame.base.android.utils.GaeaGameExceptionUtil;
import com.welbetec.gaeagame.base.android.utils.GaeaGameNetUtils;
import com.welbetec.gaeagame.base.android.utils.GaeaGameStringUtil;
import com.welbetec.gaeagame.base.android.utils.GaeaGameToastUtil;
import com.welbetec.gaeagame.base.gaeagameaccount.dao.GaeaUserEntityRq;
import com.welbetec.gaeagame.lib.http.GaeaHttpUtil;
import com.welbetec.gaeagame.lib.http.GaeaHttpsUtil;
import com.welbetec.gaeagame.lib.http.IHttpResultListener;
import com.welbetec.gaeagame.lib.log.GaeaLog;
import com.welbetec.gaeagame.login.GaeaGameAccountLoginManager;
import com.welbetec.gaeagame.login.GaeaGameLogin;
import com.welbetec.gaeagame.login.GaeaGameLoginCenter;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class GaeaGameFaceBookHttpAuthorizationObject extends Dialog {
	/**
	 * Layout params shared by every instance, so the WebView fills its container.
	 */
	static final FrameLayout.LayoutParams FILL = new FrameLayout.LayoutParams(
			LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	private static final String TAG = "GaeaGamefbHttpObject";
	private FrameLayout mContent;
	private Activity activity;

	/**
	 * Static, so it is shared across instances and overwritten by each successful profile fetch.
	 */
	static String nick_name;

	public GaeaGameFaceBookHttpAuthorizationObject(Activity activity) {
		super(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		this.activity = activity;
	}

	private WebView mWebView;

	/**
	 * Needs mContent to exist already, which is why onCreate calls this only after creating it.
	 */
	private void setUpWebView() {
		// This progress dialog is closed in onPageFinished, in onReceivedError, or when the user
		// confirms leaving via the back key.
		GaeaGameUtil.showProgressDialog(null);
		Context context = getContext();
		LinearLayout webViewContainer = new LinearLayout(context);
		mWebView = new WebView(context);

		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.destroyDrawingCache();

		// Clearing all cookies, cache, history and form data stops the authorization page from
		// reusing a session left from an earlier login.
		CookieSyncManager.createInstance(activity.getApplicationContext());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();

		mWebView.clearHistory();
		mWebView.clearFormData();
		mWebView.clearCache(true);

		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setWebViewClient(new AuthWebViewClient());
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setLayoutParams(FILL);
		// Kept invisible until onPageFinished, so the user sees the progress dialog rather than a
		// half-loaded page.
		mWebView.setVisibility(View.INVISIBLE);
		mWebView.getSettings().setSavePassword(false);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

		// 请求参数
		Bundle bundle = new Bundle();
		bundle.putString("client_id", GaeaConfig.AppId_fb);
		bundle.putString("redirect_uri", GaeaConfig.callbackurl_fb);
		bundle.putString("scope", "email,read_stream,status_update");

		// The authorization URL is the fb_Token constant followed by the encoded query built from
		// the bundle above.
		mWebView.loadUrl(GaeaGameHttpConstant.fb_Token
				+ GaeaHttpUtil.encodeUrl(bundle));
		mWebView.requestFocus();
		webViewContainer.addView(mWebView);
		mContent.addView(webViewContainer);

	}

	/**
	 * 返回键，弹出确认框，确认后关闭授权页面
	 */
	@Override
	public void onBackPressed() {
		// A negative answer does nothing, so the authorization page stays open.
		GaeaGameUtil.getInstance().showTipsDialog(GaeaGame.CONTEXT,
				GaeaGameStringUtil.resIdtoString(getContext(), "dialog_message_2"), new IGaeaDialogListener() {

					@Override
					public void clickPositiveCallback() {
						GaeaGameFaceBookHttpAuthorizationObject.this.dismiss();
						GaeaGameUtil.dismissProgressDialog();
					}

					@Override
					public void clickNegativeCallback() {

					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Created before setUpWebView, because that method adds the WebView container to mContent.
		mContent = new FrameLayout(getContext());
		setUpWebView();
		GaeaLog.d(TAG, "LayoutParams.MATCH_PARENT = " + LayoutParams.MATCH_PARENT);
		addContentView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	/**
	 * Spots the redirect back to the callback URL and drives the token exchange from there.
	 */
	class AuthWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			GaeaGameUtil.dismissProgressDialog();
			GaeaLog.i(TAG, "11111");
			// Shows the WebView and clears the container background once any page has finished
			// loading.
			mContent.setBackgroundColor(Color.TRANSPARENT);
			mWebView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			GaeaLog.i("onPageStarted", url + "开始加载界面。。。。。");
			String cback = GaeaConfig.callbackurl_fb;
			GaeaLog.i("onPageStarted", cback + " : GaeaGameAdstrack.callbackurl_fb");

			// This is a prefix match on the configured callback URL. Loading is stopped so the
			// WebView never renders the callback page itself.
			if (url.startsWith(GaeaConfig.callbackurl_fb)) {
				view.cancelLongPress();
				view.stopLoading();

				Uri uri = Uri.parse(url);
				// If the redirect carries no code, this is null. The thread then does nothing, and
				// the dialog just closes.
				final String code = uri.getQueryParameter("code");
				GaeaLog.e(TAG, GaeaGameHttpConstant.fb_ACCESS_TOKEN + code);
				dismiss();

				// The token exchange and the profile request run on a new thread, not on the
				// WebView callback.
				Thread thread = new Thread() {
					@Override
					public void run() {
						if (code != null) {
							Bundle bundle = new Bundle();
							bundle.putString("client_id", GaeaConfig.AppId_fb);
							bundle.putString("redirect_uri", GaeaConfig.callbackurl_fb);
							bundle.putString("client_secret", GaeaConfig.APPSecret_fb);
							// The client id, redirect URI and secret go in as an encoded query,
							// and the code is appended raw.
							String result_str = GaeaHttpsUtil.HttpsPost(GaeaGameHttpConstant.fb_ACCESS_TOKEN
									+ GaeaHttpUtil.encodeUrl(bundle) + "&code=" + code, "");
							GaeaLog.e("Https地址", GaeaGameHttpConstant.fb_ACCESS_TOKEN);
							GaeaLog.e("登录请求结果", result_str);
							JSONObject jsonObject = null;
							String access_token = null;
							try {
								jsonObject = new JSONObject(result_str);
								// Two failures end the flow with a network-error toast: a response
								// with no access_token (or a null one), and a response that is not
								// valid JSON.
								if (jsonObject.isNull("access_token")) {
									GaeaGameToastUtil.ShowLongInfo(GaeaGameStringUtil.resIdtoString("network_error"));
									return;
								}
								access_token = jsonObject.getString("access_token");
							} catch (JSONException e1) {
								e1.printStackTrace();
								GaeaGameToastUtil.ShowLongInfo(GaeaGameStringUtil.resIdtoString("network_error"));
								return;
							}
							GaeaLog.i(TAG, "access_token received: " + (access_token != null));
							Bundle infoBundle = new Bundle();
							infoBundle.putString("access_token", access_token);
							// Sends a GET to the user endpoint with the token. onComplete reads
							// the id and name from the JSON it gets back.
							GaeaGameNetUtils.asyncRequest(
									GaeaGameHttpConstant.fb_user, infoBundle,
									"GET",
									new IHttpResultListener() {
										@Override
										public void onComplete(String result) {
											GaeaLog.i(TAG, result);
											try {
												JSONObject json = new JSONObject(result);
												String fb_id = json.getString("id");

												nick_name = json.getString("name");

												// The Facebook id goes in as the account name and
												// the display name as the nickname, under type
												// "facebook".
												GaeaUserEntityRq userEntity = new GaeaUserEntityRq();
												userEntity.setType("facebook");
												userEntity.setNick_name(nick_name);
												userEntity.setName(fb_id);
												GaeaGameAccountLoginManager.gaeaFastRegist(GaeaGameFaceBookHttpAuthorizationObject.this.getContext(), userEntity, GaeaGameLoginCenter.dialogLoginCenter, false);
											} catch (Exception e) {
												// Covers a missing id or name field as well as
												// registration failures.
												GaeaGameExceptionUtil.handle(e);
											}
										}

										@Override
										public void onError(Exception e) {
											GaeaGameToastUtil.ShowLongInfo(GaeaGameStringUtil.resIdtoString("network_error"));
										}
									});
						}
					}
				};
				thread.start();
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView load each URL itself, so every redirect passes
			// through onPageStarted.
			return false;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Any load error closes the dialog and the progress dialog. The toast appears only
			// when a login center listener is registered.
			GaeaGameFaceBookHttpAuthorizationObject.this.dismiss();
			GaeaGameUtil.dismissProgressDialog();
			if (GaeaGameLogin.getInstance().iGaeaLoginCenterListener != null) {
				GaeaGameToastUtil.ShowLongInfo(GaeaGameStringUtil.resIdtoString("network_error"));
			}
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Cancelling aborts the load for any certificate error, and nothing retries it.
			handler.cancel();
		}

	}

}
