/*
 * Drives the course home page by requesting a CourseHomeModel for courseId on every resume. Each
 * response is validated against the previously accepted model and lessonId, then pushed to the
 * view, and the inherited countdown schedules the next reload. Whether a load is the first one is
 * derived from initialModel, which stays null until a model is accepted. Only that first load
 * emits the trace load events for request start, missing network, failure and success. The latest
 * accepted model also backs openCustomerService, and onDestroy stops the countdown so no reload
 * fires afterwards.
 */
package com.syronix.yike.study.coursehome.presenter;

import android.text.TextUtils;

import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.utils.ClientInfo;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework.router2.UrlRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.yike.study.coursehome.CourseHomeFragment;
import com.syronix.yike.study.coursehome.model.CourseHomeModel;
import com.syronix.yike.study.coursehome.view.CourseHomeView;
import com.syronix.yike.study.refresh.RefreshListener;
import com.syronix.yike.study.stats.StudyEventLogger;
import com.syronix.yike.study.stats.TraceEventLogger;

public class CourseHomePresenter extends CountdownPresenter implements ICourseHomePresenter {

    public static ChangeQuickRedirect changeQuickRedirect;

    private CourseHomeView view;
    private long courseId;
    private long lessonId;
    private final String entrance;
    private final String pageSource;

    /**
     * Holds the last model that passed filter and is read by refreshViews and openCustomerService.
     * It stays null until the first accepted response.
     */
    private CourseHomeModel latestModel = null;

    /**
     * While this is null no model has been accepted yet, which makes loadData treat the request as
     * the initial load. It is also passed to model.filter as the previous data.
     */
    private CourseHomeModel initialModel = null;

    /**
     * Set on the first onResume, as soon as the request is sent rather than when it returns. Later
     * resumes therefore call loadData(true).
     */
    private boolean hasLoaded;

    /**
     * Set in onDestroy so that a response arriving afterwards does not schedule another reload.
     */
    private boolean destroyed;

    public CourseHomePresenter(CourseHomeView view,
                               long courseId,
                               String entrance,
                               String pageSource,long lessonId) {
        this.view = view;
        this.courseId = courseId;
        this.entrance = entrance;
        this.pageSource = pageSource;
        this.lessonId = lessonId;
    }

    @Override
    public void init() {

    }

    @Override
    public LiveBaseActivity getActivity() {
        return view.getHostActivity();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {
        // The first resume loads with false and every later resume loads with true.
        if (hasLoaded){
            loadData(true);
        }else {
            loadData(false);
            hasLoaded = true;
        }
    }

    @Override
    public void onPause() {

    }

    /**
     * 从网络加载数据
     */
    @Override
    public void loadData(final boolean isShowLoading) {
        // A non-loading call made before any data arrives switches the view to its content state
        // immediately.
        if(!isShowLoading && initialModel == null){
            view.showContent();
        }

        CourseHomeFragment.logger.e("loadData", "课程主页接口开始加载: isShowLoading = " + isShowLoading);
        CourseHomeModel.Input input = CourseHomeModel.Input.buildInput(courseId);

        // Decided once when the request is sent and captured as a final (see the next assignment).
        // This way the response handlers report against that moment even if another load completes
        // in between.
        boolean isInitialLoad = initialModel != null ? false : true;

        if (isInitialLoad) {
            // 上报请求的cam事件
            TraceEventLogger.INSTANCE.logCamLoad(new String[]{
                    "load_type", TraceEventLogger.PageType.COURSE_HOME.getLoadType() + "",
                    "load_status", "0",
                    "hit_time", TraceEventLogger.INSTANCE.getCurrentTime() + "",
                    "hit_trd", TraceEventLogger.INSTANCE.getTraceId(TraceEventLogger.PageType.COURSE_HOME.getTraceKey())
            });
            // With no network, a failure event with error_code -3 is logged up front, but the
            // request is still sent.
            if (ClientInfo.isNetworkConnected()) {
                //上报网络请求
                TraceEventLogger.INSTANCE.logCamUrlDetail(
                        "load_type", TraceEventLogger.PageType.COURSE_HOME.getLoadType() + "",
                        "url_type", "1",
                        "url_status", "0",
                        "url_shotname", "/study/course/preview"
                );
            } else {
                //默认请求网络错误
                TraceEventLogger.INSTANCE.logCamLoad(new String[]{
                        "load_type", TraceEventLogger.PageType.COURSE_HOME.getLoadType() + "",
                        "load_status", "2",
                        "hit_time", TraceEventLogger.INSTANCE.getCurrentTime() + "",
                        "error_code", "-3",
                        "error_msg", "无网络"
                });
            }
        }

        final boolean isInitialLoadDefinitely = isInitialLoad;
        // Successful responses are handed to handleModel, while errors are handled inline below.
        NetRequest.request(getActivity(), input,
                new NetRequest.ResponseListener<CourseHomeModel>() {
                    @Override
                    public void onResponse(CourseHomeModel model) {
                        handleModel(model, isInitialLoadDefinitely);
                    }
                },
                new NetRequest.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError2 error) {
                        // hideLoading is called only for requests made with isShowLoading false.
                        if (!isShowLoading) {
                            view.hideLoading();
                        }
                        // 课程主页接口请求失败
                        StudyEventLogger.INSTANCE.logEvent("GUG_004", new String[]{
                                "loadingresult", "0",
                                "PageSource1", pageSource});
                        // Any Throwable raised while logging the failure is swallowed, so the
                        // error listener never throws.
                        try {
                            CourseHomeFragment.logger.e("loadData", "课程主页接口加载失败, e: " + error.toString());

                            // Detailed failure events are reported only when this request was the
                            // initial load.
                            if (isInitialLoadDefinitely) {
                                // 上报CAM事件
                                TraceEventLogger.INSTANCE.logCamLoad(new String[]{
                                        "load_type", TraceEventLogger.PageType.COURSE_HOME.getLoadType() + "",
                                        "load_status", "2",
                                        "hit_time", TraceEventLogger.INSTANCE.getCurrentTime() + "",
                                        "hit_trd", TraceEventLogger.INSTANCE.getTraceId(TraceEventLogger.PageType.COURSE_HOME.getTraceKey()),
                                        "error_code", error.getErrorCode().getErrorNo() + "",
                                        "error_msg", error.getErrorCode().getErrorInfo() + ""
                                });
                                //上报网络错误异常
                                TraceEventLogger.INSTANCE.logCamUrlDetail(
                                        "load_type", TraceEventLogger.PageType.COURSE_HOME.getLoadType() + "",
                                        "url_type", "1",
                                        "url_status", "0",
                                        "url_shotname", "/study/course/preview",
                                        "error_code", error.getErrorCode().getErrorNo() + "",
                                        "error_msg", error.getErrorCode().getErrorInfo() + ""
                                );
                            }
                        } catch (Throwable e) {
                        }
                    }
                });


    }

    @Override
    public void onDestroy() {
        destroyed = true;
        stopCountdown();
    }

    @Override
    public void finish() {

    }

    /**
     * 打开客户服配置页
     */
    public void openCustomerService() {
        // If the model, the service info or its url is missing, the user gets a toast and no page
        // is opened.
        if (latestModel == null
                || latestModel.syCustomerServiceInfo == null
                || TextUtils.isEmpty(latestModel.syCustomerServiceInfo.url)) {
            CourseHomeFragment.logger.e("gotoService", "客服按钮未配置");
            ToastUtils.showToast("客服按钮未配置");
            return;
        }
        // Any exception from the log call, such as one caused by a missing syLogInfo, is caught so
        // navigation still happens.
        try{
            //点击咨询按钮
            StudyEventLogger.INSTANCE.logEvent("GUG_005", new String[]{
                    "subjectId", latestModel.syCustomerServiceInfo.syLogInfo.subjectId+""});
        }catch (Exception e){
        }
        UrlRouter.open(getActivity(), latestModel.syCustomerServiceInfo.url);
    }

    /**
     * When course info is present, this pushes course, teacher, function buttons (together with
     * customer service info) and sections to the view in that order, then calls showLoading.
     * Otherwise it shows a toast and calls hideLoading only while no model has been accepted yet.
     */
    private void refreshViews() {
        // 刷新顶部课程信息
        if (latestModel == null || hasNoData()) {
            ToastUtils.showToast("数据异常");
            if (initialModel == null){
                view.hideLoading();
            }
            return;
        }
        view.setCourseInfo(latestModel.syCourseInfo);
        view.setTeacherInfo(latestModel.syTeacherInfo);

        view.setFuncButtons(latestModel.syFuncBtnInfo,latestModel.syCustomerServiceInfo);

        view.setSectionList(latestModel.sySectionList);

        view.showLoading();
    }

    /**
     * Data counts as missing only when syCourseInfo is absent. Teacher info, buttons or sections
     * may still be null.
     */
    private boolean hasNoData() {
        if (latestModel == null) return true;
        return latestModel.syCourseInfo == null;
    }

    private void handleModel(CourseHomeModel model, boolean isInitialLoadDefinitely) {
        // model.filter receives the previously accepted model and lessonId. A false result rejects
        // the response and leaves latestModel unchanged. The view then gets hideLoading if nothing
        // has been accepted yet, and showLoading otherwise.
        if(!model.filter(initialModel,lessonId)){
            CourseHomeFragment.logger.e("loadData", "数据错误");
            if (initialModel == null) {
                view.hideLoading();
            } else {
                view.showLoading();
            }
            return;
        }

        // 课程主页接口请求成功
        StudyEventLogger.INSTANCE.logEvent("GUG_004", new String[]{
                "loadingresult", "1",
                "PageSource1", pageSource});
        // Must be assigned before refreshViews, because refreshViews reads latestModel rather than
        // the parameter.
        latestModel = model;
        refreshViews();

        // Both branches end up storing this response. From here on initialModel is non-null, so
        // later loads are never treated as initial.
        if (initialModel == null) {
            // 首次拉数据
            initialModel = model;
        } else {
            // 再次刷新数据
            initialModel = latestModel;
        }

        // Every accepted response restarts the countdown. For example, refreshCountdown 60 reloads
        // with true after 60 seconds, and that reload, if accepted, schedules another 60. The
        // reload is skipped when the view is gone or not resumed, and the onResume reload covers
        // the page's return. No countdown is started once the presenter has been destroyed.
        if (!destroyed) {
            startCountdown(model.refreshCountdown, new RefreshListener() {
                @Override
                public void onNeedRefresh() {
                    if (CourseHomePresenter.this.view != null && CourseHomePresenter.this.view.isResumed()) {
                        loadData(true);
                    }
                }
            });
        }
        // Success events are reported only for the initial load.
        if (isInitialLoadDefinitely && model != null) {
            //上报loading结果
            TraceEventLogger.INSTANCE.logCamLoad(new String[]{
                    "load_type", TraceEventLogger.PageType.COURSE_HOME.getLoadType() + "",
                    "load_status", "1",
                    "hit_time", TraceEventLogger.INSTANCE.getCurrentTime() + "",
                    "hit_trd", TraceEventLogger.INSTANCE.getTraceId(TraceEventLogger.PageType.COURSE_HOME.getTraceKey())
            });
            //上报网络请求loading结果
            TraceEventLogger.INSTANCE.logCamUrlDetail(
                    "load_type", TraceEventLogger.PageType.COURSE_HOME.getLoadType() + "",
                    "url_type", "1",
                    "url_status", "1",
                    "url_shotname", "/study/course/preview"
            );
        }
    }

}
