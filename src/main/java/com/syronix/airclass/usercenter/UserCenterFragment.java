/*
 * Shows a hybrid web page whose address is cached in live preferences under the gray-level
 * user-center key. When no address is cached yet, the fragment asks the gray-level service for it,
 * saves it, and then loads the page. Visibility changes arrive from onResume/onPause and from
 * onHiddenChanged. They all funnel into handleFragmentShown and trackFragmentHidden, which report
 * visibility to the tracker, may show a no-network view, request the gray level once, and refresh
 * live user info when logged in. The shared flags errorShown and grayRequested make the error view
 * get built once and the gray-level request go out at most once until it fails. The fragment stays on the event
 * bus from onCreate to onDestroy so that login changes reload the page.
 */
package com.syronix.airclass.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.activity.live.helper.LivePreference;
import com.baidu.homework.activity.live.web.page.ErrorSwitchView;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.GrayLevel;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener;
import com.baidu.homework.common.ui.list.core.BaseListView;
import com.baidu.homework.common.utils.ClientInfo;
import com.baidu.homework.common.utils.SharedPrefHelper;
import com.baidu.homework.common.utils.StatusBarUtils;
import com.baidu.homework.common.utils.ViewUtils;
import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.eventbus.core.event.LoginStatusEvent;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.base.LiveBaseCacheHybridFragment;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.livecommon.util.StateViewController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.work.debugplugin.DebugPlugin;
import com.syronix.page.model.HybridParamsInfo;
import com.syronix.page.provider.DefaultProviderFactory;
import com.syronix.page.provider.LoadingProvider;
import com.syronix.page.provider.ProviderFactory;
import com.syronix.services.api.live.LiveNavigator;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.doraemon.tracker.ZybTracker;
import com.dradenor.doraemon.tracker.config.EventConfiguration;

import java.lang.ref.WeakReference;

/**
 * 个人中心Fragment
 *
 */
@Deprecated
public class UserCenterFragment extends LiveBaseCacheHybridFragment implements LiveNavigator.LiveCallback {
    /**
     * Hot-patch hook: every method first asks PatchProxy whether a patch stored here replaces it,
     * and returns the patch's result whenever isSupported is true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once the no-network state view has been built. It blocks a second inflation and tells
     * showMainView that stateView exists and must be switched back.
     */
    private boolean errorShown = false;
    /**
     * Becomes true when initViews loads a cached page or as soon as requestGrayLevel runs. From
     * then on canRequestGrayLevel is false, so later shows never repeat the request, unless the
     * request failed and cleared the flag again.
     */
    private boolean grayRequested = false;
    /**
     * While true, onResume and onPause return before any visibility handling, leaving only the
     * onHiddenChanged path active.
     */
    private boolean lifecycleSkipped = false;

    /**
     * Built lazily by showNetworkErrorIfNeeded and null until errorShown is true, so it may only
     * be touched behind that flag.
     */
    private BaseListView stateView;
    /**
     * One listener serves both the loading provider's error view and the no-network state view. It
     * holds the fragment only weakly.
     */
    private RefreshClickListener refreshListener = new RefreshClickListener(this);

    /**
     * Registers after super.onCreate so loginStatusChanged receives LoginStatusEvent on the main
     * thread; onDestroy removes the registration.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 22385, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        EventBus.register(this);
    }

    /**
     * Supplies the default factory except for the loading provider. That provider's error view
     * also dismisses the no-network state view when it returns to the main view.
     */
    @Override
    public ProviderFactory createProviderFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22386, new Class[0], ProviderFactory.class);
        if (result.isSupported) {
            return (ProviderFactory) result.result;
        }
        return new DefaultProviderFactory() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public LoadingProvider createLoadingProvider() {
                PatchProxyResult providerResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22407, new Class[0], LoadingProvider.class);
                if (providerResult.isSupported) {
                    return (LoadingProvider) providerResult.result;
                }
                // The error view is attached to rootView and reuses refreshListener, so its
                // refresh button runs the same request-or-reload choice as the state view.
                return new ErrorSwitchView(getActivity(), rootView, refreshListener) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void showMainView() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22408, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Only when the network is back and the state view was actually built is
                        // it switched to MAIN_VIEW. In every other case just the base main view is
                        // shown, so an offline state view stays up.
                        if (ClientInfo.isNetworkConnected() && errorShown) {
                            stateView.showView(BaseListView.ListViewType.MAIN_VIEW);
                            super.showMainView();
                        } else {
                            super.showMainView();
                        }
                    }
                };
            }
        };
    }

    /**
     * Must run after rootView is inflated, because it adds the new web view to webview_root_layout
     * with -1 (MATCH_PARENT) for width and height. It also turns on useHybridCoreActionSwitch in
     * the shared hybrid info before handing the view back.
     */
    @Override
    public CacheHybridWebView createWebView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22387, new Class[0], CacheHybridWebView.class);
        if (result.isSupported) {
            return (CacheHybridWebView) result.result;
        }
        CacheHybridWebView webView = new CacheHybridWebView(getContext(), getHybridInfo().isX5Kit);
        FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.webview_root_layout);
        frameLayout.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getHybridInfo().useHybridCoreActionSwitch = 1;
        return webView;
    }

    @Override
    public void initViews(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{layoutInflater, container, savedInstanceState}, this, changeQuickRedirect, false, 22388, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        setTitleBarVisible(false);
        rootView.setBackgroundColor(getResources().getColor(R.color.white));
        // Pads the root by the status bar height so the page starts below the bar while the title
        // bar is hidden.
        ViewUtils.setPaddingTop(rootView, StatusBarUtils.getStatusBarHeight(AppContextHolder.getContext()));
        String webViewUrl = LivePreferenceUtils.getString(LiveCommonPreference.KEY_GRAYPLEVEL_USERCENTER_URL);
        // With no cached address, loading is deferred: grayRequested stays false so the first
        // connected show calls requestGrayLevel.
        if (TextUtils.isEmpty(webViewUrl)) {
            return;
        }
        loadUserCenterUrl();
        DebugPlugin.getInstance().hookWebView(getWebView());
        // Marks the gray level as handled so handleFragmentShown does not request it again for an
        // already loaded page.
        grayRequested = true;
    }

    /**
     * Reads the cached address on every call, so it picks up a value requestGrayLevel has just
     * saved. landscapeType becomes 1 only if the screen is landscape at build time. loadPage
     * receives the info under the "hybridInfo" key.
     */
    private Bundle buildHybridArgs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22389, new Class[0], Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle args = new Bundle();
        String webViewUrl = LivePreferenceUtils.getString(LiveCommonPreference.KEY_GRAYPLEVEL_USERCENTER_URL);
        HybridParamsInfo hybridInfo = HybridParamsInfo.buildHybridParamsInfo(webViewUrl);
        if (ScreenUtil.isLandscape(AppContextHolder.getContext())) {
            hybridInfo.landscapeType = 1;
        }
        args.putSerializable("hybridInfo", hybridInfo);
        return args;
    }

    /**
     * Reports the fragment as invisible after super.onPause, unless lifecycle handling is skipped.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (lifecycleSkipped) {
            return;
        }
        trackFragmentHidden();
    }

    /**
     * Sends false to the tracker's visibility hook; handleFragmentShown sends the matching true.
     */
    private void trackFragmentHidden() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ZybTracker.INSTANCE.addTrackerOnFragmentVisible(new EventConfiguration()
                .setActivity(getActivity())
                .setFragment(this), false);
    }

    /**
     * Hide and show toggles within the same activity need not pass through onResume/onPause, so
     * they are routed here to the same shown and hidden handlers.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22392, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        if (!hidden) {
            handleFragmentShown();
        } else {
            trackFragmentHidden();
        }
    }

    /**
     * Runs on every show, in this order: the offline error check, a one-time gray-level request,
     * recording the opening route, reporting visibility, then refreshing user info. A null hybrid
     * info returns early and skips the last three steps.
     */
    private void handleFragmentShown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22393, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs first so that an offline first show displays the error view; canRequestGrayLevel is
        // false offline anyway.
        showNetworkErrorIfNeeded();
        if (canRequestGrayLevel()) {
            requestGrayLevel();
        }
        HybridParamsInfo hybridInfo = getHybridInfo();
        if (hybridInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(hybridInfo.inputUrl) && hybridInfo.inputUrl.startsWith("zyb:")) {
            FragmentActivity activity = getActivity();
            if (activity instanceof ZybBaseActivity) {
                ((ZybBaseActivity) activity).put("source_router", hybridInfo.inputUrl);
            }
        } else if (!TextUtils.isEmpty(hybridInfo.mRouterScheme)) {
            FragmentActivity activity = getActivity();
            if (activity instanceof ZybBaseActivity) {
                ((ZybBaseActivity) activity).put("source_router", hybridInfo.mRouterScheme);
            }
        }
        ZybTracker.INSTANCE.addTrackerOnFragmentVisible(new EventConfiguration()
                .setActivity(getActivity())
                .setFragment(this), true);
        // User info is fetched on every show while logged in, so a grade changed elsewhere is
        // picked up when the page reappears.
        if (AppVersion.getInstance().isLogin()) {
            fetchLiveUserInfo();
        }
    }

    /**
     * Calls super.onResume before the show handling, which is skipped when lifecycleSkipped is
     * set.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22394, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (lifecycleSkipped) {
            return;
        }
        handleFragmentShown();
    }

    /**
     * LiveCallback hook that takes no action here.
     */
    @Override
    public void onFinished() {

    }

    /**
     * Matches setTitleBarVisible(false) in initViews.
     */
    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Does nothing before the web view exists. Otherwise it reloads the current page in either
     * login state.
     */
    private void reloadWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22395, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getWebView() == null) {
            return;
        }
        if (AppVersion.getInstance().isLogin()) {
            getWebView().reload();
        } else {
            getWebView().reload();
        }
    }

    /**
     * Any login or logout event reloads the page on the main thread so it reflects the current
     * account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStatusChanged(LoginStatusEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 22396, new Class[]{LoginStatusEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        reloadWebView();
    }

    /**
     * Requests live user info with the activity as context. The error listener takes no action.
     */
    private void fetchLiveUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LiveUserInfo.Input input = LiveUserInfo.Input.buildInput();
        NetRequest.request(getActivity(), input, new LiveUserInfoSuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 22410, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse((LiveUserInfo) obj);
            }

            @Override
            public void onResponse(LiveUserInfo userInfo) {
                if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 22409, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The base listener handles the response before anything is stored here. A null
                // user leaves both the bridge and the preference untouched.
                super.onResponse(userInfo);
                if (userInfo != null) {
                    ServiceProvider.getService(UserCenterBridge.class).setLiveUser(userInfo);
                    // Saves gradeUpdatedAt under the last-grade-change-time key alongside the user
                    // pushed to UserCenterBridge.
                    SharedPrefHelper.put(LivePreference.KEY_LIVE_LAST_CHANGE_GRADE_TIME, userInfo.gradeUpdatedAt);
                }
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError2 error) {
            }
        });
    }

    /**
     * Pairs with the registration in onCreate so events stop reaching this fragment once it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22399, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        EventBus.unregister(this);
    }

    /**
     * Static nested class that holds the fragment through a WeakReference, so views keeping this
     * listener do not keep the fragment reachable. After the fragment is gone, a click only
     * reports the event.
     */
    public static class RefreshClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<UserCenterFragment> fragmentRef;

        public RefreshClickListener(UserCenterFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22413, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only clicks on btn_refresh are reported. The retry logic below runs for any view
            // using this listener.
            if (v.getId() == R.id.btn_refresh) {
                WorkEventUtils.reportEvent("YK_N383_2_2", "");
            }
            UserCenterFragment fragment = fragmentRef.get();
            if (fragment != null) {
                String webViewUrl = LivePreferenceUtils.getString(LiveCommonPreference.KEY_GRAYPLEVEL_USERCENTER_URL);
                // With no cached address yet, it calls requestGrayLevel directly, bypassing the
                // grayRequested check; otherwise it reloads the page.
                if (TextUtils.isEmpty(webViewUrl)) {
                    fragment.requestGrayLevel();
                } else {
                    fragment.reloadWebView();
                }
            }
        }
    }

    /**
     * True only before any request and while connected. For example, an offline first show gives
     * false and the error view appears; the next show online gives true.
     */
    private boolean canRequestGrayLevel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22400, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !grayRequested && ClientInfo.isNetworkConnected();
    }

    /**
     * With no cached address, it fetches the gray level and loads the page from the callback. With
     * a cached address, it loads immediately. grayRequested is set before any response arrives and
     * is cleared on failure, so the next connected show or the refresh button retries.
     */
    private void requestGrayLevel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22401, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String webViewUrl = LivePreferenceUtils.getString(LiveCommonPreference.KEY_GRAYPLEVEL_USERCENTER_URL);
        if (TextUtils.isEmpty(webViewUrl)) {
            NetRequest.request(AppContextHolder.getContext(), GrayLevel.Input.buildInput(), new NetRequest.ResponseListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Object response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 22412, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    saveGrayLevel((GrayLevel) response);
                }

                public void saveGrayLevel(GrayLevel data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 22411, new Class[]{GrayLevel.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Stores the whole response as well as the user-center h5url, which
                    // buildHybridArgs reads next. data.userCenter is dereferenced without a check.
                    LivePreferenceUtils.putObject(LiveCommonPreference.KEY_GRAYPLEVEL, data);
                    LivePreferenceUtils.putString(LiveCommonPreference.KEY_GRAYPLEVEL_USERCENTER_URL, data.userCenter.h5url);
                    // The response can arrive after the fragment is detached, in which case the
                    // address is saved but no page is loaded.
                    if (UserCenterFragment.this.isAdded()) {
                        loadUserCenterUrl();
                    }
                }
            }, new NetRequest.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError2 error) {
                    grayRequested = false;
                }
            });
        } else {
            loadUserCenterUrl();
        }
        grayRequested = true;
    }

    /**
     * Always builds fresh arguments, so the latest cached address and the current orientation are
     * used.
     */
    private void loadUserCenterUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadPage(buildHybridArgs());
    }

    /**
     * Acts only when offline, not already shown, and no address is cached. It builds the state
     * view over rootView from the custom error layout, with its refresh button wired to
     * refreshListener. errorShown then stays true, and showMainView later hides the view.
     */
    public void showNetworkErrorIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22403, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!ClientInfo.isNetworkConnected() && !errorShown
                && TextUtils.isEmpty(LivePreferenceUtils.getString(LiveCommonPreference.KEY_GRAYPLEVEL_USERCENTER_URL))) {
            errorShown = true;
            View customView = View.inflate(getActivity(), R.layout.live_container_new_error_view, null);
            Button btnRefresh = (Button) customView.findViewById(R.id.btn_refresh);
            this.stateView = new StateViewController(getActivity(), rootView, customView, btnRefresh,
                    refreshListener, AppVersion.get());
            stateView.showView(BaseListView.ListViewType.NO_NETWORK_VIEW);
        }
    }

    /**
     * This layout must contain webview_root_layout, which createWebView looks up.
     */
    @Override
    public int getLayoutId() {
        return com.syronix.airclass.R.layout.user_center_fragment;
    }

}
