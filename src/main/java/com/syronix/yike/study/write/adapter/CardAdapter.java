/*
 * Binds course section cards into a list whose layout is chosen once by isPad. On phones, tapping
 * a card toggles its folded state and fills the card's own expand area with major and minor
 * function lists. On pads, a tap is only reported to the CardListener, and expanded content is
 * drawn into a separate panel through the static bindExpandContent. bindItem is the single binding
 * path, used by convert and by the click handler. While binding, it records the holder matching
 * targetLessonId (or the current section when that id is 0) and the holder at position 0, which
 * getCurrentCardView and getCurrentPosition later read.
 */
package com.syronix.yike.study.write.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.homework.common.ui.list.core.BaseListView;
import com.baidu.homework.livecommon.util.LoadingErrorView;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syronix.airclass.sale.R;
import com.syronix.yike.study.coursehome.model.SyCardListItem;
import com.syronix.yike.study.coursehome.model.SyExpandList;
import com.syronix.yike.study.stats.StudyEventLogger;

import java.util.List;

public class CardAdapter extends BaseQuickAdapter<SyCardListItem, BaseViewHolder> {
    /**
     * Set only on the pad path of bindExpandContent to the last major-function list it filled;
     * being static, it is shared by every adapter instance and is cleared when the write home
     * fragment is destroyed.
     */
    public static RecyclerView majorFuncsView;
    private final Activity activity;
    private boolean isPad;
    /**
     * Holder most recently bound at data position 0, used as a fallback by getCurrentCardView.
     */
    private BaseViewHolder firstHolder;
    /**
     * Holder most recently bound for the card chosen as current in bindItem; stays null until such
     * a card is bound.
     */
    private BaseViewHolder currentHolder;
    /**
     * Lesson to focus on; 0 means the card whose isCurrentSection is true is used instead.
     */
    private long targetLessonId;
    CardListener updateListener;

    /**
     * Data position of the card chosen as current; stays 0 until such a card is bound.
     */
    private int currentPosition;

    @Override
    public void convert(@NonNull BaseViewHolder holder, SyCardListItem item) {
        bindItem(holder, item);
    }

    public CardAdapter(Activity activity, boolean isPad, List<SyCardListItem> data, long targetLessonId, CardListener updateListener) {
        // The item layout is fixed here by isPad, so the view ids bindItem uses for each mode must
        // exist in the matching layout.
        super(isPad ? R.layout.live_course_home_fragment_section_card_item_pad : R.layout.live_course_home_fragment_section_card_item, data);
        this.targetLessonId = targetLessonId;
        this.activity = activity;
        this.isPad = isPad;
        this.updateListener = updateListener;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                SyCardListItem item = (SyCardListItem) adapter.getItem(position);
                // A null item ends the handler before logging, folding or notifying the listener.
                if (item == null) {
                    return;
                }
                //埋点上报
                if (item.syLogInfo != null && !TextUtils.isEmpty(item.syLogInfo.nodeName)) {
                    // Keys and values alternate in the array, and each numeric value is turned
                    // into a string by concatenation with "".
                    StudyEventLogger.INSTANCE.logEvent(item.syLogInfo.nodeName, new String[]{"subjectId",
                            "" + item.syLogInfo.subjectId, "course_Id", "" + item.syLogInfo.course_Id, "positiondeer", "" + item.syLogInfo.positiondeer});
                }
                // On pad the item's fold state is not changed here; the listener alone decides
                // what the right panel shows.
                if (CardAdapter.this.isPad) {
                    if (CardAdapter.this.updateListener != null) {
                        CardAdapter.this.updateListener.update(item, position);
                    }
                } else {
                    // phone 点击item展开折叠
                    item.changeFolded();
                    // Rebinding through a new holder wrapping the tapped view updates the card at
                    // once without notifying the adapter; it also reruns the current/first holder
                    // bookkeeping with this new holder.
                    bindItem(new BaseViewHolder(view), item);
                    if (CardAdapter.this.updateListener != null) {
                        // Called after the rebind, so the listener sees the already toggled state.
                        CardAdapter.this.updateListener.update(item, position);
                    }
                }
            }
        });
    }

    /**
     * Sets every view the card shows from the item's expand state, current-section flag, label and
     * tips, so a recycled holder never keeps values from an earlier item.
     */
    public void bindItem(BaseViewHolder viewHolder, SyCardListItem item) {
        viewHolder
                .setText(R.id.tv_section_card_sub_title, item.subTitle)
                .setText(R.id.tv_section_card_title, item.title)
                .setBackgroundResource(R.id.view_collect_bg, getCardBackgroundRes(item))
                .setGone(R.id.iv_section_card_label, isPad || TextUtils.isEmpty(item.label) ? true : item.isExpand())
                .setTextColorRes(R.id.tv_section_card_right_text, item.isExpand() ? R.color.live_home_course_sub_title_selected_text_color_pad : R.color.live_home_course_sub_title_text_color);
        if (isPad) {
            viewHolder
                    .setTextColor(R.id.tv_section_card_sub_title, ScreenUtil.getColor(item.isExpand() ? R.color.live_home_course_sub_title_selected_text_color_pad : R.color.live_home_course_sub_title_text_color))
                    .setTextColor(R.id.tv_section_card_title, ScreenUtil.getColor(item.isExpand() ? R.color.live_home_course_main_title_selected_text_color_pad : R.color.live_course_home_item_title_text_color));
            // In the pad layout the expand icon id is a LottieAnimationView, so it can play the
            // in-class animation.
            LottieAnimationView lv = viewHolder.getView(R.id.iv_section_card_expand_icon);
                /*上课中显示动画，其他显示文字*/
            if (item.hasLessonOn()) {
                // The white animation is used on the expanded (selected) card and the orange one
                // on the others.
                playLottieAnimation(lv, true, item.isExpand() ? R.raw.live_go_to_class_anim_pad_white : R.raw.live_go_to_class_anim_pad_orange);
                lv.setVisibility(View.VISIBLE);
                viewHolder.setGone(R.id.tv_section_card_right_text, true);
            } else {
                lv.setVisibility(View.GONE);
                // Stopping here keeps a recycled holder from continuing a loop started for another
                // item.
                stopLottieAnimation(lv);
                viewHolder.setGone(R.id.tv_section_card_right_text, TextUtils.isEmpty(item.label) ? true : false);
                if (!TextUtils.isEmpty(item.label)) {
                    viewHolder.setText(R.id.tv_section_card_right_text, item.label);
                }
            }
            if (item.syTips != null && !TextUtils.isEmpty(item.syTips.title)) {
                viewHolder.setGone(R.id.vg_tag, false);
                viewHolder.setText(R.id.tv_card_tag, item.syTips.title + item.syTips.num);
                viewHolder.setTextColorRes(R.id.tv_card_tag, item.isExpand() ? R.color.live_course_section_card_item_card_tag_selected_text_color_pad : R.color.live_course_section_card_item_card_tag_text_color);
                viewHolder.setBackgroundColor(R.id.view_todo_divider_line, ScreenUtil.getColor(item.isExpand() ? R.color.live_course_home_current_card_todo_tips_divider_bg_color_pad : R.color.live_course_home_not_current_card_todo_tips_divider_bg_color));
            } else {
                viewHolder.setGone(R.id.vg_tag, true);
            }
        } else {
            // The expand area is shown only when the card is expanded and its expand list is not
            // empty.
            viewHolder.setGone(R.id.fl_expand_content, (item.isExpand() && !item.isExpandListEmpty()) ? false : true)
                    .setImageResource(R.id.iv_section_card_expand_icon, getExpandIconRes(item))
                    .setBackgroundResource(R.id.fl_expand_content, getBelowLayoutBgRes(item))
                    .setTextColor(R.id.tv_section_card_sub_title, ScreenUtil.getColor(item.isCurrentSection() ? R.color.live_home_course_sub_title_selected_text_color : R.color.live_home_course_sub_title_text_color))
                    .setTextColor(R.id.tv_section_card_title, ScreenUtil.getColor(item.isCurrentSection() ? R.color.live_item_time_select_text_color : R.color.live_course_home_item_title_text_color));
            /*标签*/
            if (item.isExpand() || item.syTips == null || TextUtils.isEmpty(item.syTips.title)) {
                // On phone the tag is hidden while expanded, as well as when there is no tip
                // title.
                viewHolder.setGone(R.id.vg_tag, true);
            } else {
                viewHolder.setGone(R.id.vg_tag, false);
                viewHolder.setText(R.id.tv_card_tag, item.syTips.title + item.syTips.num);
                viewHolder.setBackgroundColor(R.id.view_todo_divider_line, ScreenUtil.getColor(item.isCurrentSection() ? R.color.live_course_home_current_card_todo_tips_divider_bg_color : R.color.live_course_home_not_current_card_todo_tips_divider_bg_color));
            }
            // This cast requires fold_bargin to be a direct child of a ConstraintLayout.
            ConstraintLayout.LayoutParams bargain_lp = (ConstraintLayout.LayoutParams) viewHolder.findView(R.id.fold_bargin).getLayoutParams();
            // goneTopMargin applies when the view fold_bargin is top-constrained to is gone: 14dp
            // when a tip title exists, 20dp otherwise.
            bargain_lp.goneTopMargin = ScreenUtil.dp2px(item.syTips == null || TextUtils.isEmpty(item.syTips.title) ? 20f : 14f);
        }
                /*展开状态时，直接填充内容*/
        if (item.isExpand()) {
            // The group is resolved for both modes, but only the phone branch fills it here.
            ViewGroup rightGroup = isPad ? activity.findViewById(R.id.vg_right_content) : viewHolder.getView(R.id.fl_expand_content);
            if (!isPad) {
                bindExpandContent(activity, isPad, rightGroup, item);
            }
        }
        // An explicit targetLessonId match wins; with id 0, the current section is used. If
        // several cards match, the last one bound is kept.
        if (targetLessonId != 0 && item.lessonId == targetLessonId) {
            currentHolder = viewHolder;
            currentPosition = getItemPosition(item);
        } else if (targetLessonId == 0 && item.isCurrentSection()) {
            currentHolder = viewHolder;
            currentPosition = getItemPosition(item);
        } else if (currentHolder != null && currentHolder.itemView == viewHolder.itemView) {
            currentHolder = null;
        }
        // Only the card at data position 0 is recorded, and the latest binding of it replaces any
        // earlier holder.
        if (getItemPosition(item) == 0) {
            firstHolder = viewHolder;
        } else if (firstHolder != null && firstHolder.itemView == viewHolder.itemView) {
            firstHolder = null;
        }
    }

    /**
     * Picks one of four icons: expanded or folded, each in orange for the current section or gray
     * otherwise.
     */
    private int getExpandIconRes(SyCardListItem item) {
        if (item.isExpand()) {
            return item.isCurrentSection() ? R.drawable.live_course_home_card_item_orange_expand_right_icon : R.drawable.live_course_home_card_item_gray_expand_right_icon;
        }
        return item.isCurrentSection() ? R.drawable.live_course_home_card_item_orange_fold_right_icon : R.drawable.live_course_home_card_item_gray_fold_right_icon;
    }

    /** Shows a chosen card's content in the pad's right pane; a phone card unfolds in its own row. */
    public static void showCard(Activity activity, boolean isPad, View rightContent, SyCardListItem item) {
        if (isPad && rightContent != null) {
            bindExpandContent(activity, true, rightContent, item);
        }
    }

    /*绑定 SyCardListItem 里面展开数据 的数据 */
    public static void bindExpandContent(final Activity activity, final boolean isPad, View expandContentGroup, SyCardListItem item) {
        // On pad the group is a separate panel with its own title views, so the card titles are
        // copied into it.
        if (isPad) {
            TextView card_title = expandContentGroup.findViewById(R.id.tv_section_card_title);
            TextView card_sub_title = expandContentGroup.findViewById(R.id.tv_section_card_sub_title);
            card_title.setText(item.title);
            card_sub_title.setText(item.subTitle);
        }
        // With no expand data, pad shows the empty state and phone hides the group; both return
        // before the lists are touched.
        if (item.isExpandListEmpty()) {
            if (isPad) {
                LoadingErrorView loadingErrorView = new LoadingErrorView(activity, expandContentGroup.findViewById(R.id.ns_content));
                loadingErrorView.showView(BaseListView.ListViewType.EMPTY_VIEW);
            } else {
                expandContentGroup.setVisibility(View.GONE);
            }
            return;
        } else if (isPad) {
            LoadingErrorView loadingErrorView = new LoadingErrorView(activity, expandContentGroup.findViewById(R.id.ns_content));
            loadingErrorView.showView(BaseListView.ListViewType.MAIN_VIEW);
        }
        // Needed because an earlier empty bind may have hidden this group.
        expandContentGroup.setVisibility(View.VISIBLE);
        {
            RecyclerView majorFuncs = expandContentGroup.findViewById(R.id.rv_section_card_content_expand_major_funcs);
            List<SyExpandList> majorList = item.getMajorList();

            if (majorList.isEmpty()) {
                majorFuncs.setVisibility(View.GONE);
            } else {
                majorFuncs.setVisibility(View.VISIBLE);
                if (isPad) {
                    // Pad reuses an existing adapter and only swaps its list; the cast assumes any
                    // adapter already set here is an ExpandListAdapter.
                    ExpandListAdapter majorAdapter = (ExpandListAdapter) majorFuncs.getAdapter();
                    if (majorAdapter != null) {
                        majorAdapter.setList(majorList);
                    } else {
                        // A cache size of 0 makes scrolled-off rows go back through the adapter
                        // instead of being reattached from the cache as-is.
                        majorFuncs.setItemViewCacheSize(0);
                        majorFuncs.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                        // The last argument tells the major list whether there is no minor list
                        // below it.
                        majorFuncs.setAdapter(new ExpandListAdapter(activity, isPad, majorList, item.getMinorList().isEmpty()));
                    }
                    majorFuncsView = majorFuncs;
                } else {
                    // Phone sets a fresh layout manager and adapter on every bind.
                    majorFuncs.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                    majorFuncs.setAdapter(new ExpandListAdapter(activity, isPad, majorList, item.getMinorList().isEmpty()));
                }
            }
            if (isPad) {
                // Pad resets scrolling so that switching cards does not keep the previous card's
                // scroll offset.
                majorFuncs.scrollToPosition(0);
            }
        }
        {
            List<SyExpandList> minorList = item.getMinorList();
            View dividerView = expandContentGroup.findViewById(R.id.v_expand_items_divider);
            RecyclerView minorFuncs = expandContentGroup.findViewById(R.id.rv_section_card_content_expand_minor_funcs);

            // With no minor items, both the divider and the grid are hidden.
            if (minorList.isEmpty()) {
                dividerView.setVisibility(View.GONE);
                minorFuncs.setVisibility(View.GONE);
            } else {
                minorFuncs.setVisibility((View.VISIBLE));
                dividerView.setVisibility(View.VISIBLE);
                if (isPad) {
                    ExpandListMinorGridAdapter minorGridAdapter = (ExpandListMinorGridAdapter) minorFuncs.getAdapter();
                    if (minorGridAdapter != null) {
                        minorGridAdapter.setItems(minorList);
                    } else {
                        minorFuncs.setItemViewCacheSize(0);
                        // Inside the pad branch, isPad is true, so the grid always has 4 columns
                        // here; the phone branch gets 3.
                        minorFuncs.setLayoutManager((new GridLayoutManager(activity, isPad ? 4 : 3)));
                        minorFuncs.setAdapter(new ExpandListMinorGridAdapter(activity, isPad, minorList));
                    }
                } else {
                    minorFuncs.setLayoutManager((new GridLayoutManager(activity, isPad ? 4 : 3)));
                    minorFuncs.setAdapter(new ExpandListMinorGridAdapter(activity, isPad, minorList));
                }
            }
        }
    }

    /**
     * On phone, a card uses its open background only when it is expanded and has expand data, with
     * separate drawables for the current section; on pad, only the expand state counts.
     */
    private int getCardBackgroundRes(SyCardListItem item) {
        if (!isPad) {
            if (item.isCurrentSection()) {
                return (!item.isExpand() || item.isExpandListEmpty()) ? R.drawable.live_course_home_item1_expand_bg_empty : R.drawable.live_course_home_item1_expand_bg;
            }
            return (!item.isExpand() || item.isExpandListEmpty()) ? R.drawable.live_course_home_item1_collect_bg : R.drawable.live_course_home_item1_collect_select_bg;
        } else {
            return !item.isExpand() ? R.drawable.live_course_home_item1_collect_bg_pad : R.drawable.live_course_home_item1_expand_bg_pad;
        }
    }

    /**
     * The area below the card is orange-styled for the current section and gray for any other.
     */
    private int getBelowLayoutBgRes(SyCardListItem item) {
        if (item.isCurrentSection()) {
            return R.drawable.live_course_home_section_card_below_layout_bg;
        }
        return R.drawable.live_course_home_section_card_below_gray_layout_bg;
    }

    private void playLottieAnimation(LottieAnimationView lottieAnimationView, boolean loopForever, int animResId) {
        if (lottieAnimationView == null)
            return;
        // Pausing and clearing listeners and animation first lets a rebind restart cleanly with
        // the new resource and loop setting.
        if (lottieAnimationView.isAnimating())
            lottieAnimationView.pauseAnimation();
        lottieAnimationView.removeAllAnimatorListeners();
        lottieAnimationView.clearAnimation();
        lottieAnimationView.loop(loopForever);
        lottieAnimationView.setAnimation(animResId);
        lottieAnimationView.playAnimation();
    }

    public void stopLottieAnimation(LottieAnimationView lottieAnimationView) {
        // Does nothing unless an animation is running.
        if (lottieAnimationView != null && lottieAnimationView.isAnimating()) {
            lottieAnimationView.pauseAnimation();
            lottieAnimationView.cancelAnimation();
        }
    }

    /**
     * Returns the current card's root view. When no current card is recorded, it returns the first
     * card's root only if fallback2First is false, and null otherwise; a null argument throws on
     * unboxing in that case.
     */
    public View getCurrentCardView(Boolean fallback2First) {
        if (currentHolder != null) {
            return currentHolder.findView(R.id.card_item_parent);
        }
        if (!fallback2First && firstHolder != null) {
            return firstHolder.findView(R.id.card_item_parent);
        }
        return null;
    }

    /**
     * Meaningful only after the chosen card has been bound; before that it returns 0.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }
}
