/*
 * Builds a titled home-feed block of course cards from a SpuBanCourseCardBlockItem, with each card
 * bound by its own CommonBanControllerV4 and view holder and appended to one vertical container.
 * setData clears the container first. It hides the block when there is no title, a zero card limit
 * or no converted cards. Otherwise it shows at most showCardNum cards and, when more exist, adds a
 * "more" row whose click appends the rest. The field mDivide links the truncated path to that
 * click listener, and the container is handed to CardScrollManager for visibility callbacks.
 */
package com.baidu.homework.activity.live.main.view.index;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.activity.live.scroll.CardScrollListener;
import com.baidu.homework.activity.live.scroll.CardScrollManager;
import com.baidu.homework.activity.live.main.card.commonBan.CommonBanControllerV4;
import com.baidu.homework.activity.live.main.card.commonBan.CommonBanDataV4;
import com.baidu.homework.activity.live.main.card.commonBan.CommonBanHolderV4;
import com.baidu.homework.activity.live.main.card.model.CardItemData;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.sale.R;
import com.syronix.design.toast.ToastHelper;

import java.util.List;

public class AggregationCardView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mTitleTv;
    private TextView mMore;
    private LinearLayout mContainerLl;
    private View mRootView;
    private int mPrePositionInList;
    private View mDivide;

    public AggregationCardView(Context context) {
        super(context);
        init();
    }

    public AggregationCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflates with attachToRoot true, so mRootView is this view holding the inflated content;
     * both constructors run this before setData can use the child views.
     */
    private void init() {
        // When a Robust patch handles the call, PatchProxy reports it as supported and the body
        // below is skipped; every method and listener here opens with the same guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2338, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.view_home_aggregation, this, true);
        mTitleTv = mRootView.findViewById(R.id.live_aggregation_title_tv);
        mContainerLl = mRootView.findViewById(R.id.ll_live_aggregation);
        mMore = mRootView.findViewById(R.id.spu_card_more);
    }

    /**
     * Rebuilds the block from item on each call; pageType, sourseType and entranceValue are passed
     * unchanged to every card controller, including cards added later by the expand click.
     */
    public void setData(final Indexoperatedata.SpuBanCourseCardBlockItem item, final int pageType, final int sourseType, final int entranceValue, int prePositionInList) {
        if (PatchProxy.proxy(new Object[]{item, new Integer(pageType), new Integer(sourseType), new Integer(entranceValue), new Integer(prePositionInList)}, this, changeQuickRedirect, false, 2339, new Class[]{Indexoperatedata.SpuBanCourseCardBlockItem.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mPrePositionInList = prePositionInList;
        // Clearing before the emptiness checks means a recycled view shown with an empty item
        // keeps no cards from its previous data.
        mContainerLl.removeAllViews();
        // A missing title or a limit of zero returns before conversion, so no cards, listeners or
        // scroll registration are set up for this call.
        if (TextUtils.isEmpty(item.blockTitle) || item.showCardNum == 0) {
            mTitleTv.setVisibility(GONE);
            mContainerLl.setVisibility(GONE);
            return;
        }
        final List<CommonBanDataV4> cardList = CommonBanDataV4.convertAggregationListFromIndexV4(item);
        if (cardList.isEmpty()) {
            mTitleTv.setVisibility(GONE);
            mContainerLl.setVisibility(GONE);
            return;
        }
        mTitleTv.setText(item.blockTitle);
        mTitleTv.setVisibility(VISIBLE);
        mContainerLl.setVisibility(VISIBLE);
        StringBuilder spusb = new StringBuilder();
        CommonBanControllerV4 controller;
        View view;
        CommonBanHolderV4 holderV4;
        // Example: 2 cards with a limit of 3 take this branch and show both with no more row; 5
        // cards with a limit of 3 take the else branch, show indexes 0 to 2, and leave 3 and 4 for
        // the expand click.
        if (cardList.size() <= item.showCardNum) {
            for (int i = 0; i < cardList.size(); i++) {
                // Each card gets a fresh controller and holder; rankId is its index in cardList,
                // and bindView receives the full list size rather than the number displayed.
                controller = new CommonBanControllerV4(getContext(), 4, pageType, sourseType, entranceValue);//单个卡片
                View inflate = View.inflate(getContext(), CommonBanControllerV4.LAYOUT_ID, null);
                holderV4 = (CommonBanHolderV4) controller.createViewHolder(inflate);
                holderV4.rankId = i;
                controller.bindView(i, cardList.size(), holderV4, (CardItemData) cardList.get(i));
                mContainerLl.addView(inflate);
                if (i != 0) {
                    spusb.append("");
                }
                spusb.append(cardList.get(i).tagId);
                // Every event takes fr and lastfrom from the first card, while the tag id and the
                // 1-based position (i + 1) come from the current card.
                String fr = cardList.get(0).fr;
                String lastfrom = cardList.get(0).lastfrom;
                WorkEventUtils.sendEventData("", fr, lastfrom, "", "", new String[]{WorkEventUtils.concId, "" + cardList.get(i).tagId, "flowPond", WorkEventUtils.encodeEntranceParams("", "" + cardList.get(i).tagId, "", "" + (i + 1))});
            }
        } else {
            for (int i = 0; i < item.showCardNum; i++) {
                controller = new CommonBanControllerV4(getContext(), 4, pageType, sourseType, entranceValue);//单个卡片
                view = View.inflate(getContext(), CommonBanControllerV4.LAYOUT_ID, null);
                // Only the last initially shown card loses its divider, and its view is kept in
                // mDivide so the expand click can show that divider again.
                if (i == item.showCardNum - 1) {
                    mDivide = view.findViewById(R.id.divide);
                    mDivide.setVisibility(GONE);
                }
                holderV4 = (CommonBanHolderV4) controller.createViewHolder(view);
                holderV4.rankId = i;
                controller.bindView(i, cardList.size(), holderV4, (CardItemData) cardList.get(i));
                mContainerLl.addView(view);
                if (i != 0) {
                    spusb.append("");
                }
                spusb.append(cardList.get(i).tagId);
                String fr = cardList.get(0).fr;
                String lastfrom = cardList.get(0).lastfrom;
                WorkEventUtils.sendEventData("", fr, lastfrom, "", "", new String[]{WorkEventUtils.concId, "" + cardList.get(i).tagId, "flowPond", WorkEventUtils.encodeEntranceParams("", "" + cardList.get(i).tagId, "", "" + (i + 1))});
            }
            // The more row goes after the shown cards, with its text's existing LinearLayout
            // params given a 12dp bottom margin.
            view = View.inflate(getContext(), R.layout.live_main_course_item_more, null);
            final TextView moreTextView = view.findViewById(R.id.live_main_course_more);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) moreTextView.getLayoutParams();
            layoutParams.bottomMargin = ScreenUtil.dp2px(12.0F);
            moreTextView.setLayoutParams(layoutParams);
            mContainerLl.addView(view);
            // Expands the remaining cards beyond showCardNum, then hides the "more" button
            moreTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    if (PatchProxy.proxy(new Object[]{clickedView}, this, changeQuickRedirect, false, 2340, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // New cards are appended after the more row, which is then set GONE, so they
                    // appear right below the first showCardNum cards; with 5 cards and a limit of
                    // 3 this adds indexes 3 and 4. The closure uses the item and cardList from the
                    // setData call that attached it.
                    for (int i = item.showCardNum; i < cardList.size(); i++) {
                        mDivide.setVisibility(VISIBLE);
                        CommonBanControllerV4 controller = new CommonBanControllerV4(getContext(), 4, pageType, sourseType, entranceValue);//单个卡片
                        View view = View.inflate(getContext(), CommonBanControllerV4.LAYOUT_ID, null);
                        CommonBanHolderV4 holderV4 = (CommonBanHolderV4) controller.createViewHolder(view);
                        holderV4.rankId = i;
                        controller.bindView(i, cardList.size(), holderV4, (CardItemData) cardList.get(i));
                        mContainerLl.addView(view);
                        WorkEventUtils.sendEventData("", "", "", "", "", new String[0]);
                    }
                    moreTextView.setVisibility(GONE);
                }
            });
        }

        // Both display paths reach this registration, so the listener is attached on every setData
        // call that gets past the emptiness checks.
        CardScrollManager.getInstance().attachScroll(mContainerLl, new CardScrollListener.OnCardVisibleListener() {
            @Override
            public void onCardVisible(int i) {
                if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 2341, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Callback indexes at or beyond the card count are ignored, e.g. the more row's
                // slot when the list was truncated.
                if (i < cardList.size()) {
                    WorkEventUtils.sendEventData("", "", "", "", "", new String[]{});
                }
            }
        });

        // The header's mMore view only shows a toast; it does not expand the cards.
        mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2342, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ToastHelper.show("");
            }
        });
    }


}
