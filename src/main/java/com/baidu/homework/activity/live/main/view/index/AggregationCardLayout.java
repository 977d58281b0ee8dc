/*
 * Fills an inflated container with one AggregationCardView per entry of the feed's
 * spuBanCourseCardBlock. init inflates the layout and registers a live-event listener that logs a
 * fixed event on every notification. setData rebuilds the cards from scratch on each call. It
 * passes each card the number of courses in the cards before it, so course indexes continue from
 * card to card.
 */
package com.baidu.homework.activity.live.main.view.index;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.homework.activity.live.event.LiveEventManager;
import com.baidu.homework.activity.live.event.LiveListeners;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.sale.R;

public class AggregationCardLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mRootView;
    private LinearLayout mContainerLl;
    public AggregationCardLayout(Context context) {
        super(context);
        init();
    }

    public AggregationCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2335, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_aggregation_card, this, true);
        mContainerLl = (LinearLayout)mRootView.findViewById(R.id.ll_aggregation_card);
        // Registered once per instance in init, so both constructors get it. The event value is
        // not read.
        LiveEventManager.getInstance().register(this, new LiveListeners.OnLiveEventListener(){
            @Override
            public void onLiveEvent(int event) {
                // When a patch set on changeQuickRedirect handles the call, isSupported is true
                // and the log below is skipped.
                if(PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2337, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                WorkEventUtils.sendEventData("N1_39_3", "ori_sy_bankecard_sell_", "in_sy_bankecard_sell_",
                        "", "N1", new String[0]);
            }
        });
    }
    
    /**
     * pageType, sourceType and entranceValue are handed unchanged to every card's controllers.
     */
    public void setData(Indexoperatedata response, int pageType, int sourceType, int entranceValue) {
        if(PatchProxy.proxy(new Object[]{response, pageType, sourceType, entranceValue}, this, changeQuickRedirect, false, 2336, new Class[]{Indexoperatedata.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first means an empty block list also removes the cards left by an earlier call
        // before the view is hidden.
        mContainerLl.removeAllViews();
        if(response.spuBanCourseCardBlock.size() == 0){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        for(int i = 0; i< response.spuBanCourseCardBlock.size(); i++){
            AggregationCardView cardView = new AggregationCardView(getContext());
            // Number of courses in all preceding cards, i.e. the global index of this card's first course
            int itemIndex = 0;
            // For cards with 2, 3 and 1 courses, the offsets come out as 0, 2 and 5.
            for(int j = 0; j< i; j++){
                itemIndex += response.spuBanCourseCardBlock.get(j).cardCourseList.size();
            }
            cardView.setData(response.spuBanCourseCardBlock.get(i), pageType, sourceType, entranceValue, itemIndex);
            // Cards are added in block order, so their order on screen matches the response.
            mContainerLl.addView(cardView);
        }
    }
}
