/*
 * Service contract for the home course card; its nested listener receives the clicked target view.
 */
package com.syronix.airclass.services.in.studycenter;

import android.view.View;

import com.syronix.airclass.services.abs.AbsServiceProvider;

/**
 * 首页选课卡片2服务
 */
public interface IHomePageCourseCard2Service extends AbsServiceProvider {
    interface CourseCardClickListener {
        void onClick(View targetView);
    }
}
