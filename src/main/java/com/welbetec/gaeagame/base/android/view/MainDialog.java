/*
 * Dialog subclass that only forwards the context and theme resource ID to Dialog and adds no
 * behaviour of its own.
 */
package com.welbetec.gaeagame.base.android.view;

import android.app.Dialog;
import android.content.Context;

/**
 * SDK 界面使用的对话框
 */
public class MainDialog extends Dialog {

    public MainDialog(Context context, int theme) {
        super(context, theme);
    }
}
