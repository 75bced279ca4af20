/*
 * Null-tolerant string helpers: isEmpty treats null and zero length alike, and nullToEmpty maps
 * null to "".
 */
package com.quadatix.android.gatasdkbase.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }
}
