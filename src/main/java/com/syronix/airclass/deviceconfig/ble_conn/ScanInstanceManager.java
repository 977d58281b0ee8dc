/*
 * Holds per-device-type BLE scan objects for the life of the process: a SelsariaClient, a
 * SysBleImpl scanner bound to that client, and the latest scan callback. startScan records the
 * callback and builds the scanner (and its client) on first use. It then starts a scan filtered by
 * the type's name, and results pass through a ScanResultRelay before reaching the caller. stopScan
 * stops an existing scanner and clears the stored callback. getSelsariaClient creates a client on
 * demand, while getSysBle only looks up what startScan built.
 */
package com.syronix.airclass.deviceconfig.ble_conn;

import android.app.Application;
import android.content.Context;

import com.baidu.homework.livecommon.AppVersion;
import com.selsaria.esp32.SelsariaClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.deviceconfig.ble.BleScanner;
import com.syronix.airclass.deviceconfig.ble.selsaria.SysBleImpl;
import com.syronix.airclass.deviceconfig.ble.callback.DeviceListListener;
import com.syronix.airclass.deviceconfig.ble_conn.common.BleLogHolder;
import com.syronix.airclass.deviceconfig.ble_conn.model.DeviceType;
import com.dradenor.device.nlog.BizDevEventHelp;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps one scanner, one SelsariaClient and one callback per DeviceType. Entries are never removed,
 * so the same instances are reused across scans.
 */
public final class ScanInstanceManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ScanInstanceManager INSTANCE = new ScanInstanceManager();

    private static final Map<DeviceType, SysBleImpl> sysBleByType = new LinkedHashMap<>();
    private static final Map<DeviceType, SelsariaClient> selsariaClientByType = new LinkedHashMap<>();
    /**
     * Written with the new callback on each startScan and set to null on stopScan.
     */
    private static final Map<DeviceType, DeviceListListener> scanCallbackByType = new LinkedHashMap<>();

    private ScanInstanceManager() {
    }

    private SelsariaClient selsariaClientOf(final DeviceType deviceType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{deviceType}, this, changeQuickRedirect, false, 17747, new Class[]{DeviceType.class}, SelsariaClient.class);
        if (result.isSupported) return (SelsariaClient) result.result;

        SelsariaClient client = selsariaClientByType.get(deviceType);
        if (client == null) {
            // Starts true so the three fixed Rust cases only break; the flag is fixed when the
            // client is created, so a later change of the R1 switch does not affect a client
            // already cached.
            boolean isRust = true;
            // R2/CX/R3 固定使用 Rust 实现，R1 由开关决定，其他类型不使用
            switch (deviceType) {
                case R2:
                case CX:
                case R3:
                    break;
                case R1:
                    isRust = RustSwitchHelper.INSTANCE.isRustEnabled();
                    break;
                default:
                    isRust = false;
                    break;
            }

            Application application = AppVersion.getApplication();
            // With no Application available, the client receives a null context.
            Context applicationContext = (application != null) ? application.getApplicationContext() : null;
            client = new SelsariaClient(applicationContext, isRust);
            BleLogHolder.INSTANCE.getLogger().d("ScanInstanceManager", "创建设备类型 " + deviceType + " 的BlufiManager实例 isRust = " + isRust);
            selsariaClientByType.put(deviceType, client);
        }
        return client;
    }

    private SysBleImpl sysBleOf(final DeviceType deviceType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{deviceType}, this,
                changeQuickRedirect, false, 17748, new Class[]{DeviceType.class}, SysBleImpl.class);
        if (result.isSupported) return (SysBleImpl) result.result;

        SysBleImpl sysBle = sysBleByType.get(deviceType);
        if (sysBle == null) {
            sysBle = new SysBleImpl();
            // The scanner is bound to the same SelsariaClient that getSelsariaClient returns for this
            // type, creating that client first if needed.
            sysBle.onSelsariaResult(INSTANCE.selsariaClientOf(deviceType));
            BleLogHolder.INSTANCE.getLogger().d("ScanInstanceManager", "创建设备类型 " + deviceType + " 的扫描实例");
            sysBleByType.put(deviceType, sysBle);
        }
        return sysBle;
    }

    /**
     * Each call replaces the stored callback for the type, so a second scan of the same type
     * overwrites the first caller's entry.
     */
    public void startScan(DeviceType deviceType, long timeoutMs, boolean fuzzy, DeviceListListener callback) {
        if (PatchProxy.proxy(new Object[]{deviceType, timeoutMs, Byte.valueOf(fuzzy ? (byte) 1 : (byte) 0), callback}, this,
                changeQuickRedirect, false, 17749, new Class[]{DeviceType.class, long.class, boolean.class, DeviceListListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        Intrinsics.checkNotNullParameter(callback, "callback");

        BleLogHolder.INSTANCE.getLogger().d("ScanInstanceManager", "开始扫描设备类型: " + deviceType);
        // The scan-start event is reported before the scanner is built; the matching end event
        // comes from ScanResultRelay.
        BizDevEventHelp.INSTANCE.connectScanStart();
        scanCallbackByType.put(deviceType, callback);

        SysBleImpl sysBle = sysBleOf(deviceType);
        String typeName = deviceType.getTypeName();
        BleLogHolder.INSTANCE.getLogger().d("ScanInstanceManager", "设备类型 " + deviceType + " 使用过滤名称: " + typeName);

        // A fresh relay on each call ties that scan's results to this type and this callback.
        DeviceListListener relay = new ScanResultRelay(deviceType, callback);
        // The trailing 16 and null are the Kotlin default-argument mask and marker: 16 sets bit 4,
        // so the fifth parameter takes its default, and only the name, timeout, fuzzy flag and
        // relay are supplied; timeoutMs is cast to int, so only values up to Integer.MAX_VALUE
        // pass unchanged.
        BleScanner.DefaultImpls.startScan$default(sysBle, typeName, (int) timeoutMs, fuzzy, relay, null, 16, null);
    }

    public void stopScan(DeviceType deviceType) {
        if (PatchProxy.proxy(new Object[]{deviceType}, this, changeQuickRedirect, false, 17750, new Class[]{DeviceType.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        BleLogHolder.INSTANCE.getLogger().d("ScanInstanceManager", "停止扫描设备类型: " + deviceType);
        // Unlike startScan, this never creates a scanner, so stopping a type that was never
        // scanned only logs and clears its callback.
        SysBleImpl sysBleImpl = sysBleByType.get(deviceType);
        if (sysBleImpl != null) sysBleImpl.stopScan();
        scanCallbackByType.put(deviceType, null);
    }

    public SysBleImpl getSysBle(DeviceType deviceType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{deviceType}, this, changeQuickRedirect,
                false, 17751, new Class[]{DeviceType.class}, SysBleImpl.class);
        if (result.isSupported) return (SysBleImpl) result.result;
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        // Returns null until startScan has run for the type, unlike getSelsariaClient, which creates
        // on demand.
        return sysBleByType.get(deviceType);
    }

    public SelsariaClient getSelsariaClient(DeviceType deviceType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{deviceType}, this,
                changeQuickRedirect, false, 17753, new Class[]{DeviceType.class}, SelsariaClient.class);
        if (result.isSupported) return (SelsariaClient) result.result;
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        // The client is created and cached on the first request, so a later startScan binds its
        // scanner to this same client.
        return selsariaClientOf(deviceType);
    }
}
