/*
 * Holds one string and converts between UTF-8 text and Base64 with no line breaks.
 * decrypttWithGaeaRSAprivate decodes the held string, while encryptWithGaeaRSAPublic encodes its
 * argument and ignores the held string.
 */
package com.welbetec.gaeagame.base.android.view;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 本地保存的登录信息的编码与解码
 */
public class GaameSignUtils {
    private final String data;

    public GaameSignUtils(String data) {
        this.data = data;
    }

    public String decrypttWithGaeaRSAprivate() {
        // Base64.decode throws IllegalArgumentException for text that is not valid Base64.
        return new String(Base64.decode(data, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    public String encryptWithGaeaRSAPublic(String text) {
        // For example, "ab" becomes "YWI=".
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
