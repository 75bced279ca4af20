/*
 * Runtime exception that carries an ERROR code and its own message, which getMessage returns in
 * place of the superclass message. Constructors that take a cause sort it into a code by type:
 * HttpException gives NETWORK_ERROR, Gson or org.json parse exceptions give PARSE_ERROR,
 * ConnectException gives HTTP_ERROR, SSLHandshakeException gives SSL_ERROR, and anything else
 * gives UNKNOWN. The single-throwable constructor also picks a fixed message. The
 * message-and-throwable constructor keeps the caller's text and stores the cause's own message in
 * exMessage.
 */
package com.welbetec.gaeagame.lib.http;

import android.util.Log;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

/**
 * Exceptions that may be thrown while making API calls.
 *
 */
public class GaeaGameException extends RuntimeException {

    private static final String TAG = "GaeaGameException";
    static final long serialVersionUID = 1L;

    /**
     * Returned by getMessage instead of the Throwable message, so it can differ from what was
     * passed to super.
     */
    String message;

    String exMessage ;

    int code;

    private static final String PARSE_ERROR = "解析错误";
    private static final String NETWORK_ERROR = "网络错误";
    private static final String HTTP_ERROR = "协议出错";
    private static final String UNKNOWN = "未知错误";
    private static final String SSL_ERROR = "证书出错";
    private static final String INIT_ERROR = "初始化出错";

    /**
     * Leaves code at 0, which matches no ERROR constant, and leaves message and exMessage null.
     */
    public GaeaGameException() {
    }

    public GaeaGameException(String message) {
        super(message);
        this.code = ERROR.UNKNOWN;
        this.message = message;
    }

    /**
     * Formats the text, then tags it UNKNOWN; for example ("id %d", 5) gives message "id 5". A
     * call with a String and a Throwable binds to the more specific constructor below, not to this
     * one.
     */
    public GaeaGameException(String format, Object... args) {
        this(String.format(format, args));
    }

    public GaeaGameException(String message, Throwable throwable) {
        super(message, throwable);
        // The throwable must be non-null; its message is kept apart for toString.
        this.exMessage = throwable.getMessage();
        this.message = message;
        // UnknownHostException is not tested in this branch, so here it falls through to UNKNOWN.
        if (throwable instanceof HttpException){
            this.code = ERROR.NETWORK_ERROR;
        }else if (throwable instanceof JsonParseException || throwable instanceof JSONException){
            this.code = ERROR.PARSE_ERROR;
        }else {
            if(throwable instanceof ConnectException){
                this.code = ERROR.HTTP_ERROR;
            }else if(throwable instanceof SSLHandshakeException){
                this.code = ERROR.SSL_ERROR;
            }else {
                this.code = ERROR.UNKNOWN;
            }
        }
    }

    /**
     * exMessage stays null here; the message is always one of the fixed texts, for example an
     * UnknownHostException yields NETWORK_ERROR with the NETWORK_ERROR text.
     */
    public GaeaGameException(Throwable throwable) {
        super(throwable);
        Log.e("tag","throwable.toString = "+throwable.toString());
        if (throwable instanceof HttpException || throwable instanceof UnknownHostException){

            this.code = ERROR.NETWORK_ERROR;
            message = NETWORK_ERROR;
        }else if (throwable instanceof JsonParseException || throwable instanceof JSONException){
            this.code = ERROR.PARSE_ERROR;
            message = PARSE_ERROR;
        }else {
            if(throwable instanceof ConnectException){
                this.code = ERROR.HTTP_ERROR;
                message = "连接失败";
            }else if(throwable instanceof SSLHandshakeException){
                this.code = ERROR.SSL_ERROR;
                message = "证书验证失败";
            }else {
                this.code = ERROR.UNKNOWN;
                message = UNKNOWN;
            }
        }
    }

    /**
     * Keeps the given code even when it is not listed; for example 1004 is stored as 1004 but gets
     * the UNKNOWN text.
     */
    public GaeaGameException(int code){
        super();
        this.code = code;
        switch (code){
            case ERROR.HTTP_ERROR: message = HTTP_ERROR;
                break;
            case ERROR.NETWORK_ERROR:message = NETWORK_ERROR;
                break;
            case ERROR.PARSE_ERROR:message = PARSE_ERROR;
                break;
            case ERROR.SSL_ERROR: message = SSL_ERROR;
                break;
            case ERROR.INIT_ERROR: message = INIT_ERROR;
                break;
            case ERROR.UNKNOWN:
            default:
                message = UNKNOWN;
                break;
        }
        Log.e("tag","code = " + code + ", message = " + message);
    }

    /**
     * Return the exception code.
     */
    public int getCode() {
        return code;
    }

    public String getExMessage() {
        return exMessage;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // exMessage is set only by the message-and-throwable constructor, so other instances print
        // "null" for it.
        return "code : " + code + ", message : " + getMessage() + ", ExceptionMessage : " + this.exMessage;
    }
}
