package com.syronix.yike.study.coursehome.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.baidu.homework.livecommon.util.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syronix.airclass.sale.R;
import com.syronix.yike.study.coursehome.model.SyExpandList;

import java.util.List;

/**
 * The playback parts of a lesson in CourseHomeDialog: one row per part with its title; a tap on a
 * row hands the part to the listener.
 */
public class DialogPlayBackListAdapter extends BaseQuickAdapter<SyExpandList.SyPlaybackList, BaseViewHolder> {
    private final boolean isPad;
    private final TeacherItemClickListener<SyExpandList.SyPlaybackList> listener;

    public DialogPlayBackListAdapter(Activity activity, boolean isPad, List<SyExpandList.SyPlaybackList> data,
                                     TeacherItemClickListener<SyExpandList.SyPlaybackList> listener) {
        super(R.layout.live_course_home_playback_popup_layout_item, data);
        this.isPad = isPad;
        this.listener = listener;
    }

    /** The bottom padding, in pixels, that CourseHomeDialog leaves under the list. */
    public static int getDialogType() {
        return ScreenUtil.dp2px(20f);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, final SyExpandList.SyPlaybackList item) {
        holder.setText(R.id.tv_name, item.title);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, item);
            }
        });
    }
}
