/*
 * Extends GyroActivity2 and adds one step to creation: once the parent's onCreate has run, it
 * calls YKPocess.startLiveProcess. If the patch redirect reports the call as handled, neither step
 * runs.
 */
package com.syronix.xiaolusuyang.sensor;

import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.communication.core.YKPocess;

import java.util.LinkedHashMap;
import java.util.Map;

public final class GyroActivity3 extends GyroActivity2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Map<Integer, View> cachedViews = (Map<Integer, View>) new LinkedHashMap();

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 29941, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // Runs only after super.onCreate has finished.
        YKPocess.startLiveProcess();
    }

}
