/*
 * Wraps a server response string and parses it at construction into retCode, retMsg and retCn,
 * keeping the data value only when retCode is 0. Only the string and int fields are serialized.
 * The parsed object and data are transient and are rebuilt from responseString when the object is
 * read back.
 */
package com.welbetec.gaeagame.lib.http;

import android.text.TextUtils;

import com.welbetec.gaeagame.lib.log.GaeaLog;
import com.welbetec.gaeagame.lib.util.GaeaUtil;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求返回对象
 *
 */
public class GaeaResponse implements Serializable {

    private String responseString = "";
    private transient Object responseJSONObject = null;
    /**
     * -1 marks an unparsed response, such as an empty string; a parsed response without retCode
     * gets 0 from optInt and so counts as success.
     */
    private int code = -1;
    private String message = "";
    private String messageCN = "";
    private transient Object data = null;

    public GaeaResponse(String responseData) throws JSONException {
        responseString = responseData;
        parseJson();
    }

    private void parseJson() throws JSONException {
        // Empty or null input keeps the defaults: code -1, empty messages, and a null JSON object
        // and data.
        if (TextUtils.isEmpty(responseString)){
            GaeaLog.d(this.getClass().getName(), ": response string is null");
            return;
        }
        GaeaLog.d(this.getClass().getName(),"responseString ："+responseString);
        JSONObject json = GaeaUtil.parseJson(responseString);

        responseJSONObject = json;

        code = json.optInt("retCode");
        message = json.optString("retMsg");
        messageCN = json.optString("retCn");
        if (code == 0){
            // opt returns whatever value sits under "data", or null when it is absent; with a
            // nonzero code data stays null.
            data = json.opt("data");
        }
    }

    /**
     * JSON 对象不可序列化，反序列化时由 responseString 重新解析
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Restores the non-transient fields first, so parseJson has responseString to re-read.
        in.defaultReadObject();
        try {
            parseJson();
        } catch (JSONException e) {
            // A parse failure makes deserialization itself fail with a stream exception.
            throw new InvalidObjectException(e.getMessage());
        }
    }

    /**
     * 是否通信成功(根据返回 code状态码判断)
     */
    public boolean getSuccess(){
        // False for the unparsed -1 default, true when retCode is absent.
        return code == 0;
    }

    /**
     * 返回网络请求状态码
     */
    public int getCode(){
        return code;
    }

    /**
     * 返回的对象
     */
    public Object getData(){
        return data;
    }

    /**
     * 获取返回 JSONString
     *  例："{"retCode":0,"retMsg":"OK","success":true,"data":{"user_id":0,"access_token":"<ACCESS_TOKEN>","token_secret":"<TOKEN_SECRET>"}}"
     */
    public String getResponseString(){
        return responseString;
    }

    /**
     * 通过返回 JSON转换为 Object对象 （JSONObject）
     * @return Object
     */
    public Object getResponseJSONObject(){
        return responseJSONObject;
    }

    /**
     * 返回响应的异常碼
     */
    public String getMessage(){
        return message;
    }

    /**
     * 返回响应异常具体描述
     */
    public String getMessageCN(){
        return messageCN;
    }
}
