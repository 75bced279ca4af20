/*
 * Holds one login-list row's icon, type image and label views.
 */
package com.welbetec.gaeagame.login;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolderLoginList {
    ImageView imageView;
    ImageView imageType;
    TextView textView;
}
