package com.syronix.yike.study.coursehome.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.baidu.homework.livecommon.util.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syronix.airclass.sale.R;
import com.syronix.yike.study.coursehome.model.SyTimeList;

import java.util.List;

/**
 * An entry's study timetable in CourseHomeDialog or the tablet popup: one row per time with what
 * is studied then; a tap on a row hands it to the listener, when there is one.
 */
public class DialogTimeListAdapter extends BaseQuickAdapter<SyTimeList, BaseViewHolder> {
    private final TeacherItemClickListener<SyTimeList> listener;

    public DialogTimeListAdapter(Activity activity, boolean isPad, List<SyTimeList> data, TeacherItemClickListener<SyTimeList> listener) {
        super(R.layout.live_course_home_time_list_item, data);
        this.listener = listener;
    }

    /** The bottom padding, in pixels, that CourseHomeDialog leaves under the list. */
    public static int getItemLayout() {
        return ScreenUtil.dp2px(20f);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, final SyTimeList item) {
        holder.setText(R.id.tv_time, item.time).setText(R.id.tv_name, item.title);
        if (listener != null) {
            holder.itemView.setOnClickListener(v -> listener.onItemClick(v, item));
        }
    }
}
