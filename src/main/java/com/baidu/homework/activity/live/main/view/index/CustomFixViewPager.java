package com.baidu.homework.activity.live.main.view.index;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.homework.activity.exercises.ui.CustomViewPager;

/**
 * The discover tab's pager. A multi-touch gesture whose pointer the pager no longer tracks makes
 * ViewPager throw "pointerIndex out of range"; such a touch is dropped instead.
 */
public class CustomFixViewPager extends CustomViewPager {

    public CustomFixViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
