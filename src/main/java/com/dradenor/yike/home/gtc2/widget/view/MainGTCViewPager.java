package com.dradenor.yike.home.gtc2.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The pager of the GTC home pages, which MainGTCPagerSlidingTabStrip follows. */
public class MainGTCViewPager extends ViewPager {
    public MainGTCViewPager(Context context) {
        super(context);
    }

    public MainGTCViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
