/*
 * A clickable text span that paints its text in one fixed color without an underline and hands
 * each click to the listener it was built with.
 */
package com.welbetec.gaeagame.login;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 文字中可点击的关键字：指定颜色、无下划线
 */
public class MyClickSpan extends ClickableSpan {
    private final int color;
    private final View.OnClickListener listener;

    public MyClickSpan(int color, View.OnClickListener listener) {
        this.color = color;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // The listener must not be null, because every click calls it directly.
        listener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
