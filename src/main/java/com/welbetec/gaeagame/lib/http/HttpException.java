/*
 * Carries an HTTP status code as an IOException; the message joins code and text, so 404 with "Not
 * Found" reads "404 Not Found".
 */
package com.welbetec.gaeagame.lib.http;

import java.io.IOException;

/**
 * HTTP 响应码异常
 */
public class HttpException extends IOException {
    private final int code;

    public HttpException(int code, String message) {
        super(code + " " + message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
