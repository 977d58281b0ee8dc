/*
 * Concrete web ad for the live index page. It takes an Indexoperatedata payload, keeps the whole
 * payload and its freshStudentGift section, and answers the base class's provider queries from
 * that section. setWebAdInfo(Object) ignores null, other types, or a failed inflate, then hands
 * off to CommonWebAdView.setWebAdInfo(). On inflation the view also registers with
 * ViewTrackManager so that an event is sent whenever the tracker calls back.
 */
package com.baidu.homework.activity.live.main.view.index.webAd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.baidu.homework.activity.live.tracker.ViewTracker;
import com.baidu.homework.activity.live.tracker.ViewTrackManager;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LiveWebAdView extends CommonWebAdView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Whole payload, kept because getWebAdLayoutParams reads its tangDouBlock list.
     */
    private Indexoperatedata mGoodsCourseindexv4;
    /**
     * Source of height, HTML and URL. Only setWebAdInfo(Object) assigns it, so the getters below
     * must not run before that call.
     */
    private Indexoperatedata.FreshStudentGift mWebAdInfo;

    public LiveWebAdView(Context context) {
        this(context, null);
    }

    public LiveWebAdView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public LiveWebAdView(Context context, AttributeSet attr, int i) {
        super(context, attr, i);
    }

    public void setWebAdInfo(Object adData) {
        // The checks run in order: redirect, null, type, then inflate success. Both fields must be
        // assigned before super.setWebAdInfo(), because it calls height() and
        // getWebAdLayoutParams, which read them.
        if (!PatchProxy.proxy(new Object[]{adData}, this, changeQuickRedirect, false, 2500, new Class[]{Object.class}, Void.TYPE).isSupported && adData != null && (adData instanceof Indexoperatedata) && this.isLayoutInflateSuccess) {
            this.mGoodsCourseindexv4 = (Indexoperatedata) adData;
            this.mWebAdInfo = this.mGoodsCourseindexv4.freshStudentGift;
            super.setWebAdInfo();
        }
    }

    @Override
    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2501, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            // The tracker passes an int to onTrack; this listener does not read it and just sends
            // the event.
            ViewTrackManager.getInstance().track(this, new ViewTracker.OnTrackListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTrack(int i) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 2503, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        WorkEventUtils.sendEventData("", "", "", "", "", new String[0]);
                    }
                }
            });
        }
    }

    @Override
    public int visiable() {
        // 8 is View.GONE, so the inner ad view starts hidden for this subclass.
        return 8;
    }

    @Override
    public int height() {
        return this.mWebAdInfo.height;
    }

    @Override
    public String getWebHtml() {
        return this.mWebAdInfo.webHtml;
    }

    @Override
    public String getWebUrl() {
        return this.mWebAdInfo.webUrl;
    }

    @Override
    public LinearLayout.LayoutParams getWebAdLayoutParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2502, new Class[0], LinearLayout.LayoutParams.class);
        if (result.isSupported) {
            return (LinearLayout.LayoutParams) result.result;
        }
        // -1 is MATCH_PARENT for the width. The payload height is in dp and converted to pixels,
        // so height 120 gives 120dp.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, ScreenUtil.dp2px((float) height()));
        float f = 4.0f;
        // More than five tangDouBlock entries widens the top gap from 4dp to 16dp: 6 entries gives
        // 16dp, while exactly 5 keeps 4dp.
        if (this.mGoodsCourseindexv4.tangDouBlock.size() > 5) {
            f = 16.0f;
        }
        layoutParams.topMargin = ScreenUtil.dp2px(f);
        return layoutParams;
    }
}
