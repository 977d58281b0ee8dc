/*
 * Fills a popup list with function buttons, each showing its text and icon. A tap opens the
 * button's url through UrlRouter, or, when there is no url, shows its toast text if that is
 * non-empty. Binding and click handling both go through bindFuncBtn.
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
import com.syronix.yike.study.coursehome.model.SyFuncBtnInfo;

import java.util.List;

public class CourseHomeBtnsPopContentAdapter extends BaseQuickAdapter<SyFuncBtnInfo, BaseViewHolder> {

    @Override
    public void convert(@NonNull BaseViewHolder holder, SyFuncBtnInfo item) {
        bindFuncBtn(holder, item);
    }

    /** Told after a row's tap has been handled, such as to close the popup that shows the list. */
    private View.OnClickListener afterClick;

    public CourseHomeBtnsPopContentAdapter(Activity activity, List<SyFuncBtnInfo> data) {
        super(R.layout.live_course_home_title_more_btns_popup_layout_item, data);
    }

    public CourseHomeBtnsPopContentAdapter(Activity activity, List<SyFuncBtnInfo> data, View.OnClickListener afterClick) {
        this(activity, data);
        this.afterClick = afterClick;
    }

    /**
     * The click listener is set again on every bind, so a recycled row always acts on the info it
     * currently shows.
     */
    public void bindFuncBtn(BaseViewHolder viewHolder, final SyFuncBtnInfo info) {
        viewHolder.setText(R.id.func_name, info.text);
        RecyclingImageView icon = (RecyclingImageView) viewHolder.getView(R.id.func_icon);
        icon.bind(info.icon);
        viewHolder.getView(R.id.vg_parent).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With neither a url nor toast text, a tap does nothing.
                if (TextUtils.isEmpty(info.url)) {
                    if (!TextUtils.isEmpty(info.toast)) {
                        ToastUtils.showToast((CharSequence) info.toast);
                    }
                } else {
                    // The cast requires the row to have been inflated with an Activity context.
                    UrlRouter.open((Activity) v.getContext(), info.url);
                }
                if (afterClick != null) {
                    afterClick.onClick(v);
                }
            }
        });
    }
}
