/*
 * Shows a course page inside a cached hybrid web view whose URL is fetched by FeCoursePresenter,
 * and swaps between loading, error, login and page views around it. initView builds the views and
 * the view switcher, then initData either blocks on a login wall or starts the upgrade,
 * switch-config and course requests. showFePage and showErrorView are the public entry points
 * through which the result reaches the screen. Event-bus subscribers react to login changes,
 * payment and tab resume, while lifecycle callbacks push appDidBecomeActive into the page and
 * toggle tracker visibility.
 */
package com.dradenor.yike.senior.fe.fecourse;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.activity.base.TitleFragment;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.activity.live.update.AppRequestUpdateInfo;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.ui.list.core.BaseListView.ListViewType;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.eventbus.core.SimpleEvent;
import com.baidu.homework.eventbus.core.event.LoginStatusEvent;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.baseroom.util.logger.LoggerHolder;
import com.baidu.homework.livecommon.config.RequestUtil;
import com.baidu.homework.livecommon.util.FragmentUtils;
import com.baidu.homework.livecommon.util.SimpleSwitchView;
import com.baidu.homework.router.service.TeachingUIService;
import com.work.debugplugin.DebugPlugin;
import com.syronix.action.HybridActionManager;
import com.syronix.airclass.sale.R;
import com.syronix.airclass.services.in.mvp.IMvpService;
import com.syronix.arc.gate.Arc;
import com.syronix.common.logger.Logger;
import com.syronix.common.web.WebView;
import com.syronix.services.api.navigation.NavigationBridge;
import com.syronix.services.provider.ServiceProvider;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.doraemon.tracker.ZybTracker;
import com.dradenor.doraemon.tracker.config.EventConfiguration;
import com.dradenor.yike.senior.CourseInitHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 高中前端上课页面
 */
public class FeCourseFragment extends TitleFragment {
    public static final Logger L = LoggerHolder.LOGGER;
    public static final String INPUT_FE_URL = "INPUT_FE_URL";
    /**
     * Argument key for the origin type read in initView; a missing key falls back to INDEX_FROM.
     */
    public static final String COME_FROM_TYPE = "come_from_type";
    private static final String TAG = "FeCourseFragment";
    /**
     * Default origin value; getEmptyView and getNlogFrom also compare `from` against it.
     */
    public static final int INDEX_FROM = 1;

    /**
     * Action name pushed into the page by paySuccessFul as
     * {"action_type":"checkHasNewCourse","data":{}}.
     */
    private static final String ACTION_CHECK_HAS_NEW_COURSE = "checkHasNewCourse";

    Logger log = new Logger(TAG, true);
    /**
     * Last non-empty URL passed to showFePage; it stays null until then, and onResume hands it to
     * handleTracker on every resume.
     */
    private String mContentUrl;

    private View mCourseRootView;
    private CacheHybridWebView mWebView;
    FeCoursePresenter coursePresenter;
    /**
     * Origin type sent to the presenter as a string; if getArguments() is null it keeps the int
     * default 0, not INDEX_FROM.
     */
    private int from;
    private SimpleSwitchView switchListViewUtil;
    private View loginView;
    private View emptyView;
    private View errorView;
    /**
     * Set only in onPageFinished and never cleared, so once any page has loaded, onResume always
     * sends appDidBecomeActive.
     */
    private boolean pageLoadFinish = false;
    /**
     * Ensures startPreLoad runs once per login; the logout branch of loginStatusChanged clears it
     * so the next onTabResume can preload again.
     */
    private boolean isLoadPreData = false;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Arc.writeLogWithType("hall", 2, "FeAttendClass_FeCourseFragment", "initView() start", "initView", TAG, "");
        setTitleBarVisible(false);
        Bundle extras = getArguments();
        if (extras != null) {
            from = extras.getInt(COME_FROM_TYPE, INDEX_FROM);
        }
        coursePresenter = new FeCoursePresenter(this);
        // Must run before initSwitchListViewUtil, which wraps mWebView, and before initData, whose
        // loadData calls showLoadingView on the switcher.
        initView();
        initSwitchListViewUtil();
        initData();
        AppRequestUpdateInfo.judgeLocalUpgradeDataIsNeedReport();
        // Subscribers below start receiving events from here on; onDestroy unregisters.
        EventBus.register(this);
        ARouter.getInstance().inject(this);
        // If a teaching UI service is routable, any open teaching screen is closed when this page
        // is built.
        TeachingUIService uiService = ARouter.getInstance().navigation(TeachingUIService.class);
        if (uiService != null) {
            uiService.closeTeaching();
        }
        CourseInitHelper.invokeWhenCourseInit();
    }

    /**
     * Wraps mWebView in a switcher whose default retry reloads the page, then replaces its error
     * view with the custom one from getErrorView.
     */
    private void initSwitchListViewUtil() {
        switchListViewUtil = new SimpleSwitchView(getActivity(), mWebView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWebView.reload();
            }
        });
        switchListViewUtil.setViewForType(ListViewType.ERROR_VIEW, getErrorView());
        // 错误页的点击由其中的按钮处理
        switchListViewUtil.setViewOnClickListener(ListViewType.ERROR_VIEW, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        DebugPlugin.getInstance().hookWebView(mWebView);
    }

    private void initView() {
        mCourseRootView = mRootView.findViewById(R.id.fe_course_root);
        mWebView = mRootView.findViewById(R.id.fe_course_webview);
        // 增加Action事件监听
        mWebView.addActionListener(new HybridWebView.ActionListener() {
            @Override
            public void onAction(String action, JSONObject json, HybridWebView.AdInfo returnCallback) {
                // Actions are resolved per name; an unknown action is only logged, and
                // returnCallback is never invoked.
                WebAction webAction = HybridActionManager.getInstance().getWebAction(mWebView, action);
                if (webAction != null) {
                    try {
                        // A null payload becomes an empty object, so the action always receives a
                        // non-null JSONObject.
                        if (json == null) {
                            json = new JSONObject();
                        }
                        Arc.writeLogWithType("hall", 2, "FeAttendClass_FeCourseFragment", "上课页action: " + action + " json: " + json, "getDeviceInfo", TAG, "");
                        webAction.onAction(getActivity(), json, returnCallback);
                    } catch (JSONException e) {
                        Arc.writeLogWithType("hall", 4, "FeAttendClass_FeCourseFragment", "上课页action: " + action + " json: " + json + "JSONException: " + e.getMessage(), "getDeviceInfo", TAG, "");
                    }
                } else {
                    Arc.writeLogWithType("hall", 2, "FeAttendClass_FeCourseFragment", "上课页action获取失败  action: " + action + " json: " + json, "getDeviceInfo", TAG, "");
                }
            }
        });
    }

    @Override
    public int getMainLayoutId() {
        return R.layout.live_senior_fragment_fe_course;
    }

    /**
     * In the standalone app a logged-out user sees the login wall and nothing is requested; in
     * other hosts loading proceeds whatever the login state.
     */
    private void initData() {
        Arc.writeLogWithType("hall", 2, "FeAttendClass_FeCourseFragment", "initData() start", "initData", TAG, "");
        //用户未登录
        if (LiveHelper.isStandaloneApp()) {
            if (!LiveHelper.getUserApi().isLogin()) {
                showLoginView();
                return;
            } else {
                removeLoginView();
            }
        }
        loadUpgradeData();
        loadSwitchConfig();
        loadData();
    }

    /**
     * 加载switch配置
     */
    private void loadSwitchConfig() {
        // A null callback means the switch-config result is not observed here.
        RequestUtil.init(getContext(), null);
        RequestUtil.fetchConfig();
    }

    private void loadData() {
        // The loading view shows first and stays up until showFePage's page listener or
        // showErrorView replaces it.
        showLoadingView();
        if (coursePresenter != null) {
            Arc.writeLogWithType("hall", 2, "FeAttendClass_FeCourseFragment", "loadData() 开始请求接口 rul:/frontcourse/teach/summary/appoutline  from = " + from, "loadData", TAG, "");
            EventLogger.log("URL_START_REQUEST");
            // `from` is sent as its decimal string, e.g. 1 becomes "1" and a missing argument
            // becomes "0".
            coursePresenter.loadData(from + "");
        }
    }

    private void loadUpgradeData() {
        // Only a null NetError, meaning success, navigates the parent fragment to "new_index" with
        // "enterClass". Any exception from the lookup or navigation is printed and dropped.
        AppRequestUpdateInfo.requestAppUpgradeInfo("16", null, null, null, new ResultCallback<NetError2>() {
            @Override
            public void callback(NetError2 netError) {
                if (netError == null) {
                    try {
                        ServiceProvider.getService(NavigationBridge.class).navigateFragment(getParentFragment(), "new_index", "enterClass");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void showLoadingView() {
        switchListViewUtil.showView(ListViewType.LOADING_VIEW);
    }

    public void showErrorView() {
        switchListViewUtil.showView(ListViewType.ERROR_VIEW);
    }

    /**
     * Builds a fresh error view on each call. The opaque white background hides the web view
     * behind it, one button opens the presenter's download page and the other reruns loadData.
     */
    private View getErrorView() {
        errorView = LayoutInflater.from(getActivity()).inflate(R.layout.live_senior_course_fragment_nonet_view, null, false);
        errorView.setBackgroundColor(0xFFFFFFFF);
        errorView.findViewById(R.id.error_btn_check_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coursePresenter.openDownloadPage();
            }
        });
        errorView.findViewById(R.id.error_btn_try_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        // Passing null still makes the view clickable, so taps are consumed instead of reaching
        // the web view underneath.
        errorView.setOnClickListener(null);
        return errorView;
    }

    /**
     * The login view is created once and reused. Removing it before adding it keeps it from being
     * added twice, which would throw because a child may have only one parent, and puts it on top
     * of the stack.
     */
    public void showLoginView() {
        Arc.writeLogWithType("hall", 2, "FeAttendClass_FeCourseFragment", "直播课：用户未登录，展示未登录界面", "initData", TAG, "");
        if (loginView == null) {
            loginView = getCommonView(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts login from this fragment with request code 1200. A later
                    // LoginStatusEvent drives the refresh in loginStatusChanged.
                    LiveHelper.getUserApi().login(FeCourseFragment.this, 1200);
                }
            }, R.string.senior_course_nologin_txt, R.string.senior_course_nologin_btn, R.drawable.live_common_list_empty_bg);
            loginView.setOnClickListener(null);
        }
        // Assumes the web view's parent is a FrameLayout, so the overlay stacks over the page.
        FrameLayout rootView = (FrameLayout) mWebView.getParent();
        rootView.removeView(loginView);
        rootView.addView(loginView);
    }

    private void removeLoginView() {
        Arc.writeLogWithType("hall", 2, "FeAttendClass_FeCourseFragment", "直播课：用户已登录，移除未登录界面", "initData", TAG, "");
        // A null loginView means the wall was never shown, so there is nothing to remove.
        if (loginView != null) {
            FrameLayout rootView = (FrameLayout) mWebView.getParent();
            rootView.removeView(loginView);
        }
    }

    private View getEmptyView() {
        emptyView = getCommonView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LiveHelper.isStandaloneApp()) {
                    EventBus.post(16);
                } else {
                    EventBus.post(14);
                }
            }
        }, R.string.senior_course_empty_txt, R.string.senior_course_empty_btn, R.drawable.live_common_list_empty_bg);
        if (from != INDEX_FROM) {
            emptyView.findViewById(R.id.senior_course_btn_common).setVisibility(View.GONE);
        }
        emptyView.setOnClickListener(null);
        return emptyView;
    }

    /**
     * Inflates with mWebView only to resolve layout params, without attaching. The view is made
     * clickable so taps don't fall through, and it is filled with the given text, button label,
     * listener and image resources.
     */
    private View getCommonView(View.OnClickListener onClickListener, int textResId, int btnStr, int image) {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.live_senior_course_fragment_commonview, mWebView, false);
        view.setClickable(true);
        ((TextView) view.findViewById(R.id.senior_course_txt_common)).setText(textResId);
        ((ImageView) view.findViewById(R.id.senior_course_img_common)).setImageResource(image);
        Button actionView = view.findViewById(R.id.senior_course_btn_common);
        actionView.setText(btnStr);
        actionView.setOnClickListener(onClickListener);
        return view;
    }

    /**
     * A null or empty URL goes straight to the error view. Otherwise the URL is stored, reported
     * to the tracker and loaded, and a new page listener replaces any earlier one on each call.
     */
    public void showFePage(final String feUrl) {
        if (!TextUtils.isEmpty(feUrl)) {
            Arc.writeLogWithType("hall", 2, "FeAttendClass_FeCourseFragment", "FeCourseFragment.showFePage" + " feUrl=[" + feUrl + "]", "showFePage", TAG, "");
            mContentUrl = feUrl;
            handleTracker(feUrl);
            EventLogger.log("WEBVIEW_LOAD_URL");
            mWebView.setPageStatusListener(new HybridWebView.PageStatusListener() {
                @Override
                public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                    Arc.writeLogWithType("hall", 2, "FeAttendClass_FeCourseFragment", "FeCourseFragment.showFePage.onPageStarted" + " feUrl=[" + feUrl + "] ", "onPageStarted", TAG, "");
                    EventLogger.log("WEBVIEW_START_LOAD");
                }

                @Override
                public void onPageFinished(WebView webView, String url) {
                    Arc.writeLogWithType("hall", 2, "FeAttendClass_FeCourseFragment", "FeCourseFragment.showFePage.onPageFinished" + " feUrl=[" + feUrl + "]", "onPageFinished", TAG, "");
                    // Only a finished page swaps the loading view for the web view and enables the
                    // resume notification.
                    switchListViewUtil.showView(ListViewType.MAIN_VIEW);
                    pageLoadFinish = true;
                    EventLogger.log("WEBVIEW_LOAD_SUCCESS");
                }

                @Override
                public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                    Arc.writeLogWithType("hall", 2, "FeAttendClass_FeCourseFragment", "FeCourseFragment.showFePage.onReceivedError" + " feUrl=[" + feUrl + "]" + " i = " + errorCode + " s = " + description + " s1 = " + failingUrl, "onPageFinished", TAG, "");
                    // Load errors keep the web view hidden behind the error view, whose retry
                    // button reruns loadData.
                    showErrorView();
                    EventLogger.log("WEBVIEW_LOAD_FAIL");
                }
            });
            mWebView.loadUrl(feUrl);
        } else {
            showErrorView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 17)
    public void paySuccessFul(SimpleEvent payEvent) {
        // Guarded because the event may arrive while the web view has not been resolved.
        if (mWebView != null) {
            mWebView.callNativeCallback("{\"action_type\":\"" + ACTION_CHECK_HAS_NEW_COURSE + "\",\"data\":{}}");
        }
    }

    /**
     * On login, the standalone wall is dropped. A page that was already loaded (non-empty original
     * URL) is reloaded, and while still attached the course, upgrade and config requests are
     * reissued.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStatusChanged(LoginStatusEvent loginStatusEvent) {
        log.w("loginStatusChanged", "islogin=" + loginStatusEvent.isLogin());
        if (loginStatusEvent.isLogin()) {
            if (LiveHelper.isStandaloneApp()) {
                removeLoginView();
            }
            if (mWebView != null && !TextUtils.isEmpty(mWebView.getOriginalUrl())) {
                mWebView.reload();
            }
            if (!isDetached()) {
                loadData();
                loadUpgradeData();
                loadSwitchConfig();
            }
        } else {
            if (LiveHelper.isStandaloneApp()) {
                showLoginView();
            }
            // On logout any preload is stopped with argument 2 and the flag is cleared, but only
            // if the service is routable.
            IMvpService mvpService = ARouter.getInstance().navigation(IMvpService.class);
            if (mvpService != null) {
                mvpService.stopPreLoad(2);
                isLoadPreData = false;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 18)
    public void onTabResume(SimpleEvent event) {
        log.e("onTabResume", "onTabResume");
        IMvpService mvpService = ARouter.getInstance().navigation(IMvpService.class);
        if (mvpService != null && !isLoadPreData && LiveHelper.getUserApi().isLogin()) {
            mvpService.startPreLoad(getActivity());
            isLoadPreData = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 49)
    public void showLoginViewEvent(SimpleEvent event) {
        showLoginView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 50)
    public void showErrorViewEvent(SimpleEvent event) {
        showErrorView();
    }

    /**
     * Skips all work when FragmentUtils reports the fragment unavailable. A logged-in user with a
     * finished page gets appDidBecomeActive, and the tracker is told the fragment is visible on
     * every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (FragmentUtils.isUnavailable(this)) {
            return;
        }
        if (LiveHelper.getUserApi().isLogin()) {
            if (mWebView != null && pageLoadFinish) {
                mWebView.callNativeCallback("{\"action_type\":\"appDidBecomeActive\",\"data\":{}}");
            }
        }
        handleTracker(mContentUrl);
    }

    /**
     * Only URLs beginning with "zyb:" are stored as "source_router", and only when the host
     * activity is a ZybBaseActivity. Visibility is reported as true even when the URL is null or
     * empty.
     */
    private void handleTracker(String sourceUrl) {
        if (!StringUtils.isEmpty(sourceUrl)) {
            if (sourceUrl.startsWith("zyb:")) { // zyb schema url
                FragmentActivity activity = getActivity();
                if (activity instanceof ZybBaseActivity) {
                    ((ZybBaseActivity) activity).put("source_router", sourceUrl);
                }
            }
        }
        ZybTracker.INSTANCE.addTrackerOnFragmentVisible(new EventConfiguration().setActivity(this.getActivity()).setFragment(this), true);
    }


    @Override
    public void onPause() {
        super.onPause();
        if (FragmentUtils.isUnavailable(this)) {
            return;
        }
        ZybTracker.INSTANCE.addTrackerOnFragmentVisible(new EventConfiguration().setActivity(this.getActivity()).setFragment(this), false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mWebView.callNativeCallback("{\"action_type\":\"appDidBecomeActive\",\"data\":{}}");
        }
    }

    /**
     * Maps the origin for logging: from 1 gives 3 in the standalone app and 1 elsewhere, and any
     * other value, such as the default 0, gives 2.
     */
    public int getNlogFrom() {
        return from == 1 ? (LiveHelper.isStandaloneApp() ? 3 : 1) : 2;
    }

    @Override
    public void onDestroy() {
        // Unregisters the subscribers registered in initView, so no event reaches a destroyed
        // fragment.
        super.onDestroy();
        EventBus.unregister(this);
    }

}
