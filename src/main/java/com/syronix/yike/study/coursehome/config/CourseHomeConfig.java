/*
 * Maps the course home screen to layout and view resource ids for phone or tablet. TABLET and
 * PHONE are shared instances, and each implementation overrides the defaults only where its layout
 * differs, while also answering isTablet.
 */
package com.syronix.yike.study.coursehome.config;

import com.syronix.airclass.mvvm.device.DeviceProfile;
import com.syronix.airclass.sale.R;

public interface CourseHomeConfig extends DeviceProfile {

    CourseHomeConfig TABLET = new TabletConfig();
    CourseHomeConfig PHONE = new PhoneConfig();

    default int getLayoutId() {
        return R.layout.live_course_home_fragment;
    }

    default int getHeaderFuncsViewId() {
        return R.id.ll_course_home_header_funcs_phone;
    }

    default int getServiceIconId() {
        return R.id.iv_service;
    }

    default int getLeftRightContentId() {
        return R.id.clLeftRightContent;
    }

    int getTitleBackgroundId();

    int getScrollParentId();
}
