/*
 * Shows course cards inside a Banner carousel. The Banner calls onCreateHolder and onBindView,
 * which hand off to createHolder and bindItem. createHolder inflates the card layout, and
 * ImageHolder looks up its four child views once per card. bindItem then fills in the teacher
 * avatar through Glide, the course name, the formatted time and a current-study badge from one
 * SyCourseInfoItem. setItems replaces the whole data list the Banner pages through.
 */
package com.syronix.yike.study.write.binder.impl.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.common.net.RecyclingImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.sale.R;
import com.syronix.design.widget.RoundRecyclingImageView;
import com.syronix.yike.study.coursehome.model.CourseListPKG;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public final class CourseBannerAdapter extends BannerAdapter<CourseListPKG.SyCourseInfoItem, CourseBannerAdapter.ImageHolder> {
    /**
     * Every PatchProxy.proxy call below checks this hook first; when a patch reports isSupported,
     * the method returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public CourseBannerAdapter(List<CourseListPKG.SyCourseInfoItem> imageUrls) {
        super(imageUrls);
    }

    public ImageHolder createHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 32260, new Class[]{ViewGroup.class, Integer.TYPE}, ImageHolder.class);
        if (result.isSupported) {
            return (ImageHolder) result.result;
        }
        // Passing parent with attachToRoot false gives the card layout params from the parent but
        // leaves adding the view to the RecyclerView.
        View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.code_item_course_write_banner, parent, false);
        return new ImageHolder(view);
    }

    public void bindItem(ImageHolder holder, CourseListPKG.SyCourseInfoItem data, int position, int itemViewType) {
        boolean studying = false;
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position), new Integer(itemViewType)}, this, changeQuickRedirect, false, 32261, new Class[]{ImageHolder.class, CourseListPKG.SyCourseInfoItem.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The placeholder frame shows while the avatar loads, so a recycled card does not briefly
        // show the previous teacher's image.
        Glide.with(holder.itemView).load(data != null ? data.getAvatar() : null).apply(new RequestOptions().placeholder(R.drawable.shape_code_empty_frame_bg)).into(holder.getTeacherImg());
        // A null item sets null text, which clears values left over from a recycled holder instead
        // of keeping them.
        holder.getTitle().setText(data != null ? data.courseName : null);
        holder.getDate().setText(data != null ? data.formatTime : null);
        RecyclingImageView currentStudy = holder.getCurrentStudy();
        // Card status 2 marks the course currently being studied.
        if (data != null && 2 == data.cardStatus) {
            studying = true;
        }
        // 0 is View.VISIBLE and 8 is View.GONE, so on any card whose cardStatus is not 2 (for
        // example 1) the badge takes no space.
        currentStudy.setVisibility(studying ? 0 : 8);
    }

    public final void setItems(List<? extends CourseListPKG.SyCourseInfoItem> it) {
        if (PatchProxy.proxy(new Object[]{it}, this, changeQuickRedirect, false, 32262, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The raw cast lets a list typed as a subtype of SyCourseInfoItem reach setDatas, which
        // expects the adapter's own element type.
        setDatas((List) it);
    }

    @Override // com.youth.banner.adapter.BannerAdapter
    public void onBindView(ImageHolder holder, CourseListPKG.SyCourseInfoItem data, int position, int itemViewType) {
        // The signature array lists Object for holder and data because it describes the erased
        // generic BannerAdapter method being overridden.
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position), new Integer(itemViewType)}, this, changeQuickRedirect, false, 32264, new Class[]{Object.class, Object.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bindItem(holder, data, position, itemViewType);
    }

    @Override // com.youth.banner.adapter.BannerAdapter
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 32263, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return (ImageHolder) result.result;
        }
        return createHolder(parent, viewType);
    }

    /**
     * Holds the card's child views so each bind reuses them instead of searching the tree again;
     * the casts require the layout to use these view types for these ids.
     */
    public static final class ImageHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private RoundRecyclingImageView teacherImg;
        private TextView title;
        private TextView date;
        private RecyclingImageView currentStudy;

        public final RoundRecyclingImageView getTeacherImg() {
            return this.teacherImg;
        }

        public final TextView getTitle() {
            return this.title;
        }

        public final TextView getDate() {
            return this.date;
        }

        public final RecyclingImageView getCurrentStudy() {
            return this.currentStudy;
        }

        public ImageHolder(View view) {
            super(view);
            View teacherImgView = view.findViewById(R.id.ivTeacherImg);
            this.teacherImg = (RoundRecyclingImageView) teacherImgView;
            View titleView = view.findViewById(R.id.tvTitle);
            this.title = (TextView) titleView;
            View dateView = view.findViewById(R.id.tvDate);
            this.date = (TextView) dateView;
            View currentStudyView = view.findViewById(R.id.ivCurrentStudy);
            this.currentStudy = (RecyclingImageView) currentStudyView;
        }
    }
}
