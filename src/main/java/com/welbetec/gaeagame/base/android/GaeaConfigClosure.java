package com.welbetec.gaeagame.base.android;

import com.welbetec.gaeagame.lib.http.GaeaResponse;
import com.welbetec.gaeagame.lib.http.IResultListener;
import com.welbetec.gaeagame.lib.log.GaeaLog;

import org.json.JSONObject;

final class GaeaConfigClosure implements IResultListener {

    @Override
    public void onComplete(GaeaResponse successResponse) {
        try {
            GaeaLog.i(GaeaConfig.TAG, successResponse.toString());
            Object data = successResponse.getData();
            if (!successResponse.getSuccess() || data == null) {
                return;
            }
            GaeaConfig.setOperationConfigParam((JSONObject) successResponse.getData());

        } catch (Exception e) {
            e.getStackTrace();
            GaeaLog.exception(GaeaConfig.TAG, e);
        }
    }

    @Override
    public void onException(Exception e) {
        GaeaLog.exception(GaeaConfig.TAG, e);
    }
}
