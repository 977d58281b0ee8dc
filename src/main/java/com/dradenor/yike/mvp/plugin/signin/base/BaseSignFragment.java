/*
 * Base fragment for the sign-in screens: it takes course and lesson ids from the hosting
 * SignInActivity's downData, submits a sign-in id and code, and hands the parsed result to the
 * activity's showResult. For rooms that RoomData reports as SaaS, the request is built from the
 * cached TeachingInit, failures are counted in retryCount, and outcomes are reported to one of two
 * statistics services by room type; other rooms use a plainer Submitdata request. onCreate must
 * run before requestSign or showScore, since both read mActivity and downData.
 */
package com.dradenor.yike.mvp.plugin.signin.base;

import android.os.Bundle;
import android.view.View;

import com.android.network.RequestHandle;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.Signin_submit;
import com.baidu.homework.common.net.model.v1.Submitdata;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.base.LiveBaseFragment;
import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomStatistics;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.livecommon.baseroom.statistics.BaseRoomStatistics;
import com.baidu.homework.livecommon.baseroom.util.UrlUtil;
import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.request.EnterRoomRequester;
import com.baidu.homework.livecommon.util.ErrorCodeUtil;
import com.baidu.homework.livecommon.util.GsonUtils;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.google.gson.Gson;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.mvp.IMvpLiveProcess;
import com.syronix.dialogs.WaitingDialog;
import com.dradenor.yike.mvp.data.DataAdaptUtil;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.signin.SignInActivity;
import com.dradenor.yike.mvp.resourcedown.live.DownData;

import java.util.List;

public abstract class BaseSignFragment extends LiveBaseFragment {
    public static final String KEY_RESULT_INFO = "KEY_RESULT_INFO";
    public static final String KEY_CHECK_INFO = "KEY_CHECK_INFO";
    /**
     * Assigned in onCreate by casting the hosting activity, so this fragment must live inside a
     * SignInActivity or the cast throws.
     */
    public SignInActivity mActivity;

    public DownData downData;
    /**
     * retryCount is a field, so counted failures build up across requestSign calls on the same
     * fragment: the first counted failure gives retryCount 1 (1 > 1 is false, so only a toast),
     * and the second gives 2, which forces showResult(null).
     */
    private static final int RETRY_COUNT_MAX = 1;
    private int retryCount = 0;

    /**
     * Holds the URL taken from the request handle; its host is sent with BaseRoomStatistics
     * reports, and it stays empty if no handle was returned.
     */
    private String signInUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (SignInActivity) getLiveBaseActivity();
        downData = mActivity.downData;
    }

    public void requestSign(String signId, String signCode) {
        // The dialog is dismissed on every exit below: the early return for a missing
        // TeachingInit, and each response and error callback.
        WaitingDialog waitingDialog = WaitingDialog.create(mActivity, "加载中...");
        final Gson gson = GsonUtils.getGson();

        if (RoomData.isSaasType(downData.courseId, downData.lessonId)) {
            // Without cached init data the request cannot be built, so the page is treated as a
            // fatal data error and nothing is sent.
            TeachingInit courseInit = InitCache.getInstance().getValue(downData.courseId, downData.lessonId);
            if (courseInit == null) {
                waitingDialog.dismiss();
                DataAdaptUtil.dataFatalError(mActivity);
                return;
            }
            // The policy is sent as an empty string for rooms RoomData marks as Nm and as JSON
            // otherwise; signId must parse as a long, or Long.parseLong throws before any request
            // goes out.
            InputBase input = Signin_submit.Input.buildInput(downData.courseId, downData.lessonId,
                    courseInit.roomInfo.liveRoomId,
                    RoomData.isNm(downData.courseId, downData.lessonId) ? "" : gson.toJson(courseInit.policy),
                    Long.parseLong(signId),
                    signCode);
            // The returned object is cast to RequestHandle and may be null, which the check after
            // the call allows for.
            RequestHandle requestHandle = (RequestHandle) EnterRoomRequester.request(mActivity, input, new NetRequest.ResponseListener<Signin_submit>() {

                @Override
                public void onResponse(Signin_submit signin_submit) {
                    waitingDialog.dismiss();

                    // Converts Signin_submit to Submitdata by serialising to JSON and parsing
                    // back, so Gson copies only fields whose names match between the two models.
                    Submitdata submitdata = gson.fromJson(gson.toJson(signin_submit), Submitdata.class);
                    String json = gson.toJson(submitdata);
                    DataAdaptUtil.L.e("sign", "签到提交转换：", json);
                    // The success statistic is sent as soon as a response arrives, before
                    // submitdata is checked; mixed rooms use EnterRoomStatistics, and the rest use
                    // BaseRoomStatistics with the URL host.
                    if (RoomData.isMixRoom(downData.courseId, downData.lessonId)) {
                        EnterRoomStatistics.report(EnterRoomStatistics.SIGN_RESULT, downData.courseId, downData.lessonId,
                                "isSuccess", "1");
                    } else {
                        BaseRoomStatistics.report(BaseRoomStatistics.SIGN_RESULT, downData.courseId, downData.lessonId,
                                "isSuccess", "1", "host", UrlUtil.getHost(signInUrl));
                    }
                    if (submitdata != null) {
                        mActivity.showResult(submitdata);
                    } else {
                        // A response that converts to null counts as a failure, in the same
                        // counter the error path uses.
                        retryCount++;
                        if (retryCount > RETRY_COUNT_MAX) {
                            DataAdaptUtil.L.e("sign", "重试超过" + RETRY_COUNT_MAX + "次，强制让其走下一个流程。日历/分组");
                            EventBus.post(MvpStat.DU8_012, new String[]{"courseID", downData.courseId + "",
                                    "lessonID", downData.lessonId + "",
                                    "pageUrl", input.__url,
                                    "extra", ""
                            });
                            mActivity.showResult(null);
                        } else {
                            ToastUtils.show("请求失败，请退出重试");
                        }
                    }
                }
            }, new NetRequest.ErrorListener() {
                @Override
                public void onErrorResponse(NetError2 error) {
                    waitingDialog.dismiss();
                    // Only error codes that ErrorCodeUtil does not class as retryable raise the
                    // counter, so repeated retryable errors keep showing toasts and never force
                    // showResult(null).
                    if (!ErrorCodeUtil.isRetryableError(error.getErrorCode())) {
                        retryCount++;
                    }
                    if (retryCount > RETRY_COUNT_MAX) {
                        DataAdaptUtil.L.e("sign", "error 重试超过" + RETRY_COUNT_MAX + "次，强制让其走下一个流程。日历/分组");
                        EventBus.post(MvpStat.DU8_012, new String[]{"courseID", downData.courseId + "",
                                "lessonID", downData.lessonId + "",
                                "pageUrl", input.__url,
                                "extra", error.getErrorCode().toString()
                        });
                        mActivity.showResult(null);
                    } else if (error.getErrorCode() != NetError.NETWORK_ERROR) {
                        ToastUtils.show(error.getErrorCode().getErrorMessage());
                        if (RoomData.isMixRoom(downData.courseId, downData.lessonId)) {
                            EnterRoomStatistics.report(EnterRoomStatistics.SIGN_RESULT, downData.courseId, downData.lessonId,
                                    "isSuccess", "0",
                                    "error", error.getErrorCode().getErrorMessage(),
                                    "errorNo", String.valueOf(error.getErrorCode().getErrorNo()));
                        } else {
                            BaseRoomStatistics.report(BaseRoomStatistics.SIGN_RESULT, downData.courseId, downData.lessonId,
                                    "isSuccess", "0", "host", UrlUtil.getHost(signInUrl), "errorNo", error.getErrorCode().getErrorNo() + "",
                                    "error", error.getErrorCode().getErrorMessage());
                        }
                    } else {
                        ToastUtils.show("网络异常，请检查网络后重试");
                        if (RoomData.isMixRoom(downData.courseId, downData.lessonId)) {
                            EnterRoomStatistics.report(EnterRoomStatistics.SIGN_NOT_NORMAL, downData.courseId, downData.lessonId, "notNormal", "1");
                        } else {
                            BaseRoomStatistics.report(BaseRoomStatistics.SIGN_NOT_NORMAL, downData.courseId, downData.lessonId, "notNormal", "1");
                        }
                    }
                }
            });
            // Records the URL only after the request has been issued, for later statistics
            // reports.
            if (requestHandle != null) {
                signInUrl = requestHandle.getUrl();
            }

        } else {
            // Non-SaaS rooms pass lesson id before course id, both as strings, and skip retry
            // counting and statistics; the response is handed to showResult as is.
            EnterRoomRequester.request(mActivity, Submitdata.Input.buildInput(downData.lessonId + "", downData.courseId + "", signId, signCode)
                    , new NetRequest.ResponseListener<Submitdata>() {

                        @Override
                        public void onResponse(Submitdata submitdata) {
                            waitingDialog.dismiss();

                            mActivity.showResult(submitdata);
                        }
                    }, new NetRequest.ErrorListener() {

                        @Override
                        public void onErrorResponse(NetError2 error) {
                            waitingDialog.dismiss();
                            // The error path here only shows the server's message, and the page
                            // stays on the sign-in screen.
                            ToastUtils.show(error.getErrorCode().getErrorMessage());
                        }
                    });
        }


    }

    /**
     * 是否展示分数
     * 默认展示分数
     */
    public boolean showScore() {
        // Returns true unless downData, the preloaded data and a non-empty courseware list are all
        // present; in that case the first courseware item alone decides.
        if (downData != null) {
            TeachingPreloading preloading = (TeachingPreloading) PreloadingCache.getInstance().getValueForce(downData.courseId, downData.lessonId);
            if (preloading != null) {
                List<TeachingPreloading.CourseWareItem> items = preloading.courseWare;
                if (items != null && items.size() > 0) {
                    TeachingPreloading.CourseWareItem courseWareItem = items.get(0);
                    return courseWareItem.showScore();
                }
            }
        }
        return true;
    }

    @Override
    public void onLeftButtonClicked(View v) {
        super.onLeftButtonClicked(v);
        // After the base handling, the live process is stopped through the service registry,
        // passing false.
        ServiceManager.getInstance().getService(IMvpLiveProcess.class).stopLiveProcess(false);
    }

    /**
     * 检测downData是否为空，为空时关闭页面
     */
    public boolean checkDownDataNull() {
        // Returns true only when downData is null and an activity was finished, trying mActivity
        // first and then getActivity(); any exception is logged and gives false.
        try {
            if (downData == null) {
                DataAdaptUtil.L.e("checkDownDataNull", "mData is null ,mActivity=" + mActivity + ",mFragment=" + this);
                if (mActivity != null) {
                    mActivity.finish();
                    return true;
                } else if (getActivity() != null) {
                    DataAdaptUtil.L.e("checkDownDataNull", "mActivity is null");
                    getActivity().finish();
                    return true;
                }
            }
        } catch (Exception e) {
            DataAdaptUtil.L.e("checkDownDataNull", "error:" + e);
        }
        return false;
    }
}
