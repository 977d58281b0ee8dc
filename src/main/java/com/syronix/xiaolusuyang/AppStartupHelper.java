/*
 * Records an app start with AppScoreHelper only when LoadMoreEvent reports that the save dialog
 * should be shown for the given Application. Callers reach it through the single static instance.
 */
package com.syronix.xiaolusuyang;

import android.app.Application;

import com.homework.launchmanager.util.LoadMoreEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.widget.dialog.save.AppScoreHelper;

public final class AppStartupHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final AppStartupHelper instance = new AppStartupHelper();

    private AppStartupHelper() {
    }

    public final void showSaveDialogIfNeeded(Application application) {
        // If a hot patch registered through changeQuickRedirect handles this call, PatchProxy
        // reports it as supported and the original body is skipped.
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 29677, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        if (LoadMoreEvent.instance.shouldShowSaveDialog(application)) {
            AppScoreHelper.instance.recordAppStart();
        }
    }
}
