/*
 * Binds to the Play billing service, checks in-app support, and keeps the connected interface in a
 * shared field that the inventory, purchase and consume calls read. startSetup must succeed before
 * those calls can work. Until then, or after dispose or a disconnect, each of them reports a
 * not-set-up result. Queries and consumes each start a new thread and post their result through
 * the main-looper handler. A purchase is prepared on the main thread and finishes only when the
 * activity passes its result to handleActivityResult, which matches the stored request code and
 * listener.
 */
package com.welbetec.gaeagame.googlepay.googleinapp.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.List;

/**
 * Google Play 应用内购买（In-app Billing v3）的帮助类：绑定 Play 的结算服务，查询商品与已购项目，发起购买并消耗。
 * 设备上没有结算服务时，初始化报告不可用，之后的调用都以失败结果结束。结果都在主线程回调。
 */
public class IabHelper {
    private static final String TAG = "IabHelper";
    private static final int API_VERSION = 3;

    /**
     * Codes 0 and 3 come from the Play service; the negative codes are produced by this helper
     * itself, never by the service.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int IABHELPER_UNKNOWN_ERROR = -1008;
    public static final String ITEM_TYPE_INAPP = "inapp";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    private final Context context;
    /**
     * Every listener call routed through post runs on the main thread, whichever thread made the
     * request.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean debugLog = false;
    /**
     * Non-null only after the support check succeeded. It is volatile because connection callbacks
     * and dispose write it while worker threads may read it.
     */
    private volatile IInAppBillingService service;
    /**
     * These two fields hold the single pending purchase. A second launch before the first result
     * arrives overwrites them, so only the latest purchase gets its result.
     */
    private int requestCode;
    private OnIabPurchaseFinishedListener purchaseListener;
    private ServiceConnection connection;

    public IabHelper(Context context, String base64PublicKey) {
        // The application context is kept, so the binding and package lookups do not hold on to a
        // caller's activity.
        this.context = context.getApplicationContext();
    }

    public void enableDebugLogging(boolean enable) {
        debugLog = enable;
    }

    private void logDebug(String msg) {
        if (debugLog) {
            Log.d(TAG, msg);
        }
    }

    /**
     * 绑定 Google Play 的结算服务
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        // bindService needs an explicit intent on current Android versions, so the Play Store
        // package is set on it.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // A null interface from the binder is reported as billing unavailable instead of
                // being stored.
                IInAppBillingService connected = IInAppBillingService.Stub.asInterface(binder);
                IabResult result;
                try {
                    // The support check returns a Play response code that becomes the result code
                    // directly, so 0 means success and 3 means unavailable.
                    result = connected == null ? unavailable()
                            : new IabResult(connected.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP), "Setup finished.");
                } catch (Exception e) {
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing.");
                }
                // A failed check leaves service null, so every later call reports not set up.
                if (result.isSuccess()) {
                    service = connected;
                }
                logDebug(result.toString());
                listener.onIabSetupFinished(result);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Clearing the reference makes later calls report not set up until
                // onServiceConnected runs again.
                service = null;
            }
        };
        // bindService returning false, or throwing SecurityException, both lead to the same
        // unavailable result. It is posted, so the listener runs after startSetup returns.
        boolean bound;
        try {
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        if (!bound) {
            post(() -> listener.onIabSetupFinished(unavailable()));
        }
    }

    /**
     * 解除与结算服务的绑定
     */
    public void dispose() {
        // Clearing connection turns a second dispose into a no-op.
        if (connection != null) {
            context.unbindService(connection);
            connection = null;
        }
        // Worker threads that already started keep their own captured reference and still finish.
        service = null;
    }

    private static IabResult unavailable() {
        return new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device.");
    }

    private static IabResult notSetUp() {
        return new IabResult(IABHELPER_UNKNOWN_ERROR, "IAB helper is not set up.");
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * 查询已拥有的购买，querySkuDetails 为 true 时同时查询 moreSkus 的商品详情
     */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus,
                                    final QueryInventoryFinishedListener listener) {
        // The field is read once, so the worker thread uses one reference even if dispose or a
        // disconnect clears the field meanwhile.
        final IInAppBillingService billing = service;
        if (billing == null) {
            // Even this immediate failure is posted, so the listener never runs inside this call.
            post(() -> listener.onQueryInventoryFinished(notSetUp(), null));
            return;
        }
        new Thread(() -> {
            // The result starts as success and is replaced by the first failure. The inventory
            // reaches the listener only if the final result succeeds; otherwise the listener gets
            // null.
            IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
            Inventory inventory = new Inventory();
            try {
                // A null continuation token asks for the first page of owned purchases.
                Bundle owned = billing.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, null);
                int response = owned.getInt("RESPONSE_CODE");
                if (response != BILLING_RESPONSE_RESULT_OK) {
                    result = new IabResult(response, "Error refreshing inventory (querying owned items).");
                } else {
                    ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                    // The data and signature lists are parallel, so entry i of one belongs to
                    // entry i of the other. Malformed purchase JSON throws from the Purchase
                    // constructor, and the catch below handles it.
                    for (int i = 0; i < data.size(); i++) {
                        inventory.addPurchase(new Purchase(ITEM_TYPE_INAPP, data.get(i), signatures.get(i)));
                    }
                    // Prices are fetched only when asked for and at least one SKU is given. A null
                    // or empty list skips the call and the result still succeeds.
                    if (querySkuDetails && moreSkus != null && !moreSkus.isEmpty()) {
                        Bundle query = new Bundle();
                        // Bundle stores only ArrayList, so the caller's list is copied into one.
                        query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(moreSkus));
                        Bundle details = billing.getSkuDetails(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, query);
                        response = details.getInt("RESPONSE_CODE");
                        if (response != BILLING_RESPONSE_RESULT_OK) {
                            result = new IabResult(response, "Error refreshing inventory (querying prices of items).");
                        } else {
                            for (String json : details.getStringArrayList("DETAILS_LIST")) {
                                inventory.addSkuDetails(new SkuDetails(ITEM_TYPE_INAPP, json));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, remote or parsing, becomes -1002, and whatever was partly
                // collected is dropped.
                result = new IabResult(IABHELPER_BAD_RESPONSE, "Error refreshing inventory: " + e.getMessage());
            }
            final IabResult finalResult = result;
            post(() -> listener.onQueryInventoryFinished(finalResult, finalResult.isSuccess() ? inventory : null));
        }).start();
    }

    /**
     * 打开 Google Play 的购买界面，结果经 handleActivityResult 回调；payload 会原样出现在购买数据中
     */
    public void launchPurchaseFlow(final Activity act, final String sku, final int requestCode,
                                   final OnIabPurchaseFinishedListener listener, final String payload) {
        // The whole flow is posted, so the service check, the listener calls and the activity
        // launch all happen on the main thread.
        post(() -> {
            IInAppBillingService billing = service;
            if (billing == null) {
                listener.onIabPurchaseFinished(notSetUp(), null);
                return;
            }
            try {
                // Play returns the payload inside the purchase JSON as developerPayload.
                Bundle buy = billing.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_INAPP, payload);
                int response = buy.getInt("RESPONSE_CODE");
                if (response != BILLING_RESPONSE_RESULT_OK) {
                    listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
                    return;
                }
                PendingIntent pendingIntent = buy.getParcelable("BUY_INTENT");
                // These are stored only once a buy intent exists, so an earlier failure leaves
                // nothing pending for handleActivityResult.
                this.requestCode = requestCode;
                purchaseListener = listener;
                act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
            } catch (Exception e) {
                // A missing BUY_INTENT, which causes a NullPointerException, and a failed intent
                // launch both end up here.
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Failed to launch purchase flow: " + e.getMessage()), null);
            }
        });
    }

    /**
     * 处理购买界面的结果，不是本次购买的请求码时返回 false
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The method returns false for other request codes, and when no purchase is pending, so
        // the activity can pass every result through it.
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = purchaseListener;
        // The listener is cleared before it is called, so a repeated result for the same code
        // returns false and the listener fires only once.
        purchaseListener = null;
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        } else if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
        } else if (data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK) != BILLING_RESPONSE_RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(data.getIntExtra("RESPONSE_CODE", 0), "Problem purchasing item."), null);
        } else {
            // Data that cannot be parsed as JSON, or is absent, makes the constructor throw, and
            // that is reported as -1002.
            try {
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"),
                        new Purchase(ITEM_TYPE_INAPP, data.getStringExtra("INAPP_PURCHASE_DATA"), data.getStringExtra("INAPP_DATA_SIGNATURE")));
            } catch (Exception e) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
            }
        }
        return true;
    }

    /**
     * 消耗一笔购买，之后可再次购买
     */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        // As in the inventory query, the service is captured once and a missing service is
        // reported through a posted call.
        final IInAppBillingService billing = service;
        if (billing == null) {
            post(() -> listener.onConsumeFinished(purchase, notSetUp()));
            return;
        }
        new Thread(() -> {
            IabResult result;
            try {
                // The purchase token is sent to the service, and its response code becomes the
                // result code unchanged.
                int response = billing.consumePurchase(API_VERSION, context.getPackageName(), purchase.getToken());
                result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
                        ? "Successful consume of sku " + purchase.getSku() : "Error consuming sku " + purchase.getSku());
            } catch (Exception e) {
                result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming: " + e.getMessage());
            }
            final IabResult finalResult = result;
            post(() -> listener.onConsumeFinished(purchase, finalResult));
        }).start();
    }
}
