/*
 * Lists teachers in a popup with name and avatar. A tap opens the teacher's detail url through
 * UrlRouter, or, when there is no url, shows the toast text if it is non-empty. bindTeacher
 * handles both the binding and the click setup for each row.
 */
package com.syronix.yike.study.write.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework.router2.UrlRouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syronix.airclass.sale.R;
import com.syronix.yike.study.coursehome.model.CourseHomeModel;

import java.util.List;

public class CourseHomeTeachersPopContentAdapter extends BaseQuickAdapter<CourseHomeModel.TeacherInfo.TeacherListItem, BaseViewHolder> {

    @Override
    public void convert(@NonNull BaseViewHolder holder, CourseHomeModel.TeacherInfo.TeacherListItem item) {
        bindTeacher(holder, item);
    }

    /**
     * Each bind replaces the row's click listener, so a recycled row opens the teacher it now
     * shows.
     */
    public void bindTeacher(BaseViewHolder viewHolder, final CourseHomeModel.TeacherInfo.TeacherListItem teacher) {
        viewHolder.setText(R.id.func_name, teacher.name);
        RecyclingImageView icon = (RecyclingImageView) viewHolder.getView(R.id.func_icon);
        icon.bind(teacher.avatar);
        viewHolder.getView(R.id.vg_parent).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cast requires the row to have been inflated with an Activity context.
                openTeacher((Activity) v.getContext(), teacher);
            }
        });
    }

    /** Opens the teacher's detail url, or without one shows the toast text if it is non-empty. */
    public static void openTeacher(Activity activity, CourseHomeModel.TeacherInfo.TeacherListItem teacher) {
        // With neither a detail url nor toast text, a tap does nothing.
        if (TextUtils.isEmpty(teacher.detailUrl)) {
            if (!TextUtils.isEmpty(teacher.toast)) {
                ToastUtils.showToast((CharSequence) teacher.toast);
            }
        } else {
            UrlRouter.open(activity, teacher.detailUrl);
        }
    }

    /**
     * Passes layout id 0 and no data list, so no item layout is set here; only subclasses or code
     * in the same package can call this constructor.
     */
    protected CourseHomeTeachersPopContentAdapter() {
        super(0);
    }

    public CourseHomeTeachersPopContentAdapter(Activity activity, List<CourseHomeModel.TeacherInfo.TeacherListItem> data) {
        super(R.layout.live_course_home_title_more_btns_popup_layout_item, data);
    }
}
