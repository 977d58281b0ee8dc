/*
 * Collects the settings for a guide and, in build, turns them into a GuideHandle that is shown at
 * once. Setters store a value and return the builder for chaining, and pages keep the order of the
 * addPage calls. build first runs validate, then passes the builder itself to GuideHandle.
 */
package com.syronix.airclass.widget.guide.core;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.widget.guide.listener.GuideListener;
import com.syronix.airclass.widget.guide.listener.OverlayStyle;
import com.syronix.airclass.widget.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {

    public static ChangeQuickRedirect changeQuickRedirect;

    int index = 1;

    Activity activity;

    android.app.Fragment fragment;

    Fragment supportFragment;

    OverlayStyle overlayStyle;

    GuideListener listener;

    String label;

    boolean alwaysShow;

    View view;

    List<GuidePage> pages = new ArrayList<>();

    public GuideBuilder(Fragment fragment) {
        this.supportFragment = fragment;
        // getActivity returns null while the fragment is not attached; validate turns that case
        // into an IllegalStateException at build time.
        activity = fragment.getActivity();
    }

    public GuideBuilder setAlwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    /**
     * No null or duplicate check: a page added twice appears twice.
     */
    public GuideBuilder addPage(GuidePage page) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{page}, this, changeQuickRedirect, false, 22570, new Class[]{GuidePage.class}, GuideBuilder.class);
        if (proxy.isSupported) {
            return (GuideBuilder) proxy.result;
        }
        pages.add(page);
        return this;
    }

    public GuideBuilder setListener(GuideListener guideListener) {
        this.listener = guideListener;
        return this;
    }

    public GuideBuilder setLabel2(String label) {
        this.label = label;
        return this;
    }

    /**
     * Creating and showing happen together, so finish all setters first; each call creates and
     * shows a new handle.
     */
    public GuideHandle build() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22572, new Class[0], GuideHandle.class);
        if (proxy.isSupported) {
            return (GuideHandle) proxy.result;
        }
        validate();
        GuideHandle guideHandle = new GuideHandle(this);
        guideHandle.show();
        return guideHandle;
    }

    private void validate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22573, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Worked cases: an empty or null label throws; a label plus a non-null activity passes; a
        // label, a null activity and no fragment also passes; a label, a null activity and a set
        // supportFragment throws below.
        if (TextUtils.isEmpty(label)) {
            throw new IllegalArgumentException("the param 'label' is missing, please call setLabel()");
        } else if (activity != null || (fragment == null && supportFragment == null)) {
            return;
        } else {
            // A fragment was given but is not attached to an activity
            throw new IllegalStateException("activity is null, please make sure that fragment is showing when call NewbieGuide");
        }
    }
}
