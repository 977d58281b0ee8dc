package com.dradenor.yike.mvp.container.monitor;

import android.app.Activity;

import com.baidu.homework.livecommon.config.LcsModel;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Watches the signals of one room: the ones the courseware layer skipped without handing them to
 * a container (stale ones before a newer page flip) are kept and logged here.
 */
public final class SignalMonitor {
    private static final String TAG = "SignalMonitor";
    private static final Map<Activity, SignalMonitor> MONITORS = new WeakHashMap<>();
    private static final SignalMonitor NO_ROOM = new SignalMonitor();

    private final List<LcsModel> unConsumerSignals = new ArrayList<>();

    private SignalMonitor() {
    }

    /** The monitor of the room shown in this activity (one with no activity shares one monitor). */
    public static synchronized SignalMonitor get(Activity activity) {
        if (activity == null) {
            return NO_ROOM;
        }
        SignalMonitor monitor = MONITORS.get(activity);
        if (monitor == null) {
            monitor = new SignalMonitor();
            MONITORS.put(activity, monitor);
        }
        return monitor;
    }

    public synchronized void appendUnConsumerSignals(List<LcsModel> signals) {
        for (LcsModel model : signals) {
            RecoverLog.e(TAG, "unconsumed signal: packageId = " + model.packageId + " , sign_no = " + model.sign_no);
        }
        unConsumerSignals.addAll(signals);
    }
}
