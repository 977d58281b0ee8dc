/*
 * Finishes the given activity from any of three triggers: a dialog cancel, a dialog button click,
 * or being run as a Runnable. Both dialog callbacks route to run(), so finishing happens in one
 * place, and the clicked button index is ignored.
 */
package com.syronix.yike.scan.decode;

import android.app.Activity;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FinishActivityListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final Activity activity;

    public FinishActivityListener(Activity activity2) {
        this.activity = activity2;
    }

    public void onCancel(DialogInterface dialogInterface) {
        if (!PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 30801, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            run();
        }
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        if (!PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 30802, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            run();
        }
    }

    /**
     * Runs on whichever thread invokes it; InactivityTimer calls it from its executor thread, not
     * the UI thread.
     */
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30803, new Class[0], Void.TYPE).isSupported) {
            this.activity.finish();
        }
    }
}
