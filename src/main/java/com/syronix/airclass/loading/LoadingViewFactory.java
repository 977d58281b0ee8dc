/*
 * Inflates one of two loading-indicator layouts. createTopLoadingView and createRoundLoadingView
 * both call inflateLoadingView with a flag that picks the layout. The view is inflated with no
 * parent, so the caller must attach it, and layout params from the XML root are not applied until
 * then.
 */
package com.syronix.airclass.loading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.homework_livecommon.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * desc : 页面loading工厂类
 */
public final class LoadingViewFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared object, assigned in the static block below.
     */
    public static final LoadingViewFactory instance;

    private LoadingViewFactory() {
    }

    static {
        LoadingViewFactory factory = new LoadingViewFactory();
        instance = factory;
    }

    /**
     * create：通用的loading
     */
    public final View createTopLoadingView(Context act) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{act}, this, changeQuickRedirect, false, 21764, new Class[]{Context.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // false selects the top-style loading layout.
        return this.inflateLoadingView(act, false);
    }

    public final View createRoundLoadingView(Context act) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{act}, this, changeQuickRedirect, false, 21765, new Class[]{Context.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // true selects the rounded-background loading layout.
        return this.inflateLoadingView(act, true);
    }

    private final View inflateLoadingView(Context context, boolean rounded) {
        // The boolean travels to PatchProxy as a Byte of 1 or 0, while the signature array still
        // names Boolean.TYPE.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Byte(rounded ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21766, new Class[]{Context.class, Boolean.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // A null root means the returned view is detached; a new view is created on every call.
        View view = LayoutInflater.from(context).inflate(rounded ? R.layout.deer_common_loading_r_20_bg : R.layout.deer_common_loading_top, null);
        return view;
    }
}
