/*
 * Base fragment that holds one optional child fragment, makes that child follow its own hidden
 * state, and keeps a lookup cache from view id to View. onHiddenChanged shows or hides the held
 * child through the child fragment manager and applies the change at once. It does nothing beyond
 * the superclass until setFragment has been given a child. _$_findCachedViewById fills the cache
 * from the root view on the first lookup of each id, and onDestroyView empties it.
 */
package com.dradenor.xlsy.flutter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.homework.activity.live.base.BaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AbsFlutterLifecycleFragment extends BaseFragment {
    /**
     * Child fragment whose visibility follows this fragment; while it is null, hidden changes
     * reach only the superclass.
     */
    private Fragment fragment;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps view id to a View found under getView(); entries belong to the current view hierarchy
     * only.
     */
    public Map<Integer, View> _$_findViewCache;

    public AbsFlutterLifecycleFragment() {
        this._$_findViewCache = (Map<Integer, View>) new LinkedHashMap();
    }

    public final Fragment getFragment() {
        return this.fragment;
    }

    public final void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the patch proxy reports the call as supported, its handling replaces the whole
        // method body.
        if (PatchProxy.proxy(new Object[]{new Byte((byte) (hidden ? 1 : 0))}, this, changeQuickRedirect, false, 41161, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Becoming visible shows the child; commitNowAllowingStateLoss applies the transaction
            // synchronously and does not throw if state was already saved.
            FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
            Fragment fragment = this.fragment;
            if (fragment != null) {
                beginTransaction.show(fragment).commitNowAllowingStateLoss();
                return;
            }
            return;
        }
        // Becoming hidden hides the child in the same synchronous way.
        FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
        Fragment fragment = this.fragment;
        if (fragment != null) {
            beginTransaction.hide(fragment).commitNowAllowingStateLoss();
        }
    }

    public void _$_clearFindViewByIdCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this._$_findViewCache.clear();
    }

    /**
     * Returns the cached View for id, otherwise searches under getView() and caches only a
     * non-null hit; with no root view or no match it returns null, and misses are not cached, so a
     * later call searches again.
     */
    public View _$_findCachedViewById(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 41163, new Class[]{Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        Map<Integer, View> map = this._$_findViewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                View findViewById = rootView.findViewById(id);
                if (findViewById != null) {
                    map.put(Integer.valueOf(id), findViewById);
                    return findViewById;
                }
                return null;
            }
            return null;
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // Cleared after the superclass call so the next view hierarchy fills the cache again
        // instead of returning views from the destroyed one.
        _$_clearFindViewByIdCache();
    }
}
