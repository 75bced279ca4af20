/*
 * Abstract data source for Banner. It holds the item list, reports the page count (zero for a null
 * list) and lets a subclass fill one page's image view and the shared tips view from a single
 * item.
 */
package com.welbetec.gaeagame.base.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Banner 的数据适配器：每页一张图片和一行提示
 */
public abstract class BannerAdapter<T> {
    private final List<T> data;

    public BannerAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        // There is no bounds check here. Banner asks only for positions below getCount.
        return data.get(position);
    }

    public abstract void bindImage(ImageView imageView, T item);

    public abstract void bindTips(TextView tipsView, T item);
}
