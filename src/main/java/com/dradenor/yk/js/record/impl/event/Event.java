/*
 * Names the recording events, each carrying a string eName. setEName overwrites it on the shared
 * enum constant, so the change is seen by every user of that constant in the process.
 */
package com.dradenor.yk.js.record.impl.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public enum Event {
    INTERRUPT("interrupt"),
    INACTIVE("inactive"),
    LIMIT("limit"),
    ERROR("error");
    
    public static ChangeQuickRedirect changeQuickRedirect;
    private String eName;

    Event(String eName) {
        this.eName = eName;
    }

    public final String getEName() {
        return this.eName;
    }

    public final void setEName(String eName) {
        if (PatchProxy.proxy(new Object[]{eName}, this, changeQuickRedirect, false, 60234, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.eName = eName;
    }
}
