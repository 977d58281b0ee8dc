/*
 * Picks, each time the view is created, either a Flutter child page or a native child page for the
 * home expand tab, and adds it to the inflated container under one shared tag. Flutter is chosen
 * only when all four checks pass: the remote switch matches, AppVersion allows Flutter, the
 * Flutter service reports its engine initialised, and the device runs API 24 or later. Later calls
 * find the child by that tag: onHiddenChanged forwards hidden state to whichever child exists, and
 * dispatchFlutterState reaches it only when it is the Flutter child. Every method except
 * isSdkAbove23 first offers the call to the patch proxy and skips its own body when a patch
 * handles it.
 */
package com.syronix.xiaolusuyang.home;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.baidu.homework.activity.live.base.BaseFragment;
import com.baidu.homework.activity.live.update.AppRequestUpdateInfo;
import com.baidu.homework.common.net.model.v1.AppSwitchItem;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.config.SwitchConfig;
import com.baidu.homework.livecommon.config.key.SwitchKey;
import com.baidu.homework.router.service.IFlutterService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;
import com.syronix.logging.AppLogger;
import com.syronix.services.provider.ServiceProvider;
import com.syronix.yike.expand.tab.ExpandFragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hosts the home expand page and adds either a Flutter or a native child fragment when its view
 * is created and no child is present yet. Both children use the same tag, so later lookups find
 * whichever one was added.
 */
public final class ExpandContainerFragment extends BaseFragment {
    /**
     * Passed to each PatchProxy.proxy call in this class, so an installed patch can take over that
     * method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Emptied through clearViews whenever onDestroyView runs its body.
     */
    public Map<Integer, View> views = new LinkedHashMap<>();
    private final String tag = "ExpandContainerFragment";
    /**
     * Used both for adding the child and for finding it, so the two add methods,
     * dispatchFlutterState and onHiddenChanged must all use this same value.
     */
    private final String containerTag = "code_expand";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Object[] objArr = {inflater, container, bundle};
        Class[] clsArr = new Class[3];
        clsArr[0] = LayoutInflater.class;
        clsArr[1] = ViewGroup.class;
        clsArr[2] = Bundle.class;
        // If a patch handles onCreateView, its view is returned and none of the setup below runs,
        // including the child add and the upgrade report check.
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 29764, clsArr, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View root = inflater.inflate(R.layout.code_expand_fragment_container, container, false);
        boolean useFlutter = false;
        AppSwitchItem switchItem = SwitchConfig.getSwitchItem(SwitchKey.sy_page_home_on);
        StringBuilder sb = new StringBuilder();
        sb.append("首页，flutter开关：");
        sb.append(switchItem.match);
        AppLogger.info(sb.toString());
        // Starts true, and only the service check below can clear it.
        boolean engineReady = true;
        // A switch match of 1 or -1 allows the Flutter page. Any other value falls back to native.
        boolean switchOn = switchItem.match == 1 || switchItem.match == -1;
        // When AppVersion reports Flutter disabled, the switch result is forced to false, so the
        // native page is used whatever the switch says.
        if (!AppVersion.getInstance().isFlutterEnabled()) {
            switchOn = false;
        }
        // A missing service is treated like an engine that is not initialised, so either case
        // leads to the native page.
        IFlutterService iFlutterService = ServiceProvider.getService(IFlutterService.class);
        if (iFlutterService == null || !iFlutterService.isFlutterInited()) {
            engineReady = false;
            AppLogger.info("Flutter引擎初始化失败，走NA");
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append("onCreateView isStudyFlutter:");
        // The logged value leaves out the API level check, so a log of true can still end with the
        // native page on API 23 or lower.
        sb2.append(switchOn && engineReady);
        AppLogger.info(sb2.toString());
        // Example: match 1, Flutter enabled, engine ready, but API 23 makes isSdkAbove23 false, so
        // the native page is added.
        if (switchOn && engineReady && isSdkAbove23()) {
            useFlutter = true;
        }
        // After recreation, the child manager restores the earlier child under the same tag. A
        // non-null result therefore keeps that child instead of stacking a second one on top.
        Fragment existing = getChildFragmentManager().findFragmentByTag(this.containerTag);
        if (existing == null && useFlutter) {
            addFlutterFragment();
        } else if (existing == null) {
            addNativeFragment();
        }
        // Runs on every view creation, whether a child was just added or an existing one was kept.
        checkLocalUpgradeReport();
        return root;
    }

    private final void checkLocalUpgradeReport() {
        Object[] objArr = new Object[0];
        Class[] clsArr = new Class[0];
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 29765, clsArr, Void.TYPE).isSupported) {
            AppRequestUpdateInfo.judgeLocalUpgradeDataIsNeedReport();
        }
    }

    private final void addFlutterFragment() {
        Object[] objArr = new Object[0];
        Class[] clsArr = new Class[0];
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 29766, clsArr, Void.TYPE).isSupported) {
            ExpandFlutterFragment expandFlutterFragment = new ExpandFlutterFragment();
            FragmentManager childFragmentManager = getChildFragmentManager();
            // commitAllowingStateLoss lets the add go ahead after state has been saved, but then
            // the add may be lost. The commit is also scheduled rather than run at once, so the
            // child cannot be found by tag until the transaction executes.
            childFragmentManager.beginTransaction().add(R.id.code_expand_container, expandFlutterFragment, this.containerTag).commitAllowingStateLoss();
        }
    }

    public final void dispatchFlutterState(boolean visible) {
        // The boolean reaches the patch proxy boxed as a byte, 1 for true and 0 for false, and is
        // paired with Boolean.TYPE in the class array.
        Object[] objArr = {new Byte(visible ? (byte) 1 : 0)};
        Class[] clsArr = new Class[1];
        clsArr[0] = Boolean.TYPE;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 29767, clsArr, Void.TYPE).isSupported) {
            Fragment child = getChildFragmentManager().findFragmentByTag(this.containerTag);
            // With the native child or no child yet, the visibility flag is dropped.
            if (child != null && (child instanceof ExpandFlutterFragment)) {
                ((ExpandFlutterFragment) child).setVisible(visible);
            }
        }
    }

    private final void addNativeFragment() {
        Object[] objArr = new Object[0];
        Class[] clsArr = new Class[0];
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 29768, clsArr, Void.TYPE).isSupported) {
            ExpandFragment expandFragment = new ExpandFragment();
            FragmentManager childFragmentManager = getChildFragmentManager();
            // Same container and tag as addFlutterFragment, so every tag lookup treats the two
            // children the same way.
            childFragmentManager.beginTransaction().add(R.id.code_expand_container, expandFragment, this.containerTag).commitAllowingStateLoss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Object[] objArr = {new Byte(hidden ? (byte) 1 : 0)};
        Class[] clsArr = new Class[1];
        clsArr[0] = Boolean.TYPE;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 29769, clsArr, Void.TYPE).isSupported) {
            super.onHiddenChanged(hidden);
            // Child fragments are not told when their parent is hidden or shown, so the new state
            // is forwarded to the tagged child by hand after the parent's own handling.
            Fragment child = getChildFragmentManager().findFragmentByTag(this.containerTag);
            if (child != null) {
                child.onHiddenChanged(hidden);
            }
        }
    }

    public final boolean isSdkAbove23() {
        // M is API 23, so this is true only on API 24 and later.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.M;
    }

    public void clearViews() {
        Object[] objArr = new Object[0];
        Class[] clsArr = new Class[0];
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 29770, clsArr, Void.TYPE).isSupported) {
            this.views.clear();
        }
    }

    @Override
    public void onDestroyView() {
        Object[] objArr = new Object[0];
        Class[] clsArr = new Class[0];
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 29772, clsArr, Void.TYPE).isSupported) {
            // The parent's view teardown runs first, and the map is emptied after it.
            super.onDestroyView();
            clearViews();
        }
    }
}
