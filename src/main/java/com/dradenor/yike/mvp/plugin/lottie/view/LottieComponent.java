/*
 * A FrameLayout that keeps findViewById results in an id-keyed LinkedHashMap.
 * _$_findCachedViewById answers from the map when it can, otherwise searches the view tree and
 * caches the result only if one was found. The map holds its view references until
 * _$_clearFindViewByIdCache is called, so a removed view can still be returned from it.
 */
package com.dradenor.yike.mvp.plugin.lottie.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LottieComponent
extends FrameLayout {
    public Map<Integer, View> _$_findViewCache;
    public static ChangeQuickRedirect changeQuickRedirect;

    public LottieComponent(Context context) {
        super(context);
        this._$_findViewCache = new LinkedHashMap<Integer, View>();
    }

    public void _$_clearFindViewByIdCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50711, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this._$_findViewCache.clear();
    }

    public View _$_findCachedViewById(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 50712, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        Map<Integer, View> map = this._$_findViewCache;
        View view = map.get(id);
        // A miss falls through to findViewById, so an absent id costs a full tree search each
        // time.
        if (view != null) return view;
        view = this.findViewById(id);
        if (view != null) {
            map.put(id, view);
        }
        return view;
    }
}
