/*
 * Shows the course tab's rows straight from the presenter's filtered list. Each count and item
 * call reads that list again, and no copy is kept here. Each row shows the course card's title and
 * subtitle, and a tap opens the course's own jump address.
 */
package com.dradenor.yike.senior.course.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.homework.router2.UrlRouter;
import com.dradenor.yike.senior.course.presenter.CoursePresenter;
import com.syronix.airclass.sale.R;
import com.syronix.yike.study.tab.model.StudyCourseInfo;

/** The course tab's rows: each course's title and subtitle; a tap opens the course. */
public class CourseAdapter extends BaseAdapter {
    private final Activity activity;
    private final CoursePresenter presenter;

    public CourseAdapter(Activity activity, CoursePresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        return presenter.getCourseInfoList().size();
    }

    @Override
    public StudyCourseInfo.SyclCourseListItem getItem(int position) {
        return presenter.getCourseInfoList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the course's id.
        return getItem(position).syclCourseInfo.courseId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; otherwise a new row is inflated against the parent
        // without being attached to it.
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.live_senior_course_item, parent, false);
        final StudyCourseInfo.SyclCourseListItem item = getItem(position);
        ((TextView) row.findViewById(R.id.senior_course_item_title)).setText(item.syclCardInfo.title);
        ((TextView) row.findViewById(R.id.senior_course_item_subtitle)).setText(item.syclCardInfo.subTitle);
        // The click listener is set again on every bind, so a recycled row opens the course it now
        // shows and not the one it showed before.
        row.setOnClickListener(v -> UrlRouter.open(activity, item.syclCourseInfo.jumpUrl));
        return row;
    }
}
