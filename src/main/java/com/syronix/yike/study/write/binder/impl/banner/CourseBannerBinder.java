/*
 * Fills the course section of a study page in one of two modes chosen by DeviceProfile.isTablet.
 * On tablets it fills a single card (teacher avatar, title, date) plus a page counter; on phones
 * it feeds every course to a Banner through CourseBannerAdapter. bindView stores viewModel and
 * rootView, which showBannerData, updateCourseItem and refreshView read, so it has to run first.
 * showBannerData stores the full list and the selected index, and updateCourseItem later moves the
 * selection. The counter TextView arrives separately through bindBannerTitle.
 */
package com.syronix.yike.study.write.binder.impl.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.livecommon.util.ScreenUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.mvvm.device.DeviceProfile;
import com.syronix.airclass.sale.R;
import com.syronix.design.widget.RoundRecyclingImageView;
import com.syronix.yike.study.coursehome.model.CourseListPKG;
import com.syronix.yike.study.write.binder.BannerBinder;
import com.syronix.yike.study.write.binder.impl.BaseBinder;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CourseBannerBinder extends BaseBinder implements BannerBinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Course drawn on the tablet card; refreshView reads it.
     */
    private CourseListPKG.SyCourseInfoItem item;
    /**
     * Assigned only in phone mode, so it stays null on tablets.
     */
    private Banner<CourseListPKG.SyCourseInfoItem, CourseBannerAdapter> banner;
    /**
     * Only refreshView writes to this view, and refreshView runs only on tablet paths, so phones
     * never update the counter.
     */
    private TextView pageCounter;
    /**
     * These three views are looked up only on tablets.
     */
    private RoundRecyclingImageView teacherImage;
    private TextView title;
    private TextView date;
    /**
     * Zero-based index of the selected course; the counter shows it one-based.
     */
    private int position;
    /**
     * Last list passed to showBannerData; getItemCount takes the counter's total from it.
     */
    private CourseListPKG requestBody;
    private CourseBannerAdapter adapter;

    @Override
    public void bindView(DeviceProfile uiConfig, View view) {
        if (PatchProxy.proxy(new Object[]{uiConfig, view}, this, changeQuickRedirect, false, 32258, new Class[]{DeviceProfile.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.viewModel = uiConfig;
        this.rootView = view;
        // Tablets show a single course card, phones page through a banner.
        if (this.viewModel.isTablet()) {
            this.teacherImage = (RoundRecyclingImageView) view.findViewById(R.id.ivTeacherImg);
            this.title = (TextView) view.findViewById(R.id.tvTitle);
            this.date = (TextView) view.findViewById(R.id.tvDate);
        } else {
            // On phones the root view is itself the Banner, so the layout must use a Banner as its
            // root.
            this.banner = (Banner) view;
            // Starts empty; showBannerData fills it later through setItems.
            this.adapter = new CourseBannerAdapter(new ArrayList<>());
            Banner<CourseListPKG.SyCourseInfoItem, CourseBannerAdapter> banner = this.banner;
            if (banner != null) {
                banner.setAdapter(this.adapter);
            }
            Banner<CourseListPKG.SyCourseInfoItem, CourseBannerAdapter> banner2 = this.banner;
            if (banner2 != null) {
                // dp2px turns 10 dp into pixels so the gallery spacing keeps the same physical
                // size on every screen density.
                banner2.setBannerGalleryMZ(ScreenUtil.dp2px(10.0f), 1.0f);
            }
        }
    }

    @Override
    public void showBannerData(CourseListPKG data, int index) {
        CourseListPKG.SyCourseInfoItem selected;
        if (PatchProxy.proxy(new Object[]{data, Integer.valueOf(index)}, this, changeQuickRedirect, false, 32255, new Class[]{CourseListPKG.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.requestBody = data;
        this.position = index;
        // On tablets a null or empty list leaves the card as it is. An index outside 0..size-1
        // sets item to null and skips refreshView; for example, index 3 with 3 courses keeps the
        // old card on screen even though position is now 3.
        if (this.viewModel.isTablet()) {
            if (data.syCourseList == null || data.syCourseList.size() <= 0) {
                return;
            }
            if (index < 0 || index >= data.syCourseList.size()) {
                selected = null;
            } else {
                selected = data.syCourseList.get(index);
            }
            this.item = selected;
            if (selected != null) {
                refreshView();
                return;
            }
            return;
        }
        // On phones a null list keeps the adapter's previous items, but the banner still moves to
        // index.
        List<CourseListPKG.SyCourseInfoItem> syCourseList = data.syCourseList;
        if (syCourseList != null) {
            CourseBannerAdapter it = this.adapter;
            if (it != null) {
                it.setItems(syCourseList);
            }
        }
        Banner<CourseListPKG.SyCourseInfoItem, CourseBannerAdapter> banner = this.banner;
        if (banner != null) {
            // false jumps straight to the page without a scroll animation.
            banner.setCurrentItem(index, false);
        }
    }

    /**
     * Returns the number of courses in the last showBannerData list, or 0 when no list has arrived
     * or its list is null.
     */
    private final int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32256, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        CourseListPKG requestBody = this.requestBody;
        if (requestBody != null) {
            List<CourseListPKG.SyCourseInfoItem> syCourseList = requestBody.syCourseList;
            if (syCourseList != null) {
                return syCourseList.size();
            }
        }
        return 0;
    }

    @Override
    public void bindBannerTitle(TextView tv) {
        this.pageCounter = tv;
    }

    @Override
    public void updateCourseItem(int position, CourseListPKG.SyCourseInfoItem item) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position), item}, this, changeQuickRedirect, false, 32259, new Class[]{Integer.TYPE, CourseListPKG.SyCourseInfoItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // On phones item is stored but not drawn; only the banner's page changes.
        this.position = position;
        this.item = item;
        if (this.viewModel.isTablet()) {
            // item need not come from requestBody, so the counter pairs this position with the
            // size of the last showBannerData list.
            refreshView();
            return;
        }
        Banner<CourseListPKG.SyCourseInfoItem, CourseBannerAdapter> banner = this.banner;
        if (banner != null) {
            banner.setCurrentItem(position);
        }
    }

    private final void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TextView counterView = this.pageCounter;
        if (counterView != null) {
            // Shows position+1 over the total; for example, position 0 with 4 courses gives (1/4).
            // Arrays.copyOf only copies the two-element varargs array.
            counterView.setText(String.format("(%s/%s)", Arrays.copyOf(new Object[]{String.valueOf(this.position + 1), String.valueOf(getItemCount())}, 2)));
        }
        View view = this.rootView;
        Context context = view != null ? view.getContext() : null;
        // With no root view there is no context for Glide, so avatar, title and date all stay
        // unchanged, though the counter has already been updated.
        if (context == null) {
            return;
        }
        RequestManager with = Glide.with(context);
        CourseListPKG.SyCourseInfoItem currentItem = this.item;
        RequestBuilder<Drawable> apply = with.load(currentItem != null ? currentItem.getAvatar() : null).apply(new RequestOptions().placeholder(R.drawable.shape_code_empty_frame_bg));
        RoundRecyclingImageView imageView = this.teacherImage;
        // A null teacherImage returns before the title and date are set, so on tablets these three
        // views only ever update together.
        if (imageView == null) {
            return;
        }
        apply.into(imageView);
        TextView titleView = this.title;
        if (titleView != null) {
            CourseListPKG.SyCourseInfoItem titleItem = this.item;
            // A null item clears the title instead of leaving the previous course's name.
            titleView.setText(titleItem != null ? titleItem.courseName : null);
        }
        TextView dateView = this.date;
        if (dateView != null) {
            CourseListPKG.SyCourseInfoItem dateItem = this.item;
            dateView.setText(dateItem != null ? dateItem.formatTime : null);
        }
    }
}
