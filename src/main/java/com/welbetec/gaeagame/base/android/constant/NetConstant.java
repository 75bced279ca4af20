/*
 * Mutable static holders shared across the SDK: the sign key and channel, and the current role's
 * server and role details. Each stays null until some other code assigns it.
 */
package com.welbetec.gaeagame.base.android.constant;

public class NetConstant {
    // 签名key与渠道，来自 gaeaconfig.json
    public static String GAEA_SIGN_KEY;
    public static String GAEA_CHANNEL;

    // 用户中心的角色信息
    public static String serverId;
    public static String serverName;
    public static String roleId;
    public static String roleName;
}
