/*
 * Numeric failure codes that GaeaGameException stores and maps to its fixed messages.
 */
package com.welbetec.gaeagame.lib.http;

public class ERROR {
    //未知原因
    public static final int UNKNOWN = 1000;
    //json解析异常
    public static final int PARSE_ERROR = 1001;
    //网络问题
    public static final int NETWORK_ERROR = 1002;
    //协议问题
    public static final int HTTP_ERROR = 1003;
    //证书出错
    public static final int SSL_ERROR = 1005;
    //初始化出错
    public static final int INIT_ERROR = 1006;

}
