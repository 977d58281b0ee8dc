/*
 * Three helpers set a view's visibility to visible, gone or invisible. Each one first lets an
 * installed hot patch take the call and returns early if the patch handles it.
 */
package com.syronix.airclass.croppylib.util.extensions;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.internal.Intrinsics;

public final class ViewExtensionKt {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final void visible(View view) {
        Object[] objArr = {view};
        Class[] clsArr = {View.class};
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 17307, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // Throws when the view is null, because these helpers treat their argument as a non-null
        // receiver.
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setVisibility(View.VISIBLE);
    }

    public static final void gone(View view) {
        Object[] objArr = {view};
        Class[] clsArr = {View.class};
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 17308, clsArr, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(view, "<this>");
        // GONE also drops the view from layout, so its space collapses.
        view.setVisibility(View.GONE);
    }

    public static final void invisible(View view) {
        Object[] objArr = {view};
        Class[] clsArr = {View.class};
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 17309, clsArr, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(view, "<this>");
        // INVISIBLE hides the view but keeps the space it takes in layout.
        view.setVisibility(View.INVISIBLE);
    }
}
