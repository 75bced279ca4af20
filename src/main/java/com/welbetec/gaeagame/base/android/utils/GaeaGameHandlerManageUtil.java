/*
 * Installs one main-thread Handler in GaeaGame.GaeaGameHandler that the rest of the SDK drives by
 * message code. The codes cover dismissing popups and dialogs, showing and hiding a shared loading
 * dialog, toasts, the update check, the notice, a tips dialog and image cache warm-up. The handler
 * is built only while the field is null, so the context from the first call is the one every later
 * message uses, held weakly. The static loadingDialog is shared between codes 3 and 4 and
 * onDestroy.
 */
package com.welbetec.gaeagame.base.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.PopupWindow;

import com.welbetec.gaeagame.base.android.GaeaConfig;
import com.welbetec.gaeagame.base.android.GaeaGame;
import com.welbetec.gaeagame.base.android.GaeaGameUtil;
import com.welbetec.gaeagame.base.android.GameUtils;
import com.welbetec.gaeagame.base.android.update.GaeaGameUpdateAPK;
import com.welbetec.gaeagame.base.android.view.MainDialog;
import com.welbetec.gaeagame.base.gaeagameaccount.notice.GaeaGameGaeaLoginNotice;
import com.welbetec.gaeagame.base.sqlite.GaeaGameSharedPreferencesUtil;
import com.welbetec.gaeagame.lib.log.GaeaLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * handle 消息回调类
 */
public class GaeaGameHandlerManageUtil {


    static String TAG = "GaeaGameHandlerManageUtil";
    /**
     * The single loading dialog opened by code 3 and closed by code 4 or onDestroy; being static,
     * at most one is referenced at a time.
     */
    static Dialog loadingDialog;

    /**
     * handle 消息回调处理
     * @param context
     */
    public static void GaeaGame_HandlerManage(Context context) {

        //弱引用
        final WeakReference<Context> weakReference = new WeakReference<Context>(context);

        // Later calls with another context change nothing, because the existing handler, and the
        // context it captured, is kept.
        if (GaeaGame.GaeaGameHandler == null) {
        GaeaGame.GaeaGameHandler = new Handler(Looper.getMainLooper()) {

            @Override
            @SuppressWarnings({"deprecation"})
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Code 1 requires msg.obj to be the PopupWindow to dismiss.
                    case 1:
                        PopupWindow btnPopupWindow = (PopupWindow) msg.obj;
                        btnPopupWindow.dismiss();
                        break;
                    // Code 2 dismisses the Dialog in msg.obj only while it is still showing.
                    case 2:
                        Dialog diadlog=(Dialog) msg.obj;
                        if (diadlog!=null&&diadlog.isShowing()){
                            diadlog.dismiss();
                        }
                        break;
                    // Code 3 queues code 4 first, so every loading dialog closes after 2000 ms
                    // even if no one sends 4. Example: code 3 at t=0 shows A and queues a 4 for
                    // t=2s. Code 3 at t=1s queues a 4 for t=3s, closes A and shows B. The 4 at
                    // t=2s then closes B after one second.
                    case 3://显示ProgressDialog。
                        Message messagedissmis = new Message();
                        messagedissmis.what = 4;
                        GaeaGame.GaeaGameHandler.sendMessageDelayed(messagedissmis, 2000);//毫秒
                        GaeaLog.i(TAG, "ProgressDialogShow");

                        try {
                            // The default text comes from the "loading" string resource; a
                            // non-null msg.obj, which must be a String, replaces it.
                            String loading = GaeaGameStringUtil.resIdtoString(weakReference.get(),"loading");

                            if (msg.obj != null ) {
                                loading= (String) msg.obj;
                            }

                            // The previous dialog is closed and dropped before a new one is made,
                            // so two never show at once.
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            loadingDialog = null;
                            // The first context must be an Activity; any exception from the cast
                            // or the show is caught and logged, and no dialog appears. A finishing
                            // Activity also gets no dialog.
                            if (!((Activity)weakReference.get()).isFinishing()){
                                loadingDialog = GameUtils.createLoadingDialog(weakReference.get(), loading);
                                loadingDialog.show();
                            }else {
                                GaeaLog.i(TAG, "((Activity)context).isFinishing()");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case 4://关闭ProgressDialog。
                        GaeaLog.i(TAG, "ProgressDialogDismiss");

                        try {
                            // The dialog is closed and cleared only if it exists, the Activity is
                            // not finishing and it is showing; otherwise the reference stays until
                            // the next code 3 or onDestroy.
                            if (loadingDialog != null && !((Activity)weakReference.get()).isFinishing() && loadingDialog.isShowing()) {
                                try {
                                    loadingDialog.dismiss();
                                    loadingDialog = null;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Code 5 expects a HashMap whose "msg" entry is the toast text.
                    case 5:
                        HashMap<String, String> paramsevent = (HashMap<String, String>) msg.obj;
                        String msgs = paramsevent.get("msg");

                        GaeaLog.i(TAG, "Taost" + msgs);    //显示message.

                        Context context = weakReference.get();
                        GaeaGameToastUtil.ShowLongInfo(context, msgs);    //显示message.

                        break;
                    case 6:        //检查版本升级

                        // Code 6 uses the Context carried in msg.obj, not the weak one, and shows
                        // the update prompt only when GaeaConfig.latest_version is set.
                        Context context2 = (Context) msg.obj;
                        if (GaeaConfig.latest_version != null) {
                            GaeaGameUpdateAPK gaeaGameUpdateAPK = new GaeaGameUpdateAPK(context2, new GaeaGameUpdateAPK.OnHJUpdateAPKListener() {
                                @Override
                                public void updateAPKFinish(boolean b) {
                                    GaeaLog.e(TAG, "update result: " + b);
                                }
                            });
                            gaeaGameUpdateAPK.showUpdate();
                        }

                        break;
                    case 7:            //显示公告
                        GaeaLog.i(TAG, " GaeaCommonConfig.isBannerVisible()===>" + GaeaConfig.isBannerVisible());
                        // Code 7 shows the notice only when the stored preference is on and
                        // isBannerVisible returns exactly 1.
                        if (GaeaGameSharedPreferencesUtil.getNoticeDialogShow(weakReference.get()) && 1 == GaeaConfig.isBannerVisible()) {            //获取设置 中 公告开关 是否打开  可以弹出公告
                            GaeaGameGaeaLoginNotice.gaeaGameNotice();
                        }
                        break;

                    case 8:

                        // Code 8 toasts the String in msg.obj; code 12 does the same but turns a
                        // null obj into empty text.
                        Context contexttoast = weakReference.get();
                        String string = (String) msg.obj;
                        GaeaGameToastUtil.ShowLongInfo(contexttoast, string);
                        break;

                    case 10:
                        // Code 10 dismisses the MainDialog in msg.obj only if it is showing.
                        MainDialog mainDialog = (MainDialog)msg.obj;
                        if (mainDialog!=null&&mainDialog.isShowing()){
                            mainDialog.dismiss();
                        }
                        break;
                    case 11:
                        // Code 11 opens the tips dialog, with empty text when msg.obj is null.
                        String tipsText = "";
                        if (msg.obj != null) {
                            tipsText = (String) msg.obj;
                        }
                        GaeaGameUtil.getInstance().showTipsDialog(weakReference.get(), tipsText);
                        break;
                    case 12:
                        String toast = "";
                        if(msg.obj!=null){
                            toast = (String) msg.obj;
                        }
                        GaeaGameToastUtil.ShowLongInfo(weakReference.get(), toast);
                        break;
                    case 13:
                        // Code 13 passes the whole string to the image cache as one URL; msg.obj
                        // must be non-null, and an empty string is ignored.
                        String imageUrls= (String) msg.obj;
                        if(!imageUrls.isEmpty()){
                            GaeaGameImageUtil.getInstance().initImageCache(imageUrls);
                        }
                        break;
                }
            }
        };
        }
    }

    /**
     * Closes a showing loading dialog and drops it; a dialog that exists but is not showing keeps
     * its reference, and the handler itself stays installed.
     */
    public static void onDestroy(){
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
