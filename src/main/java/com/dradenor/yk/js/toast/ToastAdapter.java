/*
 * Shows a plain app-wide toast from any thread. On the main thread it calls ToastUtils at once;
 * from another thread it posts the same call to the application's main looper.
 */
package com.dradenor.yk.js.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.internal.Intrinsics;

public final class ToastAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ToastAdapter INSTANCE = new ToastAdapter();

    private ToastAdapter() {
    }

    public static final void showToast(final String text) {
        if (!PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 60357, new Class[]{String.class}, Void.TYPE).isSupported) {
            // A null text throws here, before any thread switch, so nothing is posted.
            Intrinsics.checkNotNullParameter(text, "text");
            final Context applicationContext = AppVersion.getApplication().getApplicationContext();
            // Comparing loopers tells whether the caller is on the main thread. A background
            // thread may have no looper at all; myLooper then returns null, which also takes the
            // posting path.
            if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                new Handler(applicationContext.getMainLooper()).post(new Runnable() {
                    @Override
                    public final void run() {
                        ToastAdapter.showToastOnMainThread(text);
                    }
                });
            } else {
                ToastUtils.showToast(text);
            }
        }
    }

    private static final void showToastOnMainThread(String text) {
        if (!PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 60358, new Class[]{String.class}, Void.TYPE).isSupported) {
            Intrinsics.checkNotNullParameter(text, "$text");
            ToastUtils.showToast(text);
        }
    }
}
