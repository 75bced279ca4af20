/*
 * Sends two signed asynchronous POST requests to the game backend, one to create a payment order
 * and one to fetch a product's price, currency and name. Each reports its outcome through one of
 * the two listener interfaces declared at the bottom. Both methods build a TreeMap of parameters,
 * pass it through GaeaGameNetUtils.signParam and then asyncRequest. In the callback, response code
 * 0 counts as success and fields are read from the response's JSON data object; any other code, or
 * a failed read or request, becomes onFail with a message. No state is kept between calls.
 */
package com.welbetec.gaeagame.gaeapay;

import android.content.Context;
import android.support.annotation.Nullable;

import com.welbetec.gaeagame.base.android.GaeaConfig;
import com.welbetec.gaeagame.base.android.GaeaGameUtil;
import com.welbetec.gaeagame.base.android.constant.GameURL;
import com.welbetec.gaeagame.base.android.model.GaeaUser;
import com.welbetec.gaeagame.base.android.utils.GaeaGameNetUtils;
import com.welbetec.gaeagame.gaeapay.model.GaeaGamePayInfo;
import com.welbetec.gaeagame.lib.http.GaeaResponse;
import com.welbetec.gaeagame.lib.http.IResultListener;
import com.welbetec.gaeagame.lib.log.GaeaLog;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GaeaGamePayManager {

    protected static final String TAG = "GaeaGamePayManager";

    /**
     * 创建订单
     * @param context                   上下文
     * @param payInfo                   传递商品信息
     * @param createOrderListener       监听
     */
    public static void gaeaCreateOrderRequest(Context context, GaeaGamePayInfo payInfo, @Nullable final GaeaCreateOrderListioner createOrderListener) {
        // A TreeMap hands its keys to signParam in sorted order, so the parameter order is the
        // same on every call whatever the insertion order.
        Map<String, String> map = new TreeMap<>();
        // 登录的凭证
        map.put("loginToken", GaeaUser.getInstance().loginToken);
        // 游戏的ID
        map.put("gameId", GaeaConfig.getGameID());
        // 传递商品信息
        map.put("goodId", payInfo.getProductId());
        // Server, role, level, game order and extension values come straight from payInfo, with no
        // null or empty check here.
        map.put("serverId", payInfo.getServerId());
        map.put("roleId", payInfo.getRoleId());
        map.put("roleLevel", payInfo.getRoleLevel());
        map.put("gameOrder", payInfo.getGameOrderNo());
        map.put("payExt", payInfo.getPayExt());
        // 支付渠道的ID
        map.put("payChannel", payInfo.getPayChannel());
        // 设备的ID
        map.put("udid", GaeaGameUtil.getLocalDeviceId(context));

        GaeaLog.e(TAG, "payInfo.getProductId(): " + payInfo.getProductId());

        //开启异步请求
        GaeaGameNetUtils.asyncRequest(GameURL.getCreateOrderURL(), GaeaGameNetUtils.signParam(map), "POST", new IResultListener() {
            @Override
            public void onComplete(final GaeaResponse response) {
                // The listener is @Nullable: with null the request is still sent, but its result
                // is dropped.
                if (createOrderListener == null) {
                    return;
                }

                final int code = response.getCode();
                GaeaLog.i(TAG, "codeStr=" + code);

                String message = response.getMessageCN();
                GaeaLog.e(TAG, response.getResponseString());
                GaeaLog.e(TAG, response.getMessageCN());

                // Code 0 is success: the data is cast to a JSONObject and its "orderNo" string is
                // passed to onSuccess along with the server message.
                if (code == 0) {
                    try {
                        JSONObject data_body = (JSONObject) response.getData();
                        createOrderListener.onSuccess(message, data_body.getString("orderNo"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        GaeaLog.i(TAG, e.getMessage());
                        // Any failure while reading the data, such as null data, a non-object or a
                        // missing "orderNo", reports onFail with the exception's message, which
                        // can be null.
                        createOrderListener.onFail(e.getMessage());
                        return;
                    }
                } else {
                    GaeaLog.i(TAG, message);
                    // A non-zero code passes the server message to onFail unchanged.
                    createOrderListener.onFail(message);
                }
            }

            @Override
            public void onException(Exception ex) {
                if (createOrderListener == null) {
                    return;
                }
                // Transport failures reach the same onFail, carrying the exception message.
                createOrderListener.onFail(ex.getMessage());
            }
        });
    }


    /**
     * 获取商品信息
     * @param gameID                        游戏ID
     * @param goodsId                       商品ID
     * @param getGoodInfoListener           回调函数
     */
    public static void gaeaGetGoodInfo(String gameID, String goodsId, final GaeaGetGoodInfoListioner getGoodInfoListener) {

        // Unlike the order request, this method takes the game id from the caller, and its
        // listener is called without a null check, so the caller must supply one.
        Map<String, String> map = new TreeMap<>();
        map.put("gameId", gameID);
        map.put("goodId", goodsId);

        //开启异步请求
        GaeaGameNetUtils.asyncRequest(GameURL.getGoodInfoURL(), GaeaGameNetUtils.signParam(map), "POST", new IResultListener() {
            @Override
            public void onComplete(final GaeaResponse response) {
                final int code = response.getCode();
                GaeaLog.i(TAG, "codeStr=" + code);

                final String message = response.getMessageCN();
                GaeaLog.e(TAG, response.getResponseString());
                GaeaLog.e(TAG, response.getMessageCN());

                try {
                    if (code == 0) {

                        JSONObject data = (JSONObject) response.getData();
                        GaeaLog.i(TAG, "data=" + data.toString());
                        // "price", "currency" and "name" must all be present in the data; a
                        // missing key throws JSONException, which the catch below turns into
                        // onFail.
                        String price = data.getString("price");
                        String currency = data.getString("currency");
                        String proName = data.getString("name");
                        getGoodInfoListener.onSuccess(response.getMessageCN(), price, currency, proName);
                    } else {
                        getGoodInfoListener.onFail(response.getMessageCN());
                        GaeaLog.i(TAG, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getGoodInfoListener.onFail(e.getMessage());
                }
            }

            @Override
            public void onException(Exception ex) {
                getGoodInfoListener.onFail(ex.getMessage());
            }
        });
    }


    /**
     * Callback for order creation: onSuccess gets the server message and the new order number,
     * while onFail gets a message that may be null when it comes from an exception.
     */
    public interface GaeaCreateOrderListioner{
        void onSuccess(String msg, String orderNo);
        void onFail(String msg);
    }

    /**
     * Callback for product lookup: onSuccess receives price, currency and product name as the raw
     * strings from the response.
     */
    public interface GaeaGetGoodInfoListioner {
        void onSuccess(String msg, String price, String currency, String productName);
        void onFail(String msg);
    }
}
