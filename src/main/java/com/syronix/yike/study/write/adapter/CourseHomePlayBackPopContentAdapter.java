/*
 * Lists playback entries by title in a popup. A tap opens the entry's url through UrlRouter, or
 * shows its toast text when the url is empty. bindPlayback does the binding and attaches the click
 * listener for each row.
 */
package com.syronix.yike.study.write.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework.router2.UrlRouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syronix.airclass.sale.R;
import com.syronix.yike.study.coursehome.model.SyExpandList;

import java.util.List;

public class CourseHomePlayBackPopContentAdapter extends BaseQuickAdapter<SyExpandList.SyPlaybackList, BaseViewHolder> {

    @Override
    public void convert(@NonNull BaseViewHolder holder, SyExpandList.SyPlaybackList item) {
        bindPlayback(holder, item);
    }

    public CourseHomePlayBackPopContentAdapter(Activity activity, List<SyExpandList.SyPlaybackList> data) {
        super(R.layout.live_course_home_playback_popup_layout_item, data);
    }

    public void bindPlayback(BaseViewHolder viewHolder, final SyExpandList.SyPlaybackList playback) {
        viewHolder.setText(R.id.tv_name, playback.title);
        // Resetting the listener on each bind keeps a recycled row tied to its current playback
        // entry.
        viewHolder.getView(R.id.vg_parent).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(playback.url)) {
                    // Here the toast is shown without first checking that its text is non-empty.
                    ToastUtils.showToast((CharSequence) playback.toast);
                } else {
                    // The cast requires the row's context to be an Activity.
                    UrlRouter.open((Activity) v.getContext(), playback.url);
                }
            }
        });
    }
}
