/*
 * String checks and resource lookups: regular-expression tests for email and password text, and
 * string resources found by name, either with a given context or with GaeaGame.CONTEXT.
 */
package com.welbetec.gaeagame.base.android.utils;

import android.content.Context;

import com.welbetec.gaeagame.base.android.GaeaGame;

import java.util.regex.Pattern;

public class GaeaGameStringUtil {
    /**
     * The domain needs a dot followed by at least two letters at the end, so a domain without any
     * dot fails.
     */
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    // 密码：6-16位字母或数字（提示文字 login_regist_userpsw_hint）
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 按名称取字符串资源
     */
    public static String resIdtoString(Context context, String name) {
        return context.getString(GaeaGameRhelperUtil.getStringResIDByName(context, name));
    }

    public static String resIdtoString(String name) {
        // Relies on GaeaGame.CONTEXT being set; a null context makes the lookup fail.
        return resIdtoString(GaeaGame.CONTEXT, name);
    }

    public static boolean isEmail(String str) {
        // Null gives false rather than an exception.
        return str != null && EMAIL.matcher(str).matches();
    }

    public static boolean isPsw(String str) {
        // Only letters and digits are allowed, so a space or a symbol such as '!' is rejected even
        // when the length is between 6 and 16.
        return str != null && PASSWORD.matcher(str).matches();
    }
}
