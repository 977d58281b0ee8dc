package com.baidu.homework.activity.live.main.view.index;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.homework.livecommon.widget.SecureViewPager;

/**
 * The discover tab's pager: a stray multi-touch event whose pointer the pager no longer tracks is
 * dropped (SecureViewPager) instead of crashing the page.
 */
public class CustomFixViewPager extends SecureViewPager {

    public CustomFixViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
