/*
 * Runs the Google Play billing channel on top of GaeaGamePayBase through IabHelper callbacks. A
 * purchase goes startPurCharse → withHelper → createGaeaOrder → CreateOrderListener →
 * launchPurchaseFlow → PurchaseFinishedListener → gaeaGooglePayment → GooglePaymentListener →
 * consumeProduct → ConsumeFinishedListener. It reports through finish: 4001 on success, 4003 when
 * the user cancels and 4002 on other failures. Restoring unconsumed purchases and claiming
 * pre-registration rewards reuse the same server and consume steps. The static mHelper is shared
 * by every instance.
 */
package com.welbetec.gaeagame.googlepay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.appsflyer.AppsFlyerInAppPurchaseValidatorListener;
import com.appsflyer.AppsFlyerLib;
import com.welbetec.gaeagame.base.android.GaeaConfig;
import com.welbetec.gaeagame.base.android.GaeaGameUtil;
import com.welbetec.gaeagame.base.android.constant.GameURL;
import com.welbetec.gaeagame.base.android.model.GaeaUser;
import com.welbetec.gaeagame.base.android.utils.GaeaGameADUtil;
import com.welbetec.gaeagame.base.android.utils.GaeaGameNetUtils;
import com.welbetec.gaeagame.gaeapay.GaeaGamePayBase;
import com.welbetec.gaeagame.gaeapay.GaeaGamePayConstant;
import com.welbetec.gaeagame.gaeapay.GaeaGamePayManager;
import com.welbetec.gaeagame.gaeapay.model.GaeaGameOrderInfo;
import com.welbetec.gaeagame.gaeapay.model.GaeaGamePayInfo;
import com.welbetec.gaeagame.googlepay.googleinapp.util.IabHelper;
import com.welbetec.gaeagame.googlepay.googleinapp.util.IabResult;
import com.welbetec.gaeagame.googlepay.googleinapp.util.Purchase;
import com.welbetec.gaeagame.googlepay.googleinapp.util.SkuDetails;
import com.welbetec.gaeagame.lib.http.GaeaResponse;
import com.welbetec.gaeagame.lib.http.IResultListener;
import com.welbetec.gaeagame.lib.log.GaeaLog;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;

/**
 * Google Play 支付渠道：创建 Gaea 订单 → Google Play 购买（订单号作为 developerPayload）→ 服务器验证 → 消耗。
 * 每次 onActivityResult 都会新建本类的实例，所以 IabHelper 是共享的。
 */
public class GaeaGoogleInAppPurchaseV3 extends GaeaGamePayBase {
    private static final String TAG = "GaeaGoogleInAppPurchaseV3";
    static final int REQUEST_CODE = GaeaGamePayConstant.GOOGLEPAY_REQUEST_CODE;
    /**
     * Replaced by each successful withHelper setup, including restores and reward checks, which
     * also disposes the previous helper. It stays null until the first setup succeeds, and until
     * then onActivityResult does nothing.
     */
    static IabHelper mHelper;
    /**
     * Set by startGoogleWelfare and read later by googleWelfarePayment for the server and role
     * IDs. It is null unless a reward claim was started on this instance.
     */
    private GaeaGamePayInfo welfarePayInfo;

    public GaeaGoogleInAppPurchaseV3(Activity activity, String payChannel) {
        super(activity, payChannel);
    }

    /**
     * 准备好共享的 IabHelper 后执行 next；准备失败时，支付流程以 4002 结束，其他流程只记日志
     */
    private void withHelper(final boolean finishOnFailure, final Runnable next) {
        final IabHelper helper = new IabHelper(mActivity.get(), GaeaConfig.google_play_key);
        helper.startSetup(result -> {
            if (result.isSuccess()) {
                // The old helper is disposed only after the new one is ready, so a failed setup
                // leaves the previous shared helper in place.
                if (mHelper != null) {
                    mHelper.dispose();
                }
                mHelper = helper;
                next.run();
            } else if (finishOnFailure) {
                helper.dispose();
                finish(4002, result.getMessage());
            } else {
                helper.dispose();
                GaeaLog.e(TAG, "IabHelper setup failed: " + result);
            }
        });
    }

    @Override
    public void startPurCharse(final GaeaGamePayInfo gaeaPayInfo) {
        super.startPurCharse(gaeaPayInfo);
        // The order carries the requested price and currency. consumeProduct may later overwrite
        // them with Google Play's own values.
        final GaeaGameOrderInfo orderInfo = new GaeaGameOrderInfo();
        orderInfo.setProductId(gaeaPayInfo.getProductId());
        orderInfo.setPayExt(gaeaPayInfo.getPayExt());
        orderInfo.setPay_amount(gaeaPayInfo.getProductPrice());
        orderInfo.setPay_currency(gaeaPayInfo.getProductCurrency());
        // The Gaea order is created only after billing setup has succeeded, so no server order is
        // made when billing cannot start.
        withHelper(true, () -> createGaeaOrder(gaeaPayInfo, orderInfo));
    }

    /**
     * 补单：把已购买但未消耗的商品重新交给服务器
     */
    @Override
    public void startReplacementOrders() {
        super.startReplacementOrders();
        // A query without SKU details that lists owned purchases. When the query fails, nothing
        // happens.
        withHelper(false, () -> mHelper.queryInventoryAsync(false, null, (result, inventory) -> {
            if (result.isSuccess()) {
                for (Purchase purchase : inventory.getAllPurchases()) {
                    // Each owned purchase goes to the server separately with a new, empty order
                    // info. Its order number reaches the server as the purchase's developer
                    // payload.
                    gaeaGooglePayment(purchase, new GaeaGameOrderInfo());
                }
            }
        }));
    }

    /**
     * 领取 Google Play 预注册奖励
     */
    public void startGoogleWelfare(final GaeaGamePayInfo gaeaPayInfo) {
        welfarePayInfo = gaeaPayInfo;
        withHelper(false, () -> mHelper.queryInventoryAsync(false, null, (result, inventory) -> {
            // A reward counts only if the inventory holds a purchase of the requested product ID.
            // A failed query is treated as no reward.
            Purchase reward = result.isSuccess() ? inventory.getPurchase(gaeaPayInfo.getProductId()) : null;
            if (reward != null) {
                googleWelfarePayment(reward, new GaeaGameOrderInfo());
            } else {
                GaeaLog.i(TAG, "no pre-registration reward owned: " + result);
            }
        }));
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(context, requestCode, resultCode, data);
        if (mHelper != null) {
            // Every result is handed to the shared helper, whichever instance receives it.
            // IabHelper ignores request codes other than the one its purchase flow used.
            mHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    private Map<String, String> purchaseParams(Purchase purchase) {
        // TreeMap keeps the keys in name order, so signParam always sees them in the same order
        // regardless of insertion order.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("loginToken", GaeaUser.getInstance().loginToken);
        map.put("gameId", GaeaConfig.getGameID());
        // The developer payload holds the Gaea order number set at launch. transNo is Google's
        // order ID, and paySignData together with signature is the signed purchase JSON.
        map.put("orderNo", purchase.getDeveloperPayload());
        map.put("productId", purchase.getSku());
        map.put("transNo", purchase.getOrderId());
        map.put("paySignData", purchase.getOriginalJson());
        map.put("signature", purchase.getSignature());
        map.put("payChannel", mPayChannel);
        map.put("udid", GaeaGameUtil.getLocalDeviceId(mActivity.get()));
        return map;
    }

    void googleWelfarePayment(Purchase purchase, GaeaGameOrderInfo orderInfo) {
        Map<String, String> map = purchaseParams(purchase);
        // welfarePayInfo must already have been set by startGoogleWelfare on this instance.
        map.put("serverId", welfarePayInfo.getServerId());
        map.put("roleId", welfarePayInfo.getRoleId());
        IResultListener listener = new WelfarePaymentListener(this, purchase, orderInfo);
        GaeaGameNetUtils.asyncRequest(GameURL.getGoogleWelfareURL(), GaeaGameNetUtils.signParam(map), "POST", listener);
    }

    void createGaeaOrder(GaeaGamePayInfo payInfo, GaeaGameOrderInfo orderInfo) {
        GaeaGamePayManager.gaeaCreateOrderRequest(mActivity.get(), payInfo,
                new CreateOrderListener(this, payInfo, orderInfo));
    }

    void launchPurchaseFlow(GaeaGameOrderInfo orderInfo) {
        // The Gaea order number is passed twice: to the finish listener for checking, and as the
        // developer payload, which Google returns inside the purchase.
        mHelper.launchPurchaseFlow(mActivity.get(), orderInfo.getProductId(), REQUEST_CODE,
                new PurchaseFinishedListener(this, orderInfo.getGaeaOrderNo(), orderInfo), orderInfo.getGaeaOrderNo());
    }

    /**
     * 消耗前从 Google Play 的商品详情取金额与币种，供购买统计使用（新购买、补单和预注册奖励都经过这里）
     */
    void consumeProduct(final Purchase purchase, final GaeaGameOrderInfo orderInfo) {
        // Queries SKU details for this one SKU so the price is available before consumption.
        mHelper.queryInventoryAsync(true, Collections.singletonList(purchase.getSku()), (result, inventory) -> {
            SkuDetails details = result.isSuccess() ? inventory.getSkuDetails(purchase.getSku()) : null;
            // If the query fails or returns no details, orderInfo keeps what it already holds,
            // which for restores and rewards is a new, unfilled GaeaGameOrderInfo.
            if (details != null) {
                // The amount is treated as millionths: BigDecimal.valueOf(4990000, 6) is 4.990000,
                // stripped to 4.99. For 10000000 the stripped value is 1E+1, and toPlainString
                // turns it into "10".
                orderInfo.setPay_amount(BigDecimal.valueOf(details.getPriceAmount(), 6).stripTrailingZeros().toPlainString());
                orderInfo.setPay_currency(details.getCurrency());
            }
            // Consumption starts whether or not the details were found.
            mHelper.consumeAsync(purchase, new ConsumeFinishedListener(this, orderInfo));
        });
    }

    /**
     * 把 Google 的购买交给服务器验证并发货
     */
    void gaeaGooglePayment(Purchase purchase, GaeaGameOrderInfo orderInfo) {
        IResultListener listener = new GooglePaymentListener(this, purchase, orderInfo);
        // The purchase fields are signed by signParam and sent as a POST to the Google pay URL.
        // The reply decides whether consumption follows.
        GaeaGameNetUtils.asyncRequest(GameURL.getGooglePayURL(), GaeaGameNetUtils.signParam(purchaseParams(purchase)), "POST", listener);
    }

    /**
     * AppsFlyer 的购买验证与统计（Google 支付不走 setPurcharseEvent 的 AppsFlyer 统计）
     */
    void appsFlyerPay(GaeaGameOrderInfo orderInfo, Purchase purchase) {
        // AppsFlyer reporting is skipped entirely when no AppsFlyer key is configured.
        if (GaeaConfig.appflyer_key == null || GaeaConfig.appflyer_key.isEmpty()) {
            return;
        }
        Context context = mActivity.get();
        AppsFlyerLib.getInstance().registerValidatorListener(context, new ValidatorListener(this));
        // Sends the signed purchase together with the amount and currency that consumeProduct
        // filled in, or the earlier values when no details were found.
        AppsFlyerLib.getInstance().validateAndTrackInAppPurchase(context, GaeaConfig.google_play_key,
                purchase.getSignature(), purchase.getOriginalJson(), orderInfo.getPay_amount(),
                orderInfo.getPay_currency(), null);
    }

    /**
     * Server reply handler for a reward claim. Code 0 goes on to consumption, and anything else
     * ends the flow with 4002.
     */
    static class WelfarePaymentListener
        implements IResultListener
    {
        final GaeaGoogleInAppPurchaseV3 outer;
        final Purchase purchase;
        final GaeaGameOrderInfo gaeaOrderInfo;

        WelfarePaymentListener(GaeaGoogleInAppPurchaseV3 outer, Purchase purchase, GaeaGameOrderInfo gaeaOrderInfo)
        {
            this.outer = outer;
            this.purchase = purchase;
            this.gaeaOrderInfo = gaeaOrderInfo;
        }

        public void onComplete(GaeaResponse response)
        {
            GaeaLog.i(TAG, "googleWelfarePayment " + response.getResponseString());
            int code = response.getCode();
            String msg;
            try
            {
                if (code == 0)
                {
                    this.outer.consumeProduct(this.purchase, this.gaeaOrderInfo);
                    return;
                }
                msg = "code:" + code + ",msg:" + response.getMessageCN();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // A failure while reading the reply still ends the flow, with an empty message.
                msg = "";
            }
            this.outer.finish(4002, msg);
        }

        public void onException(Exception e)
        {
            GaeaLog.i(TAG, "\u53d1\u751f\u672a\u77e5\u9519\u8bef : " + e.getMessage());
            // Request errors end the flow with 4002 and the exception message, which may be null.
            this.outer.finish(4002, e.getMessage());
        }
    }

    /**
     * Receives the new Gaea order number. On any channel other than the developer one, it stores
     * the number in the order info and starts Google billing.
     */
    static class CreateOrderListener
        implements GaeaGamePayManager.GaeaCreateOrderListioner
    {
        final GaeaGoogleInAppPurchaseV3 outer;
        final GaeaGamePayInfo gaeaPayInfo;
        final GaeaGameOrderInfo gaeaOrderInfo;

        CreateOrderListener(GaeaGoogleInAppPurchaseV3 outer, GaeaGamePayInfo gaeaPayInfo, GaeaGameOrderInfo gaeaOrderInfo)
        {
            this.outer = outer;
            this.gaeaPayInfo = gaeaPayInfo;
            this.gaeaOrderInfo = gaeaOrderInfo;
        }

        public void onFail(String msg)
        {
            GaeaLog.e(TAG, "createGaeaOrder " + msg);
            this.outer.finish(4002, msg);
        }

        public void onSuccess(String msg, String gaeaOrderNo)
        {
            GaeaLog.e(TAG, "getProductId====>" + this.gaeaPayInfo.getProductId());
            GaeaLog.e(TAG, "gaeaOrderNo====>" + gaeaOrderNo);
            if (GaeaConfig.pay_channel_id == GaeaGamePayConstant.DP_CHANNEL_ID)
            {
                // The developer channel sends a simulated purchase to the server instead of launching Google Play billing
                try
                {
                    // The Purchase constructor parses JSON, hence the JSONException handler below.
                    Purchase purchase = new Purchase("", "{}", "");
                    // The payload is the Gaea order number, so purchaseParams sends it as orderNo.
                    // The product ID comes from GaeaConfig.developer_product_id, not from the
                    // requested product.
                    purchase.setDeveloperPayload(gaeaOrderNo);
                    purchase.setOrderId("GPA.3391-4881-8201-59834");
                    purchase.setOriginalJson("{\"orderId\":\"GPA.3391-4881-8201-59834\",\"packageName\":\"" + this.outer.mActivity.get().getPackageName() + "\"," + "\"productId\":\"" + GaeaConfig.developer_product_id + "\"," + "\"purchaseTime\":1516347035562,\"purchaseState\":0,\"developerPayload\":\"" + gaeaOrderNo + "\",\"purchaseToken\":\"" + "PURCHASE_TOKEN_PLACEHOLDER" + "\"}");
                    // A fixed amount and currency go into a new order info, not into the one built
                    // by startPurCharse.
                    GaeaGameOrderInfo orderInfo = new GaeaGameOrderInfo();
                    orderInfo.setPay_amount("1.0");
                    orderInfo.setPay_currency("USD");
                    this.outer.gaeaGooglePayment(purchase, orderInfo);
                    return;
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    return;
                }
            }
            // Stored before launching, because launchPurchaseFlow reads the order number for both
            // the listener and the payload.
            this.gaeaOrderInfo.setGaeaOrderNo(gaeaOrderNo);
            this.outer.launchPurchaseFlow(this.gaeaOrderInfo);
        }
    }

    /**
     * Checks Google's purchase result before anything reaches the server. A user cancel ends with
     * 4003, and any other failure or a null purchase ends with 4002.
     */
    static class PurchaseFinishedListener
        implements IabHelper.OnIabPurchaseFinishedListener
    {
        final GaeaGoogleInAppPurchaseV3 outer;
        final String gaeaOrderNo;
        final GaeaGameOrderInfo gaeaOrderInfo;

        PurchaseFinishedListener(GaeaGoogleInAppPurchaseV3 outer, String gaeaOrderNo, GaeaGameOrderInfo gaeaOrderInfo)
        {
            this.outer = outer;
            this.gaeaOrderNo = gaeaOrderNo;
            this.gaeaOrderInfo = gaeaOrderInfo;
        }

        public void onIabPurchaseFinished(IabResult result, Purchase purchase)
        {
            GaeaLog.i(TAG, "launchPurchaseFlow Purchase finished: " + result + ", purchase: " + purchase);
            if (result.isFailure())
            {
                if (result.getResponse() == IabHelper.IABHELPER_USER_CANCELLED)
                {
                    this.outer.finish(4003, result.getMessage());
                    return;
                }
                GaeaLog.i(TAG, "result.getMessage() " + result.getMessage());
                GaeaLog.i(TAG, "result.getResponse() " + result.getResponse());
                this.outer.finish(4002, result.toString());
                return;
            }
            if (purchase == null)
            {
                this.outer.finish(4002, "launchPurchaseFlow finish, purchase is null.");
                return;
            }
            GaeaLog.i(TAG, " Purchase.itemType():" + purchase.getItemType());
            GaeaLog.i(TAG, " Purchase.getOrderId():" + purchase.getOrderId());
            GaeaLog.i(TAG, " Purchase.getOriginalJson():" + purchase.getOriginalJson());
            GaeaLog.i(TAG, " Purchase.getPurchaseState():" + purchase.getPurchaseState());
            GaeaLog.i(TAG, " Purchase.getPurchaseTime():" + purchase.getPurchaseTime());
            GaeaLog.i(TAG, " Purchase.getSku():" + purchase.getSku());
            GaeaLog.i(TAG, " Purchase.getToken():" + purchase.getToken());
            GaeaLog.i(TAG, " Purchase.getSignature():" + purchase.getSignature());
            GaeaLog.i(TAG, " Purchase.getPackageName():" + purchase.getPackageName());
            GaeaLog.i(TAG, " Purchase.getDeveloperPayload():" + purchase.getDeveloperPayload());
            // The payload Google returns must equal the order number sent with the launch. On a
            // mismatch the flow ends with 4002 and nothing is sent to the server.
            if (!purchase.getDeveloperPayload().equals(this.gaeaOrderNo))
            {
                GaeaLog.i(TAG, "\u989d\u5916\u53c2\u6570pay_ext\u6821\u9a8c\u5931\u8d25\uff0c\u7591\u4f3c\u88ab\u5237\u5355\uff0c\u8bf7\u6ce8\u610f");
                this.outer.finish(4002, "pay_ext is not true.");
                return;
            }
            GaeaLog.e(TAG, "Gaea\u7684\u8ba2\u5355\u53f7gaeaOrderId ====\u300b" + this.gaeaOrderNo);
            // Closes the hosting activity when its class name contains GaeaGamePurchaseActivity,
            // then shows a progress dialog while the server verifies the purchase.
            if ((this.outer.mActivity.get() != null) && (this.outer.mActivity.get().getClass().getName().contains("GaeaGamePurchaseActivity"))) {
                this.outer.mActivity.get().finish();
            }
            GaeaGameUtil.showProgressDialog("");
            // gaeaOrderInfo still holds the requested price and currency at this point.
            this.outer.gaeaGooglePayment(purchase, this.gaeaOrderInfo);
        }
    }

    /**
     * Runs after Google Play has consumed a purchase. On success it fills the order info from the
     * purchase, reports it to AppsFlyer and GaeaGameADUtil, and finishes with 4001. A failed
     * consume finishes with 4002.
     */
    static class ConsumeFinishedListener
        implements IabHelper.OnConsumeFinishedListener
    {
        final GaeaGoogleInAppPurchaseV3 outer;
        final GaeaGameOrderInfo gaeaOrderInfo;

        ConsumeFinishedListener(GaeaGoogleInAppPurchaseV3 outer, GaeaGameOrderInfo gaeaOrderInfo)
        {
            this.outer = outer;
            this.gaeaOrderInfo = gaeaOrderInfo;
        }

        public void onConsumeFinished(Purchase purchase, IabResult result)
        {
            if (result.isSuccess())
            {
                GaeaLog.i(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
                GaeaLog.i(TAG, "originalJson:" + purchase.getOriginalJson());
                GaeaLog.i(TAG, "sku:" + purchase.getSku());
                GaeaLog.i(TAG, "itemType:" + purchase.getItemType());
                GaeaLog.i(TAG, "token:" + purchase.getToken());
                GaeaLog.i(TAG, "orderId:" + purchase.getOrderId());
                GaeaLog.i(TAG, "developerPayload:" + purchase.getDeveloperPayload());
                GaeaLog.i(TAG, "purchaseState:" + purchase.getPurchaseState());
                GaeaLog.i(TAG, "purchaseTime:" + purchase.getPurchaseTime());
                GaeaLog.i(TAG, "signature:" + purchase.getSignature());
                GaeaLog.i(TAG, "packageName:" + purchase.getPackageName());
                String developerPayload = purchase.getDeveloperPayload();
                GaeaLog.i(TAG, "gaeaOrderNo:" + developerPayload);
                // The order number and pay ext both come from the developer payload, so restored
                // and reward purchases, which start with an empty order info, get their values
                // here.
                this.gaeaOrderInfo.setGaeaOrderNo(developerPayload);
                this.gaeaOrderInfo.setProductId(purchase.getSku());
                this.gaeaOrderInfo.setPayExt(purchase.getDeveloperPayload());
                this.gaeaOrderInfo.setTransNo(purchase.getOrderId());
                this.gaeaOrderInfo.setPaySignData(purchase.getOriginalJson());
                // AppsFlyer validation and the purchase event run only on this success path, after
                // the amount and currency have been settled.
                this.outer.appsFlyerPay(this.gaeaOrderInfo, purchase);
                GaeaGameADUtil.setPurcharseEvent(this.outer.mActivity.get(), "google", this.gaeaOrderInfo.getProductId(), this.gaeaOrderInfo.getGaeaOrderNo(), this.gaeaOrderInfo.getPay_amount(), this.gaeaOrderInfo.getPay_currency());
                GaeaLog.i(TAG, "Consumption finished And result is Success. Purchase: " + purchase + ", result: " + result);
                this.outer.finish(4001, result.getMessage());
                return;
            }
            GaeaLog.e(TAG, "Consumption error.");
            this.outer.finish(4002, "GooglePay Consumption error." + result.getMessage());
        }
    }

    /**
     * Server verification reply for purchases. Code 0 leads on to consumption, and other codes, or
     * a failure while reading the reply, end with 4002.
     */
    static class GooglePaymentListener
        implements IResultListener
    {
        final GaeaGoogleInAppPurchaseV3 outer;
        final Purchase purchase;
        final GaeaGameOrderInfo gaeaOrderInfo;

        GooglePaymentListener(GaeaGoogleInAppPurchaseV3 outer, Purchase purchase, GaeaGameOrderInfo gaeaOrderInfo)
        {
            this.outer = outer;
            this.purchase = purchase;
            this.gaeaOrderInfo = gaeaOrderInfo;
        }

        public void onComplete(GaeaResponse response)
        {
            GaeaLog.i(TAG, "gaeaGooglePayment " + response.getResponseString());
            int code = response.getCode();
            String msg;
            try
            {
                if (code == 0)
                {
                    // Developer channel purchases are simulated and have nothing to consume
                    if (GaeaConfig.pay_channel_id == GaeaGamePayConstant.DP_CHANNEL_ID) {
                        // The developer channel finishes with 4001 here, so it skips consumption
                        // and the AppsFlyer and purchase-event reporting that follow it.
                        this.outer.finish(4001, "\u652f\u4ed8\u6210\u529f");
                    } else {
                        this.outer.consumeProduct(this.purchase, this.gaeaOrderInfo);
                    }
                    return;
                }
                msg = "code:" + code + ",msg:" + response.getMessageCN();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                msg = "";
            }
            this.outer.finish(4002, msg);
        }

        public void onException(Exception e)
        {
            GaeaLog.i(TAG, "\u53d1\u751f\u672a\u77e5\u9519\u8bef : " + e.getMessage());
            // Request errors end the flow with 4002 and the exception message, which may be null.
            this.outer.finish(4002, e.getMessage());
        }
    }

    /**
     * Only logs AppsFlyer's validation outcome; it never calls finish and does not change the
     * payment result.
     */
    static class ValidatorListener
        implements AppsFlyerInAppPurchaseValidatorListener
    {
        final GaeaGoogleInAppPurchaseV3 outer;

        ValidatorListener(GaeaGoogleInAppPurchaseV3 outer)
        {
            this.outer = outer;
        }

        public void onValidateInApp()
        {
            GaeaLog.i(TAG, "Purchase validated successfully");
        }

        public void onValidateInAppFailure(String error)
        {
            GaeaLog.i(TAG, "onValidateInAppFailure called: " + error);
        }
    }
}
