/*
 * Contract for a section list binder. It shows a course's sections, exposes a footer view,
 * forwards refresh requests to a listener and links a section root view to a SectionView.
 */
package com.syronix.yike.study.write.binder;

import android.view.View;

import com.syronix.yike.study.coursehome.model.CourseHomeModel;
import com.syronix.yike.study.write.binder.listener.RefreshListener;
import com.syronix.yike.study.write.view.SectionView;

import java.util.List;

public interface SectionListBinder extends Binder2 {
    void showSections(List<CourseHomeModel.SectionList> syLessonList, long courseId, int from);

    View getFooterView();

    void setRefreshListener(RefreshListener listener);

    void setFooterLoading(long courseId);

    void showNoMoreFooter();

    void bindSectionView(View sectionViewRoot, SectionView sectionView);
}
