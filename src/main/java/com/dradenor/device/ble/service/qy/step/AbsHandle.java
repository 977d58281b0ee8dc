/*
 * Base for one step in a chain of Bluetooth checks. Each step points to the next through
 * nextHandle. A failing step can send its error code to the event log when doPoint is set, and
 * version chooses which log event is sent.
 */
package com.dradenor.device.ble.service.qy.step;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.device.nlog.BizDevEventHelp;

public abstract class AbsHandle implements IHandle {
    private AbsHandle nextHandle;
    private boolean doPoint;
    private int version;

    public static ChangeQuickRedirect changeQuickRedirect;

    public final AbsHandle getNextHandle() {
        return this.nextHandle;
    }

    public final void setNextHandle(AbsHandle absHandle) {
        this.nextHandle = absHandle;
    }

    public AbsHandle(AbsHandle absHandle) {
        this.nextHandle = absHandle;
    }

    public AbsHandle() {
    }

    public final boolean getDoPoint() {
        return this.doPoint;
    }

    public final void setDoPoint(boolean doPoint) {
        this.doPoint = doPoint;
    }

    public final int getVersion() {
        return this.version;
    }

    public final void setVersion(int version) {
        this.version = version;
    }


    /**
     * Does nothing here; subclasses override it to answer their callback when their check fails.
     */
    public void onDeny() {
    }

    public final void pointError(int code) {
        if (PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 36431, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Version 0 logs a connection end with the code as text, version 3 logs a connection-check
        // end, and any other version sends nothing. For example, code 1002 with version 0 sends
        // "1002".
        int version = this.version;
        if (version == 0) {
            BizDevEventHelp.INSTANCE.connectEnd(String.valueOf(code), null);
        } else if (version == 3) {
            BizDevEventHelp.INSTANCE.connectCheckEnd(code);
        }
    }
}
