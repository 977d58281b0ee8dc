/*
 * Adapts a Tencent X5 permission request to the app's PermissionRequest interface by forwarding
 * each call to the wrapped object. Each method first asks Robust's PatchProxy whether a patch
 * handles it, and if so returns the patch's result without touching the X5 request.
 */
package com.syronix.common.web.proxy;

import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.PermissionRequest;

import kotlin.jvm.internal.Intrinsics;

public final class X5PermissionRequestProxy implements PermissionRequest {

    /**
     * Shared by all instances and passed to every PatchProxy call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final com.tencent.smtt.export.external.interfaces.PermissionRequest mPermissionRequest;

    public X5PermissionRequestProxy(com.tencent.smtt.export.external.interfaces.PermissionRequest mPermissionRequest) {
        // Throws when given a null X5 request, so the methods below can delegate without null
        // checks.
        Intrinsics.checkNotNullParameter(mPermissionRequest, "mPermissionRequest");
        this.mPermissionRequest = mPermissionRequest;
    }

    @Override
    public Uri getOrigin() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24115, new Class[0], Uri.class);
        if (proxy.isSupported) {
            return (Uri) proxy.result;
        }
        Uri origin = mPermissionRequest.getOrigin();
        // Throws if X5 returns a null origin, keeping the non-null Uri return.
        Intrinsics.checkNotNullExpressionValue(origin, "mPermissionRequest.origin");
        return origin;

    }


    @Override
    public String[] getResources() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24116, new Class[0], String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        String[] resources = mPermissionRequest.getResources();
        // Same non-null guard for the resource array; an empty array passes through.
        Intrinsics.checkNotNullExpressionValue(resources, "mPermissionRequest.resources");
        return resources;

    }


    @Override
    public void grant(String[] resources) {
        if (PatchProxy.proxy(new Object[]{resources}, this, changeQuickRedirect, false, 24117, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The array is forwarded as given.
        mPermissionRequest.grant(resources);
    }


    @Override
    public void deny() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24118, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPermissionRequest.deny();
    }


}
