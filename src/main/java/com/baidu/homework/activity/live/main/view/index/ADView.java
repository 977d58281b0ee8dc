/*
 * Shows a single ad image, possibly animated, either in the home page feed or on a subject page.
 * Both setData overloads feed one AdData into dealData. The home overload passes the feed's ad and
 * its tangDouBlock count. The subject overload copies the subject response's ad fields into a new
 * AdData and keeps the response and subject id for logging. dealData sets the top margin and hides
 * the view when there is no usable image; otherwise it logs an exposure, sizes the image to the
 * screen and installs a click handler that logs, stores entrance parameters in
 * LessonState.lessonParams and opens the ad URL with them merged in.
 */
package com.baidu.homework.activity.live.main.view.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.homework.activity.live.event.LiveEventManager;
import com.baidu.homework.activity.live.event.LiveListeners;
import com.baidu.homework.activity.live.lesson.state.LessonState;
import com.baidu.homework.activity.live.main.view.index.gif.GifImageView;
import com.baidu.homework.common.net.model.v1.GoodsNaCourseSubjectIndexV4;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.baidu.homework.livecommon.helper.ExposureLogHelper;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.router2.UrlRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.sale.R;

public class ADView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private GifImageView mGifView;
    /**
     * Set only by the home overload and never reset here. The live-event listener logs only while
     * it is true.
     */
    private boolean mIsHomePage;
    /**
     * Kept for its adTest, which subject-page exposure and click events encode.
     */
    private GoodsNaCourseSubjectIndexV4 mResponse;
    private int mSubjectId;

    public ADView(Context context) {
        super(context);
        init();
    }

    public ADView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Shared by both constructors; attaches the ad layout to this view and finds the image view
     * inside it.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2328, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_homepage_ad, this, true);
        mGifView = (GifImageView) root.findViewById(R.id.view_homepage_ad);
    }

    public void setData(Indexoperatedata response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2329, new Class[]{Indexoperatedata.class}, Void.TYPE).isSupported) {
            return;
        }
        Indexoperatedata.AdData adData = response.adData;
        mIsHomePage = true;
        // The tangDouBlock size lets dealData choose the larger margin when that block has more
        // than five items, so response.tangDouBlock must not be null.
        dealData(adData, true, response.tangDouBlock.size());
    }

    public void setData(GoodsNaCourseSubjectIndexV4 response, int subjectId) {
        if (PatchProxy.proxy(new Object[]{response, new Integer(subjectId)}, this, changeQuickRedirect, false, 2330, new Class[]{GoodsNaCourseSubjectIndexV4.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mResponse = response;
        // The ad fields are copied one by one into the home page's AdData type, so dealData treats
        // both pages alike. Only the fields listed here carry over.
        Indexoperatedata.AdData adData = new Indexoperatedata.AdData();
        adData.hightProportion = response.adData.hightProportion;
        adData.widthProportion = response.adData.widthProportion;
        adData.name = response.adData.name;
        adData.clickType = response.adData.clickType;
        adData.clickUrl = response.adData.clickUrl;
        adData.cardImg = response.adData.cardImg;
        adData.lastfrom = response.adData.lastfrom;
        adData.fr = response.adData.fr;
        adData.adId = response.adData.adId;
        mSubjectId = subjectId;
        // An item count of 0 always gives the 4dp top margin.
        dealData(adData, false, 0);

    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2331, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // onFinishInflate runs only when the view is inflated from XML. A view built in code
        // through a constructor never registers this listener.
        LiveEventManager.getInstance().register(this, new LiveListeners.OnLiveEventListener() {
            @Override
            public void onLiveEvent(int event) {
                if (PatchProxy.proxy(new Object[]{new Integer(event)}, this, changeQuickRedirect, false, 2333, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (mIsHomePage) {
                    WorkEventUtils.sendEventData("N1_37_3", "", "", "", "N1", new String[0]);
                }
            }
        });
    }

    private void dealData(final Indexoperatedata.AdData adData, final boolean isHomePage, int itemCount) {
        if (PatchProxy.proxy(new Object[]{adData, new Byte(isHomePage ? (byte) 1 : 0), new Integer(itemCount)}, this, changeQuickRedirect, false, 2332, new Class[]{Indexoperatedata.AdData.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast requires this view to already hold LinearLayout layout params, as it does when
        // it sits directly inside a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        // For example, 6 items give 16dp, while 5 items or the subject page's 0 give 4dp.
        params.topMargin = itemCount > 5 ? ScreenUtil.dp2px(16.0F) : ScreenUtil.dp2px(4.0F);
        setLayoutParams(params);

        // A zero width proportion would divide by zero below, and an empty image path leaves
        // nothing to show, so either case hides the whole view.
        if (mGifView != null && adData.widthProportion != 0 && !StringUtils.isEmpty(adData.cardImg)) {
            setVisibility(View.VISIBLE);
            if (isHomePage) {
                // The entrance parameters encoded here use the same four values that the click
                // handler later builds into JSON.
                WorkEventUtils.sendEventData("N1_34_1",
                        WorkEventUtils.chooseNonEmpty(adData.fr, "ori_sy_jiaonang_sell_"),
                        WorkEventUtils.chooseNonEmpty(adData.lastfrom, "in_sy_jiaonang_sell_"), "", "N1",
                        new String[]{WorkEventUtils.concId, String.valueOf(adData.adId), "flowPond", WorkEventUtils.encodeEntranceParams("YKCap",
                                ""  + adData.adId, adData.cardImg, "1")});
            } else if (mResponse != null) {
                // Subject-page exposure also carries the subject id and the encoded adTest of the
                // stored response.
                WorkEventUtils.sendEventData("N2_7_1",
                        WorkEventUtils.chooseNonEmpty(adData.fr, "ori_subject_jiaonang_sell_"),
                        WorkEventUtils.chooseNonEmpty(adData.lastfrom, "in_subject_jiaonang_sell_"), "", "N1",
                        new String[]{WorkEventUtils.concId, String.valueOf(adData.adId), WorkEventUtils.subId, String.valueOf
                                (mSubjectId), "flowPond",
                        WorkEventUtils.encodeFlowTest(mResponse.adTest)});
            }
            // Image spans the screen width minus 16dp margins on each side, keeping the ad's aspect ratio
            int imageH = (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(16.0F) * 2) * adData.hightProportion / adData.widthProportion;
            // With a 1080px screen at density 3, the margins take 96px, so a 1:3 height-to-width
            // ad gets 984 * 1 / 3 = 328px. Integer division drops any remainder.
            FrameLayout.LayoutParams layoutParams = (LayoutParams) mGifView.getLayoutParams();
            layoutParams.height = imageH;
            mGifView.setLayoutParams(layoutParams);
            // The banner default drawable is used both while loading and on failure.
            mGifView.setImagePath(adData.cardImg, R.drawable.live_main_banner_default_1, R.drawable.live_main_banner_default_1);
            mGifView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2334, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // isHomePage is the value captured when dealData ran, not the current
                    // mIsHomePage field.
                    if (isHomePage) {
                        WorkEventUtils.sendEventData("N1_34_2", adData.fr, adData
                                .lastfrom, "", "N1", new String[]{WorkEventUtils.concId, String.valueOf(adData.adId), "flowPond",
                                WorkEventUtils.encodeEntranceParams("YKCap",
                                ""  + adData.adId, adData.cardImg, "1")});
                        // The static LessonState.lessonParams is overwritten on every click before
                        // it is merged into the URL below, so each open carries this ad's
                        // parameters.
                        LessonState.lessonParams = WorkEventUtils.buildEntranceJson("YKCap",
                                ""  + adData.adId, adData.cardImg, "1");
                    } else {
                        WorkEventUtils.sendEventData("N2_7_2", adData.fr, adData
                                .lastfrom, "", "N1", new String[]{WorkEventUtils.concId, String.valueOf(adData.adId), WorkEventUtils.subId,
                                String.valueOf(mSubjectId), "flowPond",
                                WorkEventUtils.encodeFlowTest(mResponse.adTest)});
                        // Relies on mResponse, which only the subject overload sets.
                        LessonState.lessonParams = WorkEventUtils.buildFlowTestJson(mResponse.adTest);
                    }
                    // An Activity context opens through the router. Any other context starts the
                    // intent from ExposureLogHelper, and when that intent is null, LiveHelper
                    // opens the URL.
                    Context context = getContext();
                    if(context instanceof Activity){
                        UrlRouter.open((Activity)context, WorkEventUtils
                                .mergeFlowPond(adData.clickUrl, LessonState.lessonParams));
                    }else{
                        Intent intent = ExposureLogHelper.createIntent(WorkEventUtils
                                .mergeFlowPond(adData.clickUrl, LessonState.lessonParams));
                        if (intent != null) {
                            getContext().startActivity(intent);
                        } else {
                            LiveHelper.openUrl(context, WorkEventUtils
                                    .mergeFlowPond(adData.clickUrl, LessonState
                                            .lessonParams));
                        }
                    }
                }
            });

        } else {
            // A hidden ad logs no exposure and gets no click handler.
            setVisibility(View.GONE);
        }
    }

}
