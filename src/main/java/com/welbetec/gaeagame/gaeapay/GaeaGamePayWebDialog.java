/*
 * Shows a payment web page in a full-screen dialog built around a WebView, with a close button on
 * top, and passes the page's payment result back into the app through a JavaScript bridge.
 * newInstance first resolves the dialog theme by resource name into a static field, then
 * constructs the dialog, whose constructor reads that field. onCreate sets up the window and
 * creates the FrameLayout that setUpWebView and addCloseView both add into, so the layout must
 * exist before either runs. Navigation stays inside the WebView, SSL errors are cancelled once the
 * user answers a notice, and JavaScript alerts appear as native dialogs. dismiss tears the WebView
 * down before closing the dialog.
 */
package com.welbetec.gaeagame.gaeapay;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welbetec.gaeagame.base.android.GaeaGameUtil;
import com.welbetec.gaeagame.base.android.utils.GaeaGameADUtil;
import com.welbetec.gaeagame.base.android.utils.GaeaGameRhelperUtil;
import com.welbetec.gaeagame.base.android.utils.GaeaGameStringUtil;
import com.welbetec.gaeagame.lib.log.GaeaLog;

import org.json.JSONObject;

public class GaeaGamePayWebDialog extends Dialog {

    private static final String TAG = "GaeaGamePayWebDialog";

    private static final int NO_PADDING_SCREEN_WIDTH = 480;
    private static final int MAX_PADDING_SCREEN_WIDTH = 800;
    private static final int NO_PADDING_SCREEN_HEIGHT = 800;
    private static final int MAX_PADDING_SCREEN_HEIGHT = 1280;
    private static final double MIN_SCALE_FACTOR = 0.5;
    /**
     * ARGB value: black at alpha 0xCC, which is 204 of 255, about 80% opaque.
     */
    private static final int BACKGROUND_GRAY = 0xCC000000;
    private static final int LOADING_DIALOG_DISMISS = 1002;

    /**
     * Shared by all instances and rewritten on every newInstance call just before the constructor
     * reads it; it is volatile so the latest write is the one seen.
     */
    private static volatile int webDialogTheme;

    private String url;
    /**
     * Kept for the JavaScript bridge, which passes it on when recording a purchase.
     */
    private Context mContext;
    private ImageView iv_close;
    private FrameLayout contentFrameLayout;
    private WebView webView;

    /**
     * Private, so creation goes through newInstance, which sets webDialogTheme first.
     */
    private GaeaGamePayWebDialog(final Context context, final String url) {
        super(context, webDialogTheme);
        mContext = context;
        this.url = url;
    }

    private void addCloseView() {
        iv_close = new ImageView(getContext());

        iv_close.setImageResource(GaeaGameRhelperUtil.getDrawableResIDByName(getContext(), "com_gaeagame_webview_close_new"));

        // The button is a 50dp square; with 15dp padding on every side, the icon draws in the
        // centre 20dp (50 - 2 × 15).
        int width = GaeaGameUtil.dip2px(getContext(), 50);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, width);

        layoutParams.rightMargin = 0;
        layoutParams.topMargin = 0;

        // With zero margins and no vertical gravity, FrameLayout puts the button in the top-right
        // corner.
        layoutParams.gravity = Gravity.RIGHT;

        int padd = GaeaGameUtil.dip2px(getContext(), 15);

        iv_close.setPadding(padd, padd, padd, padd);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This calls the overridden dismiss, so closing also destroys the WebView.
                dismiss();
            }
        });
        iv_close.setVisibility(View.VISIBLE);
        contentFrameLayout.addView(iv_close, layoutParams);
        // A copy of the layout params is passed, so any change addCloseWord makes to them does not
        // alter the button's own params.
        GaeaGameUtil.addCloseWord(contentFrameLayout, iv_close, new FrameLayout.LayoutParams(layoutParams));
    }


    protected static void initDefaultTheme(Context mContext) {
        if (mContext == null) {
            return;
        }

        // getIdentifier returns 0 when no such style exists, and a Dialog given theme 0 falls back
        // to the context's default dialog theme.
        webDialogTheme = mContext.getResources().getIdentifier("Translucent_NoTitle", "style", mContext.getPackageName());
    }

    /**
     * Instantiates a new WebDialog with the given context and URL.
     *
     * @param context The Context that will contain the dialog
     * @param url     The URL that the dialog should display
     * @return WebDialog instance
     */
    public static GaeaGamePayWebDialog newInstance(Context context, String url) {
        initDefaultTheme(context);
        return new GaeaGamePayWebDialog(context, url);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("SetJavaScriptEnabled")
    private void setUpWebView() {
        LinearLayout webViewContainer = new LinearLayout(getContext());
        // A NullPointerException thrown by the base onWindowFocusChanged is swallowed, so it
        // cannot crash the dialog.
        webView = new WebView(getContext()) {
            @Override
            public void onWindowFocusChanged(boolean hasWindowFocus) {
                try {
                    super.onWindowFocusChanged(hasWindowFocus);
                } catch (NullPointerException e) {
                    // ignored
                }
            }
        };

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new DialogWebViewClient());
        webView.setWebChromeClient(new DialogWebChromeClient());
        // The page reaches the bridge as window.android, and only methods marked
        // @JavascriptInterface are callable from script.
        webView.addJavascriptInterface(new JavaScriptInterface(), "android");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.loadUrl(this.url);
        webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setSaveFormData(false);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.getSettings().setBlockNetworkImage(false);

        // Mixed HTTP content is refused from API 21 on; older versions keep the platform default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // On touch the WebView takes focus if it lacks it, and returning false lets the touch
        // continue to the WebView's own handling.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!v.hasFocus()) {
                    v.requestFocus();
                }
                return false;
            }
        });
        webViewContainer.addView(webView);

        // The container fills with translucent black behind the page, which shows through wherever
        // the page is transparent.
        webViewContainer.setBackgroundColor(BACKGROUND_GRAY);

        contentFrameLayout.addView(webViewContainer);
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    void clearWebView() {
        // Because the field is nulled at the end, a second call such as a repeated dismiss returns
        // here and does nothing.
        if (webView == null) {
            return;
        }
        // Loading a blank page and stopping stops any running content; pending handler callbacks
        // are cleared, and the view leaves its parent before destroy, which must come after it is
        // detached.
        webView.loadUrl("about:blank");
        webView.stopLoading();
        if (webView.getHandler() != null) {
            webView.getHandler().removeCallbacksAndMessages(null);
        }
        webView.removeAllViews();
        if (webView.getParent() != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
        }
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.setTag(null);
        webView.clearHistory();
        webView.destroy();
        webView = null;
    }

    @Override
    public void dismiss() {
        // The WebView is released before the dialog window closes.
        clearWebView();
        super.dismiss();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which runs further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().requestFeature(Window.FEATURE_PROGRESS);

        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setGravity(Gravity.CENTER);
            // The window fills the screen, and ADJUST_RESIZE shrinks it when the soft keyboard
            // opens so that focused fields stay visible.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // Created before setUpWebView and addCloseView, which add into it; the close button is
        // added last, so it is drawn above the web content.
        contentFrameLayout = new FrameLayout(getContext());

        setContentView(contentFrameLayout);

        setUpWebView();
        addCloseView();
    }

    class DialogWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            GaeaLog.i(TAG, "onPageFinished: onPageFinished");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            GaeaLog.i(TAG, "onPageStarted: url ====》" + url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            GaeaLog.e(TAG, "onReceivedError: errorCode : " + errorCode + ", description : " + description + ", failingUrl : " + failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            GaeaLog.i(TAG, "shouldOverrideUrlLoading: url==>" + url);
            // Every navigation loads in this same WebView, and returning true stops the system
            // from handing the URL to another app.
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Both buttons call cancel, so a page with a certificate error never continues
            // loading; the load stays pending until a button is tapped.
            final SslErrorHandler handler_btn = handler;
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(GaeaGameRhelperUtil.getStringResIDByName(getContext(), "sslerror_text"));
            builder.setPositiveButton(GaeaGameStringUtil.resIdtoString(getContext(), "dialog_button_ok"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler_btn.cancel();
                }
            });
            builder.setNegativeButton(GaeaGameStringUtil.resIdtoString(getContext(), "dialog_button_cancel"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler_btn.cancel();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            handler.sendEmptyMessage(LOADING_DIALOG_DISMISS);
        }
    }

    class DialogWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The page's alert text appears in a native dialog with the app icon and an OK button
            // that does nothing beyond closing it.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setIcon(GaeaGameRhelperUtil.getDrawableResIDByName(getContext(), "com_gaeagame_gaea_icon"));
            builder.setTitle(GaeaGameRhelperUtil.getStringResIDByName(getContext(), "dialog_title_1"));
            builder.setMessage(message);
            builder.setPositiveButton(GaeaGameRhelperUtil.getStringResIDByName(getContext(), "dialog_button_ok"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }
            );
            AlertDialog dialog = builder.create();
            dialog.show();

            // The result is cancelled at once, before the user taps, so the page's alert() returns
            // immediately; returning true stops the WebView from showing its own alert.
            result.cancel();
            return true;
        }
    }

    /**
     * Exposed to page script as window.android; the WebView calls its methods on a background
     * thread, not the UI thread.
     */
    public final class JavaScriptInterface {

        /**
         * 网页通过 window.android.sendResult 回传的支付结果（JSON 字符串）
         * @param message
         */
        @JavascriptInterface
        public void sendResult(final String message) {
            GaeaLog.i(TAG , "pay sendResult ："+message);
            String retMsg = null;
            int retCode = 0;
            JSONObject object = null;
            try {
                object = new JSONObject(message);
                // optInt gives 0 when retCode is missing, so only an explicit 1 counts as success.
                // For example,
                // {"retCode":1,"data":{"productId":"p1","orderId":"o1","price":"0.99","currency":"USD"}}
                // records a webpay purchase of p1, order o1, 0.99 USD.
                retCode = object.optInt("retCode");
                retMsg = object.optString("retMsg");

                if (retCode == 1) {
                    JSONObject goodMsg = object.optJSONObject("data");
                    if (goodMsg != null) {
                        // optString yields an empty string for any missing field, so a partial
                        // data object still records an event with blanks.
                        GaeaGameADUtil.setPurcharseEvent(mContext, GaeaGamePayConstant.CHANNEL_WEBPAY_NAME, goodMsg.optString("productId"), goodMsg.optString("orderId"), goodMsg.optString("price"), goodMsg.optString("currency"));
                    }
                }
            } catch (Exception e) {
                // Malformed JSON lands here, and no purchase event is recorded.
                e.getStackTrace();
            }
        }


    }
}
