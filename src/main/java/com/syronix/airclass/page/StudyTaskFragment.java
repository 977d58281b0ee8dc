/*
 * Hosts a Flutter study-task page as a child fragment and keeps it in step with this fragment's
 * visibility, host switching and login state. onCreateView builds a parameter map (device type,
 * environment, app id, platform, login flag, status bar height), creates the Flutter child and
 * adds it to the layout, then starts the upgrade check and the request-config fetch. Each resume
 * runs a host switch whose callback, on success or error, starts skin preloading and, at most once
 * per login, a data preload. A logout event clears that once-per-login flag, and EventBus
 * registration in onCreate is paired with unregistration in onDestroy.
 */
package com.syronix.airclass.page;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.activity.live.update.AppRequestUpdateInfo;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.utils.ActivityNavigator;
import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.eventbus.core.event.LoginStatusEvent;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.config.RequestUtil;
import com.baidu.homework.livecommon.util.AppConfig;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.livecommon.util.StatusBarUtil;
import com.melviro.FalconPlugin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zbk.falcon_prepare_module.FalconFlutterBoostFragment;
import com.zbk.falcon_prepare_module.LoginSession;
import com.syronix.airclass.live.host.HostSwitcher;
import com.syronix.airclass.services.in.mvp.IMvpService;
import com.syronix.airclass.study.R;
import com.syronix.airclass.tklog.TkLogHolder;
import com.syronix.services.provider.ServiceProvider;
import com.syronix.services.api.navigation.NavigationBridge;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.dradenor.xlsy.flutter.AbsFlutterLifecycleFragment;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StudyTaskFragment extends AbsFlutterLifecycleFragment {
    /**
     * Passed to every PatchProxy.proxy call in this class; when a call reports isSupported, the
     * method returns at once and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String logTag = "StudyTaskFragment";
    /**
     * Keeps startPreLoad to one call per logged-in period: afterHostSwitch sets it and a logout
     * event clears it.
     */
    private boolean preLoadStarted;
    /**
     * Set in onCreateView and read by findRootViewById; it is null until the view has been
     * inflated.
     */
    private View rootView;
    /**
     * Lookup cache for _$_findCachedViewById, keyed by view id; onDestroyView clears it so views
     * from a destroyed hierarchy are not handed out.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 21851, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // Lets loginStatusChanged receive LoginStatusEvent on the main thread; it must stay
        // balanced by the unregister in onDestroy.
        EventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, bundle}, this, changeQuickRedirect, false, 21852, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        TkLogHolder.logger.i(this.logTag, "onCreateView");
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        this.rootView = inflater.inflate(R.layout.fragment_study_task, container, false);
        Map params = new HashMap();
        // A pad-sized screen sends device=1 and any other screen sends device=0.
        params.put("device", ScreenUtil.isPad(getActivity()) ? 1 : 0);
        params.put("headIp", AppConfig.getEnvType());
        String appId = AppConfig.getAppId();
        params.put("appId", appId);
        params.put("platform", 1);
        // This value is only a snapshot taken at view creation; later login changes reach Flutter
        // through loginStatusChanged.
        params.put("isLogin", ServiceProvider.getService(UserCenterBridge.class).isEnabled());
        params.put("statusHeight", StatusBarUtil.getStatusBarHeight(ActivityNavigator.getContext()));
        // The child is built with an empty url and stored through setFragment, so getFragment can
        // return it later in onHiddenChanged and resumeChildFragment.
        setFragment(new FalconFlutterBoostFragment.Builder().url("").params(params).build());
        FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
        Fragment fragment = getFragment();
        // With no child set, the bare view is returned and both the upgrade check and the
        // request-config setup are skipped.
        if (fragment == null) {
            return this.rootView;
        }
        // commitAllowingStateLoss lets the add go ahead even after state has been saved; the tag
        // names the child inside the child fragment manager.
        beginTransaction.add(R.id.fragment_study_task, fragment, "flutter_study_task").commitAllowingStateLoss();
        // Reached on each onCreateView that adds a child, so recreating the view repeats the
        // upgrade check and the config fetch.
        initTasks();
        return this.rootView;
    }

    private final void initTasks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21853, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        checkAppUpgrade();
        initRequestUtil();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21854, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        TkLogHolder.logger.i(this.logTag, "onHiddenChanged hidden=" + hidden);
        // On becoming visible, skin preloading and the host switch are started before the child is
        // shown again.
        if (!hidden) {
            ARouter.getInstance().navigation(IMvpService.class).startPreSkinLoad(getActivity());
            HostSwitcher.switchHost(getActivity(), "");
            FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
            Fragment fragment = getFragment();
            if (fragment == null) {
                return;
            }
            // commitNow applies the change synchronously, so the child is visible by the time
            // onHiddenChanged returns.
            beginTransaction.show(fragment).commitNowAllowingStateLoss();
            return;
        }
        FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
        Fragment fragment = getFragment();
        if (fragment == null) {
            return;
        }
        // Hiding is likewise applied at once, keeping the Flutter child's visibility matched to
        // this fragment's hidden flag.
        beginTransaction.hide(fragment).commitNowAllowingStateLoss();
    }

    public final void resumeChildFragment() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21855, new Class[0], Void.TYPE).isSupported) {
            // Calls the child's onResume directly, outside the fragment manager; when no child was
            // set, nothing happens.
            Fragment fragment = getFragment();
            if (fragment != null) {
                fragment.onResume();
            }
        }
    }

    // Static entry used by the host-switch callback in onResume.
    public static final void dispatchAfterHostSwitch(StudyTaskFragment fragment, boolean success) {
        if (PatchProxy.proxy(new Object[]{fragment, new Byte(success ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 21866, new Class[]{StudyTaskFragment.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards to the private afterHostSwitch, which the anonymous callback reaches only
        // through this method.
        fragment.afterHostSwitch(success);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21856, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        TkLogHolder.logger.i(this.logTag, "onResume");
        // Both outcomes of the host switch lead to afterHostSwitch and differ only in the logged
        // flag, so a failed switch does not block preloading.
        HostSwitcher.switchHostAndNotify(getActivity(), "", new HostSwitcher.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21868, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                StudyTaskFragment.dispatchAfterHostSwitch(StudyTaskFragment.this, true);
            }

            @Override
            public void onError(NetError2 netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 21869, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                StudyTaskFragment.dispatchAfterHostSwitch(StudyTaskFragment.this, false);
            }
        });
    }

    private final void afterHostSwitch(boolean success) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21857, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Skin preloading starts on every host-switch result, whereas the data preload below is
        // gated.
        ARouter.getInstance().navigation(IMvpService.class).startPreSkinLoad(getActivity());
        TkLogHolder.logger.i(this.logTag, "afterHostSwi success=" + success);
        // For example, the first resume while logged in starts the preload and sets the flag, and
        // later resumes skip it. After a logout event clears the flag, the first resume following
        // a new login starts the preload again.
        if (!this.preLoadStarted && AppVersion.getInstance().isLogin()) {
            ARouter.getInstance().navigation(IMvpService.class).startPreLoad(getActivity());
            this.preLoadStarted = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void loginStatusChanged(LoginStatusEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 21858, new Class[]{LoginStatusEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        TkLogHolder.logger.i(this.logTag, "loginStatusChanged islogin=" + event.isLogin());
        // Only a logout stops preloading and resets the flag; a login event leaves the restart to
        // the next afterHostSwitch.
        if (!event.isLogin()) {
            ARouter.getInstance().navigation(IMvpService.class).stopPreLoad(2);
            this.preLoadStarted = false;
        }
        // The Flutter side is told about both login and logout; if the engine has no plugin, the
        // update is dropped.
        FalconPlugin falconPlugin = FalconPlugin.getPlugin(LoginSession.getFlutterEngine());
        if (falconPlugin != null) {
            falconPlugin.sendLoginStatus(event.isLogin());
        }
    }

    private final void checkAppUpgrade() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The lambda receives the request's NetError2, with null meaning no error, and hands it to
        // the static handler together with this fragment.
        AppRequestUpdateInfo.requestAppUpgradeInfo("16", null, null, null, netError -> onUpgradeInfoResponse(this, netError));
    }

    private static final void onUpgradeInfoResponse(StudyTaskFragment fragment, NetError2 netError) {
        if (PatchProxy.proxy(new Object[]{fragment, netError}, null, changeQuickRedirect, true, 21865, new Class[]{StudyTaskFragment.class, NetError2.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null error leads to a navigation attempt to "new_index". Any exception from that
        // navigation is logged and not passed back into the network callback.
        if (netError == null) {
            try {
                ServiceProvider.getService(NavigationBridge.class).navigate("new_index", "16");
            } catch (Exception e) {
                TkLogHolder.logger.e(fragment.logTag, "upgrade except:" + Log.getStackTraceString(e));
            }
        } else {
            TkLogHolder.logger.i(fragment.logTag, "requestAppUpgradeInfo data is null");
        }
    }

    private final void initRequestUtil() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21860, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // init runs before fetchConfig, which depends on the context passed here; null is given as
        // the second argument.
        RequestUtil.init(getContext(), null);
        RequestUtil.fetchConfig();
    }

    public final View findRootViewById(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 21861, new Class[]{Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Returns null rather than throwing when called before onCreateView has inflated the
        // layout.
        View view = this.rootView;
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21862, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Runs after super.onDestroy; from here on, posted login events no longer reach
        // loginStatusChanged.
        EventBus.unregister(this);
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21863, new Class[0], Void.TYPE).isSupported) {
            this.viewCache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 21864, new Class[]{Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // On a cache miss the current view hierarchy is searched. Found views are stored, but null
        // results are not, so an id that is not found is searched for again on every call.
        View view = this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View fragmentView = getView();
            if (fragmentView == null || (view = fragmentView.findViewById(id)) == null) {
                return null;
            }
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21867, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // Drops views of the hierarchy just destroyed, so the next lookup searches the new view
        // from getView.
        _$_clearFindViewByIdCache();
    }
}
