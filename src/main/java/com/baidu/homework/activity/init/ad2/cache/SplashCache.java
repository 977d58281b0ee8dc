/*
 * Persists the last splash id and its status, plus the uptime at which they were saved, through
 * DataStorage under the SplashPreference keys. saveSplash writes both the info and the timestamp.
 * updateStatus reads the stored info, changes its status and writes it back without touching the
 * time. isExpired compares the stored time with current uptime. The times come from
 * SystemClock.elapsedRealtime, so they count from device boot rather than wall-clock time.
 */
package com.baidu.homework.activity.init.ad2.cache;

import android.os.SystemClock;

import com.baidu.homework.activity.init.ad2.model.SplashInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.datastorage.DataStorage;

public final class SplashCache {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final SplashCache instance = new SplashCache();

    private SplashCache() {
    }

    /**
     * This is the only place the timestamp is written, so a later updateStatus does not restart
     * the 24-hour window that isExpired checks.
     */
    public final void saveSplash(long splashId, int status) {
        if (PatchProxy.proxy(new Object[]{new Long(splashId), new Integer(status)}, this, changeQuickRedirect, false, 955, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The info is stored before the time, so the two are separate writes under different keys.
        saveInfo(new SplashInfo(splashId, status));
        DataStorage.putObject(SplashPreference.SPLASH_TIME, Long.valueOf(SystemClock.elapsedRealtime()));
    }

    private final void saveInfo(SplashInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 956, new Class[]{SplashInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        DataStorage.putObject(SplashPreference.SPLASH_KEY, (Object) info);
    }

    public final void updateStatus(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 957, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The whole stored SplashInfo is read, changed and saved back, so its id stays as
        // saveSplash left it.
        SplashInfo info = getInfo();
        info.setStatus(status);
        saveInfo(info);
    }

    public final SplashInfo getInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 958, new Class[0], SplashInfo.class);
        if (result.isSupported) {
            return (SplashInfo) result.result;
        }
        // The stored object is cast to SplashInfo, which relies on SPLASH_KEY only ever being
        // written with a SplashInfo.
        Object value = DataStorage.getObject(SplashPreference.SPLASH_KEY, SplashInfo.class);
        return (SplashInfo) value;
    }

    private final long getSavedTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 959, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Number) result.result).longValue();
        }
        // The value is read as a Number and converted to long, which matches the Long written by
        // saveSplash.
        Object value = DataStorage.getObject(SplashPreference.SPLASH_TIME, Long.TYPE);
        return ((Number) value).longValue();
    }

    public final boolean isExpired() {
        boolean expired = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 960, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Example: saved an hour ago is not expired; saved more than 24 hours ago is expired.
        // After a reboot the difference can be negative, which also counts as not expired.
        long savedTime = getSavedTime();
        // The uptime read here is on the same clock as the saved value; a wall-clock time would
        // not be comparable.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // expired once more than 24 hours of uptime have passed since the splash was saved
        if (elapsedRealtime - savedTime > 24L * 60 * 60 * 1000) {
            expired = true;
        }
        return expired;
    }
}
