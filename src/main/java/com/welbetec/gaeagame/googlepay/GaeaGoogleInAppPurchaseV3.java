package com.welbetec.gaeagame.googlepay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.appsflyer.AppsFlyerLib;
import com.welbetec.gaeagame.base.android.GaeaConfig;
import com.welbetec.gaeagame.base.android.GaeaGameUtil;
import com.welbetec.gaeagame.base.android.constant.GameURL;
import com.welbetec.gaeagame.base.android.model.GaeaUser;
import com.welbetec.gaeagame.base.android.utils.GaeaGameNetUtils;
import com.welbetec.gaeagame.gaeapay.GaeaGamePayBase;
import com.welbetec.gaeagame.gaeapay.GaeaGamePayConstant;
import com.welbetec.gaeagame.gaeapay.GaeaGamePayManager;
import com.welbetec.gaeagame.gaeapay.model.GaeaGameOrderInfo;
import com.welbetec.gaeagame.gaeapay.model.GaeaGamePayInfo;
import com.welbetec.gaeagame.googlepay.googleinapp.util.IabHelper;
import com.welbetec.gaeagame.googlepay.googleinapp.util.Purchase;
import com.welbetec.gaeagame.googlepay.googleinapp.util.SkuDetails;
import com.welbetec.gaeagame.lib.http.IResultListener;
import com.welbetec.gaeagame.lib.log.GaeaLog;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * Google Play 支付渠道：创建 Gaea 订单 → Google Play 购买（订单号作为 developerPayload）→ 服务器验证 → 消耗。
 * 每次 onActivityResult 都会新建本类的实例，所以 IabHelper 是共享的。
 */
public class GaeaGoogleInAppPurchaseV3 extends GaeaGamePayBase {
    private static final String TAG = "GaeaGoogleInAppPurchaseV3";
    static final int REQUEST_CODE = GaeaGamePayConstant.GOOGLEPAY_REQUEST_CODE;
    static IabHelper mHelper;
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
        final GaeaGameOrderInfo orderInfo = new GaeaGameOrderInfo();
        orderInfo.setProductId(gaeaPayInfo.getProductId());
        orderInfo.setPayExt(gaeaPayInfo.getPayExt());
        orderInfo.setPay_amount(gaeaPayInfo.getProductPrice());
        orderInfo.setPay_currency(gaeaPayInfo.getProductCurrency());
        withHelper(true, () -> createGaeaOrder(gaeaPayInfo, orderInfo));
    }

    /**
     * 补单：把已购买但未消耗的商品重新交给服务器
     */
    @Override
    public void startReplacementOrders() {
        super.startReplacementOrders();
        withHelper(false, () -> mHelper.queryInventoryAsync(false, null, (result, inventory) -> {
            if (result.isSuccess()) {
                for (Purchase purchase : inventory.getAllPurchases()) {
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
            mHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    private Map<String, String> purchaseParams(Purchase purchase) {
        Map<String, String> map = new TreeMap<String, String>();
        map.put("loginToken", GaeaUser.getInstance().loginToken);
        map.put("gameId", GaeaConfig.getGameID());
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
        map.put("serverId", welfarePayInfo.getServerId());
        map.put("roleId", welfarePayInfo.getRoleId());
        IResultListener listener = new GaeaGoogleInAppPurchaseV3$3(this, purchase, orderInfo);
        GaeaGameNetUtils.asyncRequest(GameURL.getGoogleWelfareURL(), GaeaGameNetUtils.signParam(map), "POST", listener);
    }

    void createGaeaOrder(GaeaGamePayInfo payInfo, GaeaGameOrderInfo orderInfo) {
        GaeaGamePayManager.gaeaCreateOrderRequest(mActivity.get(), payInfo,
                new GaeaGoogleInAppPurchaseV3$4(this, payInfo, orderInfo));
    }

    void launchPurchaseFlow(GaeaGameOrderInfo orderInfo) {
        mHelper.launchPurchaseFlow(mActivity.get(), orderInfo.getProductId(), REQUEST_CODE,
                new GaeaGoogleInAppPurchaseV3$5(this, orderInfo.getGaeaOrderNo(), orderInfo), orderInfo.getGaeaOrderNo());
    }

    /**
     * 消耗前从 Google Play 的商品详情取金额与币种，供购买统计使用（新购买、补单和预注册奖励都经过这里）
     */
    void consumeProduct(final Purchase purchase, final GaeaGameOrderInfo orderInfo) {
        mHelper.queryInventoryAsync(true, Collections.singletonList(purchase.getSku()), (result, inventory) -> {
            SkuDetails details = result.isSuccess() ? inventory.getSkuDetails(purchase.getSku()) : null;
            if (details != null) {
                orderInfo.setPay_amount(BigDecimal.valueOf(details.getPriceAmount(), 6).stripTrailingZeros().toPlainString());
                orderInfo.setPay_currency(details.getCurrency());
            }
            mHelper.consumeAsync(purchase, new GaeaGoogleInAppPurchaseV3$6(this, orderInfo));
        });
    }

    /**
     * 把 Google 的购买交给服务器验证并发货
     */
    void gaeaGooglePayment(Purchase purchase, GaeaGameOrderInfo orderInfo) {
        IResultListener listener = new GaeaGoogleInAppPurchaseV3$7(this, purchase, orderInfo);
        GaeaGameNetUtils.asyncRequest(GameURL.getGooglePayURL(), GaeaGameNetUtils.signParam(purchaseParams(purchase)), "POST", listener);
    }

    /**
     * AppsFlyer 的购买验证与统计（Google 支付不走 setPurcharseEvent 的 AppsFlyer 统计）
     */
    void appsFlyerPay(GaeaGameOrderInfo orderInfo, Purchase purchase) {
        if (GaeaConfig.appflyer_key == null || GaeaConfig.appflyer_key.isEmpty()) {
            return;
        }
        Context context = mActivity.get();
        AppsFlyerLib.getInstance().registerValidatorListener(context, new GaeaGoogleInAppPurchaseV3$8(this));
        AppsFlyerLib.getInstance().validateAndTrackInAppPurchase(context, GaeaConfig.google_play_key,
                purchase.getSignature(), purchase.getOriginalJson(), orderInfo.getPay_amount(),
                orderInfo.getPay_currency(), null);
    }
}
