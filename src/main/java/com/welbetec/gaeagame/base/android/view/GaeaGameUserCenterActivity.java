/*
 * Hosts a WebView that loads the URL passed in the launch intent and shows either a navigation bar
 * (back, forward, reload, close) or a single close icon when the "type" extra is "policy". The
 * WebViewClient updates the navigation icons and shows a loading dialog when a page starts. A
 * static MsgHandler dismisses that dialog, and both live in static fields shared by every instance
 * of the activity. Upload requests from the page are kept in static callbacks and answered in
 * onActivityResult. A JavaScript bridge lets the page clear the login, save the current account to
 * encrypted SharedPreferences, or re-run game init. onDestroy tears down the WebView and clears
 * InputMethodManager references to this activity.
 */
package com.welbetec.gaeagame.base.android.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welbetec.gaeagame.base.android.GameUtils;
import com.welbetec.gaeagame.base.android.GaeaGame;
import com.welbetec.gaeagame.base.android.GaeaGameUtil;
import com.welbetec.gaeagame.base.android.utils.AndroidBug5497Workaround;
import com.welbetec.gaeagame.base.android.utils.GaeaGameRhelperUtil;
import com.welbetec.gaeagame.base.android.utils.GaeaGameStringUtil;
import com.welbetec.gaeagame.lib.log.GaeaLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Its result goes back to the caller only through the close button, which sets an int "result"
 * extra on the launch intent and finishes.
 */
@SuppressLint({"LongLogTag"})
public class GaeaGameUserCenterActivity extends Activity {


    // Request code for the older single-Uri upload path (openFileChooser); onActivityResult
    // answers mUploadMessage when it sees this code.
    private static final int FILECHOOSER_RESULTCODE = 10000;
    // Request code for the onShowFileChooser path; its result is parsed by mfileChooserParams and
    // sent to umUploadMessages.
    private static final int FILECHOOSER_RESULTCODE_5 = 10005;
    private ImageView tv_close;
    // The back and forward icons are swapped and rotated in onPageFinished to show whether history
    // exists in each direction.
    ImageView tv_back;
    ImageView tv_forward;
    ImageView tv_reload;
    private RelativeLayout rl_uc_control;
    private ImageView iv_close;
    // Set to null by clearWebView, so WebView callbacks and the key listener check it before use.
    WebView wv_uc;
    private String url;
    // Static, so it outlives the instance that made it; showLoadingDialog creates it lazily and
    // onDestroy dismisses it and sets it back to null.
    static Dialog loadingDialog;
    // Pending callback for the older upload path; it is answered at most once and then cleared in
    // onActivityResult.
    static ValueCallback<Uri> mUploadMessage;
    // Pending callback for the onShowFileChooser path; a newer request answers the old one with
    // null before replacing it.
    static ValueCallback<Uri[]> umUploadMessages;
    // Kept so onActivityResult can call parseResult with the same params that built the chooser
    // intent.
    static WebChromeClient.FileChooserParams mfileChooserParams;
    // Only LOADING_DIALOG_DISMISS does any work in MsgHandler; SHOW just logs.
    final private static int LOADING_DIALOG_SHOW = 1001;
    final private static int LOADING_DIALOG_DISMISS = 1002;
    private static final String TAG = "GaeaGameUserCenterActivity";
    // Read once when the instance is created, so later changes to GaeaGame.isShowLog do not reach
    // this activity.
    boolean DEBUG = GaeaGame.isShowLog;
    // Overwritten in onCreate by the "type" extra, which is null when the extra is missing;
    // initView treats null or empty as not "policy".
    private String type = "usercenter";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before the content view is inflated and again in
        // onWindowFocusChanged.
        GaeaGameUtil.setAutoFullScreen(this.getWindow());
        super.onCreate(savedInstanceState);
        GaeaLog.i(TAG, "onCreate");
        setContentView(GaeaGameRhelperUtil.getLayoutResIDByName(this, "com_gaeagame_usercenter"));
        // Passed straight to loadUrl in initView, with no check for a missing extra.
        url = getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("type");
        initView();
        AndroidBug5497Workaround.assistActivity(this);
    }

    // Looks up all views by resource name, picks the chrome for the type, sets up the WebView and
    // starts loading. It then picks a zoom density and wires the click listeners and both clients.
    @SuppressLint("SetJavaScriptnabled")
    @TargetApi(11)
    private void initView() {

        tv_close = (ImageView) this.findViewById(GaeaGameRhelperUtil.getIdResIDByName(this, "close_uc"));
        tv_back = (ImageView) this.findViewById(GaeaGameRhelperUtil.getIdResIDByName(this, "back_uc"));
        tv_forward = (ImageView) this.findViewById(GaeaGameRhelperUtil.getIdResIDByName(this, "forward_uc"));
        tv_reload = (ImageView) this.findViewById(GaeaGameRhelperUtil.getIdResIDByName(this, "reload_uc"));
        rl_uc_control = (RelativeLayout) findViewById(GaeaGameRhelperUtil.getIdResIDByName(this, "rl_uc_control"));
        iv_close = (ImageView) findViewById(GaeaGameRhelperUtil.getIdResIDByName(this, "iv_close"));
        wv_uc = (WebView) this.findViewById(GaeaGameRhelperUtil.getIdResIDByName(this, "wv_uc"));

        // Only the exact string "policy" hides the navigation bar; any other value, including
        // null, shows it and hides iv_close.
        if (!TextUtils.isEmpty(type) && type.equals("policy")) {
            rl_uc_control.setVisibility(View.GONE);
            iv_close.setVisibility(View.VISIBLE);
            wv_uc.setBackgroundColor(Color.BLACK);
        } else {
            rl_uc_control.setVisibility(View.VISIBLE);
            iv_close.setVisibility(View.GONE);
        }

        WebSettings settings = wv_uc.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 支持内容重新布局
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        // Pages reach the JavaScriptInterface methods through the global object
        // "view_order_details"; clearWebView removes the same name.
        wv_uc.addJavascriptInterface(new JavaScriptInterface(), "view_order_details");
        wv_uc.loadUrl(url);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        WebSettings.ZoomDensity zoomDensity;

        // Maps screen density to a default zoom, where HIGH, TV and XHIGH give FAR and LOW gives
        // CLOSE. Every other listed or unlisted density falls to MEDIUM; for example, a 480 dpi
        // (XXHIGH) screen is not listed and gets MEDIUM.
        switch (dm.densityDpi) {
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_280:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_400:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_TV:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
            case DisplayMetrics.DENSITY_420:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_560:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
            default:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
        }


        settings.setDefaultZoom(zoomDensity);

        // The reload icon gets no listener here; its listener is set only in onPageStarted, so it
        // does nothing until a page has started.
        setAllClickListener();

        wv_uc.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Guards against callbacks that arrive after clearWebView has set the field to
                // null.
                if (wv_uc != null) {
                    // Two drawables serve both buttons. With back history, back shows "qj"
                    // unrotated, and without it "ht" rotated 180°. Forward uses the opposite
                    // rotations, so each arrow's direction stays right in both states.
                    if (wv_uc.canGoBack()) {
                        tv_back.setImageResource(GaeaGameRhelperUtil.getDrawableResIDByName(GaeaGameUserCenterActivity.this, "com_gaeagame_uc_qj"));
                        tv_back.setRotation(0);
                    } else {
                        tv_back.setImageResource(GaeaGameRhelperUtil.getDrawableResIDByName(GaeaGameUserCenterActivity.this, "com_gaeagame_uc_ht"));
                        tv_back.setRotation(180);
                    }

                    if (wv_uc.canGoForward()) {
                        tv_forward.setImageResource(GaeaGameRhelperUtil.getDrawableResIDByName(GaeaGameUserCenterActivity.this, "com_gaeagame_uc_qj"));
                        tv_forward.setRotation(180);
                    } else {
                        tv_forward.setImageResource(GaeaGameRhelperUtil.getDrawableResIDByName(GaeaGameUserCenterActivity.this, "com_gaeagame_uc_ht"));
                        tv_forward.setRotation(0);
                    }
                }

                if (DEBUG) GaeaLog.i(TAG, "onPageFinished: onPageFinished");
            }

            @Override
            public void onPageStarted(final WebView view, final String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (DEBUG) {
                    GaeaLog.i(TAG, "onPageStarted: onPageStarted");
                    GaeaLog.i(TAG, "onPageStarted: url ====》" + url);
                }
                // Runs on every page start, including redirects; the dialog itself is created only
                // on the first call.
                showLoadingDialog();

                // The reload listener is replaced on each start and captures that start's url.
                // Reload therefore reloads the most recently started URL rather than the one from
                // the intent.
                tv_reload.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        view.loadUrl(url);

                    }
                });

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (DEBUG) {
                    GaeaLog.e(TAG, "onReceivedError: errorCode : " + errorCode);
                    GaeaLog.e(TAG, "onReceivedError: description : " + description);
                    GaeaLog.e(TAG, "onReceivedError: failingUrl : " + failingUrl);
                }
                // handler stays null until showLoadingDialog first runs and is null again after
                // onDestroy, so the dismiss is skipped in those windows.
                if (handler != null) {
                    handler.sendEmptyMessage(LOADING_DIALOG_DISMISS);
                }
                // Shows a network-error tip each time this older error overload reports a failure,
                // after the dialog dismiss has been queued.
                GaeaGameUtil.getInstance().showTipsDialog(GaeaGameUserCenterActivity.this, GaeaGameStringUtil.resIdtoString("network_error"));

            }

            // Both buttons call cancel, so a page with a certificate error never goes on loading
            // and the dialog only tells the user why. The parameter named handler shadows the
            // static field, which is why the field is reached through the class name.
            public void onReceivedSslError(WebView webView, final android.webkit.SslErrorHandler handler, SslError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(GaeaGameUserCenterActivity.this);
                builder.setMessage(GaeaGameRhelperUtil.getStringResIDByName(GaeaGameUserCenterActivity.this, "sslerror_text"));
                builder.setPositiveButton(GaeaGameStringUtil.resIdtoString(GaeaGameUserCenterActivity.this, "dialog_button_ok"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                builder.setNegativeButton(GaeaGameStringUtil.resIdtoString(GaeaGameUserCenterActivity.this, "dialog_button_cancel"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                if (GaeaGameUserCenterActivity.handler != null) {
                    GaeaGameUserCenterActivity.handler.sendEmptyMessage(LOADING_DIALOG_DISMISS);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                GaeaLog.i(TAG, "shouldOverrideUrlLoading: url==>" + url);
                if(DEBUG)GaeaLog.i(TAG, "shouldOverrideUrlLoading: url==>" + url);
                // The test is a plain, case-sensitive "apk" suffix. A match is handed to another
                // app through ACTION_VIEW and returning true keeps the WebView from loading it;
                // false lets the WebView load the URL itself.
                if (!TextUtils.isEmpty(url) && url.endsWith("apk")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });
        wv_uc.setWebChromeClient(new WebChromeClient() {

            // Legacy file chooser entry points used by older WebView versions
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                setUploadMessage(uploadMsg);
            }

            // Raw ValueCallback type, passed on unchecked to setUploadMessage.
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                setUploadMessage(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                setUploadMessage(uploadMsg);
            }

            private void setUploadMessage(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("image/*");
                    startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE);
                }
            }


            public void onHideCustomView() {
                if (DEBUG) {
                    GaeaLog.i(TAG, "onHideCustomView:onHideCustomView");
                }

            }


            // Called on newer WebViews in place of openFileChooser. Returning true means a chooser
            // was started and umUploadMessages will be answered in onActivityResult.
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (DEBUG) {
                    GaeaLog.i(TAG, "onShowFileChooser:onShowFileChooser");
                }
                // make sure there is no existing message
                if (umUploadMessages != null) {
                    umUploadMessages.onReceiveValue(null);
                }

                umUploadMessages = filePathCallback;
                mfileChooserParams = fileChooserParams;
                // createIntent builds the picker intent from the accept types and options the page
                // asked for.
                Intent intent = mfileChooserParams.createIntent();

                try {
                    startActivityForResult(intent, FILECHOOSER_RESULTCODE_5);
                } catch (ActivityNotFoundException e) {
                    // Returning false when no app can handle the intent tells the WebView no
                    // chooser was shown, so the callback is dropped without being answered.
                    umUploadMessages = null;

                    return false;
                }

                return true;
            }

            public void onProgressChanged(WebView view, int newProgress) {
                if (DEBUG) GaeaLog.i(TAG, "onProgressChanged");
                // At 100% the dismiss goes through handler. Below that, the existing dialog is
                // shown again, which does nothing before the first showLoadingDialog has created
                // it.
                if (newProgress == 100) {
                    if (DEBUG) GaeaLog.i(TAG, "onProgressChanged newProgress=100");
                    if (handler != null) {
                        handler.sendEmptyMessage(LOADING_DIALOG_DISMISS);
                    }
                } else {
                    if (!isFinishing() && loadingDialog != null) {
                        loadingDialog.show();
                    }
                }
            }


        });
    }

    private void setAllClickListener() {
        tv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                wv_uc.goBack();

            }
        });
        tv_forward.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                wv_uc.goForward();

            }
        });

        // Puts "result" 0 only when logged in with a non-empty user id and token and
        // currentlogintype is 0, and 1 otherwise. It always returns RESULT_OK on the launch
        // intent, so the caller also gets back the original "url" and "type" extras.
        tv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GaeaLog.i(TAG, "onClick: tv_close");
                Intent intent = getIntent();
                if (GaeaGame.ifLogin && !TextUtils.isEmpty(GaeaGame.LOGIN_AUTH_USERID) && !TextUtils.isEmpty(GaeaGame.LOGIN_AUTH_TOKEN) && GaeaGame.currentlogintype == 0) {
                    GaeaLog.i(TAG, "GaeaGameUserCenterActivity onCreate: 有 userId 和 authToken,登录成功");
                    intent.putExtra("result", 0);
                    intent.putExtra("data", "");
                } else {
                    GaeaLog.i(TAG, "GaeaGameUserCenterActivity onCreate: 无参数或者已注销，登陆失败");
                    intent.putExtra("result", 1);
                    intent.putExtra("data", "");
                }
                GaeaGameUserCenterActivity.this.setResult(RESULT_OK, intent);
                GaeaGameUserCenterActivity.this.finish();
            }
        });

        wv_uc.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, final int keyCode, KeyEvent event) {
                // A back key release is always consumed here, so while the WebView has focus the
                // back key only steps back in history and never closes the activity. The dialog
                // branch runs only once wv_uc is null.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (wv_uc != null) {
                        if (wv_uc.canGoBack()) {
                            wv_uc.goBack();
                        }
                    } else if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });


        // 关闭
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In policy mode, closing runs game init instead of finishing, which is the same
                // thing doClose does from the page.
                GaeaGameUtil.getInstance().doGaeaGameInit(GaeaGameUserCenterActivity.this);
            }
        });
    }


    // Routes on the request code; results for any other code are ignored.
    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            // A null intent, such as when the picker is cancelled, answers the callback with null
            // so the page's upload request ends.
            if (intent == null) {
                mUploadMessage.onReceiveValue(null);
            } else {
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                GaeaLog.d(TAG, "result1:" + result);
                String imgPathString = result == null ? null : getRealPathFromUri(result);
                GaeaLog.d(TAG, "imgPathString:" + imgPathString);
                File f = imgPathString == null ? null : new File(imgPathString);
                if (f != null && f.exists()) {
                    result = Uri.fromFile(f);
                    GaeaLog.d(TAG, "result2:" + result);
                }
                GaeaLog.d(TAG, "result3:" + result);
                mUploadMessage.onReceiveValue(result);
            }
            // Cleared so a later request is not answered with this one's callback.
            mUploadMessage = null;
        }else if(requestCode == FILECHOOSER_RESULTCODE_5){

            if (umUploadMessages == null) {
                return;
            }
            if (intent == null) {
                umUploadMessages.onReceiveValue(null);
                umUploadMessages = null;
                return;
            }
            intent.getStringArrayListExtra("data");
            // parseResult returns the chosen Uri array, or null when the result code means cancel.
            umUploadMessages.onReceiveValue(mfileChooserParams.parseResult(
                    resultCode, intent));
            umUploadMessages = null;
        }

    }

    // Reads the MediaStore DATA column for the URI and returns null when the query yields no
    // cursor or no rows. getColumnIndexOrThrow throws if the provider lacks that column, and the
    // exception reaches onActivityResult. The cursor is closed on every path by the finally block.
    @SuppressWarnings("deprecation")
    private String getRealPathFromUri(Uri contentUri) {

        Cursor cursor = null;

        try {
            String[] proj = {MediaStore.Images.Media.DATA};

            cursor = getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            return cursor.getString(column_index);

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // The dialog and handler are static, so they are reset here to make the next instance create
    // fresh ones bound to its own context.
    @Override
    protected void onDestroy() {
        super.onDestroy();

        tv_close = null;
        tv_back = null;
        tv_forward = null;
        tv_reload = null;
        rl_uc_control = null;

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        handler = null;
        clearWebView();
        fixInputMethodManagerLeak(GaeaGameUserCenterActivity.this);

    }

    // Reflects into the InputMethodManager's private view fields by name and nulls each one that
    // holds a view from this activity. The loop stops at the first view whose context differs. A
    // field missing on a given platform version throws, which is printed, and the loop moves to
    // the next name.
    private void fixInputMethodManagerLeak(Context destContext) {

        if (destContext == null) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field f;
        Object obj_get;
        for (int i = 0; i < arr.length; i++) {
            String param = arr[i];
            try {
                f = inputMethodManager.getClass().getDeclaredField(param);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                obj_get = f.get(inputMethodManager);
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == destContext) {
                        // drop the IMM's reference to this activity's view so it can be collected
                        f.set(inputMethodManager, null);
                    } else {
                        GaeaLog.d(TAG, "fixInputMethodManagerLeak break, context is not suitable, get_context=" + v_get.getContext() + " dest_context=" + destContext);
                        break;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }


    // Does nothing off the main thread, where the WebView is left alive. It unloads the page,
    // drops pending messages, detaches the view from its parent and clears both clients before
    // destroy, so no later callback reaches this activity.
    @TargetApi(11)
    void clearWebView() {
        if (wv_uc == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            //当前处于非UI主线程
            return;
        }
        // Removed first so the blank page loaded next cannot call into the bridge.
        wv_uc.removeJavascriptInterface("view_order_details");        //移除view_order_details
        wv_uc.loadUrl("about:blank");
        wv_uc.stopLoading();            //停止加载
        if (wv_uc.getHandler() != null)
            wv_uc.getHandler().removeCallbacksAndMessages(null);    //取消该WebView及其所有子资源的所有消息（而不是主要资源内容）。
        wv_uc.removeAllViews();            //移除所有
        ViewGroup parent = (ViewGroup) wv_uc.getParent();
        if (parent != null) {
            parent.removeView(wv_uc);
        }

        wv_uc.setWebChromeClient(null);

        wv_uc.setWebViewClient(null);

        wv_uc.setTag(null);
        wv_uc.clearHistory();

        wv_uc.destroy();
        wv_uc = null;
    }

    // Methods called by page script through "view_order_details"; they run on a WebView thread, so
    // UI and shared-list work is posted with runOnUiThread.
    public final class JavaScriptInterface {
        @JavascriptInterface  //非主线程
        public void GAEA_Logout() {
            GaeaLog.i(TAG, "logout执行");
            GaeaGame.LOGIN_AUTH_TOKEN = null;
            GaeaGame.LOGIN_AUTH_USERID = null;
        }

        @JavascriptInterface //非主线程
        public void doOpen() {
            runOnUiThread(new Runnable() {
                @SuppressLint("Override")
                @Override
                public void run() {
                    // Syncs the current login into three parallel lists, all indexed the same way.
                    // A known id updates the name and token at its index; an unknown id appends to
                    // all three and sets flag, and nothing changes when not logged in.
                    int index = GaeaGame.userIdList.indexOf(GaeaGame.LOGIN_AUTH_USERID);
                    boolean flag = false;
                    if (GaeaGame.ifLogin && index != -1) {
                        GaeaGame.userNameList.set(index, GaeaGame.LOGIN_TIP_USERNAME);
                        GaeaGame.authTokenList.set(index, GaeaGame.LOGIN_AUTH_TOKEN);
                    } else if (GaeaGame.ifLogin && index == -1) {
                        GaeaGame.userIdList.add(GaeaGame.LOGIN_AUTH_USERID);
                        GaeaGame.userNameList.add(GaeaGame.LOGIN_TIP_USERNAME);
                        GaeaGame.authTokenList.add(GaeaGame.LOGIN_AUTH_TOKEN);
                        flag = true;
                    }
                    // The preferences file name comes from GaeaGame.SaveOrAdd.
                    SharedPreferences spf = getSharedPreferences(GaeaGame.SaveOrAdd, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor;
                    editor = spf.edit();
                    JSONArray array = null;
                    try {
                        // Stored data is updated only when a new id was appended. Each of the
                        // three keys holds an encrypted JSON object with an array under the same
                        // key name, which is decrypted, appended to, re-encrypted and committed;
                        // for example, {"UserId":["a"]} plus "b" becomes {"UserId":["a","b"]}.
                        if (flag) {
                            String x = spf.getString("UserId", null);
                            if (null != x) {
                                GaameSignUtils rsaLoginInfo = new GaameSignUtils(x);
                                String result = rsaLoginInfo.decrypttWithGaeaRSAprivate();
                                JSONObject json = null;
                                try {
                                    json = new JSONObject(result);
                                    array = json.getJSONArray("UserId");
                                    array.put(GaeaGame.LOGIN_AUTH_USERID);
                                    json.put("UserId", array);
                                    String result2 = rsaLoginInfo.encryptWithGaeaRSAPublic(json.toString());
                                    editor.putString("UserId", result2);
                                    editor.commit();
                                    JSONArray array2 = null;
                                    // The name key is updated only if the id key existed, and the
                                    // token key only if the name key existed. A missing key stops
                                    // the chain and is never created here.
                                    String y = spf.getString("UserName", null);
                                    if (null != y) {
                                        String result_UserToken = new GaameSignUtils(y).decrypttWithGaeaRSAprivate();
                                        JSONObject json_UserToken = null;
                                        json_UserToken = new JSONObject(result_UserToken);
                                        array2 = json_UserToken.getJSONArray("UserName");
                                        array2.put(GaeaGame.LOGIN_TIP_USERNAME);
                                        json_UserToken.put("UserName", array2);
                                        String result_UserToken2 = rsaLoginInfo.encryptWithGaeaRSAPublic(json_UserToken.toString());
                                        editor.putString("UserName", result_UserToken2);
                                        editor.commit();
                                        JSONArray array3 = null;
                                        String z = spf.getString("UserToken", null);
                                        if (null != z) {
                                            String result_UserName = new GaameSignUtils(z).decrypttWithGaeaRSAprivate();
                                            JSONObject json_UserName = null;
                                            json_UserName = new JSONObject(result_UserName);
                                            array3 = json_UserName.getJSONArray("UserToken");
                                            array3.put(GaeaGame.LOGIN_AUTH_TOKEN);
                                            json_UserName.put("UserToken", array3);
                                            String result_UserName2 = rsaLoginInfo.encryptWithGaeaRSAPublic(json_UserName.toString());
                                            editor.putString("UserToken", result_UserName2);
                                            editor.commit();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        GaeaLog.i(TAG, "list数组=====" + "userIdList.size=======" + GaeaGame.userIdList.size() + "userNameList.size======" + GaeaGame.userNameList.size() + "authTokenList.size=======" + GaeaGame.authTokenList.size());
                        GaeaLog.i(TAG, "userIdList=====" + GaeaGame.userIdList + "userNameList=====" + GaeaGame.userNameList);
                        GaeaLog.i(TAG, "spf中的UserId set : " + (spf.getString("UserId", null) != null));
                        GaeaLog.i(TAG, "spf中的UserName set : " + (spf.getString("UserName", null) != null));
                        GaeaLog.i(TAG, "spf中的UserToken set : " + (spf.getString("UserToken", null) != null));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            GaeaLog.d(TAG, "doOpen:");
        }


        @JavascriptInterface // 非主线程
        public void doClose() {
            GaeaLog.d(TAG, "doClose:");
            runOnUiThread(new Runnable() {
                @SuppressLint("Override")
                @Override
                public void run() {
                    GaeaGameUtil.getInstance().doGaeaGameInit(GaeaGameUserCenterActivity.this);
                }
            });
        }


    }

    // Created on the main thread inside showLoadingDialog, so its messages run on the main looper
    // where the dialog may be touched.
    static class MsgHandler extends Handler {
        public MsgHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOADING_DIALOG_SHOW:
                    GaeaLog.i(TAG, "ProgressDialogShow");
                    break;
                case LOADING_DIALOG_DISMISS:
                    GaeaLog.i(TAG, "ProgressDialogDismiss");
                    try {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    // Null until the first showLoadingDialog run and reset to null in onDestroy, so every sender
    // checks it first.
    static MsgHandler handler;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            GaeaGameUtil.setAutoFullScreen(this.getWindow());
        }
        super.onWindowFocusChanged(hasFocus);
    }

    // Posted to the UI thread because WebView callbacks call it. The first call creates the dialog
    // and handler and queues a single dismiss 2000 ms later as a fallback; later calls reuse the
    // dialog and do not queue another timed dismiss. For example, a page started at t=0 is
    // dismissed at t=2000 ms even if it is still loading, and onProgressChanged may show it again.
    void showLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips showing while the activity is finishing, since a dialog cannot be attached
                // to a window that is going away.
                if (isFinishing()) {
                    GaeaLog.i(TAG, "((Activity)context).isFinishing()");
                    return;
                }

                if (loadingDialog == null) {
                    loadingDialog = GameUtils.createLoadingDialog(GaeaGameUserCenterActivity.this, GaeaGameStringUtil.resIdtoString(GaeaGameUserCenterActivity.this, "loading"));

                    handler = new MsgHandler();
                    handler.sendEmptyMessageDelayed(LOADING_DIALOG_DISMISS, 2000); //延时消息，用于防止loading一直显示不消失
                }
                GaeaLog.i(TAG, "ProgressDialogShow");
                loadingDialog.show();
            }
        });
    }
}
