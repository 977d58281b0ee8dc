/*
 * Keeps a static, process-wide set of signal numbers to delay, seeded with 51000 when the class
 * loads. addDelayedSignal adds a number and, in debug builds only, logs the whole set.
 */
package com.syronix.airclass.live.plugin.lcs.delay;

import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.log.LiveLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashSet;

public class DelaySignalList {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 延迟的信令列表
     */
    private static HashSet<Integer> delayedSignals = new HashSet<>();

    static {
        //信令 51000 默认在延迟列表中
        delayedSignals.add(51000);
    }

    public static void addDelayedSignal(int signNo) {
        if (PatchProxy.proxy(new Object[]{new Integer(signNo)}, null, changeQuickRedirect, true, 20355,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Being a HashSet, adding a number twice leaves a single entry.
        delayedSignals.add(signNo);
        if (AppVersion.isDebug()) {
            LiveLog.log("video delay, 延迟信令列表:" + delayedSignals);
        }
    }
}
