/*
 * Runs the classroom enter request for one course and lesson. It reads the init data that must
 * already be cached in InitCache for that pair and builds the request from it. Once the reply
 * matches the expected room id, course and lesson, it caches the room and signal data and passes
 * the reply to the callback. If room mode is 1 and the trial duration is used up, it opens a page
 * chosen from two switches and reports an error instead. After onStart, each branch ends in
 * exactly one onError or onResult call.
 */
package com.baidu.homework.livecommon.baseroom.enterroom.step;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.baseroom.data.callback.DataCallback;
import com.baidu.homework.livecommon.baseroom.data.error.ErrorDialogThrottler;
import com.baidu.homework.livecommon.baseroom.data.model.SwitchData;
import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.EnterRoomEnter;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.model.switchvalue.ImpAdConfig;
import com.baidu.homework.livecommon.baseroom.model.switchvalue.MarketPopopConfig;
import com.baidu.homework.livecommon.baseroom.util.SpUtil;
import com.baidu.homework.livecommon.baseroom.util.SwitchKey;
import com.baidu.homework.livecommon.baseroom.util.SwitchUtil;
import com.baidu.homework.livecommon.config.LcsConfigHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.request.EnterRoomRequester;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.router2.UrlRouter;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.monitor.network.NetworkDetector;
import com.syronix.page.util.PageLogger;
import com.baidu.homework.livecommon.util.GsonUtil;

import java.util.Iterator;

public class EnterRoomStep2 extends EnterRoomStep<EnterRoomEnter> {
    /**
     * Shared by every PatchProxy call in this class; each method first asks PatchProxy whether a
     * patched version handles the call, and returns that result if so.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public EnterRoomStep2(Context context, StepInfo stepInfo, DataCallback<EnterRoomEnter> callback) {
        super(context, stepInfo, callback);
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12468, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.callback.onStart();
        // Without stepInfo there is no course or lesson id to look up, so the step ends here
        // before touching any cache.
        if (this.stepInfo == null) {
            this.callback.onError("stepInfo数据异常，请重试", null);
            return;
        }
        // This cache entry must be stored for this course and lesson before start runs; if it is
        // missing, no request is sent.
        TeachingInit teachingInit = InitCache.getInstance().getValue_2(this.stepInfo.getCourseId(), this.stepInfo.getLessonId());
        if (teachingInit == null) {
            this.callback.onError("Init数据异常，请重试", null);
            return;
        }
        // In the Nm case the policy is sent as an empty string instead of being resolved. The last
        // flag is 1 only when the switch bean exists and has isNm set. liveStage goes out as its
        // decimal string form.
        EnterRoomEnter.Input input = EnterRoomEnter.Input.buildInput(this.stepInfo.getCourseId(), this.stepInfo.getLessonId(), teachingInit.roomInfo.liveRoomId, RoomData.isNm(this.stepInfo.getCourseId(), this.stepInfo.getLessonId()) ? "" : GsonUtil.getGson().toJson(teachingInit.policy), 1, teachingInit.roomInfo.liveStage + "", teachingInit.classCommonData, LcsConfigHelper.priority, LcsConfigHelper.bizType, LcsConfigHelper.buildParams(this.stepInfo.getCourseId(), this.stepInfo.getLessonId()), LcsConfigHelper.retryCount, teachingInit.roomInfo.roomType, teachingInit.roomInfo.roomMode, this.stepInfo.getAppRouter(), (this.stepInfo.getSwitchBean() == null || !this.stepInfo.getSwitchBean().isNm) ? 0 : 1);
        // Records network state just before the request, tagged with the same path that the error
        // report below uses.
        NetworkDetector.detect(AppVersion.getAppContext(), 2, "/liveme/student/classroom/enter", "接口请求前网络检测");
        EnterRoomRequester.request(this.context, input, new NetRequest.ResponseListener<EnterRoomEnter>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(EnterRoomEnter enterRoomEnter) {
                if (PatchProxy.proxy(new Object[]{enterRoomEnter}, this, changeQuickRedirect, false, 12474, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onEnterResponse(enterRoomEnter);
            }

            public void onEnterResponse(EnterRoomEnter enterRoomEnter) {
                if (PatchProxy.proxy(new Object[]{enterRoomEnter}, this, changeQuickRedirect, false, 12473, new Class[]{EnterRoomEnter.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The checks run in order: empty reply, then room id, then course and lesson. The
                // first failure decides the error message, and nothing is cached on any failure.
                if (enterRoomEnter == null) {
                    EnterRoomStep2.this.callback.onError("ENTER接口请求失败[服务端返回空数据]", null);
                } else if (!EnterRoomStep2.this.checkRoomId(enterRoomEnter.initroom, teachingInit.roomInfo.liveRoomId)) {
                    EnterRoomStep2.this.callback.onError("ENTER接口请求结果[房间校验失败]", null);
                } else if (!EnterRoomStep2.this.checkCourse(enterRoomEnter.initroom, EnterRoomStep2.this.stepInfo.getCourseId(), EnterRoomStep2.this.stepInfo.getLessonId())) {
                    EnterRoomStep2.this.callback.onError("ENTER接口请求结果[课程校验失败]", null);
                } else {
                    // Validation and style transfer run before the room data is cached, so the
                    // cache stores the processed object.
                    enterRoomEnter.modelCheck();
                    StyleConfigDTO.transfer(enterRoomEnter.initroom);
                    InitRoomCache.getInstance().storeValue(EnterRoomStep2.this.stepInfo.getCourseId(), EnterRoomStep2.this.stepInfo.getLessonId(), enterRoomEnter.initroom);
                    LivePreferenceUtils.putString(LiveCommonPreference.KEY_LIVE_FEEDBACK_URL, enterRoomEnter.initroom.appConfig.feedbackUrl);
                    int watchedDuration = SpUtil.getWatchedDuration(EnterRoomStep2.this.stepInfo.getCourseId(), EnterRoomStep2.this.stepInfo.getLessonId());
                    // The room is entered unless all three hold: mode is 1, the trial duration is
                    // positive, and that duration minus the larger of the server and local watched
                    // times is at most 0. Example: duration 600, server 550, local 620 gives 600 −
                    // 620 = −20, so the trial-end path runs. A duration of 0 or less never blocks
                    // entry.
                    if (RoomData.getCurrentRoomMode(EnterRoomStep2.this.stepInfo.getCourseId(), EnterRoomStep2.this.stepInfo.getLessonId()) != 1 || enterRoomEnter.initroom.appConfig.pangtingConfig.duration <= 0 || enterRoomEnter.initroom.appConfig.pangtingConfig.duration - Math.max(enterRoomEnter.initroom.studentInfo.curcalcDuration, watchedDuration) > 0) {
                        SignalCache.getInstance().storeValue(EnterRoomStep2.this.stepInfo.getCourseId(), EnterRoomStep2.this.stepInfo.getLessonId(), enterRoomEnter.signalrestore);
                        // The max pack id is written onto the same signal object that was just
                        // cached, before the result is delivered.
                        enterRoomEnter.signalrestore.maxPackId = EnterRoomStep2.computeMaxPackId(enterRoomEnter.signalrestore);
                        EnterRoomStep2.this.callback.onResult(enterRoomEnter);
                        return;
                    }
                    // Trial time is used up: open the trial-end page instead of entering the room
                    SwitchData<MarketPopopConfig> marketSwitch = SwitchUtil.parseSwitch(EnterRoomStep2.this.stepInfo.getCourseId(), EnterRoomStep2.this.stepInfo.getLessonId(), SwitchKey.MARKETINGPOPUPSWITCH, new TypeToken<MarketPopopConfig>() {
                    }.getType());
                    SwitchData<ImpAdConfig> impAdSwitch = SwitchUtil.parseSwitch(EnterRoomStep2.this.stepInfo.getCourseId(), EnterRoomStep2.this.stepInfo.getLessonId(), SwitchKey.IMPADSWITCH, new TypeToken<ImpAdConfig>() {
                    }.getType());
                    String str;
                    // The ad switch takes priority. If it is on with data but its url is empty,
                    // the url stays empty and does not fall back to the marketing switch.
                    if (impAdSwitch.status == 1 && impAdSwitch.parseData != null) {
                        str = ((ImpAdConfig) impAdSwitch.parseData).url;
                        if (!TextUtils.isEmpty(str)) {
                            // Appends the flag with the right separator: "/page" becomes
                            // "/page?outRoom=1" and "/page?a=2" becomes "/page?a=2&outRoom=1".
                            str = str.contains("?") ? str + "&outRoom=1" : str + "?outRoom=1";
                        }
                    } else if (marketSwitch.status == 1 && marketSwitch.parseData != null) {
                        str = ((MarketPopopConfig) marketSwitch.parseData).url;
                    } else {
                        str = "";
                    }
                    // The cast requires the context given to the constructor to be an Activity;
                    // any other Context throws here.
                    UrlRouter.open((Activity) EnterRoomStep2.this.context, str);
                    PageLogger.log("试听已结束");
                    // Ends the step as an error, so the caller does not go on to enter the room
                    // after the page opens.
                    EnterRoomStep2.this.callback.onError("试听已结束,直接跳转到试听结束页", null);
                }
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError2 error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 12475, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Reports the request path and error text through the throttler before the
                // callback sees the failure.
                ErrorDialogThrottler.reportThirdThrottled(EnterRoomStep2.this.context, "/liveme/student/classroom/enter\n" + error.toString());
                EnterRoomStep2.this.callback.onError("enter接口请求失败", error);
            }
        });
    }

    /**
     * Returns true if any entry in the room's roomInfo list has the expected live room id. A null
     * room or an empty list gives false.
     */
    private boolean checkRoomId(TeachingInitroom teachingInitroom, long liveRoomId) {
        boolean found = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{teachingInitroom, new Long(liveRoomId)}, this, changeQuickRedirect, false, 12469, new Class[]{TeachingInitroom.class, Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (teachingInitroom == null) {
            return false;
        }
        Iterator<TeachingInitroom.RoomInfoItem> iterator = teachingInitroom.roomInfo.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            } else if (iterator.next().liveRoomId == liveRoomId) {
                found = true;
                break;
            }
        }
        return found;
    }

    private boolean checkCourse(TeachingInitroom teachingInitroom, long courseId, long lessonId) {
        // Course and lesson must both match. A null room or null courseInfo fails the check
        // instead of throwing.
        return teachingInitroom != null && teachingInitroom.courseInfo != null && courseId == teachingInitroom.courseInfo.courseId && lessonId == teachingInitroom.courseInfo.lessonId;
    }

    /**
     * Finds the largest positive packId across the page data. For packIds 3, 7 and 5 it returns 7.
     */
    public static long computeMaxPackId(Signalrestore signalrestore) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{signalrestore}, null, changeQuickRedirect, true, 12470, new Class[]{Signalrestore.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        long maxPackId = 0;
        for (Signalrestore.PageDataItem pageDataItem : signalrestore.pageData) {
            if (pageDataItem.packId > maxPackId) {
                maxPackId = pageDataItem.packId;
            }
        }
        // If no packId is above 0, for example when pageData is empty, it keeps the maxPackId
        // already on the object.
        return maxPackId > 0 ? maxPackId : signalrestore.maxPackId;
    }
}
