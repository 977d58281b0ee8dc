/*
 * Renders each SyExpandList row as a card with a title, a subtitle, an icon, an optional
 * study-time tip and a right-hand entrance button, with separate phone and pad layouts. bindItem
 * derives visibility, colors and backgrounds from the item's syBtn fields and wires the click
 * handlers. Entrance taps go, in order of preference, to a playback chooser, a routed URL or a
 * toast. Time-tip taps open a schedule. On pad, both choosers are anchored PopupWindows; on phone,
 * they go through the single CourseHomeDialog kept by the adapter, which both paths reuse by
 * dismissing it before loading new content.
 */
package com.syronix.yike.study.coursehome.adapter;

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

import androidx.annotation.NonNull;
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
import com.syronix.airclass.sale.R;
import com.syronix.yike.study.coursehome.dialog.CourseHomeDialog;
import com.syronix.yike.study.coursehome.model.SyExpandList;
import com.syronix.yike.study.coursehome.model.SyTimeList;
import com.syronix.yike.study.write.adapter.CourseHomePlayBackPopContentAdapter;
import com.syronix.yike.study.stats.StudyEventLogger;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class ExpandListAdapter extends BaseQuickAdapter<SyExpandList, BaseViewHolder> {
    /**
     * Host activity, used for routing, Glide, inflating popup layouts and building the nested list
     * adapters.
     */
    private Activity activity;
    private boolean isPad;
    /**
     * Created and shown once in the constructor as non-cancelable, then refilled with setData and
     * reshown by the phone playback and time-list paths.
     */
    CourseHomeDialog dialog;
    private boolean compactMargin;

    public ExpandListAdapter(Activity view, boolean isPad, List<SyExpandList> data, boolean compactMargin) {
        // isPad picks the item layout here, and every later pad/phone branch must match the layout
        // chosen, because each branch looks up views by ids from that layout.
        super(isPad ? R.layout.live_course_home_expand_content_major_funcs_item_layout_pad : R.layout.live_course_home_expand_content_major_funcs_item_layout, data);
        activity = view;
        this.isPad = isPad;
        dialog = new CourseHomeDialog();
        dialog.show(view, true);
        dialog.setCancelable(false);
        this.compactMargin = compactMargin;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int positions) {
        super.onBindViewHolder(holder, positions);
        // Only the last row on phone hides its divider and sets the top margin of sp_major_func,
        // to 13dp when compactMargin is set and to 19dp otherwise.
        // Other phone rows get the divider and the layout's own margin back.
        if (isPad) {
            return;
        }
        View sp = holder.getView(R.id.sp_major_func);
        if (sp.getTag(R.id.sp_major_func) == null) {
            sp.setTag(R.id.sp_major_func, ((ConstraintLayout.LayoutParams) sp.getLayoutParams()).topMargin);
        }
        if (positions == getData().size() - 1) {
            holder.setVisible(R.id.func_line, false);
            if (compactMargin) {
                ((ConstraintLayout.LayoutParams) sp.getLayoutParams()).topMargin = ScreenUtil.dp2px(13f);
            } else {
                ((ConstraintLayout.LayoutParams) sp.getLayoutParams()).topMargin = ScreenUtil.dp2px(19f);
            }
        } else {
            holder.setVisible(R.id.func_line, true);
            ((ConstraintLayout.LayoutParams) sp.getLayoutParams()).topMargin = (Integer) sp.getTag(R.id.sp_major_func);
        }
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, SyExpandList item) {
        bindItem(helper, item);
    }

    public void bindItem(@NonNull BaseViewHolder helper, SyExpandList item) {
        // Reads item.syBtn without a null check, so any item bound here needs a non-null syBtn,
        // even though the color helpers below tolerate null.
        helper.setText(R.id.tv_expand_major_main_title, item.title)
                .setText(R.id.tv_expand_major_sub_title, item.subTitle)
                .setGone(R.id.iv_expand_major_lesson_time_tips, !hasTimeTip(item))
                .setText(R.id.tv_expand_major_right_entrance, item.syBtn.text)
                .setTextColor(R.id.tv_expand_major_right_entrance, ScreenUtil.getColor(getEntranceTextColor(item)))
                .setBackgroundResource(R.id.vg_expand_major_right_entrance, getEntranceBackground(item))
                .setGone(R.id.lav_expand_list_lesson_status, !(item.syBtn.showType == 3) && TextUtils.isEmpty(item.syBtn.icon));
        RecyclingImageView imageView = helper.getView(R.id.iv_func_icon);

        LottieAnimationView lottieAnimationView = helper.getView(R.id.lav_expand_list_lesson_status);
        // On pad, a live lesson loops the white go-to-class animation. Otherwise a non-empty
        // syBtn.icon is loaded by Glide into the Lottie view after any running animation is
        // stopped, and with no icon the view is hidden.
        if (isPad) {
            imageView.setVisibility(View.VISIBLE);
            if (item.isLessonOn()) {
                playLottie(lottieAnimationView, true, R.raw.live_go_to_class_anim_pad_white);
            } else if (!TextUtils.isEmpty(item.syBtn.icon)) {
                stopLottie(lottieAnimationView);
                Glide.with(activity).load(item.syBtn.icon).into(lottieAnimationView);
            } else if (TextUtils.isEmpty(item.syBtn.icon)) {
                lottieAnimationView.setVisibility(View.GONE);
            }
        } else {
            if (item.isLessonOn()) {
                imageView.setVisibility(View.GONE);
                // The phone animation resolves its images from the expandliving/ assets folder, so
                // the folder must be set before playLottie loads the raw resource.
                lottieAnimationView.setImageAssetsFolder("expandliving/");
                playLottie(lottieAnimationView, true, R.raw.live_go_to_class_anim_phone);
            } else {
                imageView.setVisibility(View.VISIBLE);
                lottieAnimationView.setVisibility(View.GONE);
            }
        }

        // The remote item.icon is shown on pad and for rows that are not live. A live row on phone
        // shows a local living-background drawable instead, while the Lottie animation plays.
        if (isPad || !item.isLessonOn()) {
            imageView.bind(item.icon, 0, 0);
        } else {
            imageView.setImageResource(R.drawable.live_course_expand_list_lesson_living_bg_icon);
        }

        helper.getView(R.id.vg_expand_major_right_entrance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Priority: a non-empty playback list wins over syBtn.url, which wins over
                // syBtn.toast. With nothing set, the tap does nothing.
                if (item.syPlaybackList != null && item.syPlaybackList.size() > 0) {
                    if (item.syPlaybackList.size() == 1) {//只有一个时直接路由POP
                        SyExpandList.SyPlaybackList syPlaybackList = item.syPlaybackList.get(0);
                        // A single playback entry opens directly and falls back to that entry's
                        // own toast rather than the button's.
                        openPlayback(syPlaybackList, syPlaybackList.toast);
                    } else {//大于1个时Pop
                        showPlaybackPopup(v, item.syPlaybackList, item.syBtn.toast);
                    }
                } else if (!TextUtils.isEmpty(item.syBtn.url)) {//路由
                    UrlRouter.open(activity, item.syBtn.url);
                } else if (!TextUtils.isEmpty(item.syBtn.toast)) {//toast
                    ToastUtils.show(item.syBtn.toast);
                }
            }
        });

        if (hasTimeTip(item)) {
            // Only attached when hasTimeTip is true. Rows that previously had it keep their old
            // listener, but their icon is gone.
            helper.getView(R.id.iv_expand_major_lesson_time_tips).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs one event code when the title equals that exact literal and the other
                    // code for every other title, then opens the schedule.
                    StudyEventLogger.INSTANCE.logEvent(TextUtils.equals(item.title, "直播课") ? "GUG_011" : "GUG_012");
                    showTimeList(v, item);
                }
            });
        }

        TextView subTitle = helper.getView(R.id.tv_expand_major_sub_title);
        // The subtitle stays visible whenever the time-tip icon is visible, even with empty text,
        // so the icon keeps its place in the row.
        if (helper.getView(R.id.iv_expand_major_lesson_time_tips).getVisibility() == View.GONE && TextUtils.isEmpty(subTitle.getText())) {
            subTitle.setVisibility(View.GONE);
        } else {
            subTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fully resets a possibly recycled view before playing. It pauses any running animation, drops
     * old listeners and clears the view animation, so a previous row's animation or callbacks do
     * not carry over. A null view is ignored.
     */
    private void playLottie(LottieAnimationView imageView, boolean pLoop, int res) {
        if (imageView == null) {
            return;
        }
        if (imageView.isAnimating()) {
            imageView.pauseAnimation();
        }
        imageView.removeAllAnimatorListeners();
        imageView.clearAnimation();
        imageView.loop(pLoop);
        imageView.setAnimation(res);
        imageView.playAnimation();
    }

    /**
     * Only acts when an animation is running. An idle view is left untouched.
     */
    public void stopLottie(LottieAnimationView imageView) {
        if (imageView != null && imageView.isAnimating()) {
            imageView.pauseAnimation();
            imageView.cancelAnimation();
        }
    }

    /**
     * A playback URL takes priority over the toast. When both are empty, nothing happens.
     */
    private void openPlayback(SyExpandList.SyPlaybackList syPlaybackList, String toast) {
        if (!TextUtils.isEmpty(syPlaybackList.url)) {//路由
            UrlRouter.open(activity, syPlaybackList.url);
        } else if (!TextUtils.isEmpty(toast)) {//toast
            ToastUtils.show(toast);
        }
    }

    /**
     * On pad, a full-screen transparent popup is built whose inner list is positioned by margins
     * under the anchor. On phone, the shared dialog is used, and an item tap dismisses it before
     * opening that playback.
     */
    private void showPlaybackPopup(View anchor, List<SyExpandList.SyPlaybackList> syPlaybackList, String toast) {
        if (isPad) {
            PopupWindow popup = new PopupWindow(activity);
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int anchorX = location[0];
            int anchorY = location[1];
            int anchorWidth = anchor.getWidth();
            int anchorHeight = anchor.getMeasuredHeight();
            int displayWidth = ScreenUtil.getScreenWidth();
            int routerX = anchorX + anchorWidth;
            // Right margin aligns the list's right edge with the anchor's right edge. For example,
            // a 1200px screen with the anchor at x=900 and 200px wide gives routerX 1100 and a
            // margin of 100.
            int margingRight = displayWidth - routerX;
            // Converts the anchor's bottom edge from screen coordinates to coordinates below the
            // status bar, then adds an 8dp gap. For example, anchorY 300, height 60 and a status
            // bar of 50 give 310px plus 8dp.
            int marginTop = anchorHeight + anchorY - ScreenUtil.getStatusBarHeight(activity) + ScreenUtil.dp2px(8f);
            View playBackPopupView = LayoutInflater.from(activity).inflate(R.layout.live_course_home_playback_popup_layout, null);
            RecyclerView list = playBackPopupView.findViewById(R.id.rv_content);
            // Tapping the root container, which covers the whole popup, dismisses it, acting as
            // the tap-outside area around the list.
            playBackPopupView.findViewById(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                }
            });
            LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams) list.getLayoutParams();
            listParams.topMargin = marginTop;
            listParams.rightMargin = margingRight;
            list.setLayoutParams(listParams);

            list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            list.setAdapter(new CourseHomePlayBackPopContentAdapter(activity, syPlaybackList));
            popup.setContentView(playBackPopupView);
            popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.setOutsideTouchable(true);
            // Focusable plus outside-touchable lets back presses and outside touches close the
            // popup.
            popup.setFocusable(true);

            popup.showAsDropDown(anchor);
        } else {
            // The shared dialog may still be showing from an earlier choice, so it is closed
            // before its content is replaced.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog.setData("选择要观看的回放部分", null, null, DialogPlayBackListAdapter.getDialogType(), new DialogPlayBackListAdapter(activity, isPad, syPlaybackList, new TeacherItemClickListener() {
                @Override
                public void onItemClick(@NotNull View view, @NotNull Object item) {
                    onPlaybackClick(view, (SyExpandList.SyPlaybackList) item);
                }

                public void onPlaybackClick(View view, SyExpandList.SyPlaybackList data) {
                    dialog.dismiss();
                    openPlayback(data, data.toast);
                }
            }));
            dialog.showDialog();
        }
    }

    private void showTimeList(View v, SyExpandList item) {
        if (isPad) {
            showTimePopup(v, item.syTimeList);
        } else {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Phone path. Only the content and the title differ from the playback chooser, and no
            // item listener is passed.
            dialog.setData("学习时间表", null, null, DialogTimeListAdapter.getItemLayout(), new DialogTimeListAdapter(activity, isPad, item.syTimeList, null));
            dialog.showDialog();
        }
    }

    private void showTimePopup(View anchor, List<SyTimeList> syTimeList) {
        PopupWindow popup = new PopupWindow(activity);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int anchorX = location[0];
        int anchorY = location[1];
        int anchorHeight = anchor.getMeasuredHeight();
        // Unlike the playback popup, this one aligns the list's left edge with the anchor's left
        // edge.
        int routerX = anchorX;
        int marginTop = anchorHeight + anchorY - ScreenUtil.getStatusBarHeight(activity) + ScreenUtil.dp2px(8f);
        View playBackPopupView = LayoutInflater.from(activity).inflate(R.layout.live_course_home_times_popup_layout, null);
        RecyclerView list = playBackPopupView.findViewById(R.id.rv_content);
        playBackPopupView.findViewById(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams) list.getLayoutParams();
        listParams.topMargin = marginTop;
        listParams.leftMargin = routerX;
        list.setLayoutParams(listParams);

        list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        list.setAdapter(new DialogTimeListAdapter(activity, isPad, syTimeList, null));

        popup.setContentView(playBackPopupView);
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);

        // Shown with an extra 8dp vertical offset, in addition to the 8dp already added to
        // marginTop.
        popup.showAsDropDown(anchor, 0, ScreenUtil.dp2px(8f));
    }

    /**
     * For showType 2, status 1 through 4 each map to a background, with status 3 using a separate
     * pad drawable. Any other status, a null syBtn or any other showType falls through to
     * transparent. showType 3 always uses the color1 background.
     */
    private int getEntranceBackground(SyExpandList expand) {
        if (expand.syBtn != null && expand.syBtn.showType == 2) {
            if (expand.syBtn.status == 2) {
                return R.drawable.tv_expand_major_right_entrance_bg_color1;
            } else if (expand.syBtn.status == 3) {
                return !isPad ? R.drawable.tv_expand_major_right_entrance_bg_color3 : R.drawable.tv_expand_major_right_entrance_bg_color3_pad;
            } else if (expand.syBtn.status == 1) {
                return R.drawable.tv_expand_major_right_entrance_bg_color2;
            } else if (expand.syBtn.status == 4) {
                return R.drawable.tv_expand_major_right_entrance_bg_color4;
            }
        } else if (expand.syBtn != null && expand.syBtn.showType == 3) {
            return R.drawable.tv_expand_major_right_entrance_bg_color1;
        }
        return R.drawable.transparent;
    }

    /**
     * For showType 2, status 1 and 2 share color2, status 3 gets color1, and every other status, 4
     * included, gets color3. showType 3 uses color2. A null syBtn or any other showType returns
     * the transparent color.
     */
    private int getEntranceTextColor(SyExpandList expand) {
        if (expand.syBtn != null && expand.syBtn.showType == 2) {
            if (expand.syBtn.status == 2 || expand.syBtn.status == 1) {
                return R.color.tv_expand_major_right_entrance_text_color2;
            } else if (expand.syBtn.status == 3) {
                return R.color.tv_expand_major_right_entrance_text_color1;
            } else {
                return R.color.tv_expand_major_right_entrance_text_color3;
            }
        } else if (expand.syBtn != null && expand.syBtn.showType == 3) {
            return R.color.tv_expand_major_right_entrance_text_color2;
        }
        return R.color.transparent;
    }

    /**
     * A tip exists only for type 1 rows that have at least one schedule entry. A null or empty
     * syTimeList means no tip, so no icon and no click listener.
     */
    private boolean hasTimeTip(SyExpandList item) {
        return item.type == 1 && item.syTimeList != null && item.syTimeList.size() > 0;
    }
}
