/*
 * Switches a panel's views between a placeholder look and a content look. bindViews stores each
 * view, the two adapters and the banner's Context, and must run before reset or showContent, which
 * otherwise find null fields and skip those steps. reset fills the banner and work list with blank
 * items, shows the loading view and puts empty-frame backgrounds on the panels. showContent hides
 * the loading and empty views, shows both groups and swaps in the BackgroundType drawables.
 * clearContext drops the stored Context, after which both methods skip every step that needs it.
 */
package com.syronix.yike.expand.tab.view.codeexpand;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.expand.R;
import com.syronix.yike.expand.tab.model.BannerInfo;
import com.syronix.yike.expand.tab.model.Worklist;
import com.syronix.yike.expand.tab.view.WorkListAdapter;
import com.syronix.yike.expand.tab.view.banner.ExpandBannerAdapter;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class CodeExpandPanel {
    /**
     * Passed to each PatchProxy.proxy call in this class together with that method's own number,
     * such as 30509 for bindViews.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The only Companion instance; Companion has no members.
     */
    public static final Companion Companion = new Companion();

    private ImageView coverImage;
    private ImageView skPlateImage;
    private ImageView zfTrainImage;

    private Context context;
    private View topBgView, centerBgView, skPlateBgView, zfTrainBg;
    private ImageView topImage;

    private View loadingView;
    private Group createGroup, workSwitchGroup;
    private Banner<BannerInfo.BannerItem, ExpandBannerAdapter> bannerLayout;
    private ExpandBannerAdapter bannerAdapter;
    private Drawable emptyFrameDrawable;

    private View workListEmptyView;
    private WorkListAdapter workAdapter;
    private RecyclerView workListView;

    /**
     * Sets the placeholder banner size in initBanner: one blank item when true, three when false.
     */
    private boolean useShortBanner;

    public final void bindViews(View topBgView, ImageView topImageView, Banner<BannerInfo.BannerItem, ExpandBannerAdapter> bannerLayout,
                          ExpandBannerAdapter bannerAdapter, View loadingView, Group groupCreate, View viewCreateCenterBg,
                          View viewSKPlateBg, View viewZFTrainBg, View viewWorkListEmpty,
                          RecyclerView rvWorkList, Group groupWorkSwitch, WorkListAdapter workAdapter,
                          ImageView imgCenterCover, ImageView imageSKPlate, ImageView imageZFTrain, boolean useShortBanner) {
        // PatchProxy.proxy gets every argument boxed, with the boolean passed as byte 1 or 0 and
        // typed as Boolean.TYPE; when the result reports isSupported, the method returns before
        // storing anything.
        if (PatchProxy.proxy(
                new Object[]{topBgView, topImageView, bannerLayout, bannerAdapter, loadingView, groupCreate, viewCreateCenterBg, viewSKPlateBg, viewZFTrainBg, viewWorkListEmpty,
                        rvWorkList, groupWorkSwitch, workAdapter, imgCenterCover, imageSKPlate, imageZFTrain, useShortBanner ? (byte) 1 : (byte) 0},
                this,
                changeQuickRedirect, false, 30509,
                new Class[]{View.class, ImageView.class, Banner.class, ExpandBannerAdapter.class, View.class, Group.class,
                        View.class, View.class, View.class, View.class, RecyclerView.class, Group.class,
                        WorkListAdapter.class, ImageView.class, ImageView.class, ImageView.class,
                        Boolean.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        this.topBgView = topBgView;
        this.topImage = topImageView;
        // The Context is taken from the banner, so bannerLayout must not be null here; reset and
        // showContent use this Context until clearContext clears it.
        this.context = bannerLayout.getContext();
        // One Drawable instance, which reset later places (directly or as a copy) on the SK plate
        // and ZF train backgrounds.
        this.emptyFrameDrawable = ContextCompat.getDrawable(bannerLayout.getContext(), R.drawable.shape_code_empty_frame_bg_top);
        this.bannerLayout = bannerLayout;
        this.bannerAdapter = bannerAdapter;
        this.loadingView = loadingView;
        this.createGroup = groupCreate;
        this.centerBgView = viewCreateCenterBg;
        this.skPlateBgView = viewSKPlateBg;
        this.zfTrainBg = viewZFTrainBg;
        this.workListEmptyView = viewWorkListEmpty;
        this.workListView = rvWorkList;
        this.workSwitchGroup = groupWorkSwitch;
        this.workAdapter = workAdapter;
        this.coverImage = imgCenterCover;
        this.skPlateImage = imageSKPlate;
        this.zfTrainImage = imageZFTrain;
        this.useShortBanner = useShortBanner;

    }

    /**
     * Loads blank banner items as placeholders; with useShortBanner false the loop adds three new
     * BannerItem objects, with true it adds one.
     */
    private void initBanner() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30510, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List list = new ArrayList();
        int bannerCount = 3;
        if (useShortBanner) {
            bannerCount = 1;
        }
        for (int i = 0; i < bannerCount; i = i + 1) {
            list.add(new BannerInfo.BannerItem());
        }
        Banner<BannerInfo.BannerItem, ExpandBannerAdapter> banner = this.bannerLayout;
        if (banner != null) {
            // Auto looping is turned off so the banner does not page through the placeholders by
            // itself.
            banner.isAutoLoop(false);
        }

        ExpandBannerAdapter bannerAdapter = this.bannerAdapter;
        if (bannerAdapter != null) {
            bannerAdapter.setImages(list, true);
        }

        // The adapter is attached only when the banner has none, so the first reset attaches it
        // and later resets only replace its items through setImages.
        BannerAdapter adapter = banner != null ? banner.getAdapter() : null;
        if (adapter == null) {
            if (banner != null) {
                banner.setAdapter(this.bannerAdapter);
            }
        }

    }

    /**
     * Runs initBanner first and showWorkPlaceholder last; between them it sets backgrounds, shows
     * the loading view and clears all four images.
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30511, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initBanner();
        View topBgView = this.topBgView;
        if (topBgView != null && this.context != null) {
            Context context = this.context;
            // When context is null only this step is skipped.
            int bg = ContextCompat.getColor(context, R.color.code_expand_top_bg);
            ColorDrawable background = new ColorDrawable(bg);
            topBgView.setBackground(background);
        }
        // The loading view stays visible until showContent hides it.
        View loadingView = this.loadingView;
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        Group createGroup = this.createGroup;
        if (createGroup != null) {
            // INVISIBLE keeps the group's layout space, so the layout does not jump when
            // showContent makes it visible.
            createGroup.setVisibility(View.INVISIBLE);
        }
        View centerBgView = this.centerBgView;
        if (centerBgView != null && this.context != null) {
            Context context = this.context;
            // Same as above: when context is null only this step is skipped.
            centerBgView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_code_empty_frame_bg_top));
        }
        View zfTrainBg = this.zfTrainBg;
        if (zfTrainBg != null) {
            // A Drawable instance keeps a single set of bounds and one callback, so handing the
            // same object to both views would let their sizes and redraws interfere; only
            // skPlateBgView gets the original.
            zfTrainBg.setBackground(this.emptyFrameDrawable.getConstantState().newDrawable());
        }
        View skPlateBgView = this.skPlateBgView;
        if (skPlateBgView != null) {
            skPlateBgView.setBackground(this.emptyFrameDrawable);
        }
        ImageView topImage = this.topImage;
        if (topImage != null) {
            // topImage is cleared with a null bitmap and the other images with a null drawable;
            // either way the ImageView shows nothing.
            topImage.setImageBitmap(null);
        }
        ImageView coverImage = this.coverImage;
        if (coverImage != null) {
            coverImage.setImageDrawable(null);
        }
        ImageView skPlateImage = this.skPlateImage;
        if (skPlateImage != null) {
            skPlateImage.setImageDrawable(null);
        }
        ImageView zfTrainImage = this.zfTrainImage;
        if (zfTrainImage != null) {
            zfTrainImage.setImageDrawable(null);
        }
        // Runs after the images are cleared, so the work list also drops back to skeleton rows.
        showWorkPlaceholder();
    }

    /**
     * Shows the empty view, hides the switch group (GONE) and feeds the adapter 8 blank items
     * as skeleton rows.
     */
    private void showWorkPlaceholder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30512, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View workListEmptyView = this.workListEmptyView;
        if (workListEmptyView != null) {
            workListEmptyView.setVisibility(View.VISIBLE);
        }
        Group workSwitchGroup = this.workSwitchGroup;
        if (workSwitchGroup != null) {
            workSwitchGroup.setVisibility(View.GONE);
        }
        List<Worklist.ExpandWorkInfo> list = new ArrayList<>();
        // The count of 8 is fixed and does not depend on any data, so each reset shows eight blank
        // rows.
        for (int i = 0; i < 8; i = i + 1) {
            list.add(new Worklist.ExpandWorkInfo());
        }
        WorkListAdapter workListAdapter = this.workAdapter;
        // With no adapter bound, the skeleton rows are skipped while the visibility changes above
        // still apply.
        if (workListAdapter != null) {
            workListAdapter.updateList(list);
        }
    }

    /**
     * Changes only visibility and backgrounds; it loads no items, so the banner and work list keep
     * whatever was last given to their adapters.
     */
    public void showContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30513, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View loadingView = this.loadingView;
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        View workListEmptyView = this.workListEmptyView;
        if (workListEmptyView != null) {
            workListEmptyView.setVisibility(View.GONE);
        }
        Group workSwitchGroup = this.workSwitchGroup;
        if (workSwitchGroup != null) {
            workSwitchGroup.setVisibility(View.VISIBLE);
        }
        Group createGroup = this.createGroup;
        if (createGroup != null) {
            createGroup.setVisibility(View.VISIBLE);
        }
        // All three background swaps sit under one Context check, so after clearContext the
        // visibility changes still run but the empty-frame backgrounds from reset stay.
        Context context = this.context;
        if (context != null) {
            View centerBgView = this.centerBgView;
            if (centerBgView != null) {
                // getDrawable returns a separate Drawable for each view, replacing both the shared
                // empty frame and its copy set in reset.
                centerBgView.setBackground(ContextCompat.getDrawable(context, BackgroundType.CREATE.getResId()));
            }
            View skPlateBgView = this.skPlateBgView;
            if (skPlateBgView != null) {
                skPlateBgView.setBackground(ContextCompat.getDrawable(context, BackgroundType.SK_PATE.getResId()));
            }
            View zfTrainBg = this.zfTrainBg;
            if (zfTrainBg != null) {
                zfTrainBg.setBackground(ContextCompat.getDrawable(context, BackgroundType.ZF_TRAIN.getResId()));
            }
        }
    }

    /**
     * Clears only the Context; the view fields stay set, so reset and showContent can still be
     * called and just skip their Context steps.
     */
    public final void clearContext() {
        this.context = null;
    }


    /**
     * The private constructor means the static Companion field holds the only instance.
     */
    public static final class Companion {

        private Companion() {
        }
    }

    /**
     * Maps each content background to a drawable resource that showContent reads through getResId.
     */
    public enum BackgroundType {
        CREATE(R.drawable.shape_code_expand_create_bg),
        SK_PATE(R.drawable.shape_code_expand_sk_plate_bg),
        ZF_TRAIN(R.drawable.shape_code_expand_zf_train_bg);

        public static ChangeQuickRedirect changeQuickRedirect;
        private int resId;

        BackgroundType(int resId) {
            this.resId = resId;
        }

        public final int getResId() {
            return this.resId;
        }

        /**
         * Each enum constant exists once, so a change here affects every later showContent call on
         * every panel, not just one.
         */
        public final void setResId(int resId) {
            this.resId = resId;
        }
    }
}
