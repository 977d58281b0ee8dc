/*
 * Handles the selection of a banner in the home page's banner pager. It looks up the selected item
 * and sends a tracking event with the item's tag and 1-based position. It stores entrance
 * parameters in the static LoadMoreEvent.logParams, then acts on the item's skipType by opening a
 * URL through UrlRouter or starting VideoActivity. The constructor keeps the caller's list
 * reference and holds the fragment weakly.
 */
package com.baidu.homework.homepage.banner;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.homework.activity.live.lesson.event.LoadMoreEvent;
import com.baidu.homework.activity.live.main.banner.BannerViewPager;
import com.baidu.homework.activity.live.video.VideoActivity;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.homepage.LiveHomePageFragment;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.baidu.homework.router2.UrlRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.design.toast.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class BannerPageSelectedListener implements BannerViewPager.OnBannerSelectedListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<Indexoperatedata.BannerListItem> bannerItems;
    /**
     * This is a weak reference, so the listener never keeps the fragment alive; once the reference
     * is cleared, onBannerSelected does nothing.
     */
    private WeakReference<LiveHomePageFragment> fragmentRef;

    public BannerPageSelectedListener(LiveHomePageFragment fragment, List<Indexoperatedata.BannerListItem> bannerItems) {
        this.fragmentRef = new WeakReference<>(fragment);
        this.bannerItems = bannerItems;
    }

    @Override
    public void onBannerSelected(BannerViewPager viewPager, int index) {

        // If PatchProxy reports a supported replacement for this method, that replacement has
        // already run and the body below is skipped.
        if (PatchProxy.proxy(new Object[]{viewPager, new Integer(index)}, this, changeQuickRedirect, false, 10969, new Class[]{BannerViewPager.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        LiveHomePageFragment liveHomePageFragment = fragmentRef.get();
        if (liveHomePageFragment != null && bannerItems != null) {

            // There is no bounds check, so index must lie within bannerItems; an index at or past
            // the list size throws.
            Indexoperatedata.BannerListItem bannerListItem = bannerItems.get(index);
            // A blank fr or lastfrom falls back to a fixed default, and the same defaults are
            // passed again to buildFlowPondUrl below.
            String frFrom = StringUtils.isEmpty(bannerListItem.fr) ? "ori_sy_banner_sell_" : bannerListItem.fr;
            String lastFrom = StringUtils.isEmpty(bannerListItem.lastfrom) ? "in_sy_banner_sell_" : bannerListItem.lastfrom;

            // The position is reported 1-based, so index 0 is sent as "1" in both the event and
            // the encoded entrance parameters.
            WorkEventUtils.sendEventData("N1_7_2", frFrom, lastFrom, "", "N1", WorkEventUtils.payDefault, "" + bannerListItem.tagId, WorkEventUtils.rankId, "" + (index + 1),
                    "flowPond", WorkEventUtils.encodeEntranceParams("YKBanner", "" + bannerListItem.tagId, bannerListItem.bannerImage, "" + (index + 1)));
            // This static field is written before the skipType branch because buildFlowPondUrl
            // reads it to build the jump URL.
            LoadMoreEvent.logParams = WorkEventUtils.buildEntranceJson("YKBanner", "" + bannerListItem.tagId, bannerListItem.bannerImage, "" + (index + 1));
            // skipType 1 routes to jumpUrl and skipType 4 opens the recommended-course video; any
            // other value only sends the event above.
            if (bannerListItem.skipType == 1) {
                // An empty jumpUrl means no navigation happens, although the click event has
                // already been sent.
                if (!TextUtils.isEmpty(bannerListItem.jumpUrl)) {
                    String jumpUrlStat = WorkEventUtils.buildFlowPondUrl(bannerListItem.jumpUrl, "ori_sy_banner_sell_", frFrom, "in_sy_banner_sell_", lastFrom, "N1", LoadMoreEvent.logParams);
                    UrlRouter.open(liveHomePageFragment.getActivity(), jumpUrlStat);
                }
            } else if (bannerListItem.skipType == 2) {
                ToastUtil.showToast("这块代码移除了");
            } else if (bannerListItem.skipType == 4) {
                Intent intent = VideoActivity.createRecommendCourseIntent(liveHomePageFragment.getContext(), bannerListItem.videoUrl, bannerListItem.tagId, bannerListItem.blockId, "", "");
                liveHomePageFragment.startActivity(intent);
            }
        }
    }
}
