/*
 * Tablet ids for the course home screen: it swaps in the pad layout and pad header view, and
 * shares the scroll parent id with the phone config.
 */
package com.syronix.yike.study.coursehome.config;

import com.syronix.airclass.sale.R;

public class TabletConfig implements CourseHomeConfig {
    @Override
    public int getScrollParentId() {
        return R.id.content_scroll_parent;
    }

    @Override
    public int getTitleBackgroundId() {
        // Returns 0 instead of a view id, where the phone config names view_title_bg.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_course_home_fragment_pad;
    }

    @Override
    public boolean isTablet() {
        return true;
    }

    @Override
    public int getHeaderFuncsViewId() {
        return R.id.ll_course_home_header_funcs_pad;
    }
}
