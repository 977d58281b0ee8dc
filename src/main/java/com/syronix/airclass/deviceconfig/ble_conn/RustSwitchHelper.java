/*
 * isRustEnabled is the public entry and simply defers to checkRustSwitch. checkRustSwitch adds the
 * QA short-circuit and logging on top of readRustSwitch, which is the only method that touches the
 * static cache.
 */
package com.syronix.airclass.deviceconfig.ble_conn;

import com.baidu.homework.common.net.model.v1.AppSwitchItem;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.config.SwitchConfig;
import com.baidu.homework.livecommon.config.key.SwitchKey;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.device.ble.service.qy.util.LXBleLog;

/**
 * Decides whether the Rust path is on. QA builds are always on. Otherwise the remote switch
 * hardware_selsaria_rust_on decides, and its item stays cached in a static field.
 */
public final class RustSwitchHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final RustSwitchHelper INSTANCE = new RustSwitchHelper();
    /**
     * Static, so once a non-null item is stored it serves every later call for the life of the
     * process. A null is stored too, but that leaves the next call to query SwitchConfig again.
     */
    private static AppSwitchItem cachedSwitchItem;

    private RustSwitchHelper() {
    }

    public final boolean isRustEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17672, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : checkRustSwitch();
    }

    public final boolean checkRustSwitch() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17673, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Checked before the cache, so QA or debug builds never read or fill cachedSwitchItem.
        if (com.baidu.homework.base.BaseApplication.isQaOrDebug()) {
            LXBleLog.INSTANCE.getLPulse().e("RustSwitch", "qa环境 Rust开关打开");
            return true;
        }
        // Each call logs the value, cached reads included.
        boolean readRustSwitch = readRustSwitch();
        LXBleLog.INSTANCE.getLPulse().e("RustSwitch", "Rust开关：" + readRustSwitch);
        return readRustSwitch;
    }

    private final boolean readRustSwitch() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17674, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        AppSwitchItem appSwitchItem = cachedSwitchItem;
        if (appSwitchItem != null) {
            // Only a match of exactly 1 turns it on; a match of 0 or 2 both read as off.
            return appSwitchItem.match == 1L;
        }
        AppSwitchItem switch2 = SwitchConfig.getSwitch(SwitchKey.hardware_selsaria_rust_on);
        cachedSwitchItem = switch2;
        // A missing switch counts as off.
        return switch2 != null && switch2.match == 1L;
    }
}
