/*
 * Holds the LiveEvent, with id J97_009, used to report that an entry animation appeared, as a
 * replaceable static value.
 */
package com.dradenor.yike.mvp.plugin.entryanim.nlog;

import com.baidu.homework.livecommon.event.LiveEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.internal.Intrinsics;

public final class EntryAnimStat {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final EntryAnimStat INSTANCE = new EntryAnimStat();
    private static LiveEvent J97_009 = new LiveEvent("入场动效出现", "J97_009");

    private EntryAnimStat() {
    }

    public final LiveEvent getJ97_009() {
        return J97_009;
    }

    /**
     * Replaces the event for every caller, since the field is static. A null argument throws from
     * checkNotNullParameter instead of being stored.
     */
    public final void setJ97_009(LiveEvent liveEvent) {
        if (PatchProxy.proxy(new Object[]{liveEvent}, this, changeQuickRedirect, false, 50043, new Class[]{LiveEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(liveEvent, "<set-?>");
        J97_009 = liveEvent;
    }
}
