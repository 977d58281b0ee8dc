/*
 * Supplies ViewPager2 pages for an array of GuidePage entries, repeated many times so the pager
 * can keep moving forward. The item count is the page count times 1000, and each position maps
 * back to a page by modulo, so with 4 pages position 1003 shows the page at index 3.
 * onCreateViewHolder and onBindViewHolder hand off to createPageViewHolder and bindPageViewHolder,
 * which inflate one item layout and fill it from the page's two texts, their colors and an image.
 */
package com.baidu.homework.activity.user.guide;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.activity.user.guide.splash.GuidePage;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.usercenter.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 引导页适配器
 */
public final class GuideAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shown in array order; an empty array gives zero items, so the modulo in bindPageViewHolder
     * is never reached.
     */
    private final GuidePage[] onBoardingPages;
    private AutoScroller autoScroller;

    public GuideAdapter() {
        // Kotlin default-argument pattern: mask 1 marks the array as omitted, so the pages default
        // to every GuidePage value.
        this(null, 1, null);
    }

    public GuideAdapter(GuidePage[] onBoardingPageList) {
        // Rejects a null array with an exception before the field is set.
        Intrinsics.checkNotNullParameter(onBoardingPageList, "onBoardingPageList");
        this.onBoardingPages = onBoardingPageList;
    }

    public GuideAdapter(GuidePage[] onBoardingPageList, int defaultsMask, DefaultConstructorMarker marker) {
        // If bit 0 of defaultsMask is set, no array was passed and every GuidePage value is shown;
        // the marker is not read.
        this((defaultsMask & 1) != 0 ? GuidePage.values() : onBoardingPageList);
    }

    /**
     * 放大条目数，配合取模实现循环展示
     */
    @Override
    public int getItemCount() {
        // For example, 4 pages give 4000 positions.
        return onBoardingPages.length * 1000;
    }

    public final void setAutoScroller(AutoScroller autoScroller) {
        this.autoScroller = autoScroller;
    }


    /**
     * Called with the viewType from onCreateViewHolder under the name position; the value does not
     * change the layout that is inflated.
     */
    public PagerViewHolder createPageViewHolder(ViewGroup parent, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(position)}, this, changeQuickRedirect, false, 3724, new Class[]{ViewGroup.class, Integer.TYPE}, PagerViewHolder.class);
        if (result.isSupported) {
            return (PagerViewHolder) result.result;
        }
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_passport_splash_guide_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        return new PagerViewHolder(itemView);
    }


    public void bindPageViewHolder(PagerViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3725, new Class[]{PagerViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Maps the enlarged position back to a real page, e.g. position 2005 with 4 pages binds
        // index 1.
        holder.bindPage(onBoardingPages[position % onBoardingPages.length]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 3726, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        return result.isSupported ? (RecyclerView.ViewHolder) result.result : createPageViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3727, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds because createPageViewHolder creates only PagerViewHolder instances.
        bindPageViewHolder((PagerViewHolder) holder, position);
    }

    public final class PagerViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The inflated item view; the title, texts and image views are looked up inside it on
         * every bind.
         */
        private final View rootView;

        public PagerViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            this.rootView = itemView;
        }

        public final void bindPage(GuidePage onBoardingPage) {
            if (PatchProxy.proxy(new Object[]{onBoardingPage}, this, changeQuickRedirect, false, 3728, new Class[]{GuidePage.class}, Void.TYPE).isSupported) {
                return;
            }
            Intrinsics.checkNotNullParameter(onBoardingPage, "onBoardingPage");
            int screenHeight = ScreenUtil.getScreenHeight();
            int screenWidth = ScreenUtil.getScreenWidth();
            // Height over width, e.g. 1080x2340 gives about 2.17; 1.7777778 is 16/9.
            float ratio = (screenHeight * 1.0f) / screenWidth;
            // At or below 16:9 the title container is set to GONE. It stays hidden for this
            // holder, since nothing here makes it visible again.
            if (ratio <= 1.7777778f) {
                ((FrameLayout) this.rootView.findViewById(R.id.guide_title_cnt)).setVisibility(View.GONE);
            }
            TextView title0 = (TextView) this.rootView.findViewById(R.id.guide_title_text0);
            title0.setText(onBoardingPage.getText0());
            // Color.parseColor throws IllegalArgumentException if the page's color string cannot
            // be parsed.
            title0.setTextColor(Color.parseColor(onBoardingPage.getText0Color()));
            TextView title1 = (TextView) this.rootView.findViewById(R.id.guide_title_text1);
            title1.setText(onBoardingPage.getText1());
            title1.setTextColor(Color.parseColor(onBoardingPage.getText1Color()));

            ImageView guideImage = (ImageView) this.rootView.findViewById(R.id.guide_iv);
            // The image comes from the page's drawable resource id.
            guideImage.setImageResource(onBoardingPage.getImgResource());

        }
    }
}
