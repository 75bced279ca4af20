/*
 * Exposes the MD5 helper of GaeaGameUtil under a second name, passing the string straight through.
 */
package com.welbetec.gaeagame.lib.util;

import com.welbetec.gaeagame.base.android.GaeaGameUtil;

public class MD5Util {

    public static String MD5(String str) {
        return GaeaGameUtil.md5(str);
    }
}
