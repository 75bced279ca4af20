/*
 * A FrameLayout that stacks a full-size ViewPager under a bottom TextView. Pages are built from
 * the BannerAdapter only when notifyDataHasChanged installs a fresh PagerAdapter, so
 * setBannerAdapter alone shows nothing. Each page is a new ImageView that the adapter fills and
 * that reports its position to the click listener. The tips view is refilled from the adapter
 * whenever a page is selected, and for page 0 after each rebuild.
 */
package com.welbetec.gaeagame.base.android.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbetec.gaeagame.base.android.adapter.BannerAdapter;

/**
 * 轮播图：ViewPager 每页一张图片，底部一行提示，点击图片回调位置
 */
public class Banner extends FrameLayout {
    private final ViewPager viewPager;
    private final TextView tipsView;
    /**
     * Stored through an unchecked cast to Object items. The adapter only ever receives its own
     * items back, so the type is never checked here.
     */
    private BannerAdapter<Object> bannerAdapter;
    private OnBannerItemClickListener onBannerItemClickListener;

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tipsView = new TextView(context);
        // Added after the pager, so it is drawn over the bottom of the images.
        addView(tipsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // setOnPageChangeListener replaces any listener set earlier. onPageSelected does not fire
        // for the first page after setAdapter.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                bindTips(position);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void setBannerAdapter(BannerAdapter<?> adapter) {
        bannerAdapter = (BannerAdapter<Object>) adapter;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        onBannerItemClickListener = listener;
    }

    /**
     * 数据变化后重新生成页面
     */
    public void notifyDataHasChanged() {
        // Installing a new PagerAdapter makes the ViewPager discard its current pages, build them
        // again and return to the first page.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The count is read at call time, so it follows whichever adapter was set most
                // recently.
                return bannerAdapter == null ? 0 : bannerAdapter.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(View container, final int position) {
                ImageView imageView = new ImageView(getContext());
                // FIT_XY stretches whatever image the adapter binds to fill the page, ignoring its
                // aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                bannerAdapter.bindImage(imageView, bannerAdapter.getItem(position));
                // position is captured for each page, and the listener is read at click time, so a
                // listener set after the pages were built still receives each page's own index.
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onBannerItemClickListener != null) {
                            onBannerItemClickListener.onItemClick(position);
                        }
                    }
                });
                ((ViewGroup) container).addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewGroup) container).removeView((View) object);
            }
        });
        // Fills the tips for the first page, because no page-selected event follows setAdapter.
        bindTips(0);
    }

    private void bindTips(int position) {
        // Does nothing when no adapter is set or the position is past the end, so with zero items
        // the tips view keeps its old text.
        if (bannerAdapter != null && position < bannerAdapter.getCount()) {
            bannerAdapter.bindTips(tipsView, bannerAdapter.getItem(position));
        }
    }
}
