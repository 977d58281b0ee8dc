/*
 * A BaseFragment that inflates user_center_fragment, supplies no shimmer layout and chooses its UI
 * config by screen type. createUiConfig takes a tablet provider from scheduleResumeRefresh and
 * casts it to DeviceProfile. viewCache3 is emptied through clearViewCache when the fragment's view
 * is destroyed.
 */
package com.syronix.airclass.usercenter;

import android.content.Context;
import android.view.View;

import com.baidu.homework.livecommon.util.ScreenUtil;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.mvvm.device.DeviceProfile;
import com.syronix.airclass.mvvm.fragment.BaseFragment;
import com.syronix.airclass.usercenter.TabletStrategy.AlwaysTabletProvider;
import com.syronix.airclass.usercenter.TabletStrategy.DefaultTabletProvider;
import com.syronix.airclass.usercenter.TabletStrategy.TabletProvider;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UserCenterFrag extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Map from Integer keys to views, kept per instance and emptied by clearViewCache.
     */
    public Map<Integer, View> viewCache3 = new LinkedHashMap<>();


    @Override
    public DeviceProfile createUiConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22383, new Class[0], DeviceProfile.class);
        if (proxy.isSupported) {
            return (DeviceProfile) proxy.result;
        }
        // The cast requires the returned provider to also be a DeviceProfile; otherwise it throws
        // ClassCastException.
        return (DeviceProfile) scheduleResumeRefresh();
    }

    public TabletProvider scheduleResumeRefresh() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22380, new Class[0], TabletProvider.class);
        if (proxy.isSupported) {
            return (TabletProvider) proxy.result;
        }
        // When ScreenUtil.isTablet is true for getActivity(), an AlwaysTabletProvider is
        // returned, otherwise a DefaultTabletProvider; each call creates a new instance.
        return ScreenUtil.isTablet((Context) getActivity()) ? new AlwaysTabletProvider() : new DefaultTabletProvider();
    }


    @Override
    public int getFragmentLayoutId() {
        return com.syronix.airclass.R.layout.user_center_fragment;
    }


    @Override
    public ShimmerFrameLayout createShimmerLayout() {
        // Returning null means this fragment supplies no shimmer layout.
        return null;
    }

    @Override
    public void clearViewCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22381, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.viewCache3.clear();
    }


    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22384, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // The cache is emptied after the base teardown, so this fragment holds no views from the
        // destroyed hierarchy.
        clearViewCache();
    }
}
