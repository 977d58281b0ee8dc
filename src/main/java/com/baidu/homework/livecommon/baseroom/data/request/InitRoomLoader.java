/*
 * Fetches the classroom init-room data for one course and lesson, checks it, caches it, and
 * reports the outcome through a DataCallback. requestInitRoom builds the request input from a
 * TeachingInit and sends it through EnterRoomRequester. It keeps the returned handle so that the
 * log lines can record the URL host. On a response, a list of InitRoomChecker rules rejects data
 * that does not match the requested course, lesson and live room. Accepted data is stored in
 * InitRoomCache and then goes through a trial-time check, which may open an out-of-room page and
 * report an error instead of a result; network errors are logged, shown through
 * ErrorDialogThrottler and passed to onError.
 */
package com.baidu.homework.livecommon.baseroom.data.request;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.baseroom.data.callback.DataCallback;
import com.baidu.homework.livecommon.baseroom.data.error.ErrorDialogThrottler;
import com.baidu.homework.livecommon.baseroom.data.model.SwitchData;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.step.BaseStep;
import com.baidu.homework.livecommon.baseroom.log.RoomEvents;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.model.switchvalue.ImpAdConfig;
import com.baidu.homework.livecommon.baseroom.model.switchvalue.MarketPopopConfig;
import com.baidu.homework.livecommon.baseroom.util.SpUtil;
import com.baidu.homework.livecommon.baseroom.util.SwitchKey;
import com.baidu.homework.livecommon.baseroom.util.SwitchUtil;
import com.baidu.homework.livecommon.baseroom.util.UrlUtil;
import com.baidu.homework.livecommon.config.LcsConfigHelper;
import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.event.EventKeys;
import com.baidu.homework.livecommon.net.EnterRoomRequester;
import com.baidu.homework.livecommon.logreport.LogReporter;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.router2.UrlRouter;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.monitor.network.NetworkDetector;
import com.baidu.homework.livecommon.util.GsonUtil;

import java.util.ArrayList;

public class InitRoomLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Handle returned by EnterRoomRequester for the latest request; it is read only to copy its
     * URL into url.
     */
    private Request request;
    /**
     * Optional receiver of onStart, onResult and onError; every notification checks it for null
     * first.
     */
    private DataCallback<TeachingInitroom> callback;
    private Context context;
    public long courseId;
    public long lessonId;
    /**
     * Starts empty and is set from request once the request has been created; the handlers read it
     * only to log the host, so a handler that runs before that assignment sees the initial value.
     */
    private String url = "";

    /**
     * One validation rule applied to an init-room response; getDisplayName supplies the label that
     * starts the failure message sent to the event bus, the dialog and the callback.
     */
    public interface InitRoomChecker {
        boolean isValid();

        String getDisplayName();
    }

    public static class CourseInfoChecker implements InitRoomChecker {
        public static ChangeQuickRedirect changeQuickRedirect;
        private long courseId;
        private long lessonId;
        private TeachingInitroom initroom;

        public CourseInfoChecker(TeachingInitroom initroom, long courseId, long lessonId) {
            this.initroom = initroom;
            this.courseId = courseId;
            this.lessonId = lessonId;
        }

        @Override
        public boolean isValid() {
            // Passes only when both the course id and the lesson id in the response equal the
            // requested ones; a null response or a null courseInfo fails instead of throwing.
            return initroom != null && initroom.courseInfo != null &&
                    (courseId == initroom.courseInfo.courseId) && (lessonId == initroom.courseInfo.lessonId);
        }

        @Override
        public String getDisplayName() {
            return "课程信息";
        }
    }

    public static class RoomInfoChecker implements InitRoomChecker {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TeachingInitroom initroom;
        private long liveRoomId;

        public RoomInfoChecker(TeachingInitroom initroom, long liveRoomId) {
            this.initroom = initroom;
            this.liveRoomId = liveRoomId;
        }

        @Override
        public boolean isValid() {
            // When PatchProxy reports the call as supported, its result replaces the logic below.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12453, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (this.initroom == null) {
                return false;
            }
            boolean isValidRoomId = false;
            // Scans every room entry without stopping early; the check passes if any entry's
            // liveRoomId matches, so extra rooms in the response are accepted.
            for (TeachingInitroom.RoomInfoItem roomInfoItem : this.initroom.roomInfo) {
                if (roomInfoItem.liveRoomId == liveRoomId) {
                    isValidRoomId = true;
                }
            }
            return isValidRoomId;
        }

        @Override
        public String getDisplayName() {
            return "room信息";
        }
    }

    public InitRoomLoader(Context context, long courseId, long lessonId,
                          DataCallback<TeachingInitroom> callback) {
        this.context = context;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.callback = callback;
    }

    /**
     * Precondition: init and init.roomInfo must be non-null, because the input is built from them
     * right after onStart is sent.
     */
    public void requestInitRoom(TeachingInit init) {
        if (PatchProxy.proxy(new Object[]{init}, this, changeQuickRedirect, false, 12449, new Class[]{TeachingInit.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            callback.onStart();
        }
        // Server time taken once at send and shared by both handlers, which pass it to LogReporter
        // together with the input.
        final long startTime = ServerTimeUtils.getServerTime();
        // The policy is sent empty when RoomData.isNm is true for this course and lesson;
        // otherwise init.policy is sent as its JSON text.
        final TeachingInitroom.Input input = TeachingInitroom.Input.buildInput(courseId, lessonId, init.roomInfo.liveRoomId, RoomData.isNm(courseId, lessonId) ? "" : GsonUtil.getGson().toJson(init.policy), 1, init.roomInfo.liveStage + "", init.classCommonData, LcsConfigHelper.priority, LcsConfigHelper.bizType, LcsConfigHelper.buildParams(courseId, lessonId), LcsConfigHelper.mode, init.roomInfo.roomType, init.roomInfo.roomMode);
        NetworkDetector.detect(context, 2, "/liveui/student/classroom/initroom", "接口请求前网络检测");
        this.request = EnterRoomRequester.request(context, input, new NetRequest.ResponseListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onResponse(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12451, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleInitRoom((TeachingInitroom) response);
            }

            // Runs the checks in list order and stops at the first failure, so at most one error
            // is reported per response.
            public void handleInitRoom(final TeachingInitroom initroom) {
                if (PatchProxy.proxy(new Object[]{initroom}, this, changeQuickRedirect, false, 12450, new Class[]{TeachingInitroom.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogReporter.report(input.toString(), null, startTime);
                ArrayList<InitRoomChecker> checkers = new ArrayList<>();
                // The course and lesson match is checked first, then the live room id taken from
                // the same TeachingInit that built the request.
                checkers.add(new CourseInfoChecker(initroom, courseId, lessonId));
                checkers.add(new RoomInfoChecker(initroom, init.roomInfo.liveRoomId));
                for (InitRoomChecker checker : checkers) {
                    if (!checker.isValid()) {
                        // A failure is broadcast on the event bus, shown through the throttled
                        // dialog, passed to onError and logged with error number 0001. The method
                        // then returns before anything is cached or stored.
                        EventBus.sendEvent(EventKeys.INIT_ROOM_CHECK_FAIL, new String[]{"pos", checker.getDisplayName() + "校验失败"});
                        ErrorDialogThrottler.reportSecondThrottled(context, "/liveui/student/classroom/initroom\n" + checker.getDisplayName() + "校验失败");
                        if (callback != null) {
                            callback.onError(checker.getDisplayName() + "校验失败", null);
                        }
                        RoomEvents.reportRoomEvent(RoomEvents.initRoomResultEvent, courseId, lessonId, "isSuccess", "0", "host", UrlUtil.getHost(url), "errorNo", "0001", "error", "后端返回信息不对");
                        return;
                    }
                }
                // Success is logged once both checks pass. This happens before the trial check, so
                // isSuccess 1 is recorded even when the trial branch later reports onError.
                RoomEvents.reportRoomEvent(RoomEvents.initRoomResultEvent, courseId, lessonId, "isSuccess", "1", "host", UrlUtil.getHost(url));

                // 未返回课程ID与课节ID时使用本地值
                if (initroom.courseInfo.courseId == 0) {
                    initroom.courseInfo.courseId = courseId;
                }
                if (initroom.courseInfo.lessonId == 0) {
                    initroom.courseInfo.lessonId = lessonId;
                }
                // 存储
                InitRoomCache.getInstance().storeValue(courseId, lessonId, initroom);

                // 保存initRoom接口返回的feedback地址
                LivePreferenceUtils.putString(
                        LiveCommonPreference.KEY_LIVE_FEEDBACK_URL, initroom.appConfig.feedbackUrl);

                // 旁听时间校验
                int usedDuration = SpUtil.getUsedDuration(courseId, lessonId);
                // The response is already cached and its feedback URL saved at this point. The
                // trial check applies only in room mode 1 with a positive configured duration; the
                // time left is the duration minus the larger of the server's and the locally
                // stored used time. Example: a duration of 1800, a server value of 1200 and a
                // local value of 1500 give 1800 - 1500 = 300, so onResult runs. With a local value
                // of 1800 the remainder is 0 and the trial ends.
                if (RoomData.getCurrentRoomMode(courseId, lessonId) == 1 && (initroom.appConfig.pangtingConfig.duration > 0)
                        && (initroom.appConfig.pangtingConfig.duration - Math.max(initroom.studentInfo.curcalcDuration, usedDuration) <= 0)) {
                    // Both switch configs are read for this course and lesson; the IMPAD config
                    // wins whenever its status is 1 and it has parsed data.
                    SwitchData<MarketPopopConfig> marketData = SwitchUtil.getSwitchData(courseId, lessonId, SwitchKey.MARKETINGPOPUPSWITCH, new TypeToken<MarketPopopConfig>() {
                    }.getType());

                    SwitchData<ImpAdConfig> lessonConfig = SwitchUtil.getSwitchData(courseId, lessonId, SwitchKey.IMPADSWITCH, new TypeToken<ImpAdConfig>() {
                    }.getType());

                    String outUrl = "";

                    if (lessonConfig != null && (lessonConfig.status == 1) && lessonConfig.parseData != null) {
                        outUrl = lessonConfig.parseData.url;
                        if (!TextUtils.isEmpty(outUrl)) {
                            // Adds outRoom=1 with & when the URL already has a query and with ?
                            // otherwise; an empty URL is left unchanged. The marketing URL in the
                            // else branch is used without this parameter.
                            if (outUrl.contains("?")) {
                                outUrl = outUrl + "&outRoom=1";
                            } else {
                                outUrl = outUrl + "?outRoom=1";
                            }
                        }
                    } else if (marketData != null && (marketData.status == 1) && marketData.parseData != null) {
                        outUrl = marketData.parseData.url;
                    }

                    // Opens outUrl even when neither switch is active, in which case it keeps its
                    // initial value. The cast requires the context to be an Activity whenever this
                    // branch is reached.
                    UrlRouter.open((Activity) context, outUrl);

                    BaseStep.L.e("CurRoomDataConstructor", "试听结束了，本地记录使用时长为：" + usedDuration + ", 总时长为：" + initroom.appConfig.pangtingConfig.duration
                            + "， 接口返回已使用时长为： " + initroom.studentInfo.curcalcDuration);
                    // The end of the trial is reported as an error, so onResult is not called for
                    // this response.
                    if (callback != null) {
                        callback.onError("试听已结束", null);
                    }
                } else if (callback != null) {
                    callback.onResult(initroom);
                }
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onErrorResponse(NetError2 volleyError) {
                if (PatchProxy.proxy(new Object[]{volleyError}, this, changeQuickRedirect, false, 12452, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On failure the error is logged, shown through the throttled dialog and reported
                // to the callback; the cache is not touched.
                LogReporter.report(input.toString(), volleyError, startTime);
                ErrorDialogThrottler.reportSecondThrottled(context, "/liveui/student/classroom/initroom\n" + volleyError.toString());
                if (callback != null) {
                    // The message comes from the error code's info, and the NetError itself is not
                    // passed to the callback.
                    callback.onError(volleyError.getErrorCode().getErrorInfo(), null);
                }
                RoomEvents.reportRoomEvent(RoomEvents.initRoomResultEvent, courseId, lessonId, "isSuccess", "0", "host", UrlUtil.getHost(url), "errorNo", volleyError.getErrorCode().getErrorNo() + "", "error", volleyError.getErrorCode().getErrorInfo());
            }
        });
        // If the requester returns null, url keeps its previous value.
        if (this.request != null) {
            url = this.request.getUrl();
        }
    }

}
