/*
 * Base for payment channel objects, with the (Activity, String) constructor and the
 * startPurCharse, startReplacementOrders and onActivityResult members that GaeaGamePay looks up by
 * reflection. In this class those three only log. finish ends a payment: it dismisses the progress
 * dialog, closes the purchase activity unless the user cancelled, and maps the status code to a
 * call on GaeaGamePay.gaeaPayListener.
 */
package com.welbetec.gaeagame.gaeapay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welbetec.gaeagame.base.android.GaeaGameUtil;
import com.welbetec.gaeagame.gaeapay.model.GaeaGamePayInfo;
import com.welbetec.gaeagame.lib.log.GaeaLog;

import java.lang.ref.WeakReference;

public class GaeaGamePayBase {
    protected String mPayChannel;
    /**
     * Weak, so this object does not keep the Activity alive; get() can return null once it is
     * gone, so each use checks it.
     */
    public WeakReference<Activity> mActivity;
    private static final String TAG = "GaeaGamePayBase";


    public GaeaGamePayBase(Activity activity, String payChannel) {
        mActivity = new WeakReference<Activity>(activity);
        mPayChannel = payChannel;
    }

    public void startPurCharse(GaeaGamePayInfo gaeaPayInfo) {
        GaeaLog.e(TAG, mPayChannel + " pay startPurCharse.开始支付");
    }

    public void startReplacementOrders() {
        GaeaLog.e(TAG, mPayChannel + " pay startReplacementOrders.开始补单");
    }


    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        GaeaLog
                .e(TAG, mPayChannel + " pay onActivityResult. requestCode: " + requestCode + ", resultCode: " + resultCode);
    }


    /**
     * 结束支付流程并回调支付结果
     *
     * @param statusCode
     * @param message
     */
    public void finish(int statusCode, String message) {
        // The whole body is wrapped so that an exception from the activity or listener is printed,
        // not thrown to the channel.
        try {
            GaeaLog.e(TAG, mPayChannel + "pay finish, code: " + statusCode + ", message: " + message);
            GaeaGameUtil.dismissProgressDialog();
            // The activity is matched by class-name substring; a cancel (4003) leaves the purchase
            // page open so the user can pick again.
            if (mActivity.get() != null && mActivity.get().getClass().getName().contains("GaeaGamePurchaseActivity")) {
                //取消时不关闭购买页面
                if (statusCode != 4003) {
                    mActivity.get().finish();
                }
            }
            if (GaeaGamePay.gaeaPayListener != null) {
                // 4001 calls onSuccess(message), 4003 calls onCancel(message), and 4002 and every
                // other code call onError(statusCode, message); nothing is reported when the
                // listener is null.
                switch (statusCode) {
                    case 4001:
                        GaeaLog.e(TAG, mPayChannel + "pay success.");
                        GaeaGamePay.gaeaPayListener.onSuccess(message);
                        break;
                    case 4003:
                        GaeaLog.e(TAG, mPayChannel + "pay cancel.");
                        GaeaGamePay.gaeaPayListener.onCancel(message);
                        break;
                    case 4002:
                        GaeaLog.e(TAG, mPayChannel + "pay error.");
                        GaeaGamePay.gaeaPayListener.onError(statusCode, message);
                        break;
                    default:
                        GaeaLog.e(TAG, mPayChannel + "pay other code.");
                        GaeaGamePay.gaeaPayListener.onError(statusCode, message);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
