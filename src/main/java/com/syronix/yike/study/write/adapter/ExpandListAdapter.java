/*
 * Binds each SyExpandList into one row of the course home's major-function list, using the phone
 * or pad item layout chosen at construction and one WriteHomeDialog shared by all rows.
 * bindExpandItem fills the titles and the right-hand entrance button, whose colours come from
 * syBtn.showType and status. It also sets the icon and a Lottie status animation, then wires the
 * click handlers. An entrance click opens a single playback, a playback chooser (popup on pad,
 * dialog on phone), a routed URL, or a toast. The time-tips icon appears only when hasTimeList
 * holds, and opens the time table the same way. Most methods first ask PatchProxy and return at
 * once when it reports the call as supported.
 */
package com.syronix.yike.study.write.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework.router2.UrlRouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.sale.R;
import com.syronix.yike.study.coursehome.adapter.DialogPlayBackListAdapter;
import com.syronix.yike.study.coursehome.adapter.DialogTimeListAdapter;
import com.syronix.yike.study.coursehome.adapter.TeacherItemClickListener;
import com.syronix.yike.study.coursehome.model.SyExpandList;
import com.syronix.yike.study.coursehome.model.SyTimeList;
import com.syronix.yike.study.stats.StudyEventLogger;
import com.syronix.yike.study.write.dialog.WriteHomeDialog;

import java.util.List;

/**
 * 课程首页：重要功能区列表
 */
public class ExpandListAdapter extends BaseQuickAdapter<SyExpandList, BaseViewHolder> {
    /**
     * Handed to every PatchProxy.proxy check in this class; nothing shown here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    private boolean isPad;
    /**
     * One dialog serves every phone row. showPlaybackPopup and showTimeList dismiss it if it is
     * showing, replace its content and show it again, so this adapter keeps only one chooser open
     * at a time.
     */
    WriteHomeDialog dialogController;
    /**
     * Read only in onBindViewHolder, where it picks the last phone row's top margin: 13dp when
     * true, 19dp otherwise.
     */
    private boolean isCompact;

    public ExpandListAdapter(Activity activity, boolean isPad, List<SyExpandList> data, boolean isCompact) {
        // The layout, like every isPad branch below, is fixed for the adapter's lifetime.
        super(!isPad ? R.layout.live_course_home_expand_content_major_funcs_item_layout : R.layout.live_course_home_expand_content_major_funcs_item_layout_pad, data);
        this.activity = activity;
        this.isPad = isPad;
        dialogController = new WriteHomeDialog();
        // show(activity, true) runs once, before any row is bound. Later code only swaps content
        // and calls showDialog or dismissDialog on this same controller.
        dialogController.show(activity, true);
        dialogController.setDialogCancelable(false);
        this.isCompact = isCompact;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // When PatchProxy reports the call as supported, everything below is skipped, including
        // the super call.
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 32186, new Class[]{BaseViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The super call runs convert first, so the last-row tweaks below override whatever
        // bindExpandItem set.
        super.onBindViewHolder(holder, position);

        if (!isPad) {
            View constraintLayout = holder.getView(R.id.sp_major_func);
            if (constraintLayout.getTag(R.id.sp_major_func) == null) {
                constraintLayout.setTag(R.id.sp_major_func, ((ConstraintLayout.LayoutParams) constraintLayout.getLayoutParams()).topMargin);
            }
            // Applies only to the last phone row: its divider is hidden and sp_major_func gets the
            // extra top margin. For example, with 5 items only position 4 matches. Other rows get
            // the divider and the layout's own margin back.
            if (position == getData().size() - 1) {
                holder.setVisible(R.id.func_line, false);

                if (isCompact) {
                    ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) constraintLayout.getLayoutParams();
                    layoutParams1.topMargin = ScreenUtil.dp2px(13.0F);
                } else {
                    ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) constraintLayout.getLayoutParams();
                    layoutParams1.topMargin = ScreenUtil.dp2px(19.0F);
                }
            } else {
                holder.setVisible(R.id.func_line, true);
                ((ConstraintLayout.LayoutParams) constraintLayout.getLayoutParams()).topMargin = (Integer) constraintLayout.getTag(R.id.sp_major_func);
            }
        }
    }

    @Override
    public void convert(BaseViewHolder holder, SyExpandList item) {

        if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 32195, new Class[]{BaseViewHolder.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }

        // convert only delegates, so all per-item binding lives in bindExpandItem.
        bindExpandItem(holder, item);

    }

    /**
     * 绑定功能项的标题、右侧入口按钮、图标和点击事件
     */
    public void bindExpandItem(BaseViewHolder holder, final SyExpandList item) {
        if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 32187, new Class[]{BaseViewHolder.class, SyExpandList.class}, Void.TYPE).isSupported) {
            return;
        }

        // The setters run in order on one holder. The tips icon is gone unless hasTimeList is
        // true, and the Lottie view is gone unless showType is 3 or syBtn.icon is set. The
        // entrance text colour is a resource id from getEntranceTextColor, resolved to a colour by
        // ScreenUtil.getColor.
        holder.setText(R.id.tv_expand_major_sub_title, item.subTitle)
                .setGone(R.id.iv_expand_major_lesson_time_tips, !hasTimeList(item))
                .setText(R.id.tv_expand_major_right_entrance, item.syBtn.text)
                .setTextColor(R.id.tv_expand_major_right_entrance, ScreenUtil.getColor(getEntranceTextColor(item)))
                .setBackgroundResource(R.id.vg_expand_major_right_entrance, getEntranceBackground(item))
                .setGone(R.id.lav_expand_list_lesson_status, item.syBtn.showType != 3 && TextUtils.isEmpty(item.syBtn.icon))//showType不为3且没有icon时隐藏lottie
        ;

        RecyclingImageView imageView = holder.getView(R.id.iv_func_icon);
        LottieAnimationView lottieAnimationView = holder.getView(R.id.lav_expand_list_lesson_status);

        // Pad keeps the icon visible. During a lesson, the white pad animation loops. Otherwise
        // any running animation is stopped and syBtn.icon is loaded into the Lottie view with
        // Glide as a still image. With neither, the Lottie view is hidden.
        if (isPad) {
            imageView.setVisibility(View.VISIBLE);
            if (item.isLessonOn()) {
                playLottie(lottieAnimationView, true, R.raw.live_go_to_class_anim_pad_white);
            } else if (!TextUtils.isEmpty(item.syBtn.icon)) {
                stopLottie(lottieAnimationView);
                Glide.with(activity)
                        .load(item.syBtn.icon)
                        .into(lottieAnimationView);
            } else if (TextUtils.isEmpty(item.syBtn.icon)) {
                lottieAnimationView.setVisibility(View.GONE);
            }
        } else {
            if (item.isLessonOn()) {
                //正在上课
                imageView.setVisibility(View.GONE);
                // Set before playLottie loads the phone animation, so its images are read from
                // this assets folder.
                lottieAnimationView.setImageAssetsFolder("expandliving/");
                playLottie(lottieAnimationView, true, R.raw.live_go_to_class_anim_phone);
            } else {
                // Without a lesson the phone row shows the icon and hides the Lottie view,
                // overriding the visibility from the setter chain.
                imageView.setVisibility(View.VISIBLE);
                lottieAnimationView.setVisibility(View.GONE);
            }
        }

        // A phone row during a lesson gets the fixed live background; every other row binds
        // item.icon.
        if (!isPad && item.isLessonOn()) {
            imageView.setImageResource(R.drawable.live_course_expand_list_lesson_living_bg_icon);
        } else {
            imageView.bind(item.icon, 0, 0);
        }

        // A new listener replaces the previous one on every bind, so a recycled row acts on the
        // item it currently shows.
        holder.getView(R.id.vg_expand_major_right_entrance).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 32200, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // With exactly one playback, the click jumps to it using that playback's own
                // toast. Two or more open the chooser, passing syBtn.toast. With none, syBtn.url
                // is opened through UrlRouter. If the url is empty, syBtn.toast is shown when
                // non-empty, and otherwise the click does nothing.
                if (item.syPlaybackList != null && item.syPlaybackList.size() > 0) {
                    if (item.syPlaybackList.size() == 1) {
                        SyExpandList.SyPlaybackList playbackList = item.syPlaybackList.get(0);
                        jumpToPlayback(playbackList, playbackList.toast);
                    } else {
                        showPlaybackPopup(view, item.syPlaybackList, item.syBtn.toast);
                    }
                } else {
                    if (TextUtils.isEmpty(item.syBtn.url)) {
                        if (!TextUtils.isEmpty(item.syBtn.toast)) {
                            ToastUtils.showToast(item.syBtn.toast);
                        }
                    } else {
                        UrlRouter.open(activity, item.syBtn.url);
                    }
                }
            }
        });

        // Attached only when the icon is visible. A row whose item has no time list keeps the icon
        // gone, so it takes no clicks.
        if (hasTimeList(item)) {
            holder.getView(R.id.iv_expand_major_lesson_time_tips).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 32201, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // The event key depends on an exact match of item.title against 直播课; any other
                    // title logs the second key.
                    StudyEventLogger.INSTANCE.logEvent(TextUtils.equals(item.title, "直播课") ? "GUG_011" : "GUG_012", new String[0]);
                    showTimeList(view, item);
                }
            });
        }

        TextView mainTv1 = holder.getView(R.id.tv_expand_major_main_title);
        TextView mainTv2 = holder.getView(R.id.tv_expand_major_main_title_fast);
        TextView subTitleTv = holder.getView(R.id.tv_expand_major_sub_title);
        View lessonTipsIcon = holder.getView(R.id.iv_expand_major_lesson_time_tips);

        //副标题为空缺且时间表tips为不可见，隐藏副标题，主标题剧中显示
        if (lessonTipsIcon.getVisibility() == View.GONE && TextUtils.isEmpty(subTitleTv.getText())) {
            subTitleTv.setVisibility(View.INVISIBLE);
            mainTv1.setVisibility(View.INVISIBLE);
            mainTv2.setVisibility(View.VISIBLE);
            mainTv2.setText(item.title);
        } else {
            subTitleTv.setVisibility(View.VISIBLE);
            mainTv1.setVisibility(View.VISIBLE);
            mainTv2.setVisibility(View.GONE);
            mainTv1.setText(item.title);
        }

    }

    /**
     * 播放lottie
     *
     * @param loop                是否循环播放
     * @param rawId               raw文件夹下的lottie json文件
     */
    private void playLottie(LottieAnimationView lottieAnimationView, boolean loop, int rawId) {
        // A null view is ignored. A running animation is paused, and old listeners and view
        // animations are cleared before the new raw composition is set, so listeners from an
        // earlier bind do not carry over.
        if (PatchProxy.proxy(new Object[]{lottieAnimationView, new Byte(loop ? (byte) 1 : (byte) 0), new Integer(rawId)}, this, changeQuickRedirect, false, 32188, new Class[]{LottieAnimationView.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (lottieAnimationView == null) {
            return;
        }

        if (lottieAnimationView.isAnimating()) {
            lottieAnimationView.pauseAnimation();
        }
        lottieAnimationView.removeAllAnimatorListeners();
        lottieAnimationView.clearAnimation();

        lottieAnimationView.loop(loop);
        lottieAnimationView.setAnimation(rawId);
        lottieAnimationView.playAnimation();
    }

    /**
     * 停止lottie
     */
    public void stopLottie(LottieAnimationView lottieAnimationView) {

        if (PatchProxy.proxy(new Object[]{lottieAnimationView}, this, changeQuickRedirect, false, 32189, new Class[]{LottieAnimationView.class}, Void.TYPE).isSupported) {
            return;
        }

        // Does nothing on a null or idle view. It neither hides the view nor clears its
        // composition, so bindExpandItem loads the Glide image over it afterwards.
        if (lottieAnimationView != null && lottieAnimationView.isAnimating()) {
            lottieAnimationView.pauseAnimation();
            lottieAnimationView.cancelAnimation();
        }
    }

    /**
     * 跳转回放
     */
    private void jumpToPlayback(SyExpandList.SyPlaybackList item, String toast) {

        if (PatchProxy.proxy(new Object[]{item, toast}, this, changeQuickRedirect, false, 32190, new Class[]{SyExpandList.SyPlaybackList.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // An empty url falls back to the toast. If the toast is empty too, the jump does nothing.
        if (TextUtils.isEmpty(item.url)) {
            if (!TextUtils.isEmpty(toast)) {
                ToastUtils.showToast(toast);
            }
        } else {
            UrlRouter.open(activity, item.url);
        }
    }

    /**
     * 显示回放列表
     *
     * @param anchorView 触发点击事件的View，依赖于View进行顶的定位显示
     */
    private void showPlaybackPopup(View anchorView, List<SyExpandList.SyPlaybackList> syPlaybackList, String toast) {
        if (PatchProxy.proxy(new Object[]{anchorView, syPlaybackList, toast}, this, changeQuickRedirect, false, 32191, new Class[]{View.class, List.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Pad uses a full-screen transparent popup whose list is placed by margins. Example:
        // screen width 2000, anchor x 1700 and width 200 give anchorRX 1900 and rightMargin 100,
        // which aligns the right edges. Anchor y 300, height 60, status bar 50 and 8dp as 16px
        // give topMargin 326.
        if (isPad) {
            PopupWindow popupWindow = new PopupWindow(activity);
            int anchorOffsetY;

            int[] anchorPosition = new int[2];
            anchorView.getLocationOnScreen(anchorPosition);

            int anchorRX = anchorPosition[0] + anchorView.getWidth();

            //右边距：使弹层右边缘与anchorView右边缘对齐
            int rightMargin = ScreenUtil.getScreenWidth() - anchorRX;

            //在anchorView下方显示，减去状态栏高度并下移8dp
            int anchorYPos = anchorPosition[1];
            anchorOffsetY = anchorYPos + anchorView.getMeasuredHeight() - ScreenUtil.getStatusBarHeight(activity) + ScreenUtil.dp2px(8.0F);
            View view = LayoutInflater.from(activity).inflate(R.layout.live_course_home_playback_popup_layout, null);

            RecyclerView recyclerView = view.findViewById(R.id.rv_content);

            // Tapping ll_root dismisses the popup, closing it without picking a playback.
            view.findViewById(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 32202, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    popupWindow.dismiss();
                }
            });

            // The cast needs rv_content's parent in the popup layout to be a LinearLayout. Both
            // margins are in pixels from the arithmetic above.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            params.topMargin = anchorOffsetY;
            params.rightMargin = rightMargin;
            recyclerView.setLayoutParams(params);

            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(new CourseHomePlayBackPopContentAdapter(activity, syPlaybackList));

            popupWindow.setContentView(view);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.showAsDropDown(anchorView);
        } else {
            // On phone, an entry click dismisses the shared dialog before jumpToPlayback runs with
            // that entry's own toast.
            if (dialogController.isDialogShowing()) {
                dialogController.dismissDialog();
            }
            dialogController.setContent("选择要观看的回放部分", null, null,
                    DialogPlayBackListAdapter.getDialogType(), new DialogPlayBackListAdapter(activity, isPad, syPlaybackList, new TeacherItemClickListener<SyExpandList.SyPlaybackList>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onItemClick(View v, SyExpandList.SyPlaybackList data) {
                            if (PatchProxy.proxy(new Object[]{v, data}, this, changeQuickRedirect, false, 32203, new Class[]{View.class, SyExpandList.SyPlaybackList.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialogController.dismissDialog();
                            jumpToPlayback(data, data.toast);
                        }
                    }));
            dialogController.showDialog();
        }
    }

    /**
     * 展示时间表
     *
     * @param anchorView 触发点击事件的View，依赖于View进行顶的定位显示
     */
    private void showTimeList(View anchorView, SyExpandList item) {
        if (PatchProxy.proxy(new Object[]{anchorView, item}, this, changeQuickRedirect, false, 32192, new Class[]{View.class, SyExpandList.class}, Void.TYPE).isSupported) {
            return;
        }

        // Pad gets an anchored popup. Phone reuses the shared dialog as showPlaybackPopup does,
        // with a DialogTimeListAdapter and no item listener.
        if (isPad) {
            showTimePopup(anchorView, item.syTimeList);
        } else {
            if (dialogController.isDialogShowing()) {
                dialogController.dismissDialog();
            }
            dialogController.setContent("学习时间表", null, null, DialogTimeListAdapter.getItemLayout(), new DialogTimeListAdapter(activity, isPad, item.syTimeList, null));
            dialogController.showDialog();
        }

    }

    /**
     * 展示时间表
     *
     * @param anchorView 触发点击事件的View，依赖于View进行顶的定位显示
     */
    private void showTimePopup(View anchorView, List<SyTimeList> timeList) {
        if (PatchProxy.proxy(new Object[]{anchorView, timeList}, this, changeQuickRedirect, false, 32193, new Class[]{View.class, List.class}, Void.TYPE).isSupported) {
            return;
        }

        PopupWindow popupWindow = new PopupWindow(activity);
        int anchorOffsetX;
        int anchorOffsetY;

        int[] anchorPosition = new int[2];
        anchorView.getLocationOnScreen(anchorPosition);

        //左边距与anchorView对齐
        int anchorXPos = anchorPosition[0];
        // This popup is left-aligned rather than right-aligned: an anchor at screen x 120 gives
        // leftMargin 120. The top margin uses the same formula as the pad playback popup.
        anchorOffsetX = anchorXPos;

        //在anchorView下方显示，减去状态栏高度并下移8dp
        int anchorYPos = anchorPosition[1];
        anchorOffsetY = anchorYPos + anchorView.getMeasuredHeight() - ScreenUtil.getStatusBarHeight(activity) + ScreenUtil.dp2px(8.0F);
        View view = LayoutInflater.from(activity).inflate(R.layout.live_course_home_times_popup_layout, null);

        RecyclerView recyclerView = view.findViewById(R.id.rv_content);

        view.findViewById(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 32205, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                popupWindow.dismiss();
            }
        });

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        params.topMargin = anchorOffsetY;
        params.leftMargin = anchorOffsetX;
        recyclerView.setLayoutParams(params);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new DialogTimeListAdapter(activity, isPad, timeList, null));

        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Unlike the playback popup, this one passes an extra 8dp y offset to showAsDropDown.
        popupWindow.showAsDropDown(anchorView, 0, ScreenUtil.dp2px(8.0F));
    }

    /**
     * A null syBtn or any other showType gives transparent. For showType 2, status 2 maps to
     * color1, status 1 to color2, status 4 to color4, and status 3 to color3 (its pad variant on
     * pad); any other status is transparent. showType 3 always uses color1.
     */
    private int getEntranceBackground(SyExpandList item) {
        if (item.syBtn != null && item.syBtn.showType == 2) {
            if (item.syBtn.status == 2) {
                return R.drawable.tv_expand_major_right_entrance_bg_color1;
            }
            if (item.syBtn.status == 3) {
                return !isPad ? R.drawable.tv_expand_major_right_entrance_bg_color3 : R.drawable.tv_expand_major_right_entrance_bg_color3_pad;
            }
            if (item.syBtn.status == 1) {
                return R.drawable.tv_expand_major_right_entrance_bg_color2;
            }
            if (item.syBtn.status == 4) {
                return R.drawable.tv_expand_major_right_entrance_bg_color4;
            }
            return R.drawable.transparent;
        } else if (item.syBtn != null && item.syBtn.showType == 3) {
            return R.drawable.tv_expand_major_right_entrance_bg_color1;
        } else {
            return R.drawable.transparent;
        }
    }

    /**
     * Returns a colour resource id, not a colour. For showType 2, status 1 or 2 gives color2,
     * status 3 gives color1, and any other status gives color3, even where the background is
     * transparent. showType 3 gives color2. A null syBtn or any other showType gives transparent.
     */
    private int getEntranceTextColor(SyExpandList item) {
        if (item.syBtn != null && item.syBtn.showType == 2) {
            if (item.syBtn.status == 2 || item.syBtn.status == 1) {
                return R.color.tv_expand_major_right_entrance_text_color2;
            }
            return item.syBtn.status == 3 ? R.color.tv_expand_major_right_entrance_text_color1 : R.color.tv_expand_major_right_entrance_text_color3;
        } else if (item.syBtn != null && item.syBtn.showType == 3) {
            return R.color.tv_expand_major_right_entrance_text_color2;
        } else {
            return R.color.transparent;
        }
    }

    /**
     * 判断是否有时间表，有时间表时显示时间表icon，点击展示时间表
     */
    private boolean hasTimeList(SyExpandList item) {
        // When PatchProxy reports the call as supported, its boxed Boolean is returned. Otherwise
        // the result is true only for type 1 with a non-empty syTimeList. For example, type 1 with
        // an empty list is false, so the tips icon is gone and no tips listener is set.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 32194, new Class[]{SyExpandList.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return item.type == 1 &&
                item.syTimeList != null &&
                item.syTimeList.size() > 0;
    }
}
