/*
 * Binds course section cards (SyCardListItem) into RecyclerView rows, with separate layouts for
 * phones and pads. On phones a click toggles the card's folded state and re-binds that row at
 * once, and bindExpandContent shows the card's functions inline as a vertical major list and a
 * minor grid. On pads a click only goes to CourseCardClickListener, and the static
 * bindExpandContent can fill a separate pane. While binding, the adapter records the row for the
 * target lesson (or for the current section when there is no target) and the row at position 0;
 * findCardItemView and getCurrentPosition later return these.
 */
package com.syronix.yike.study.coursehome.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.sale.R;
import com.syronix.yike.study.coursehome.model.SyCardListItem;
import com.syronix.yike.study.coursehome.model.SyExpandList;
import com.syronix.yike.study.stats.StudyEventLogger;

import java.util.List;

public class CardAdapter extends BaseQuickAdapter<SyCardListItem, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so it holds the major-functions list from the most recent bindExpandContent call
     * across all instances; each call overwrites it.
     */
    public static RecyclerView majorFuncsRecycler;
    /**
     * currentViewHolder and currentPosition are set only inside bindCardItem; until a matching row
     * is bound they stay null and 0.
     */
    private BaseViewHolder currentViewHolder;
    private int currentPosition;
    /**
     * Holder last bound at adapter position 0, used by findCardItemView as a fallback.
     */
    private BaseViewHolder firstViewHolder;
    private final Activity activity;
    CourseCardClickListener listener;
    /**
     * 0 means there is no target lesson, and the current section then marks the current card
     * instead.
     */
    private long targetLessonId;
    private boolean isPad;

    @Override
    public void convert(BaseViewHolder holder, SyCardListItem item) {
        if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 30970, new Class[]{BaseViewHolder.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // All binding goes through bindCardItem, so the click handler can reuse it on a single
        // row.
        bindCardItem(holder, item);
    }

    public CardAdapter(Activity activity, boolean isPad, List<SyCardListItem> data, long leesonId, CourseCardClickListener listener) {
        // The row layout is fixed for each adapter by isPad, and bindCardItem branches on the same
        // flag.
        super(isPad ? R.layout.live_course_home_fragment_section_card_item_pad : R.layout.live_course_home_fragment_section_card_item, data);
        this.targetLessonId = leesonId;
        this.activity = activity;
        this.isPad = isPad;
        this.listener = listener;
        setOnItemClickListener(new OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (PatchProxy.proxy(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, 30971, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                SyCardListItem item = (SyCardListItem) adapter.getItem(position);
                if (item != null) {
                    // The event is logged only when a node name is present. The numeric fields
                    // become strings by concatenation with an empty string.
                    if (item.syLogInfo != null && !TextUtils.isEmpty(item.syLogInfo.nodeName)) {
                        StudyEventLogger.INSTANCE.logEvent(item.syLogInfo.nodeName, "subjectId", item.syLogInfo.subjectId + "", "course_Id", item.syLogInfo.course_Id + "", "positiondeer", item.syLogInfo.positiondeer + "");
                    }
                    // On pads the expanded content is shown in a separate pane by the listener
                    if (CardAdapter.this.isPad) {
                        if (CardAdapter.this.listener != null) {
                            CardAdapter.this.listener.onCardClicked(item, position);
                        }
                    } else {
                        // The row is refreshed by wrapping the clicked view in a new
                        // BaseViewHolder and binding it directly, not through a notify call. Only
                        // this row changes, and the listener sees the item already toggled.
                        item.changeFolded();
                        CardAdapter.this.bindCardItem(new BaseViewHolder(view), item);
                        if (CardAdapter.this.listener != null) {
                            CardAdapter.this.listener.onCardClicked(item, position);
                        }
                    }
                }
            }
        });
    }

    public void bindCardItem(BaseViewHolder cardViewHolder, SyCardListItem item) {
        if (PatchProxy.proxy(new Object[]{cardViewHolder, item}, this, changeQuickRedirect, false, 30962, new Class[]{BaseViewHolder.class, SyCardListItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // The label icon is hidden on pads, when there is no label, or once the card is expanded.
        // The right text takes the selected colour when the card is expanded.
        cardViewHolder.setText(R.id.tv_section_card_sub_title, item.subTitle).setText(R.id.tv_section_card_title, item.title).setBackgroundResource(R.id.view_collect_bg, getCardBackground(item)).setGone(R.id.iv_section_card_label, this.isPad || TextUtils.isEmpty(item.label) || item.isExpand()).setTextColorRes(R.id.tv_section_card_right_text, item.isExpand() ? R.color.live_home_course_sub_title_selected_text_color_pad : R.color.live_home_course_sub_title_text_color);
        if (this.isPad) {
            // On pads the title colours follow isExpand, whereas on phones they follow
            // isCurrentSection.
            cardViewHolder.setTextColor(R.id.tv_section_card_sub_title, ScreenUtil.getColor(!item.isExpand() ? R.color.live_home_course_sub_title_text_color : R.color.live_home_course_sub_title_selected_text_color_pad)).setTextColor(R.id.tv_section_card_title, ScreenUtil.getColor(!item.isExpand() ? R.color.live_course_home_item_title_text_color : R.color.live_home_course_main_title_selected_text_color_pad));
            LottieAnimationView animationView = (LottieAnimationView) cardViewHolder.getView(R.id.iv_section_card_expand_icon);
            // A card with a lesson in progress shows a looping animation in place of the right
            // text: orange when folded, white when expanded. Otherwise the animation is hidden and
            // stopped, and the right text shows the label, or is gone if the label is empty.
            if (item.hasLessonOn()) {
                startLottieAnimation(animationView, true, !item.isExpand() ? R.raw.live_go_to_class_anim_pad_orange : R.raw.live_go_to_class_anim_pad_white);
                animationView.setVisibility(View.VISIBLE);
                cardViewHolder.setGone(R.id.tv_section_card_right_text, true);
            } else {
                animationView.setVisibility(View.GONE);
                stopLottieAnimation(animationView);
                cardViewHolder.setGone(R.id.tv_section_card_right_text, TextUtils.isEmpty(item.label));
                if (!TextUtils.isEmpty(item.label)) {
                    cardViewHolder.setText(R.id.tv_section_card_right_text, item.label);
                }
            }
            if (item.syTips == null || TextUtils.isEmpty(item.syTips.title)) {
                cardViewHolder.setGone(R.id.vg_tag, true);
            } else {
                cardViewHolder.setGone(R.id.vg_tag, false);
                // The tag text is title followed directly by num, with no separator.
                cardViewHolder.setText(R.id.tv_card_tag, item.syTips.title + item.syTips.num);
                cardViewHolder.setTextColorRes(R.id.tv_card_tag, item.isExpand() ? R.color.live_course_section_card_item_card_tag_selected_text_color_pad : R.color.live_course_section_card_item_card_tag_text_color);
                cardViewHolder.setBackgroundColor(R.id.view_todo_divider_line, ScreenUtil.getColor(item.isExpand() ? R.color.live_course_home_current_card_todo_tips_divider_bg_color_pad : R.color.live_course_home_not_current_card_todo_tips_divider_bg_color));
            }
        } else {
            // The inline content area is visible only when the card is expanded and has something
            // to list, so an expanded card with empty lists looks folded below its header.
            cardViewHolder.setGone(R.id.fl_expand_content, !(item.isExpand() && !item.isExpandListEmpty())).setImageResource(R.id.iv_section_card_expand_icon, getExpandIconRes(item)).setBackgroundResource(R.id.fl_expand_content, getBelowLayoutBackground(item)).setTextColor(R.id.tv_section_card_sub_title, ScreenUtil.getColor(!item.isCurrentSection() ? R.color.live_home_course_sub_title_text_color : R.color.live_home_course_sub_title_selected_text_color)).setTextColor(R.id.tv_section_card_title, ScreenUtil.getColor(!item.isCurrentSection() ? R.color.live_course_home_item_title_text_color : R.color.live_item_time_select_text_color));
            // On phones the tag shows only on folded cards that have a tips title. The gone-top
            // margin set after this is 14dp when there is a tips title and 20dp when there is
            // none.
            if (item.isExpand() || item.syTips == null || TextUtils.isEmpty(item.syTips.title)) {
                cardViewHolder.setGone(R.id.vg_tag, true);
            } else {
                cardViewHolder.setGone(R.id.vg_tag, false);
                cardViewHolder.setText(R.id.tv_card_tag, item.syTips.title + item.syTips.num);
                cardViewHolder.setBackgroundColor(R.id.view_todo_divider_line, ScreenUtil.getColor(item.isCurrentSection() ? R.color.live_course_home_current_card_todo_tips_divider_bg_color : R.color.live_course_home_not_current_card_todo_tips_divider_bg_color));
            }
            ((ConstraintLayout.LayoutParams) cardViewHolder.findView(R.id.fold_bargin).getLayoutParams()).goneTopMargin = ScreenUtil.dp2px((item.syTips == null || TextUtils.isEmpty(item.syTips.title)) ? 20.0f : 14.0f);
        }
        // On pads the expanded content is not bound here: expandLayout is looked up in the
        // activity, but only the phone path passes it to bindExpandContent.
        if (item.isExpand()) {
            ViewGroup expandLayout = (ViewGroup) (this.isPad ? this.activity.findViewById(R.id.vg_right_content) : cardViewHolder.getView(R.id.fl_expand_content));
            if (!this.isPad) {
                bindExpandContent(this.activity, this.isPad, expandLayout, item);
            }
        }
        // A set target lesson takes precedence; with targetLessonId 0, the current section marks
        // the card. For example, with target 0, binding a card whose isCurrentSection is true
        // records its holder and position, and any match bound later overwrites it.
        int position = getItemPosition(item);
        if (this.targetLessonId != 0 && item.lessonId == this.targetLessonId) {
            this.currentViewHolder = cardViewHolder;
            this.currentPosition = getItemPosition(item);
        } else if (this.targetLessonId == 0 && item.isCurrentSection()) {
            this.currentViewHolder = cardViewHolder;
            this.currentPosition = getItemPosition(item);
        } else if (this.currentViewHolder != null && this.currentViewHolder.itemView == cardViewHolder.itemView) {
            this.currentViewHolder = null;
        }
        // The holder at position 0 is kept for findCardItemView's fallback.
        if (position == 0) {
            this.firstViewHolder = cardViewHolder;
        } else if (this.firstViewHolder != null && this.firstViewHolder.itemView == cardViewHolder.itemView) {
            this.firstViewHolder = null;
        }
    }

    private int getExpandIconRes(SyCardListItem item) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 30963, new Class[]{SyCardListItem.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Picks one of four icons: orange for the current section and grey otherwise, each in an
        // expanded and a folded form.
        if (item.isExpand()) {
            return item.isCurrentSection() ? R.drawable.live_course_home_card_item_orange_expand_right_icon : R.drawable.live_course_home_card_item_gray_expand_right_icon;
        }
        return item.isCurrentSection() ? R.drawable.live_course_home_card_item_orange_fold_right_icon : R.drawable.live_course_home_card_item_gray_fold_right_icon;
    }

    /**
     * Fills expandLayout from item, which must contain the ids looked up below. With isPad the
     * titles inside the layout are also set and existing adapters on its recyclers are reused, so
     * one pane can be refilled for different cards. Without isPad, new adapters are created each
     * time for the row's own recyclers.
     */
    public static void bindExpandContent(Activity mActivity, boolean isPad, View expandLayout, SyCardListItem item) {
        if (PatchProxy.proxy(new Object[]{mActivity, new Byte(isPad ? (byte) 1 : 0), expandLayout, item}, null, changeQuickRedirect, true, 30964, new Class[]{Activity.class, Boolean.TYPE, View.class, SyCardListItem.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isPad) {
            TextView tv_section_card_title = (TextView) expandLayout.findViewById(R.id.tv_section_card_title);
            TextView tv_section_card_sub_title = (TextView) expandLayout.findViewById(R.id.tv_section_card_sub_title);
            tv_section_card_title.setText(item.title);
            tv_section_card_sub_title.setText(item.subTitle);
        }
        // For empty lists, pads keep the pane and show the empty state in ns_content, while phones
        // hide the whole area.
        if (item.isExpandListEmpty()) {
            if (isPad) {
                new LoadingErrorView(mActivity, expandLayout.findViewById(R.id.ns_content)).showView(BaseListView.ListViewType.EMPTY_VIEW);
                return;
            } else {
                expandLayout.setVisibility(View.GONE);
                return;
            }
        }
        if (isPad) {
            new LoadingErrorView(mActivity, expandLayout.findViewById(R.id.ns_content)).showView(BaseListView.ListViewType.MAIN_VIEW);
        }
        expandLayout.setVisibility(View.VISIBLE);
        majorFuncsRecycler = (RecyclerView) expandLayout.findViewById(R.id.rv_section_card_content_expand_major_funcs);
        List<SyExpandList> majorList = item.getMajorList();
        if (majorList.isEmpty()) {
            majorFuncsRecycler.setVisibility(View.GONE);
        } else {
            majorFuncsRecycler.setVisibility(View.VISIBLE);
            if (isPad) {
                // On pads the recycler stays the same between cards, so its adapter is refilled
                // with setList instead of being replaced; on first use the view cache is disabled
                // and a vertical list is attached. The last constructor argument tells the adapter
                // whether the minor list is empty.
                ExpandListAdapter adapter = (ExpandListAdapter) majorFuncsRecycler.getAdapter();
                if (adapter != null) {
                    adapter.setList(majorList);
                } else {
                    majorFuncsRecycler.setItemViewCacheSize(0);
                    majorFuncsRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
                    majorFuncsRecycler.setAdapter(new ExpandListAdapter(mActivity, isPad, majorList, item.getMinorList().isEmpty()));
                }
            } else {
                majorFuncsRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
                majorFuncsRecycler.setAdapter(new ExpandListAdapter(mActivity, isPad, majorList, item.getMinorList().isEmpty()));
            }
        }
        if (isPad) {
            // Resets the pane to the top, so switching cards does not keep the previous card's
            // scroll offset.
            majorFuncsRecycler.scrollToPosition(0);
        }
        List<SyExpandList> minorList = item.getMinorList();
        View v_expand_items_divider = expandLayout.findViewById(R.id.v_expand_items_divider);
        RecyclerView minorFuncsRecycler = (RecyclerView) expandLayout.findViewById(R.id.rv_section_card_content_expand_minor_funcs);
        // With no minor functions, both the divider and the grid are hidden and binding ends here.
        if (minorList.isEmpty()) {
            v_expand_items_divider.setVisibility(View.GONE);
            minorFuncsRecycler.setVisibility(View.GONE);
            return;
        }
        minorFuncsRecycler.setVisibility(View.VISIBLE);
        v_expand_items_divider.setVisibility(View.VISIBLE);
        if (isPad) {
            // Uses the same reuse pattern as the major list: setItems refills an existing grid
            // adapter. Otherwise a 4-column grid is created, since isPad is true on this path.
            ExpandListMinorGridAdapter gridAdapter = (ExpandListMinorGridAdapter) minorFuncsRecycler.getAdapter();
            if (gridAdapter != null) {
                gridAdapter.setItems(minorList);
                return;
            }
            minorFuncsRecycler.setItemViewCacheSize(0);
            minorFuncsRecycler.setLayoutManager(new GridLayoutManager(mActivity, isPad ? 4 : 3));
            minorFuncsRecycler.setAdapter(new ExpandListMinorGridAdapter(mActivity, isPad, minorList));
            return;
        }
        // On phones a new 3-column grid adapter is attached on every bind.
        minorFuncsRecycler.setLayoutManager(new GridLayoutManager(mActivity, isPad ? 4 : 3));
        minorFuncsRecycler.setAdapter(new ExpandListMinorGridAdapter(mActivity, isPad, minorList));
    }

    private int getCardBackground(SyCardListItem item) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 30965, new Class[]{SyCardListItem.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Phones choose by current section and by whether the card is open with content. For
        // example, a non-current expanded card with an empty list still gets the folded collect
        // background. Pads choose by isExpand only.
        if (!this.isPad) {
            if (!item.isCurrentSection()) {
                return (!item.isExpand() || item.isExpandListEmpty()) ? R.drawable.live_course_home_item1_collect_bg : R.drawable.live_course_home_item1_collect_select_bg;
            }
            return (!item.isExpand() || item.isExpandListEmpty()) ? R.drawable.live_course_home_item1_expand_bg_empty : R.drawable.live_course_home_item1_expand_bg;
        } else if (!item.isExpand()) {
            return R.drawable.live_course_home_item1_collect_bg_pad;
        } else {
            return R.drawable.live_course_home_item1_expand_bg_pad;
        }
    }

    private int getBelowLayoutBackground(SyCardListItem item) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 30966, new Class[]{SyCardListItem.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Background of the inline expanded area, chosen by current section only.
        if (item.isCurrentSection()) {
            return R.drawable.live_course_home_section_card_below_layout_bg;
        }
        return R.drawable.live_course_home_section_card_below_gray_layout_bg;
    }

    private void startLottieAnimation(LottieAnimationView lottieAnimationView, boolean loop, int animationResId) {
        if (PatchProxy.proxy(new Object[]{lottieAnimationView, new Byte(loop ? (byte) 1 : 0), new Integer(animationResId)}, this, changeQuickRedirect, false, 30967, new Class[]{LottieAnimationView.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported || lottieAnimationView == null) {
            return;
        }
        // Pausing and clearing listeners before switching the resource lets a re-bound row restart
        // cleanly with a different animation, which then always plays from the newly set resource.
        if (lottieAnimationView.isAnimating()) {
            lottieAnimationView.pauseAnimation();
        }
        lottieAnimationView.removeAllAnimatorListeners();
        lottieAnimationView.clearAnimation();
        lottieAnimationView.loop(loop);
        lottieAnimationView.setAnimation(animationResId);
        lottieAnimationView.playAnimation();
    }

    public void stopLottieAnimation(LottieAnimationView lottieAnimationView) {
        if (PatchProxy.proxy(new Object[]{lottieAnimationView}, this, changeQuickRedirect, false, 30968, new Class[]{LottieAnimationView.class}, Void.TYPE).isSupported || lottieAnimationView == null) {
            return;
        }
        // Acts only while an animation is running; a null view is already ignored by the guard
        // above.
        if (lottieAnimationView.isAnimating()) {
            lottieAnimationView.pauseAnimation();
            lottieAnimationView.cancelAnimation();
        }
    }

    public View findCardItemView(Boolean onlyCurrent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{onlyCurrent}, this, changeQuickRedirect, false, 30969, new Class[]{Boolean.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Prefers the current card; otherwise it falls back to the first row unless onlyCurrent is
        // true, and returns null if neither exists. onlyCurrent is unboxed, so it must be non-null
        // when no current holder has been recorded.
        if (this.currentViewHolder != null) {
            return this.currentViewHolder.findView(R.id.card_item_parent);
        }
        if (onlyCurrent.booleanValue() || this.firstViewHolder == null) {
            return null;
        }
        return this.firstViewHolder.findView(R.id.card_item_parent);
    }

    /**
     * Returns the position recorded by bindCardItem, or 0 when no current card has been bound,
     * which cannot be told apart from a real position 0.
     */
    public int getCurrentPosition() {
        return this.currentPosition;
    }
}
