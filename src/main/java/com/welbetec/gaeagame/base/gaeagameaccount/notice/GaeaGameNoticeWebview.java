/*
 * Shows a notice banner's link in a full-screen dialog that holds a WebView and an optional close
 * button. The constructor stores the banner's URL and turns its show position into a one-bit mask.
 * onCreate builds the root FrameLayout, calls setUpWebView to fill it, and then sets it as the
 * content view. The WebView client shows a progress dialog when each page starts and dismisses it
 * when the page finishes. Page scripts can call back into JavaScriptInterface, and Back steps
 * through web history before it closes the dialog.
 */
package com.welbetec.gaeagame.base.gaeagameaccount.notice;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welbetec.gaeagame.base.android.GaeaConfig;
import com.welbetec.gaeagame.base.android.GaeaGame;
import com.welbetec.gaeagame.base.android.GaeaGameUtil;
import com.welbetec.gaeagame.base.android.constant.GameURL;
import com.welbetec.gaeagame.base.android.model.BannerItem;
import com.welbetec.gaeagame.base.android.utils.AndroidBug5497Workaround;
import com.welbetec.gaeagame.base.android.utils.GaeaGameRhelperUtil;
import com.welbetec.gaeagame.base.android.utils.GaeaGameStringUtil;
import com.welbetec.gaeagame.lib.log.GaeaLog;

@SuppressLint("SetJavaScriptEnabled")
public class GaeaGameNoticeWebview extends Dialog {
	String mUrl;
	private WebView mWebView;
	private FrameLayout mContent;
	private View redPoint;
	private static final String TAG = "GaeaGameNoticeWebview";
	private ImageView iv_close;
	/**
	 * Shared static layout params that make the WebView fill its RelativeLayout parent.
	 */
	final static FrameLayout.LayoutParams FILL = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

	/**
	 * One-bit mask that setUpWebView tests against GaeaConfig.getWebCloseDisable() to decide
	 * whether the close button is shown.
	 */
	private int mPosition;
	private Context mContext;

	public GaeaGameNoticeWebview(Context context, BannerItem item) {
		super(context, GaeaGameRhelperUtil.getStyleIdByName(context,
				"Translucent_NoTitle"));
		mContext = context;
		// Example: a show position of 2 gives 1 << 2 = 4 (binary 100). Java takes the shift
		// distance modulo 32.
		mPosition = 1 << item.getShowPosition();
		GaeaLog.d(TAG, "mPosition = " + mPosition);

		mUrl = item.getLinkURL();
		
		GaeaLog.d(TAG, "mUrl = " + mUrl);
	}

	private void setUpWebView() {
		Context context = getContext();
		// 创建包括webview的容器
		RelativeLayout webviewparent = new RelativeLayout(context);

		mWebView = new WebView(context);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setWebViewClient(new NoticeWebViewClient());
		mWebView.getSettings().setJavaScriptEnabled(true);// 是否允许执行js，默认为false。设置true时，会提醒可能造成XSS漏洞
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// Page scripts can reach only the @JavascriptInterface methods, through the global name
		// _script_2_java_, for example _script_2_java_.GAEA_Logout().
		mWebView.addJavascriptInterface(new JavaScriptInterface(),
				"_script_2_java_");
		mWebView.setLayoutParams(FILL);
		mWebView.setVisibility(View.VISIBLE);

		// A null or empty URL skips loading, so the dialog opens on a blank WebView.
		if (!GaeaGameStringUtil.isEmpty(mUrl)) {
			mWebView.loadUrl(mUrl);
		}
		mWebView.requestFocus();
		webviewparent.addView(mWebView);

		// 加入关闭按钮
		iv_close = new ImageView(context);
		iv_close.setImageResource(GaeaGameRhelperUtil.getDrawableResIDByName(
				context, "com_gaeagame_webview_close_new"));

		int widthParams = GaeaGameUtil.dip2px(context, 50);
		int heightParams = GaeaGameUtil.dip2px(context, 50);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				widthParams, heightParams);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		iv_close.setPadding(
				GaeaGameUtil.dip2px(context, 15),
				GaeaGameUtil.dip2px(context, 15),
				GaeaGameUtil.dip2px(context, 15),
				GaeaGameUtil.dip2px(context, 15));
		webviewparent.addView(iv_close, lp);
		// The close button is added hidden and becomes visible only when the position bit matches
		// the config mask below.
		iv_close.setVisibility(View.GONE);

		// Example: if the config mask is 6 (binary 110) and mPosition is 4, then 4 & 6 = 4 > 0 and
		// the button is shown. If mPosition is 1, then 1 & 6 = 0 and it stays hidden.
		if ((mPosition & GaeaConfig.getWebCloseDisable()) > 0) {
			GaeaLog.d(TAG, "mPositionl111 = " + mPosition);
			GaeaLog.d(TAG, "GaeaCommonConfig.getWebCloseDisable() = " + GaeaConfig.getWebCloseDisable());
			GaeaLog.d(TAG, "mUrl111 = " + mUrl);
			iv_close.setVisibility(View.VISIBLE);
		}
		GaeaGameUtil.addCloseWord(webviewparent, iv_close, new RelativeLayout.LayoutParams(lp));

		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GaeaLog.e(TAG, "isShowDialog: "
						+ (mUrl == null ? -1 : mUrl.indexOf(GameURL.getBindEmailURL())));
				dismiss();

			}
		});

		// mContent must already exist here, which is why onCreate creates it before it calls this
		// method.
		mContent.addView(webviewparent);
		GaeaLog.i(TAG, "GaeaGameFloatWebview：" + mUrl);
	}

	@Override
	public void onBackPressed() {
		// Back first walks the WebView's page history and closes the dialog only when there is no
		// earlier page.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			GaeaLog.e(TAG, "isShowDialog1: "
					+ (mUrl == null ? -1 : mUrl.indexOf(GameURL.getBindEmailURL())));
			dismiss();
		}
	}

	public final class JavaScriptInterface {

		@JavascriptInterface
		public void doClose() {

		}

		@JavascriptInterface
		public void GAEA_Logout() {
			GaeaLog.i(TAG, "logout执行");
			// Clears the static login token and user id held on GaeaGame, so a page script can end
			// the session.
			GaeaGame.LOGIN_AUTH_TOKEN = null;
			GaeaGame.LOGIN_AUTH_USERID = null;
		}

		@JavascriptInterface
		public void doFinish() {

		}
	}

	public class NoticeWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView load every link itself, inside this dialog.
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Pairs with the showProgressDialog call in onPageStarted, so the progress dialog
			// covers each page load.
			GaeaGameUtil.dismissProgressDialog();

			GaeaLog.e(TAG, "isShowDialog3: "
					+ mUrl.indexOf(GameURL.getBindEmailURL()));

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			GaeaLog.e("onPageStarted", url + "开始加载界面。。。。。");
			GaeaGameUtil.showProgressDialog(null);
		}

		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler handler,
				SslError error) {
			AlertDialog.Builder ad = new AlertDialog.Builder(mContext);
			ad.setMessage(GaeaGameRhelperUtil.getStringResIDByName(mContext,
					"sslerror_text"));
			ad.setPositiveButton(GaeaGameStringUtil.resIdtoString(mContext, "dialog_button_ok"),
					new DialogInterface.OnClickListener() {// 确定
						@Override
						public void onClick(DialogInterface dialog, int which) {

							// Both the OK and Cancel choices call handler.cancel(), so the page
							// load is cancelled on any SSL error, whichever button is pressed.
							handler.cancel();
						}
					});
			ad.setNegativeButton(GaeaGameStringUtil.resIdtoString(mContext, "dialog_button_cancel"),
					new DialogInterface.OnClickListener() {// 取消
						@Override
						public void onClick(DialogInterface dialog, int which) {
							handler.cancel();
						}
					});
			ad.create().show();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		// The content FrameLayout must be created before setUpWebView, which adds the WebView
		// container to it.
		mContent = new FrameLayout(getContext());

		setUpWebView();
		GaeaLog.d(TAG, "LayoutParams.MATCH_PARENT = "
				+ WindowManager.LayoutParams.MATCH_PARENT);
		setContentView(mContent);

		Window dialogWindow = getWindow();
		if (dialogWindow != null) {
			dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
			dialogWindow.setGravity(Gravity.CENTER);
			// Stretches the dialog window to the full screen, on top of the FLAG_FULLSCREEN flag
			// set above.
			dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT);
		}
		AndroidBug5497Workaround.assistActivity(mContent);
	}
}
