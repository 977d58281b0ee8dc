/*
 * Phone ids for the course home screen: it keeps the default layout and header ids, and supplies a
 * title background view and a scroll parent.
 */
package com.syronix.yike.study.coursehome.config;

import com.syronix.airclass.sale.R;

public class PhoneConfig implements CourseHomeConfig {
    @Override
    public int getScrollParentId() {
        return R.id.content_scroll_parent;
    }

    @Override
    public int getTitleBackgroundId() {
        return R.id.view_title_bg;
    }

    @Override
    public boolean isTablet() {
        return false;
    }

    /**
     * Returns the same id as the interface default, so this override does not change the result.
     */
    @Override
    public int getServiceIconId() {
        return CourseHomeConfig.super.getServiceIconId();
    }
}
