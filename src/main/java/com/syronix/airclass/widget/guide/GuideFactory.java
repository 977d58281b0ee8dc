/*
 * Entry point for guides: create hands the given support fragment to a new GuideBuilder, on which
 * pages, a label and a listener are set before build.
 */
package com.syronix.airclass.widget.guide;

import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.widget.guide.core.GuideBuilder;

public class GuideFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static GuideBuilder create(Fragment fragment) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 22568, new Class[]{Fragment.class}, GuideBuilder.class);
        if (proxy.isSupported) {
            return (GuideBuilder) proxy.result;
        }
        return new GuideBuilder(fragment);
    }
}
