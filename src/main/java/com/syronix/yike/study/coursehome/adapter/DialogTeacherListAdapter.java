package com.syronix.yike.study.coursehome.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syronix.airclass.sale.R;
import com.syronix.yike.study.coursehome.model.CourseHomeModel;

import java.util.List;

/**
 * The teachers (or assistants) of a course in CourseHomeDialog: one row per teacher with avatar
 * and name; a tap on a row hands the teacher to the listener.
 */
public class DialogTeacherListAdapter extends BaseQuickAdapter<CourseHomeModel.TeacherInfo.TeacherListItem, BaseViewHolder> {
    private final TeacherItemClickListener<CourseHomeModel.TeacherInfo.TeacherListItem> listener;

    public DialogTeacherListAdapter(Activity activity, boolean isPad, List<CourseHomeModel.TeacherInfo.TeacherListItem> data,
                                    TeacherItemClickListener<CourseHomeModel.TeacherInfo.TeacherListItem> listener) {
        super(R.layout.live_course_home_title_more_btns_popup_layout_item, data);
        this.listener = listener;
    }

    /** The bottom padding, in pixels, that CourseHomeDialog leaves under the list. */
    public static int getDialogType() {
        return ScreenUtil.dp2px(20f);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, final CourseHomeModel.TeacherInfo.TeacherListItem item) {
        holder.setText(R.id.func_name, item.name);
        ((RecyclingImageView) holder.getView(R.id.func_icon)).bind(item.avatar);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, item);
            }
        });
    }
}
