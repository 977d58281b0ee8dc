package com.syronix.yike.study.tab.view.course;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The pager of the study tab's course pages, which its tab strip follows. */
public class StudyViewPager extends ViewPager {
    public StudyViewPager(Context context) {
        super(context);
    }

    public StudyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static final class Companion {
        private Companion() {
        }

        /** A page listener that hears only what it overrides. */
        public static class SimpleOnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        }
    }
}
