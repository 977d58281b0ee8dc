/*
 * Abstract base fragment that holds a public, insertion-ordered map from integer keys to views,
 * and empties it after the base fragment's own view teardown. In each method, when a Robust patch
 * handles the call through PatchProxy, the original body is skipped.
 */
package com.syronix.xlsy.flutter;

import android.view.View;

import com.baidu.homework.activity.live.base.BaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FlutterContainerMaskFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String tag = "FlutterContainerBaseFragment";

    public Map<Integer, View> views = new LinkedHashMap<>();

    public void clearViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29985, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.views.clear();
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29987, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // This runs after super, so the map still holds its views during the base teardown.
        clearViews();
    }
}
