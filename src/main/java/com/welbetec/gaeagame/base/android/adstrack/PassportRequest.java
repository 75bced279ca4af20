/*
 * Sends the SDK's startup request and reports the outcome to an IGaeaInitCallbackListener. init
 * gathers the game id, local device id and a timestamp, signs them through GaeaGameNetUtils and
 * POSTs them asynchronously to the init URL. A transport exception re-runs init with the same
 * listener and counts the attempt in the static initFailures. Every call shares that counter, and
 * a completed response or the final give-up resets it to zero. A completed response is applied to
 * GaeaConfig only when it succeeded and its data is a JSONObject. Every other outcome reaches the
 * listener's onFail when a listener is given.
 */
package com.welbetec.gaeagame.base.android.adstrack;

import com.welbetec.gaeagame.base.android.GaeaConfig;
import com.welbetec.gaeagame.base.android.GaeaGame;
import com.welbetec.gaeagame.base.android.GaeaGameUtil;
import com.welbetec.gaeagame.base.android.IGaeaInitCallbackListener;
import com.welbetec.gaeagame.base.android.constant.GameURL;
import com.welbetec.gaeagame.base.android.utils.GaeaGameGataUtil;
import com.welbetec.gaeagame.base.android.utils.GaeaGameNetUtils;
import com.welbetec.gaeagame.base.android.utils.GaeaGameStringUtil;
import com.welbetec.gaeagame.lib.http.GaeaResponse;
import com.welbetec.gaeagame.lib.http.IResultListener;
import com.welbetec.gaeagame.lib.log.GaeaLog;

import org.json.JSONObject;

import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PassportRequest {

    private static final String TAG = "PassportRequest";
    /**
     * Static, so overlapping init calls in the process draw on one shared retry count.
     */
    public static AtomicInteger initFailures = new AtomicInteger(0);


    public static void init(final IGaeaInitCallbackListener listener) {
        TreeMap<String, String> init_params = new TreeMap<String, String>();
        init_params.put("gameId", GaeaConfig.getGameID());
        String deviceId = GaeaGameUtil.getLocalDeviceId(GaeaGame.CONTEXT);
        if (deviceId != null) {
            init_params.put("udid", deviceId);
        } else {
            // Thrown synchronously before any request is sent, so the listener is never called in
            // this case.
            throw new NullPointerException("GataDeviceid is null");
        }
        // Milliseconds since the epoch as a decimal string; the TreeMap hands keys to signParam in
        // sorted order: gameId, timestamp, udid.
        init_params.put("timestamp", System.currentTimeMillis() + "");
        GaeaGameNetUtils.asyncRequest(GameURL.getInitURL(), GaeaGameNetUtils.signParam(init_params),
                "POST", new IResultListener() {

                    @Override
                    public void onException(Exception e) {
                        // getAndIncrement returns the old count, so failures that read 0 through 3
                        // retry and the fifth consecutive failure reads 4 and gives up, capping
                        // attempts at five requests.
                        int initTimes = initFailures.getAndIncrement();
                        GaeaLog.d(TAG, "initTimes: " + initTimes);
                        if (initTimes <= 3) {
                            init(listener);
                        } else {
                            // Reset before reporting, so a later init call starts with a full set
                            // of retries.
                            initFailures.set(0);
                            GaeaGameGataUtil.checkNetworkStatus();
                            if (listener != null) {
                                listener.onFail(-1, GaeaGameStringUtil.resIdtoString("network_error"));
                            }
                        }
                    }

                    @Override
                    public void onComplete(GaeaResponse response) {
                        // Any completed response clears the exception count, whether it succeeded
                        // or not.
                        initFailures.set(0);
                        if (response.getSuccess()) {
                            Object obj = response.getData();
                            GaeaLog.i(TAG, response.getResponseString());
                            // Successful responses whose data is missing or not a JSONObject are
                            // still reported as failures with code -1.
                            if (obj != null && obj instanceof JSONObject) {
                                GaeaLog.i(TAG, response.getData().toString());
                                if (GaeaConfig.setConfigurationParameters((JSONObject) response.getData())) {
                                    if (listener != null) listener.onSuccess("Init Success");
                                } else {
                                    if (listener != null) listener.onFail(-1, "Init Failure");
                                    // The listener is told of the failure before the no-argument
                                    // overload runs.
                                    GaeaConfig.setConfigurationParameters();
                                }
                            } else {
                                if (listener != null) {
                                    listener.onFail(-1, "Init Failure");
                                }
                            }
                        } else {
                            if (listener != null) {
                                // A server-side failure passes the response's own code and its
                                // getMessageCN text rather than -1.
                                listener.onFail(response.getCode(), response.getMessageCN());
                            }
                        }
                    }
                });
    }
}
