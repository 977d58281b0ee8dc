/*
 * Binds each course entry of the writing menu list to its row: teacher avatar through Glide, name,
 * time, status marks, and a highlight for the selected row. The adapter is raw, so convert casts
 * each item to SyCourseInfoItem before convertItem does the work. The highlighted row is whichever
 * item's list position equals currentPosition, which MenuBinder changes through setCurrentPosition
 * before resetting the list.
 */
package com.syronix.yike.study.write.binder.impl.menu;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.sale.R;
import com.syronix.yike.study.coursehome.model.CourseListPKG;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MenuAdapter extends BaseQuickAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    /**
     * List index of the highlighted row; a value that matches no index highlights nothing.
     */
    private int currentPosition;
    private boolean tablet;

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object obj) {
        if (!PatchProxy.proxy(new Object[]{baseViewHolder, obj}, this, changeQuickRedirect, false, 32280, new Class[]{BaseViewHolder.class, Object.class}, Void.TYPE).isSupported) {
            convertItem(baseViewHolder, (CourseListPKG.SyCourseInfoItem) obj);
        }
    }

    public MenuAdapter(Activity activity, boolean tablet, List<CourseListPKG.SyCourseInfoItem> list, int currentPosition) {
        super(R.layout.code_item_course_write_menu, list);
        this.activity = activity;
        this.tablet = tablet;
        this.currentPosition = currentPosition;
    }

    /**
     * Only stores the index; rows already bound keep their look until they are bound again, as the
     * setList call in MenuBinder causes.
     */
    public final void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void convertItem(BaseViewHolder baseViewHolder, CourseListPKG.SyCourseInfoItem syCourseInfoItem) {
        if (!PatchProxy.proxy(new Object[]{baseViewHolder, syCourseInfoItem}, this, changeQuickRedirect, false, 32279, new Class[]{BaseViewHolder.class, CourseListPKG.SyCourseInfoItem.class}, Void.TYPE).isSupported) {
            Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
            Intrinsics.checkNotNullParameter(syCourseInfoItem, "item");
            // The position comes from the item's place in the data list rather than from the
            // holder.
            int itemPosition = getItemPosition(syCourseInfoItem);
            View background = baseViewHolder.getView(R.id.viewBg);
            ImageView teacherImage = (ImageView) baseViewHolder.getView(R.id.ivTeacherImg);
            ImageView currentStudyMark = (ImageView) baseViewHolder.getView(R.id.ivCurrentStudy);
            TextView titleView = (TextView) baseViewHolder.getView(R.id.tvTitle);
            TextView dateView = (TextView) baseViewHolder.getView(R.id.tvDate);
            // A placeholder frame shows while the avatar loads.
            Glide.with(baseViewHolder.itemView).load(syCourseInfoItem.getAvatar()).apply(new RequestOptions().placeholder(R.drawable.shape_code_empty_frame_bg)).into(teacherImage);
            titleView.setText(syCourseInfoItem.courseName);
            dateView.setText(syCourseInfoItem.formatTime);
            // cardStatus 2 shows the current-study mark and 3 the complete mark (0 is VISIBLE, 8
            // is GONE); any other status hides both.
            currentStudyMark.setVisibility(syCourseInfoItem.cardStatus == 2 ? 0 : 8);
            baseViewHolder.getView(R.id.ivComplete).setVisibility(syCourseInfoItem.cardStatus == 3 ? 0 : 8);
            // Both branches set the background and both text colors, so a recycled row never keeps
            // the highlight of the item it showed before.
            if (this.currentPosition == itemPosition) {
                background.setBackgroundResource(R.drawable.deer_course_write_menu_bg_h);
                titleView.setTextColor(Color.parseColor("#FE861E"));
                dateView.setTextColor(Color.parseColor("#FEA55E"));
                return;
            }
            background.setBackgroundResource(R.drawable.deer_course_write_menu_bg);
            titleView.setTextColor(Color.parseColor("#3D3C38"));
            dateView.setTextColor(Color.parseColor("#A3A096"));
        }
    }
}
