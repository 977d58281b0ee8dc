package com.baidu.homework.activity.live.main.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The home page's banner pager; its listener is told which banner comes into view. */
public class BannerViewPager extends ViewPager {

    public interface OnBannerSelectedListener {
        void onBannerSelected(BannerViewPager viewPager, int index);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
