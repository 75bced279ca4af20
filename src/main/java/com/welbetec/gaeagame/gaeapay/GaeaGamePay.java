/*
 * Static entry point for in-game payments. init copies the configured channel into
 * GaeaGamePayConstant.PAY_CHANNEL, which every other method reads, so it must run first. gaeaPay
 * fills a GaeaGamePayInfo and chooses a channel class name from PAY_CHANNEL. It loads that class
 * by reflection and calls startPurCharse; with no matching class it fetches product details from
 * the server and opens GaeaGamePurchaseActivity. The caller's listener goes into the static
 * gaeaPayListener, which GaeaGamePayBase.finish later reads to report the result. The remaining
 * methods use the same reflection pattern for replacement orders, activity results and a
 * pre-registration reward, and gaeaWebPay shows a web payment dialog.
 */
package com.welbetec.gaeagame.gaeapay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welbetec.gaeagame.base.android.GaeaConfig;
import com.welbetec.gaeagame.base.android.GaeaGame;
import com.welbetec.gaeagame.base.android.GaeaGameUtil;
import com.welbetec.gaeagame.base.android.IGaeaPayCallbackListener;
import com.welbetec.gaeagame.base.android.constant.GameURL;
import com.welbetec.gaeagame.base.android.utils.GaeaGameNetUtils;
import com.welbetec.gaeagame.gaeapay.model.GaeaGamePayInfo;
import com.welbetec.gaeagame.lib.log.GaeaLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.TreeMap;

public class GaeaGamePay {


    /**
     * Shared by all payments: set by gaeaPay, cleared by gaeaSDKonDestory and read by
     * GaeaGamePayBase.finish. A second gaeaPay before the first finishes replaces it, so the
     * result goes to the newer listener.
     */
    public static IGaeaPayCallbackListener gaeaPayListener;

    private static final String TAG = "GaeaGamePay";
    /**
     * 初始化sdk支付
     *
     * @param context
     */


    public static void init(Context context) {

        //初始化支付渠道
        GaeaGamePayConstant.PAY_CHANNEL = GaeaConfig.PAY_CHANNEL;
    }

    /**
     * 补单
     *
     * @param context
     */
    public static void additionalOrders(Context context) {
        GaeaLog.e(TAG, "补单开始");
        // PAY_CHANNEL is tested bitwise here, so each channel whose bit is set gets its own
        // replacement run; gaeaPay instead compares the whole value.
        if ((GaeaGamePayConstant.PAY_CHANNEL & GaeaGamePayConstant.CHANNEL_GOOGLEPAY_ID) > 0) {
            additionalOrder("com.welbetec.gaeagame.googlepay.GaeaGoogleInAppPurchaseV3", context, "google");
        }
        if ((GaeaGamePayConstant.PAY_CHANNEL & GaeaGamePayConstant.CHANNEL_ONESTOREPAY_ID) > 0) {
            additionalOrder("com.welbetec.gaeagame.onestore.GaeaOneStorePay", context, "onestore");
        }
    }

    /**
     * Loads the class by name, builds it with (Activity, channel) and calls its no-argument
     * startReplacementOrders. Any failure is only printed: a context that is not an Activity gives
     * a ClassCastException, and a class not in the build gives ClassNotFoundException.
     */
    private static void additionalOrder(String path, Context context, String channel) {
        if (!TextUtils.isEmpty(path)) {
            try {
                Class<?> clazz = Class.forName(path);
                Constructor<?> constructor = clazz.getConstructor(Activity.class, String.class);
                Object object = constructor.newInstance((Activity) context, channel);
                Method reSupply = clazz.getMethod("startReplacementOrders");
                reSupply.invoke(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * activity 的 onActivityResult 中调用此方法
     *
     * @param context
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        try {
            // Routes the result by request code to a new instance of the matching channel class.
            // It is a fresh object, not the one that started the purchase. Request code 2002 goes
            // to the onestore class, and unknown codes do nothing.
            switch (requestCode) {
                case GaeaGamePayConstant.GOOGLEPAY_REQUEST_CODE: {
                    Class<?> clazz = Class.forName("com.welbetec.gaeagame.googlepay.GaeaGoogleInAppPurchaseV3");
                    Constructor<?> constructor = clazz.getConstructor(Activity.class, String.class);
                    Object object = constructor.newInstance((Activity) context, "google");
                    Method onActivityResultMethod = clazz.getMethod("onActivityResult", Context.class, int.class, int.class, Intent.class);
                    onActivityResultMethod.invoke(object, context, requestCode, resultCode, data);
                    break;
                }
                case GaeaGamePayConstant.MYCARDPAY_REQUEST_CODE: {
                    Class<?> clazz = Class.forName("com.welbetec.gaeagame.mycard.GaeaMyCardPay");
                    Constructor<?> constructor = clazz.getConstructor(Activity.class, String.class);
                    Object object = constructor.newInstance((Activity) context, "mycard");
                    Method onActivityResultMethod = clazz.getMethod("onActivityResult", Context.class, int.class, int.class, Intent.class);
                    onActivityResultMethod.invoke(object, context, requestCode, resultCode, data);
                    break;
                }
                case 2002: {
                    Class<?> clazz = Class.forName("com.welbetec.gaeagame.onestore.GaeaOneStorePay");
                    Constructor<?> constructor = clazz.getConstructor(Activity.class, String.class);
                    Object object = constructor.newInstance((Activity) context, "onestore");
                    Method onActivityResultMethod = clazz.getMethod("onActivityResult", Context.class, int.class, int.class, Intent.class);
                    onActivityResultMethod.invoke(object, context, requestCode, resultCode, data);
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }


    /**
     * 开始支付
     *
     * @param
     */
    public static void gaeaPay(Context context, String gameServerId, String gameRoleId,
                               String roleLevel, String cpOrderNo, final String productId,
                               final String deliverExt, IGaeaPayCallbackListener payCallbackListener) {
        GaeaLog.e(TAG, "支付开始");

        GaeaLog.e("gaeaPay", "GaeaConfigInfo.PAY_CHANNEL: " + GaeaGamePayConstant.PAY_CHANNEL);
        // payCallbackListener is called directly here, so it must not be null.
        if (!GaeaGame.isLogin()) {
            payCallbackListener.onError(-1, "未登录，初始化失败");
            return;
        }
        // Stored before dispatch so that the channel's finish call can reach this listener.
        GaeaGamePay.gaeaPayListener = payCallbackListener;

        String payProductId = productId;
        // 补正渠道使用开发者配置的商品id
        if (GaeaConfig.pay_channel_id == GaeaGamePayConstant.DP_CHANNEL_ID && !TextUtils.isEmpty(GaeaConfig.developer_product_id)) {

            payProductId = GaeaConfig.developer_product_id;
        }

        GaeaGamePayInfo gaeaPayInfo = new GaeaGamePayInfo();
        gaeaPayInfo.setServerId(gameServerId);
        gaeaPayInfo.setRoleId(gameRoleId);
        gaeaPayInfo.setRoleLevel(roleLevel);
        gaeaPayInfo.setGameOrderNo(cpOrderNo);
        gaeaPayInfo.setProductId(payProductId);
        gaeaPayInfo.setPayExt(deliverExt);

        /**
         * 利用反射创建支付渠道对象
         */

        String path = "";

        switch (GaeaGamePayConstant.PAY_CHANNEL) {
            case GaeaGamePayConstant.CHANNEL_GOOGLEPAY_ID:
                gaeaPayInfo.setPayChannel("google");
                path = "com.welbetec.gaeagame.googlepay.GaeaGoogleInAppPurchaseV3";
                break;
            case GaeaGamePayConstant.CHANNEL_BLUEPAY_ID:
                gaeaPayInfo.setPayChannel("bluepay");
                path = "com.welbetec.gaeagame.bluepay.GaeaGameBluePay";
                //设置支付渠道id
                gaeaPayInfo.setPayChannelId(Integer.valueOf(deliverExt));
                break;
            case GaeaGamePayConstant.CHANNEL_MYCARDPAY_ID:
                gaeaPayInfo.setPayChannel("mycard");
                path = "com.welbetec.gaeagame.mycard.GaeaMyCardPay";
                break;
            case GaeaGamePayConstant.CHANNEL_DGDPAY_ID:
                gaeaPayInfo.setPayChannel("dgdpay");
                path = "com.welbetec.gaeagame.dgdpay.GaeaDgdPay";
                break;
            case GaeaGamePayConstant.CHANNEL_ONESTOREPAY_ID:
                gaeaPayInfo.setPayChannel("onestore");
                path = "com.welbetec.gaeagame.onestore.GaeaOneStorePay";
                break;
            default:
                break;
        }
        // path is empty only when no case matched, which sends the payment through the server
        // product lookup instead.
        if (!TextUtils.isEmpty(path)) {
            try {
                Class<?> clazz = Class.forName(path);
                Constructor<?> constructor = clazz.getConstructor(Activity.class, String.class);
                // The channel string given to the constructor is the one just set on gaeaPayInfo.
                Object object = constructor.newInstance((Activity) context, gaeaPayInfo.getPayChannel());
                // The reflected method name must match "startPurCharse" exactly as spelled; any
                // reflection or invocation failure is reported as onError(-1, exception message).
                Method startpurchase = clazz.getMethod("startPurCharse", GaeaGamePayInfo.class);
                startpurchase.invoke(object, gaeaPayInfo);
            } catch (Exception e) {
                e.printStackTrace();
                payCallbackListener.onError(-1, e.getMessage());
            }
        } else {
            //请求接口获取商品信息
            GaeaGamePayManager.gaeaGetGoodInfo(GaeaConfig.getGameID(), payProductId, new GaeaGamePayManager.GaeaGetGoodInfoListioner() {
                @Override
                public void onSuccess(String s, String productPrice, String productCurrency, String productName) {
                    gaeaPayInfo.setProductPrice(productPrice);
                    gaeaPayInfo.setProductCurrency(productCurrency);
                    gaeaPayInfo.setProductName(productName);

                    Intent intent = new Intent(context, GaeaGamePurchaseActivity.class);
                    intent.putExtra("gaeaPayInfo", gaeaPayInfo);
                    context.startActivity(intent);
                }

                @Override
                public void onFail(String msg) {
                    payCallbackListener.onError(-1, msg);
                }
            });
        }
    }

    public static void gaeaSDKonDestory(Context context) {
        // After this, GaeaGamePayBase.finish finds no listener and reports nothing.
        GaeaGamePay.gaeaPayListener = null;
    }

    /**
     * 开始支付
     *
     * @param
     */
    public static void gaeaWebPay(Context context, String roleId, String roleName,
                                  String roleLevel, String serverId, String payExt) {
        GaeaLog.e(TAG, "web 支付开始");

        GaeaLog.e("gaeaPay", "GaeaConfigInfo.PAY_CHANNEL: " + GaeaGamePayConstant.PAY_CHANNEL);
        // Uses the stored listener rather than a parameter; before any gaeaPay call it is null and
        // the method returns silently.
        if (!GaeaGame.isLogin()) {
            if (gaeaPayListener != null) {
                gaeaPayListener.onError(-1, "未登录，初始化失败");
            }
            return;
        }

        // A TreeMap, so the parameters are handed to getUcUrlParams in sorted key order; payExt is
        // left out when empty.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("loginToken", GaeaGame.LOGIN_AUTH_TOKEN);
        map.put("gameId", GaeaConfig.game_id);
        map.put("roleId", roleId);
        map.put("roleLevel", roleLevel);
        map.put("roleName", roleName);
        map.put("serverId", serverId);
        if (!TextUtils.isEmpty(payExt)) {
            map.put("payExt", payExt);
        }
        map.put("udid", GaeaGameUtil.getLocalDeviceId(context));
        String pay_url = GameURL.getWebPayURL();
        pay_url = GaeaGameNetUtils.getUcUrlParams(pay_url, map);
        GaeaLog.i(TAG, "gaeaWebPay url : " + pay_url);
        GaeaGamePayWebDialog mPayDialog = GaeaGamePayWebDialog.newInstance(context, pay_url);
        mPayDialog.show();
    }

    /**
     * Claims the configured pre-registration reward product through the reflected
     * startGoogleWelfare. It does not set gaeaPayListener, so any result goes to whatever listener
     * is already stored, and failures are only printed.
     */
    public static void googleWelfare(Context context, String serverId, String roleId) {
        GaeaGamePayInfo gaeaPayInfo = new GaeaGamePayInfo();
        gaeaPayInfo.setServerId(serverId);
        gaeaPayInfo.setRoleId(roleId);
        gaeaPayInfo.setProductId(GaeaConfig.preRegistrationRewardsID);
        gaeaPayInfo.setPayChannel("google");
        try {
            Class<?> clazz = Class.forName("com.welbetec.gaeagame.googlepay.GaeaGoogleInAppPurchaseV3");
            Constructor<?> constructor = clazz.getConstructor(Activity.class, String.class);
            Object object = constructor.newInstance((Activity) context, gaeaPayInfo.getPayChannel());
            Method startWelfare = clazz.getMethod("startGoogleWelfare", GaeaGamePayInfo.class);
            startWelfare.invoke(object, gaeaPayInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
