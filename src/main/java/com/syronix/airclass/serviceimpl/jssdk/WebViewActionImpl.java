/*
 * Carries out IDE web view actions for the room by driving one IdePreviewController. createWebView
 * builds the controller and opens the preview. showWebView attaches it to an activity.
 * destroyWebView detaches it and drops it. Calls must come in that order: show and destroy do
 * nothing until create has run. isAppInForground reports whether ActivityTracker sees the app as
 * active.
 */
package com.syronix.airclass.serviceimpl.jssdk;

import android.app.Activity;

import com.baidu.homework.base.ActivityTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.WebView;
import com.dradenor.yike.mvp.room.IdeActionCallInterface;

import kotlin.jvm.internal.Intrinsics;

public final class WebViewActionImpl implements IdeActionCallInterface {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The only state shared across calls; it is null before createWebView and after
     * destroyWebView.
     */
    private IdePreviewController previewController;

    @Override // com.dradenor.yike.mvp.room.IdeActionCallInterface
    public void createWebView(Activity activity, WebView webView, String url, int timeout) {
        if (PatchProxy.proxy(new Object[]{activity, webView, url, new Integer(timeout)}, this, changeQuickRedirect, false, 22242, new Class[]{Activity.class, WebView.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(webView, "webView");
        Intrinsics.checkNotNullParameter(url, "url");
        // Each create builds a new controller for the given activity and replaces any earlier one
        // held in this field.
        this.previewController = new IdePreviewController(activity);
        IdePreviewController idePreviewController = this.previewController;
        if (idePreviewController == null) {
            return;
        }
        // Opens the preview of the URL in the given WebView, passing the timeout on unchanged.
        idePreviewController.openPreview(activity, webView, url, timeout);
    }

    @Override // com.dradenor.yike.mvp.room.IdeActionCallInterface
    public void destroyWebView(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 22243, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(activity, "activity");
        IdePreviewController idePreviewController = this.previewController;
        if (idePreviewController != null) {
            // Detaches before clearing the field, so the web view is not left attached to a
            // controller this class no longer holds.
            idePreviewController.detachWebView();
        }
        // After this, showWebView is a no-op until createWebView runs again.
        this.previewController = null;
    }

    @Override // com.dradenor.yike.mvp.room.IdeActionCallInterface
    public void showWebView(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 22244, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(activity, "activity");
        IdePreviewController idePreviewController = this.previewController;
        // Re-attaches the existing web view to the given activity; without a prior create, nothing
        // happens.
        if (idePreviewController != null) {
            idePreviewController.attachWebView(activity);
        }
    }

    @Override // com.dradenor.yike.mvp.room.IdeActionCallInterface
    public boolean isAppInForground() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22245, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Reads the shared ActivityTracker instance, not the activity passed to the other calls.
        return ActivityTracker.instance.isActive();
    }
}
