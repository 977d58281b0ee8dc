/*
 * Keeps one process-wide manager that drives Bluetooth connections for several device types at
 * once, with its state held in concurrent maps keyed by DeviceType. startConnect first rejects a
 * running attempt or short-cuts an existing connection. Otherwise it builds a DeviceConnectionInfo
 * holding a SysBleImpl, a SysWifiImpl and a type-specific command builder around one
 * SelsariaClient, arms a main-thread timeout, and then either scans for the device or connects to
 * a given id. Each attempt's result callback waits in pendingCallbacks until notifyConnectResult
 * removes and delivers it. Connection state goes to a bound WebView and to RBleCmdToLive, each
 * gated by its own per-type flag, and Wi-Fi listing and provisioning use either BlePulseNative
 * requests or SysWifiImpl depending on the type.
 */
package com.syronix.airclass.deviceconfig.ble_conn;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.base.AppContextHolder;
import com.selsaria.esp32.SelsariaClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.deviceconfig.ble.BleScanner;
import com.syronix.airclass.deviceconfig.ble.SelsariaResultCallback;
import com.syronix.airclass.deviceconfig.ble.selsaria.SelsariaCommandBuilder;
import com.syronix.airclass.deviceconfig.ble.selsaria.SelsariaManagerHolder;
import com.syronix.airclass.deviceconfig.ble.selsaria.SelsariaManagerSlot;
import com.syronix.airclass.deviceconfig.ble.selsaria.SysBleImpl;
import com.syronix.airclass.deviceconfig.ble.selsaria.SysWifiImpl;
import com.syronix.airclass.deviceconfig.ble.callback.DeviceListListener;
import com.syronix.airclass.deviceconfig.ble.callback.StatusListener;
import com.syronix.airclass.deviceconfig.ble.callback.TextListener;
import com.syronix.airclass.deviceconfig.ble.model.BleConfig;
import com.syronix.airclass.deviceconfig.ble_conn.selsaria.SelsariaCommands;
import com.syronix.airclass.deviceconfig.ble_conn.ipc.IpcTransfer;
import com.syronix.airclass.deviceconfig.ble_conn.ipc.RBleCmdToLive;
import com.syronix.airclass.deviceconfig.ble_conn.common.BleLogHolder;
import com.syronix.airclass.deviceconfig.ble_conn.model.ConnectionResultCallback;
import com.syronix.airclass.deviceconfig.ble_conn.model.DeviceConnectionInfo;
import com.syronix.airclass.deviceconfig.ble_conn.model.DeviceType;
import com.syronix.airclass.deviceconfig.entity.EquipmentInfo;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.device.ble.BlePulseNative;
import com.dradenor.device.ble.service.qy.model.ConnectInfo;
import com.dradenor.device.ble.service.qy.rec.BleListener;
import com.dradenor.device.ble.service.qy.rec.BleReceiver;
import com.dradenor.device.ble.service.qy.util.BleUtil;
import com.dradenor.device.ble.service.qy.util.ConfigKt;
import com.dradenor.device.ble.service.qy.util.Ext;
import com.dradenor.device.ble.service.qy.util.LXBleLog;
import com.dradenor.device.nlog.BizDevEventHelp;
import com.dradenor.device.nlog.DevEvent;
import com.dradenor.xlsy.hardware.HardwareDeviceUtil;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 多设备连接管理器
 * 支持同时管理R1、R2、R3和CX设备的连接
 * 通过设备类型区分不同设备
 */
public final class MultiDeviceConnectionManager implements BleListener {

    /**
     * Passed to each PatchProxy.proxy call made by the instance methods; when that call reports
     * isSupported, the method returns its result or simply returns, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile so that the unlocked read in Companion.getInstance sees a fully constructed manager
     * once another thread has published it through access$setInstance$cp.
     */
    private static volatile MultiDeviceConnectionManager instance;

    /**
     * Holds the singleton accessor; it is created through the marker constructor, which only
     * forwards to the private one.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Static entry point for Java callers. The first call constructs the manager, and construction
     * registers the Bluetooth broadcast receiver as a side effect.
     */
    public static MultiDeviceConnectionManager getInstance() {
        return Companion.getInstance();
    }

    /**
     * Bound to the main looper, so connection timeouts and the delayed Bluetooth-off cleanup both
     * run on the main thread, in the order they were posted.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 获取设备连接信息映射表
     *
     * @return 设备类型和连接信息的映射表
     */
    public final java.util.concurrent.ConcurrentHashMap<DeviceType, DeviceConnectionInfo> getDeviceConnections() {
        // Returns the live map itself, not a copy, so a caller's put or remove changes the state
        // that every other method here reads.
        return deviceConnections;
    }

    // 设备连接信息映射表
    private final java.util.concurrent.ConcurrentHashMap<DeviceType, DeviceConnectionInfo> deviceConnections = new java.util.concurrent.ConcurrentHashMap<>();

    // 设备连接中状态映射表
    private final java.util.concurrent.ConcurrentHashMap<DeviceType, Boolean> deviceConnecting = new java.util.concurrent.ConcurrentHashMap<>();

    // 连接超时任务映射表
    private final java.util.concurrent.ConcurrentHashMap<DeviceType, Runnable> connectionTimeoutRunnables = new java.util.concurrent.ConcurrentHashMap<>();

    // 连接开始时间映射表
    private final java.util.concurrent.ConcurrentHashMap<DeviceType, Long> connectStartTimes = new java.util.concurrent.ConcurrentHashMap<>();

    // WebView引用映射表
    private final java.util.concurrent.ConcurrentHashMap<DeviceType, SoftReference<CacheHybridWebView>> webViewRefs = new java.util.concurrent.ConcurrentHashMap<>();

    // 状态监听器注册标志
    private final java.util.concurrent.ConcurrentHashMap<DeviceType, Boolean> stateListenerRegistered = new java.util.concurrent.ConcurrentHashMap<>();

    // 连接状态转发标志
    private final java.util.concurrent.ConcurrentHashMap<DeviceType, Boolean> pulseNotifyEnabled = new java.util.concurrent.ConcurrentHashMap<>();

    // 广播接收器（懒加载）
    private final kotlin.Lazy bleReceiverLazy = kotlin.LazyKt.lazy(BleReceiverFactory.INSTANCE);
    // 意图过滤器（懒加载）
    private final kotlin.Lazy intentFilterLazy = kotlin.LazyKt.lazy(BluetoothStateFilterFactory.INSTANCE);

    /**
     * Counts pure-scan rounds that ended through onResult. incrementScanRetry caps it at 10, and a
     * scan that delivers a non-empty list resets it to 0. Its value goes to
     * HardwareDeviceUtil.isHit, whose answer becomes the fuzzy flag for both the pure-scan and the
     * connect-scan paths.
     */
    private final java.util.concurrent.atomic.AtomicInteger scanRetryCount = new java.util.concurrent.atomic.AtomicInteger(0);

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        /**
         * Double-checked locking: an unlocked read, then a second read under the Companion's
         * monitor. Two threads racing on the first call therefore build only one manager and
         * register only one receiver.
         */
        public final MultiDeviceConnectionManager getInstance() {
            // If PatchProxy reports isSupported, its result is returned in place of the lookup
            // below. Many methods in this class open with this same guard, each under its own
            // integer id.
            PatchProxyResult patchProxyResultproxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17727, new Class[0], MultiDeviceConnectionManager.class);
            if (patchProxyResultproxy.isSupported) {
                return (MultiDeviceConnectionManager) patchProxyResultproxy.result;
            }
            MultiDeviceConnectionManager multiDeviceConnectionManager = MultiDeviceConnectionManager.access$peekInstance$cp();
            if (multiDeviceConnectionManager == null) {
                synchronized (this) {
                    multiDeviceConnectionManager = MultiDeviceConnectionManager.access$peekInstance$cp();
                    if (multiDeviceConnectionManager == null) {
                        // Construction runs the private constructor, which registers the broadcast
                        // receiver. Doing it inside the lock keeps that registration to a single
                        // instance.
                        multiDeviceConnectionManager = new MultiDeviceConnectionManager(null);
                        Companion companion = MultiDeviceConnectionManager.Companion;
                        // Published only after construction finishes, so the volatile write makes
                        // the complete object visible to later unlocked reads.
                        MultiDeviceConnectionManager.access$setInstance$cp(multiDeviceConnectionManager);
                    }
                }
            }
            return multiDeviceConnectionManager;
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Field initializers run before this body, so both lazies already exist when getBleReceiver
     * and getIntentFilter first resolve them here.
     */
    private MultiDeviceConnectionManager() {
        // Registers on the Application, so the receiver is tied to the process-wide singleton
        // rather than to any one activity.
        AppContextHolder.getApplication().registerReceiver(getBleReceiver(), getIntentFilter());
        // Adding this manager as a listener is what routes Bluetooth on/off broadcasts to
        // onStateChanged.
        getBleReceiver().addListener(this);

        // pendingCallbacks is a final field declared further down without an initializer, so the
        // constructor is where it gets its map.
        pendingCallbacks = new java.util.concurrent.ConcurrentHashMap<>();
    }

    /**
     * Resolves the lazy on first use and returns the same receiver afterwards, so registerReceiver
     * and addListener act on one object.
     */
    private final BleReceiver getBleReceiver() {
        PatchProxyResult patchProxyResultproxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17679, new Class[0], BleReceiver.class);
        if (patchProxyResultproxy.isSupported) {
            return (BleReceiver) patchProxyResultproxy.result;
        }
        return (BleReceiver) bleReceiverLazy.getValue();
    }
    /**
     * Resolves the filter lazily; it is read only once, when the constructor registers the
     * receiver.
     */
    private final IntentFilter getIntentFilter() {
        PatchProxyResult patchProxyResultproxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17680, new Class[0], IntentFilter.class);
        if (patchProxyResultproxy.isSupported) {
            return (IntentFilter) patchProxyResultproxy.result;
        }
        return (IntentFilter) intentFilterLazy.getValue();
    }


    /**
     * 开始连接设备（未传 deviceId 时按扫描+连接处理）
     */
    static void startConnect$default(MultiDeviceConnectionManager multiDeviceConnectionManager, DeviceType deviceType, ConnectInfo connectInfo, ConnectionResultCallback connectionResultCallback, String deviceId, int mask, Object obj) {
        PatchProxyResult patchProxyResultproxy = PatchProxy.proxy(new Object[]{multiDeviceConnectionManager, deviceType, connectInfo, connectionResultCallback, deviceId, new Integer(mask), obj}, null, changeQuickRedirect, true, 17682, new Class[]{MultiDeviceConnectionManager.class, DeviceType.class, ConnectInfo.class, ConnectionResultCallback.class, String.class, int.class, Object.class}, void.class);
        if (patchProxyResultproxy.isSupported) {
            return;
        }
        // Bit 8 in mask marks deviceId as not supplied. For example, mask 8 turns whatever id was
        // passed into null, and startConnect then takes the scan-and-connect path.
        if ((mask & 8) != 0) {
            deviceId = null;
        }
        multiDeviceConnectionManager.startConnect(deviceType, connectInfo, connectionResultCallback, deviceId);
    }

    /**
     * Runs at most one connection attempt per device type. A call while deviceConnecting holds
     * true gets 1203 at once, and a call for a type whose entry reports connected gets an
     * immediate success. Otherwise the attempt is marked, timed, given fresh Bluetooth, Wi-Fi and
     * command objects around the type's SelsariaClient, and handed to the scan or direct-connect
     * path. Because notifyConnectResult removes the callback before calling it, the stored
     * callback hears at most one result.
     */
    public final void startConnect(DeviceType deviceType, ConnectInfo connectInfo, ConnectionResultCallback connectionResultCallback, String deviceId) {
        PatchProxyResult patchProxyResultproxy = PatchProxy.proxy(new Object[]{deviceType, connectInfo, connectionResultCallback, deviceId}, this, changeQuickRedirect, false, 17681, new Class[]{DeviceType.class, ConnectInfo.class, ConnectionResultCallback.class, String.class}, void.class);
        if (patchProxyResultproxy.isSupported) {
            return;
        }
        // Only deviceId may be null; the other three parameters are checked before anything is
        // logged or stored.
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        Intrinsics.checkNotNullParameter(connectInfo, "connectInfo");
        Intrinsics.checkNotNullParameter(connectionResultCallback, "callback");
        BleLogHolder.INSTANCE.getLogger().d("MultiDeviceConnectionManager", "开始连接设备: deviceType=" + deviceType + ", scene=" + connectInfo.getScene() + ", deviceIdFlutter=" + deviceId + " connectInfo.deviceId=" + connectInfo.getDeviceId() + " prefixName = " + connectInfo.getPrefixName());
        // Reports the scene together with 1 or 0, depending on whether the Rust switch is on.
        BizDevEventHelp.INSTANCE.connectStart2(connectInfo.getScene(), RustSwitchHelper.INSTANCE.isRustEnabled() ? 1 : 0);
        // Turns on RBleCmdToLive forwarding for this type before any state can be reported,
        // including by the already-connected shortcut below.
        setStateListenerEnabled(deviceType, true);
        // Only the value true counts here; a missing entry or false lets the attempt proceed.
        if (Intrinsics.areEqual(deviceConnecting.get(deviceType), true)) {
            BleLogHolder.INSTANCE.getLogger().e("MultiDeviceConnectionManager", "设备类型 " + deviceType + " 正在连接中");
            // The 1203 rejection goes straight to this caller, leaving the pending callback of the
            // running attempt in place.
            deliverResult(connectionResultCallback, false, "设备正在连接中", 1203);
            // The rejection is logged to the event helper with the same 1203, and the method
            // returns without touching any map.
            BizDevEventHelp.INSTANCE.connectCheckEnd(1203);
            return;
        }
        // Only one result callback is kept per device type. This put replaces any earlier one.
        pendingCallbacks.put(deviceType, connectionResultCallback);
        // An entry that exists but is not connected falls through and is replaced below. One
        // example is an entry left behind by a timed-out attempt, since the timeout does not
        // remove it.
        if (deviceConnections.containsKey(deviceType)) {
            DeviceConnectionInfo deviceConnectionInfo = deviceConnections.get(deviceType);
            if (deviceConnectionInfo != null ? deviceConnectionInfo.isConnected() : false) {
                BleLogHolder.INSTANCE.getLogger().e("MultiDeviceConnectionManager", "设备类型 " + deviceType + " 已连接");
                // notifyConnectResult removes the callback stored just above and delivers success
                // with code 0, so no pending callback is left for this type.
                notifyConnectResult(deviceType, true, "设备已连接", 0);
                // Mask 4 makes the status 0, so listeners hear connected with code 0, or with 1002
                // if Bluetooth is off.
                notifyConnectionState$default(this, deviceType, true, 0, 4, null);
                // Start and end events are logged here with flag 1; connectToDevice logs its own
                // start event with 0.
                BizDevEventHelp.INSTANCE.connectConnStart(1);
                BizDevEventHelp.INSTANCE.connectConnEnd2("0", 1, connectInfo.getScene());
                BizDevEventHelp.INSTANCE.connectConnEnd("0", 1);
                return;
            }
        }
        // Marking the type as connecting before any asynchronous work starts makes every further
        // startConnect for it return 1203 until the flag is cleared.
        deviceConnecting.put(deviceType, true);
        // nanoTime gives each attempt its own stamp. The timeout runnable carries this value and
        // acts only if it still matches connectStartTimes.
        long attemptStartTime = System.nanoTime();
        connectStartTimes.put(deviceType, Long.valueOf(attemptStartTime));
        // Scheduled before scanning or connecting begins, so the attempt ends after the computed
        // delay even if neither path ever reports back.
        scheduleConnectionTimeout(deviceType, connectInfo, attemptStartTime);

        SysBleImpl sysBleImpl;
        // A SysBleImpl that ScanInstanceManager already holds for this type is reused for the
        // connection; only when there is none is a new one made.
        SysBleImpl existingScanner = ScanInstanceManager.INSTANCE.getSysBle(deviceType);
        if (existingScanner != null) {
            BleLogHolder.INSTANCE.getLogger().d("MultiDeviceConnectionManager", "复用设备类型 " + deviceType + " 的扫描实例进行连接");
            sysBleImpl = existingScanner;
        } else {
            BleLogHolder.INSTANCE.getLogger().d("MultiDeviceConnectionManager", "创建设备类型 " + deviceType + " 的新连接实例");
            sysBleImpl = new SysBleImpl();
        }

        // The SelsariaClient comes from ScanInstanceManager per type and is shared by the
        // Bluetooth, Wi-Fi and command objects built below.
        SelsariaClient selsariaClientWithoutCallback = ScanInstanceManager.INSTANCE.getSelsariaClient(deviceType);
        // Debug output is switched on and routed to a new SelsariaLogListener on every attempt.
        selsariaClientWithoutCallback.setDebugEnabled(true);
        selsariaClientWithoutCallback.setTextListener(new SelsariaLogListener());
        sysBleImpl.onSelsariaResult(selsariaClientWithoutCallback);

        // A new SysWifiImpl is created for every attempt, whereas the Bluetooth object may be
        // reused.
        SysWifiImpl sysWifiImpl = new SysWifiImpl();
        sysWifiImpl.onSelsariaResult(selsariaClientWithoutCallback);
        SelsariaResultCallback commandBuilder;
        // The command builder depends on the device type. R1 and any other type use
        // SelsariaCommandBuilder, R2 uses SelsariaManagerHolder, and CX and R3 share SelsariaManagerSlot.
        switch (deviceType) {
            // R1 gets a SelsariaCommandBuilder, the same class the default branch uses.
            case R1:
                commandBuilder = new SelsariaCommandBuilder();
                break;
            case R2:
                commandBuilder = new SelsariaManagerHolder();
                break;
            case CX:
            case R3:
                commandBuilder = new SelsariaManagerSlot();
                break;
            default:
                commandBuilder = new SelsariaCommandBuilder();
                break;
        }
        sysBleImpl.onSelsariaResult(selsariaClientWithoutCallback);
        sysWifiImpl.onSelsariaResult(selsariaClientWithoutCallback);
        // The command builder is bound to the same client as the Bluetooth and Wi-Fi objects, so
        // all three act on one connection.
        commandBuilder.onSelsariaResult(selsariaClientWithoutCallback);
        // The new entry starts with an empty string, connected false and 0L; isConnected stays
        // false until setConnectedFlag changes it.
        DeviceConnectionInfo newConnectionInfo = new DeviceConnectionInfo(deviceType, "", selsariaClientWithoutCallback, sysBleImpl, sysWifiImpl, commandBuilder, false, 0L, 128, null);
        // Replaces any previous entry for the type, so isDeviceConnected reports false from here
        // until the new attempt is marked connected.
        deviceConnections.put(deviceType, newConnectionInfo);
        // A null id and an empty string both choose scan-and-connect; only a non-empty id goes
        // straight to connectToDevice.
        if (deviceId == null || deviceId.length() == 0) {
            BleLogHolder.INSTANCE.getLogger().d("MultiDeviceConnectionManager", "使用扫描+连接模式");
            startScan(deviceType, connectInfo, connectionResultCallback);
        } else {
            BleLogHolder.INSTANCE.getLogger().d("MultiDeviceConnectionManager", "使用直接连接模式，deviceId=" + deviceId);
            connectToDevice(deviceType, deviceId, connectInfo, connectionResultCallback);
        }
    }

    /**
     * Scans without connecting. It tags the event helper with the type's point code, marks the
     * scan manual, clears the course id and starts a new trace. It then hands the scan to
     * ScanInstanceManager through a wrapping listener that resets or advances the retry counter.
     */
    public final void startPureScan(DeviceType deviceType, long timeoutMs, DeviceListListener deviceListListener) {
        PatchProxyResult patchProxyResultproxy = PatchProxy.proxy(new Object[]{deviceType, new Long(timeoutMs), deviceListListener}, this, changeQuickRedirect, false, 17683, new Class[]{DeviceType.class, Long.TYPE, DeviceListListener.class}, void.class);
        if (patchProxyResultproxy.isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        Intrinsics.checkNotNullParameter(deviceListListener, "callback");
        BleLogHolder.INSTANCE.getLogger().d("MultiDeviceConnectionManager", "开始纯扫描设备: " + deviceType);
        BizDevEventHelp.INSTANCE.updateType(ConfigKt.getPointType(deviceType.getTypeCode()));
        BizDevEventHelp.INSTANCE.updateManual(1);
        BizDevEventHelp.INSTANCE.updateCourseId("");
        DevEvent.INSTANCE.generateTrd("devBle" + ConfigKt.getPointType(deviceType.getTypeCode()));
        // Read once per scan. For example, after three onResult rounds without a reset the count
        // is 3, and isHit(3) decides fuzzy for this scan.
        boolean fuzzy = HardwareDeviceUtil.INSTANCE.isHit(scanRetryCount.get());
        // The anonymous listener forwards every call to the caller's listener unchanged and only
        // adds the retry-count bookkeeping.
        ScanInstanceManager.INSTANCE.startScan(deviceType, timeoutMs, fuzzy, new DeviceListListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDeviceList(ArrayList<EquipmentInfo> deviceList) {
                PatchProxyResult patchProxyResultproxy2 = PatchProxy.proxy(new Object[]{deviceList}, this, changeQuickRedirect, false, 17744, new Class[]{ArrayList.class}, void.class);
                if (patchProxyResultproxy2.isSupported) {
                    return;
                }
                // 扫描到设备后重置重试计数
                if (deviceList != null && !deviceList.isEmpty()) {
                    // The reset happens before forwarding, so a caller that starts a new scan from
                    // inside onDeviceList already sees count 0. A null or empty list leaves the
                    // count as it is.
                    access$getScanRetryCount$fp(MultiDeviceConnectionManager.this).set(0);
                }
                deviceListListener.onDeviceList(deviceList);
            }

            @Override
            public void onStatus(int status) {
                PatchProxyResult patchProxyResultproxy2 = PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 17745, new Class[]{Integer.TYPE}, void.class);
                if (!patchProxyResultproxy2.isSupported) {
                    deviceListListener.onStatus(status);
                }
            }

            @Override
            public void onResult(int status) {
                PatchProxyResult patchProxyResultproxy2 = PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 17746, new Class[]{Integer.TYPE}, void.class);
                if (!patchProxyResultproxy2.isSupported) {
                    // Forwarded first, then counted; the increment stops at 10 inside
                    // incrementScanRetry.
                    deviceListListener.onResult(status);
                    access$incrementScanRetry(MultiDeviceConnectionManager.this);
                }
            }
        });
    }
    /**
     * Holds at most one pending result callback per type. notifyConnectResult removes the callback
     * before calling it, so each stored callback is invoked at most once.
     */
    private final java.util.concurrent.ConcurrentHashMap<DeviceType, ConnectionResultCallback> pendingCallbacks;

    /**
     * For example, at 9 one call raises the count to 10, and later calls leave it at 10 until a
     * non-empty scan result sets it back to 0.
     */
    private final void incrementScanRetry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17684, new Class[0], void.class).isSupported) {
            return;
        }
        // 重试计数最多累加到 10
        if (scanRetryCount.get() < 10) {
            scanRetryCount.incrementAndGet();
        }
    }

    /**
     * Delivers to the pending callback for the type and drops it. A later report for the same
     * type, such as a timeout after another path already reported, finds no callback and returns
     * quietly.
     */
    private final void notifyConnectResult(DeviceType deviceType, boolean isSuccess, String message, int errCode) {
        if (PatchProxy.proxy(new Object[]{deviceType, new Byte(isSuccess ? (byte) 1 : (byte) 0), message, new Integer(errCode)}, this, changeQuickRedirect, false, 17686, new Class[]{DeviceType.class, Boolean.TYPE, String.class, Integer.TYPE}, void.class).isSupported) {
            return;
        }
        // remove rather than get keeps delivery one-shot even when two threads report at once,
        // because ConcurrentHashMap.remove hands the value to only one of them.
        ConnectionResultCallback connectionResultCallback = pendingCallbacks.remove(deviceType);
        if (connectionResultCallback == null) {
            return;
        }
        deliverResult(connectionResultCallback, isSuccess, message, errCode);
    }

    /**
     * An exception thrown by the callback is caught and logged, so it never reaches the scan,
     * connect or timeout code that reported the result.
     */
    private static void deliverResult(ConnectionResultCallback callback, boolean isSuccess, String message, int errCode) {
        try {
            callback.onConnectionResult(isSuccess, message, errCode);
        } catch (Throwable e) {
            BleLogHolder.INSTANCE.getLogger().e("MultiDeviceConnectionManager", "连接结果回调异常: " + e.getMessage());
        }
    }

    /**
     * Tears down one type. It disconnects its SysBleImpl, clears the connecting flag and the
     * timeout, removes the entry, tells listeners the type is down with status 0, and then drops
     * its action callbacks. A type with no entry is left untouched.
     */
    public final void disconnectDevice(DeviceType deviceType) {
        PatchProxyResult patchProxyResultproxy = PatchProxy.proxy(new Object[]{deviceType}, this, changeQuickRedirect, false, 17688, new Class[]{DeviceType.class}, void.class);
        if (patchProxyResultproxy.isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        BleLogHolder.INSTANCE.getLogger().d("MultiDeviceConnectionManager", "断开设备连接: " + deviceType);
        DeviceConnectionInfo deviceConnectionInfo = deviceConnections.get(deviceType);
        if (deviceConnectionInfo != null) {
            ((SysBleImpl) deviceConnectionInfo.getSysBleImpl()).disconnect();
            // Clearing the flag here lets a later startConnect for the type run instead of being
            // rejected with 1203.
            deviceConnecting.remove(deviceType);
            cancelConnectionTimeout(deviceType);
            // The entry is removed before the state is sent, so anything reacting to the
            // disconnected notice already sees isDeviceConnected false.
            removeConnection(deviceType);
            notifyConnectionState$default(this, deviceType, false, 0, 4, null);
            clearDeviceCallbacksAfterDisconnect(deviceType);
        }
    }

    /**
     * Runs the same clearing as the public clearDeviceCallbacks, as the last step of
     * disconnectDevice.
     */
    private final void clearDeviceCallbacksAfterDisconnect(DeviceType deviceType) {
        PatchProxyResult patchProxyResultproxy = PatchProxy.proxy(new Object[]{deviceType}, this, changeQuickRedirect, false, 17689, new Class[]{DeviceType.class}, void.class);
        if (patchProxyResultproxy.isSupported) {
            return;
        }
        clearDeviceCallbacks(deviceType);
    }

    /**
     * Clears the type's callbacks held by BlePulseManager and unregisters each of its IPC action
     * names by registering null for it. Any exception is logged and swallowed, so a disconnect
     * still completes.
     */
    public final void clearDeviceCallbacks(DeviceType deviceType) {
        PatchProxyResult patchProxyResultproxy = PatchProxy.proxy(new Object[]{deviceType}, this, changeQuickRedirect, false, 17690, new Class[]{DeviceType.class}, void.class);
        if (patchProxyResultproxy.isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        try {
            switch (deviceType) {
                case R1:
                    BlePulseManager.INSTANCE.getR1Action().clearReturnCallbacks();
                    BleLogHolder.INSTANCE.getLogger().d("MultiDeviceConnectionManager", "清理 R1 未完成回调");
                    // R1 unregisters ten action names, each passed to registerActionCallback with
                    // a null callback.
                    for (String actionName : CollectionsKt.listOf(new String[]{"xbr1_reset", "xbr1_writeMotor", "xbr1_unlockAIMode", "xbr1_start", "xbr1_openAIChat", "xbr1_speak", "xbr1_screenReset", "xbr1_screenDot", "xbr1_screenText", "xbr1_screenCustom"})) {
                        IpcTransfer.Companion.getInstance().registerActionCallback(actionName, null);
                    }
                    break;
                case R2:
                    // R2 calls clearCallbacks on its action object, while the other three types
                    // call clearReturnCallbacks.
                    BlePulseManager.INSTANCE.getR2Action().clearCallbacks();
                    BleLogHolder.INSTANCE.getLogger().d("MultiDeviceConnectionManager", "清理 R2 未完成回调");
                    // R2 unregisters fourteen action names in the same way.
                    for (String actionName : CollectionsKt.listOf(new String[]{"xbr2_start", "xbr2_stop", "xbr2_screenEvent", "xbr2_screenShow", "xbr2_unlockAbility", "xbr2_vibration", "xbr2_roleConfig", "xbr2_switch", "xbr2_roleSwitch", "xbr2_unlockRole", "xbr2_electric", "xbr2_version", "xbr2_macAddress", "xbr2_debug"})) {
                        IpcTransfer.Companion.getInstance().registerActionCallback(actionName, null);
                    }
                    break;
                case CX:
                    BlePulseManager.INSTANCE.getCxAction().clearReturnCallbacks();
                    BleLogHolder.INSTANCE.getLogger().d("MultiDeviceConnectionManager", "清理 CX 未完成回调");
                    // CX and R3 both unregister the single ble_sendData action name.
                    for (String actionName : CollectionsKt.listOf("ble_sendData")) {
                        IpcTransfer.Companion.getInstance().registerActionCallback(actionName, null);
                    }
                    break;
                case R3:
                    BlePulseManager.INSTANCE.getR3Action().clearReturnCallbacks();
                    BleLogHolder.INSTANCE.getLogger().d("MultiDeviceConnectionManager", "清理 R3 未完成回调");
                    for (String actionName : CollectionsKt.listOf("ble_sendData")) {
                        IpcTransfer.Companion.getInstance().registerActionCallback(actionName, null);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            BleLogHolder.INSTANCE.getLogger().e("MultiDeviceConnectionManager", "清理回调时发生异常: " + e.getMessage());
        }
    }

    /**
     * Walks the live key set while disconnectDevice removes entries from it. ConcurrentHashMap's
     * iterator allows this without throwing ConcurrentModificationException.
     */
    public final void disconnectAll() {
        PatchProxyResult patchProxyResultproxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17691, new Class[0], void.class);
        if (patchProxyResultproxy.isSupported) {
            return;
        }
        BleLogHolder.INSTANCE.getLogger().d("MultiDeviceConnectionManager", "断开所有设备连接");
        Iterator<DeviceType> it = deviceConnections.keySet().iterator();
        while (it.hasNext()) {
            disconnectDevice(it.next());
        }
    }

    /**
     * True only while the stored flag is true; a missing entry and false both read as not
     * connecting.
     */
    public final boolean isDeviceConnecting(DeviceType deviceType) {
        PatchProxyResult patchProxyResultproxy = PatchProxy.proxy(new Object[]{deviceType}, this, changeQuickRedirect, false, 17692, new Class[]{DeviceType.class}, boolean.class);
        if (patchProxyResultproxy.isSupported) {
            return ((Boolean) patchProxyResultproxy.result).booleanValue();
        }
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        return Intrinsics.areEqual(deviceConnecting.get(deviceType), true);
    }

    /**
     * False both when no entry exists and when the entry has not been marked connected.
     */
    public final boolean isDeviceConnected(DeviceType deviceType) {
        PatchProxyResult patchProxyResultproxy = PatchProxy.proxy(new Object[]{deviceType}, this, changeQuickRedirect, false, 17693, new Class[]{DeviceType.class}, boolean.class);
        if (patchProxyResultproxy.isSupported) {
            return ((Boolean) patchProxyResultproxy.result).booleanValue();
        }
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        DeviceConnectionInfo deviceConnectionInfo = deviceConnections.get(deviceType);
        return deviceConnectionInfo != null ? deviceConnectionInfo.isConnected() : false;
    }

    /**
     * Changes the flag on an existing entry only; with no entry for the type the call does
     * nothing.
     */
    private final void setConnectedFlag(DeviceType deviceType, boolean connected) {
        PatchProxyResult patchProxyResultproxy = PatchProxy.proxy(new Object[]{deviceType, new Byte(connected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17695, new Class[]{DeviceType.class, Boolean.TYPE}, void.class);
        if (patchProxyResultproxy.isSupported) {
            return;
        }
        DeviceConnectionInfo deviceConnectionInfo = deviceConnections.get(deviceType);
        if (deviceConnectionInfo != null) {
            deviceConnectionInfo.setConnected(connected);
        }
    }

    private final void removeConnection(DeviceType deviceType) {
        PatchProxyResult patchProxyResultproxy = PatchProxy.proxy(new Object[]{deviceType}, this, changeQuickRedirect, false, 17696, new Class[]{DeviceType.class}, void.class);
        if (patchProxyResultproxy.isSupported) {
            return;
        }
        deviceConnections.remove(deviceType);
    }

    /**
     * Builds a new list on each call by walking the map's values. Later changes to the map do not
     * alter a list already returned.
     */
    public final List<DeviceConnectionInfo> getConnectedDevices() {
        PatchProxyResult patchProxyResultproxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17697, new Class[0], List.class);
        if (patchProxyResultproxy.isSupported) {
            return (List) patchProxyResultproxy.result;
        }
        Collection<DeviceConnectionInfo> collectionValues = deviceConnections.values();
        Intrinsics.checkNotNullExpressionValue(collectionValues, "deviceConnections.values");
        List<DeviceConnectionInfo> connectedDevices = new ArrayList<>();
        for (DeviceConnectionInfo connectionInfo : collectionValues) {
            if (connectionInfo.isConnected()) {
                connectedDevices.add(connectionInfo);
            }
        }
        return connectedDevices;
    }

    /**
     * Records whether state notices for this type may go to a WebView, then adds or removes the
     * view reference. The flag is set even when the view is null, and in that case the stored
     * reference is left as it is.
     */
    public final void bindWebView(DeviceType deviceType, CacheHybridWebView cacheHybridWebView, boolean isOpen) {
        PatchProxyResult patchProxyResultproxy = PatchProxy.proxy(new Object[]{deviceType, cacheHybridWebView, new Byte(isOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17698, new Class[]{DeviceType.class, CacheHybridWebView.class, Boolean.TYPE}, void.class);
        if (patchProxyResultproxy.isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        stateListenerRegistered.put(deviceType, Boolean.valueOf(isOpen));
        if (isOpen && cacheHybridWebView != null) {
            updateWebViewRef(deviceType, cacheHybridWebView, true);
        } else if (!isOpen && cacheHybridWebView != null) {
            updateWebViewRef(deviceType, cacheHybridWebView, false);
        }
    }

    /**
     * Controls only the RBleCmdToLive forwarding in notifyConnectionState; WebView delivery is
     * gated separately by stateListenerRegistered.
     */
    public final void setStateListenerEnabled(DeviceType deviceType, boolean enabled) {
        PatchProxyResult patchProxyResultproxy = PatchProxy.proxy(new Object[]{deviceType, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17699, new Class[]{DeviceType.class, Boolean.TYPE}, void.class);
        if (patchProxyResultproxy.isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        pulseNotifyEnabled.put(deviceType, Boolean.valueOf(enabled));
    }

    /**
     * Stops WebView delivery for the type but keeps its stored WebView reference.
     */
    public final void unregisterStateListener(DeviceType deviceType) {
        PatchProxyResult patchProxyResultproxy = PatchProxy.proxy(new Object[]{deviceType}, this, changeQuickRedirect, false, 17700, new Class[]{DeviceType.class}, void.class);
        if (patchProxyResultproxy.isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        stateListenerRegistered.put(deviceType, false);
    }

    /**
     * Keeps each WebView through a SoftReference, so the map alone does not keep it alive. Adding
     * replaces the reference only if a different view is stored, and removing clears it only if
     * the stored view is the one passed.
     */
    private final void updateWebViewRef(DeviceType deviceType, CacheHybridWebView cacheHybridWebView, boolean add) {
        PatchProxyResult patchProxyResultproxy = PatchProxy.proxy(new Object[]{deviceType, cacheHybridWebView, new Byte(add ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17701, new Class[]{DeviceType.class, CacheHybridWebView.class, Boolean.TYPE}, void.class);
        if (patchProxyResultproxy.isSupported) {
            return;
        }
        SoftReference<CacheHybridWebView> softReference = webViewRefs.get(deviceType);
        CacheHybridWebView storedWebView = softReference != null ? softReference.get() : null;
        if (add) {
            if (storedWebView != cacheHybridWebView) {
                webViewRefs.put(deviceType, new SoftReference<>(cacheHybridWebView));
            }
        } else if (storedWebView == cacheHybridWebView) {
            webViewRefs.remove(deviceType);
        }
    }

    /**
     * Registers the entry's SelsariaClient with BlePulseManager under the type's code. CX, R2, R3
     * and R1 all make the same call, and any other type only logs an error. Exceptions are logged
     * and swallowed.
     */
    private final void registerSelsariaManager(DeviceType deviceType) {
        PatchProxyResult patchProxyResultproxy = PatchProxy.proxy(new Object[]{deviceType}, this, changeQuickRedirect, false, 17702, new Class[]{DeviceType.class}, void.class);
        if (patchProxyResultproxy.isSupported) {
            return;
        }
        try {
            DeviceConnectionInfo deviceConnectionInfo = deviceConnections.get(deviceType);
            // If the entry's SelsariaClient is null, nothing is registered and only an error is
            // logged.
            SelsariaClient selsariaClient = deviceConnectionInfo != null ? deviceConnectionInfo.getSelsariaManager() : null;
            if (selsariaClient != null) {
                switch (deviceType) {
                    case CX:
                    case R2:
                    case R3:
                        BlePulseManager.INSTANCE.registerSelsariaCallback(deviceType.getTypeCode(), selsariaClient);
                        break;
                    case R1:
                        BlePulseManager.INSTANCE.registerSelsariaCallback(deviceType.getTypeCode(), selsariaClient);
                        break;
                    default:
                        BleLogHolder.INSTANCE.getLogger().e("MultiDeviceConnectionManager", "未知设备类型: " + deviceType);
                        break;
                }
            } else {
                BleLogHolder.INSTANCE.getLogger().e("MultiDeviceConnectionManager", "设备类型 " + deviceType + " 的BlufiManager为空");
            }
        } catch (Exception e) {
            BleLogHolder.INSTANCE.getLogger().e("MultiDeviceConnectionManager", "通知BlePulseManager失败: " + e.getMessage());
        }
    }

    /**
     * A set bit 4 in mask means status was not supplied and becomes 0. Both calls in this class
     * pass mask 4.
     */
    static void notifyConnectionState$default(MultiDeviceConnectionManager multiDeviceConnectionManager, DeviceType deviceType, boolean connected, int status, int mask, Object obj) {
        PatchProxyResult patchProxyResultproxy = PatchProxy.proxy(new Object[]{multiDeviceConnectionManager, deviceType, new Byte(connected ? (byte) 1 : (byte) 0), new Integer(status), new Integer(mask), obj}, null, changeQuickRedirect, true, 17704, new Class[]{MultiDeviceConnectionManager.class, DeviceType.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Object.class}, void.class);
        if (patchProxyResultproxy.isSupported) {
            return;
        }
        if ((mask & 4) != 0) {
            status = 0;
        }
        multiDeviceConnectionManager.notifyConnectionState(deviceType, connected, status);
    }

    /**
     * Builds one payload from the connected flag, a code and the type code. It sends that payload
     * to the bound WebView when WebView delivery is registered, and to RBleCmdToLive when pulse
     * forwarding is on, so both targets, one or neither may receive it.
     */
    private final void notifyConnectionState(DeviceType deviceType, boolean connected, int status) {
        PatchProxyResult patchProxyResultproxy = PatchProxy.proxy(new Object[]{deviceType, new Byte(connected ? (byte) 1 : (byte) 0), new Integer(status)}, this, changeQuickRedirect, false, 17703, new Class[]{DeviceType.class, Boolean.TYPE, Integer.TYPE}, void.class);
        if (patchProxyResultproxy.isSupported) {
            return;
        }
        Boolean bool = stateListenerRegistered.get(deviceType);
        boolean isRegistered = bool == null ? false : bool;
        BleLogHolder.INSTANCE.getLogger().d("MultiDeviceConnectionManager", "通知连接状态 deviceType:" + deviceType + " on:" + connected + " status=" + status + " registerConnectionStateListener=" + isRegistered);
        Application application = AppContextHolder.getApplication();
        Context applicationContext = application != null ? application.getApplicationContext() : null;
        // Without an application context nothing is sent, not even to RBleCmdToLive.
        if (applicationContext == null) {
            return;
        }
        // For example, connected true with status 0 while Bluetooth is on gives connected 1 and
        // code 0; the same call with Bluetooth off gives connected 1 and code 1002.
        boolean isBleEnabled = BleUtil.INSTANCE.isBLEEnabled(applicationContext);
        // 蓝牙未开启时状态码固定为 1002
        String stateJson = Ext.INSTANCE.processJson(TuplesKt.to("connected", Integer.valueOf(connected ? 1 : 0)), TuplesKt.to("code", Integer.valueOf(isBleEnabled ? status : 1002)), TuplesKt.to("type", DeviceType.Companion.toTypeCode(deviceType)));
        if (isRegistered) {
            SoftReference<CacheHybridWebView> softReference = webViewRefs.get(deviceType);
            CacheHybridWebView cacheHybridWebView = softReference != null ? softReference.get() : null;
            // A cleared soft reference is removed here, so later calls return early without a
            // lookup.
            if (cacheHybridWebView == null) {
                webViewRefs.remove(deviceType);
            } else {
                try {
                    Ext ext = Ext.INSTANCE;
                    ext.loadFEUrl(cacheHybridWebView, "ble_onConnectStatusChanged", stateJson);
                } catch (Exception e) {
                    BleLogHolder.INSTANCE.getLogger().e("MultiDeviceConnectionManager", "通知 WebView 失败: " + e.getMessage());
                    // A view that throws on load is dropped. Later state notices then go only to
                    // RBleCmdToLive, until a view is bound again.
                    webViewRefs.remove(deviceType);
                }
            }
        }
        if (Intrinsics.areEqual(pulseNotifyEnabled.get(deviceType), true)) {
            // Sends with the fixed first argument 3 and the same payload the WebView receives.
            RBleCmdToLive.sender.sendNotify(3, stateJson);
        }
    }

    /**
     * Forwards an arbitrary url and param to the bound WebView, but only when a reference exists
     * and WebView delivery is registered for the type. A cleared reference is removed. A load
     * error is only logged, and unlike in notifyConnectionState the reference is kept.
     */
    public final void notifyWebView(DeviceType deviceType, String url, String param) {
        PatchProxyResult patchProxyResultproxy = PatchProxy.proxy(new Object[]{deviceType, url, param}, this, changeQuickRedirect, false, 17705, new Class[]{DeviceType.class, String.class, String.class}, void.class);
        if (patchProxyResultproxy.isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(param, "param");
        BleLogHolder.INSTANCE.getLogger().d("MultiDeviceConnectionManager", "通知WebView: " + deviceType + ", url=" + url);
        SoftReference<CacheHybridWebView> softReference = webViewRefs.get(deviceType);
        if (softReference == null) {
            return;
        }
        Boolean bool = stateListenerRegistered.get(deviceType);
        if (!(bool == null ? false : bool)) {
            BleLogHolder.INSTANCE.getLogger().d("MultiDeviceConnectionManager", "设备类型 " + deviceType + " 未注册连接状态监听");
            return;
        }
        CacheHybridWebView cacheHybridWebView = softReference.get();
        if (cacheHybridWebView == null) {
            webViewRefs.remove(deviceType);
        } else {
            try {
                Ext.INSTANCE.loadFEUrl(cacheHybridWebView, url, param);
            } catch (Exception e) {
                BleLogHolder.INSTANCE.getLogger().e("MultiDeviceConnectionManager", "通知 WebView 失败: " + e.getMessage());
            }
        }
    }

    /**
     * Drops every WebView reference tied to a destroyed activity, along with any references
     * already cleared. A view matches if its context is the activity, if its ContextWrapper chain
     * reaches the activity, or if its context has the activity's identity hash code.
     */
    public final void onActivityDestroyed(Activity activity) {
        PatchProxyResult patchProxyResultproxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 17706, new Class[]{Activity.class}, void.class);
        if (patchProxyResultproxy.isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }
        // The identity hash is taken once and compared for each entry as a fallback match.
        int activityHash = System.identityHashCode(activity);
        int removedCount = 0;
        // Removing entries while iterating a ConcurrentHashMap's entry set is allowed and does not
        // throw.
        for (Map.Entry<DeviceType, SoftReference<CacheHybridWebView>> entry : webViewRefs.entrySet()) {
            DeviceType key = entry.getKey();
            SoftReference<CacheHybridWebView> value = entry.getValue();
            try {
                CacheHybridWebView cacheHybridWebView = value != null ? value.get() : null;
                Context webViewContext = cacheHybridWebView != null ? cacheHybridWebView.getContext() : null;
                Activity matchedActivity = webViewContext == activity ? activity : null;
                if (matchedActivity == null) {
                    // 沿 ContextWrapper 链查找是否属于该 Activity
                    if (webViewContext instanceof android.content.ContextWrapper) {
                        Context baseContext = ((android.content.ContextWrapper) webViewContext).getBaseContext();
                        // Unwraps base contexts until it reaches a non-wrapper or the activity
                        // itself. For example, a view whose context wraps the activity once
                        // matches after a single step.
                        while ((baseContext instanceof android.content.ContextWrapper) && baseContext != activity) {
                            baseContext = ((android.content.ContextWrapper) baseContext).getBaseContext();
                        }
                        if (baseContext == activity) {
                            matchedActivity = activity;
                        }
                    }
                }
                // A null view also lands here, so cleared references are removed whichever
                // activity is being destroyed.
                if (cacheHybridWebView == null || matchedActivity == activity || System.identityHashCode(webViewContext) == activityHash) {
                    webViewRefs.remove(key);
                    removedCount++;
                    BleLogHolder.INSTANCE.getLogger().d("MultiDeviceConnectionManager", "移除 Activity 关联的 WebView: deviceType=" + key);
                }
            } catch (Exception e) {
                // Any error while inspecting an entry removes it too, and it is counted the same
                // way as a match.
                webViewRefs.remove(key);
                removedCount++;
                BleLogHolder.INSTANCE.getLogger().d("MultiDeviceConnectionManager", "WebView 可能已销毁，移除: " + e.getMessage());
            }
        }
        if (removedCount > 0) {
            BleLogHolder.INSTANCE.getLogger().d("MultiDeviceConnectionManager", "清理 Activity 关联的 WebView 完成: 共移除 " + removedCount + " 个");
        }
    }

    /**
     * Attaches a SelsariaReportListener for the type to the entry's SysBleImpl. Nothing happens if
     * the entry is missing or holds a scanner of another class.
     */
    private final void registerDataCallback(DeviceType deviceType) {
        if (PatchProxy.proxy(new Object[]{deviceType}, this, changeQuickRedirect, false, 17707, new Class[]{DeviceType.class}, void.class).isSupported) {
            return;
        }
        BleLogHolder.INSTANCE.getLogger().d("MultiDeviceConnectionManager", "为设备类型 " + deviceType + " 注册接收数据回调");
        DeviceConnectionInfo deviceConnectionInfo = deviceConnections.get(deviceType);
        if (deviceConnectionInfo == null) {
            return;
        }
        BleScanner bleScanner = deviceConnectionInfo.getSysBleImpl();
        SysBleImpl sysBleImpl = bleScanner instanceof SysBleImpl ? (SysBleImpl) bleScanner : null;
        if (sysBleImpl == null) {
            return;
        }
        sysBleImpl.setCustomResponseListener(new SelsariaReportListener(deviceType, this));
        BleLogHolder.INSTANCE.getLogger().d("MultiDeviceConnectionManager", "已为设备类型 " + deviceType + " 注册接收数据回调");
    }

    /**
     * Connects to a known device id on the entry's SysBleImpl. It stores the result callback
     * again, logs the start event with flag 0, and builds a BleConnectListener that carries this
     * manager and the ConnectInfo.
     */
    private final void connectToDevice(DeviceType deviceType, String deviceId, ConnectInfo connectInfo, ConnectionResultCallback connectionResultCallback) {
        if (PatchProxy.proxy(new Object[]{deviceType, deviceId, connectInfo, connectionResultCallback}, this, changeQuickRedirect, false, 17687, new Class[]{DeviceType.class, String.class, ConnectInfo.class, ConnectionResultCallback.class}, void.class).isSupported) {
            return;
        }
        pendingCallbacks.put(deviceType, connectionResultCallback);

        BleLogHolder.INSTANCE.getLogger().d("MultiDeviceConnectionManager", "连接到设备: " + deviceType + ", " + deviceId);
        BizDevEventHelp.INSTANCE.connectConnStart(0);
        DeviceConnectionInfo deviceConnectionInfo = deviceConnections.get(deviceType);
        // With no entry, the method returns after the callback has already been stored, and no
        // connect call is made.
        if (deviceConnectionInfo == null) {
            return;
        }
        SysBleImpl sysBleImpl = (SysBleImpl) deviceConnectionInfo.getSysBleImpl();
        // The cast binds tighter than the division, so the millisecond value is narrowed to int
        // before being turned into whole seconds: 15000 gives 15 and 999 gives 0.
        int connectTimeout = (int) connectInfo.getConnectTime() / 1000;
        BleConnectListener bleConnectListener = new BleConnectListener(deviceType, this, connectInfo);
        // After the config is built, direct connect is set to false and the target id is set on it
        // before the connect call.
        BleConfig bleConfig = new BleConfig(false, null, 3, null);
        bleConfig.setDirectConnect(false);
        bleConfig.setDeviceId(deviceId);
        sysBleImpl.connect(deviceId, connectTimeout, bleConnectListener, bleConfig);
    }

    /**
     * Starts the scan half of scan-and-connect. It stores the callback, logs the scan start, and
     * returns quietly if the type has no entry.
     */
    private final void startScan(DeviceType deviceType, ConnectInfo connectInfo, ConnectionResultCallback connectionResultCallback) {
        PatchProxyResult patchProxyResultproxy = PatchProxy.proxy(new Object[]{deviceType, connectInfo, connectionResultCallback}, this, changeQuickRedirect, false, 17685, new Class[]{DeviceType.class, ConnectInfo.class, ConnectionResultCallback.class}, void.class);
        if (patchProxyResultproxy.isSupported) {
            return;
        }
        pendingCallbacks.put(deviceType, connectionResultCallback);

        BleLogHolder.INSTANCE.getLogger().d("MultiDeviceConnectionManager", "开始扫描设备: " + deviceType);
        BizDevEventHelp.INSTANCE.connectScanStart();
        DeviceConnectionInfo deviceConnectionInfo = deviceConnections.get(deviceType);
        if (deviceConnectionInfo == null) {
            return;
        }
        // The scan time is sent in whole seconds after the int cast, so 10000 ms becomes 10. Its
        // last argument is ConnectInfo's own deviceId, not the deviceId passed to startConnect,
        // which is empty or null on this path.
        SysBleImpl sysBleImpl = (SysBleImpl) deviceConnectionInfo.getSysBleImpl();
        // CX 按前缀名扫描，其余按设备类型名扫描
        sysBleImpl.startScan(deviceType == DeviceType.CX ? connectInfo.getPrefixName() : deviceType.getTypeName(), (int) connectInfo.getScanTime() / 1000, HardwareDeviceUtil.INSTANCE.isHit(scanRetryCount.get()), new ScanResultListener(sysBleImpl, this, deviceType, connectInfo, connectionResultCallback), connectInfo.getDeviceId());
    }

    /**
     * Arms the per-type watchdog. Any earlier runnable for the type is cancelled first, so at most
     * one is pending per type. The delay is scan time plus connect time plus 2000 ms, but never
     * under 5000 ms: 10000 and 15000 give 27000 ms, while 1000 and 1000 give 4000, which is raised
     * to 5000.
     */
    private final void scheduleConnectionTimeout(DeviceType deviceType, ConnectInfo connectInfo, long attemptStartTime) {
        PatchProxyResult patchProxyResultproxy = PatchProxy.proxy(new Object[]{deviceType, connectInfo, new Long(attemptStartTime)}, this, changeQuickRedirect, false, 17715, new Class[]{DeviceType.class, ConnectInfo.class, Long.TYPE}, void.class);
        if (patchProxyResultproxy.isSupported) {
            return;
        }
        cancelConnectionTimeout(deviceType);
        long timeoutMs = RangesKt.coerceAtLeast((connectInfo.getScanTime() + connectInfo.getConnectTime()) + 2000L, 5000L);
        // The lambda captures this attempt's start stamp, so when it runs it can tell whether a
        // newer attempt has taken over.
        Runnable runnable = () -> onConnectionTimeoutFor(this, deviceType, attemptStartTime);
        // Stored so that cancelConnectionTimeout and onBluetoothOff can find it and remove it from
        // the handler.
        connectionTimeoutRunnables.put(deviceType, runnable);
        this.mainHandler.postDelayed(runnable, timeoutMs);
    }

    /**
     * Requests the device's Wi-Fi list. A connected R2, CX or R3 always uses the Pulse request
     * path, and R1 uses it only when the Rust switch is on; otherwise SysWifiImpl scans with the
     * given interval. If the type is not connected, the listener gets "{}" at once.
     */
    public final void getWifiList(DeviceType deviceType, int interval, TextListener textListener) {
        PatchProxyResult patchProxyResultproxy = PatchProxy.proxy(new Object[]{deviceType, new Integer(interval), textListener}, this, changeQuickRedirect, false, 17708, new Class[]{DeviceType.class, Integer.TYPE, TextListener.class}, void.class);
        if (patchProxyResultproxy.isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        Intrinsics.checkNotNullParameter(textListener, "callback");
        BleLogHolder.INSTANCE.getLogger().d("MultiDeviceConnectionManager", "获取WiFi列表: deviceType=" + deviceType + ", interval=" + interval);
        DeviceConnectionInfo deviceConnectionInfo = deviceConnections.get(deviceType);
        if (deviceConnectionInfo != null && deviceConnectionInfo.isConnected()) {
            boolean usePulse = false;
            switch (deviceType) {
                case R1:
                    usePulse = RustSwitchHelper.INSTANCE.isRustEnabled();
                    break;
                case R2:
                case CX:
                case R3:
                    usePulse = true;
                    break;
                default:
                    break;
            }
            if (usePulse) {
                LXBleLog.INSTANCE.getLPulse().d("MultiDeviceConnectionManager", "Pulse模式获取WiFi列表: " + deviceType);
                // The listener is stored in BlePulseManager under the type code before the request
                // goes out, so it is already in place when the request is sent.
                BlePulseManager.INSTANCE.setWifiScanCallback(deviceType.getTypeCode(), textListener);
                // Sends the Wi-Fi list command with an empty payload.
                BlePulseNative.sendRequest(deviceType.getTypeCode(), SelsariaCommands.INSTANCE.getWifiListCommand(), "");
                return;
            }
            BleLogHolder.INSTANCE.getLogger().d("MultiDeviceConnectionManager", "传统模式获取WiFi列表: " + deviceType);
            ((SysWifiImpl) deviceConnectionInfo.getSysWifiImpl()).startScan(interval, textListener);
            return;
        }
        BleLogHolder.INSTANCE.getLogger().e("MultiDeviceConnectionManager", "设备未连接，无法获取WiFi列表: " + deviceType);
        textListener.onText("{}");
    }

    /**
     * Stops only the SysWifiImpl scan, and Pulse-mode requests are unaffected. For a type that is
     * not connected it only logs a warning.
     */
    public final void stopWifiScan(DeviceType deviceType) {
        PatchProxyResult patchProxyResultproxy = PatchProxy.proxy(new Object[]{deviceType}, this, changeQuickRedirect, false, 17709, new Class[]{DeviceType.class}, void.class);
        if (patchProxyResultproxy.isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        BleLogHolder.INSTANCE.getLogger().d("MultiDeviceConnectionManager", "停止WiFi扫描: deviceType=" + deviceType);
        DeviceConnectionInfo deviceConnectionInfo = deviceConnections.get(deviceType);
        if (deviceConnectionInfo != null && deviceConnectionInfo.isConnected()) {
            ((SysWifiImpl) deviceConnectionInfo.getSysWifiImpl()).stopScan();
        } else {
            BleLogHolder.INSTANCE.getLogger().w("MultiDeviceConnectionManager", "设备未连接，无法停止WiFi扫描: " + deviceType);
        }
    }

    /**
     * Sends Wi-Fi credentials to the device, choosing the mode per type as getWifiList does. The
     * Pulse path stores the status listener when one is given and sends password, token and ssid
     * in one request. The other path stops any running SysWifiImpl scan and then starts
     * provisioning. A type that is not connected reports 1402 to the listener, if there is one.
     */
    public final void setWifi(DeviceType deviceType, String ssid, String password, String token, StatusListener statusListener) {
        PatchProxyResult patchProxyResultproxy = PatchProxy.proxy(new Object[]{deviceType, ssid, password, token, statusListener}, this, changeQuickRedirect, false, 17710, new Class[]{DeviceType.class, String.class, String.class, String.class, StatusListener.class}, void.class);
        if (patchProxyResultproxy.isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        Intrinsics.checkNotNullParameter(ssid, "ssid");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(token, "token");
        BleLogHolder.INSTANCE.getLogger().d("MultiDeviceConnectionManager", "设置WiFi: deviceType=" + deviceType + ", ssid=" + ssid);
        DeviceConnectionInfo deviceConnectionInfo = deviceConnections.get(deviceType);
        if (deviceConnectionInfo != null && deviceConnectionInfo.isConnected()) {
            boolean usePulse = false;
            switch (deviceType) {
                case R1:
                    usePulse = RustSwitchHelper.INSTANCE.isRustEnabled();
                    break;
                case R2:
                case CX:
                case R3:
                    usePulse = true;
                    break;
                default:
                    break;
            }
            if (usePulse) {
                LXBleLog.INSTANCE.getLPulse().d("MultiDeviceConnectionManager", "Pulse模式设置WiFi: deviceType=" + deviceType + ", ssid=" + ssid);
                // statusListener may be null here. In that case the request is still sent, but no
                // callback is registered for it.
                if (statusListener != null) {
                    BlePulseManager.INSTANCE.setWifiConnectCallback(deviceType.getTypeCode(), statusListener);
                }
                String wifiJson = Ext.INSTANCE.process2Json(TuplesKt.to("password", password), TuplesKt.to("token", token), TuplesKt.to("ssid", ssid));
                BlePulseNative.sendRequest(deviceType.getTypeCode(), SelsariaCommands.INSTANCE.getNetConfigCommand(), wifiJson);
                return;
            }
            // Any running SysWifiImpl scan is stopped before provisioning starts on the same
            // object.
            stopWifiScan(deviceType);
            ((SysWifiImpl) deviceConnectionInfo.getSysWifiImpl()).startProvisioning(ssid, password, token, new WifiConnectListener(deviceType, statusListener));
            return;
        }
        BleLogHolder.INSTANCE.getLogger().e("MultiDeviceConnectionManager", "设备未连接，无法设置WiFi: " + deviceType);
        if (statusListener != null) {
            statusListener.onStatus(1402);
        }
    }

    /**
     * Delegates to ScanInstanceManager. It touches neither the connection entries nor the retry
     * counter.
     */
    public final void stopPureScan(DeviceType deviceType) {
        PatchProxyResult patchProxyResultproxy = PatchProxy.proxy(new Object[]{deviceType}, this, changeQuickRedirect, false, 17712, new Class[]{DeviceType.class}, void.class);
        if (patchProxyResultproxy.isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        BleLogHolder.INSTANCE.getLogger().d("MultiDeviceConnectionManager", "停止纯扫描: " + deviceType);
        ScanInstanceManager.INSTANCE.stopScan(deviceType);
    }


    /**
     * Called by BleReceiver through the listener added in the constructor. Bluetooth turning on
     * does nothing here; turning off schedules onBluetoothOff 2000 ms later on the main handler.
     */
    @Override
    public void onStateChanged(boolean isOpen) {
        PatchProxyResult patchProxyResultproxy = PatchProxy.proxy(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17714, new Class[]{Boolean.TYPE}, void.class);
        if (patchProxyResultproxy.isSupported) {
            return;
        }
        BleLogHolder.INSTANCE.getLogger().e("AbsHardwareManager", "蓝牙开关 " + (isOpen ? "打开" : "关闭"));
        if (!isOpen) {
            mainHandler.postDelayed(() -> onBluetoothOff(this), 2000L);
        }
    }

    /**
     * Tells listeners that every connected type is now down with code 1002. It then clears
     * entries, connecting flags, pending timeout runnables and start stamps. Notifying has to come
     * first, because getConnectedDevices reads the entries that are cleared afterwards.
     */
    private static final void onBluetoothOff(MultiDeviceConnectionManager multiDeviceConnectionManager) {
        if (PatchProxy.proxy(new Object[]{multiDeviceConnectionManager}, null, changeQuickRedirect, true, 17717, new Class[]{MultiDeviceConnectionManager.class}, void.class).isSupported) {
            return;
        }
        BleLogHolder.INSTANCE.getLogger().e("AbsHardwareManager", "蓝牙开关关闭后，通知FE");
        for (DeviceConnectionInfo deviceConnectionInfo : multiDeviceConnectionManager.getConnectedDevices()) {
            multiDeviceConnectionManager.notifyConnectionState(deviceConnectionInfo.getDeviceType(), false, 1002);
        }
        multiDeviceConnectionManager.deviceConnections.clear();
        multiDeviceConnectionManager.deviceConnecting.clear();
        // Each runnable is removed from the handler before the map is cleared; clearing the map
        // alone would leave them posted on the handler.
        Collection<Runnable> runnables = multiDeviceConnectionManager.connectionTimeoutRunnables.values();
        for (Runnable runnable : runnables) {
            multiDeviceConnectionManager.mainHandler.removeCallbacks(runnable);
        }
        multiDeviceConnectionManager.connectionTimeoutRunnables.clear();
        multiDeviceConnectionManager.connectStartTimes.clear();
    }

    /**
     * Removes the type's runnable from both the map and the handler. With none stored, the call
     * does nothing.
     */
    private final void cancelConnectionTimeout(final DeviceType deviceType) {
        PatchProxyResult patchProxyResultproxy = PatchProxy.proxy(new Object[]{deviceType}, this, changeQuickRedirect, false, 17716, new Class[]{DeviceType.class}, void.class);
        if (patchProxyResultproxy.isSupported) {
            return;
        }
        Runnable timeoutRunnable = connectionTimeoutRunnables.remove(deviceType);
        if (timeoutRunnable != null) {
            mainHandler.removeCallbacks(timeoutRunnable);
        }
    }

    /**
     * Forwards to the private constructor; Companion.getInstance is its caller in this class.
     */
    public MultiDeviceConnectionManager(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final java.util.concurrent.ConcurrentHashMap access$getDeviceConnecting$fp(MultiDeviceConnectionManager multiDeviceConnectionManager) {
        return multiDeviceConnectionManager.deviceConnecting;
    }

    public static final java.util.concurrent.ConcurrentHashMap<DeviceType, Runnable> access$getConnectionTimeoutRunnables(MultiDeviceConnectionManager multiDeviceConnectionManager) {
        return multiDeviceConnectionManager.connectionTimeoutRunnables;
    }

    /**
     * The anonymous scan listener in startPureScan reads the retry counter through this accessor.
     */
    public static final java.util.concurrent.atomic.AtomicInteger access$getScanRetryCount$fp(MultiDeviceConnectionManager multiDeviceConnectionManager) {
        return multiDeviceConnectionManager.scanRetryCount;
    }

    /**
     * Static route to incrementScanRetry, used by the anonymous listener's onResult.
     */
    public static final void access$incrementScanRetry(MultiDeviceConnectionManager multiDeviceConnectionManager) {
        if (PatchProxy.proxy(new Object[]{multiDeviceConnectionManager}, null, changeQuickRedirect, true, 17719, new Class[]{MultiDeviceConnectionManager.class}, void.class).isSupported) {
            return;
        }
        multiDeviceConnectionManager.incrementScanRetry();
    }

    /**
     * Plain read without locking; Companion.getInstance calls it both before and inside its lock.
     */
    public static final MultiDeviceConnectionManager access$peekInstance$cp() {
        return instance;
    }

    public static final void access$cancelConnectionTimeout(MultiDeviceConnectionManager multiDeviceConnectionManager, DeviceType deviceType) {
        if (PatchProxy.proxy(new Object[]{multiDeviceConnectionManager, deviceType}, null, changeQuickRedirect, true, 17720, new Class[]{MultiDeviceConnectionManager.class, DeviceType.class}, void.class).isSupported) {
            return;
        }
        multiDeviceConnectionManager.cancelConnectionTimeout(deviceType);
    }

    /**
     * Publishes the singleton; its only call here runs under the Companion lock.
     */
    public static final void access$setInstance$cp(MultiDeviceConnectionManager multiDeviceConnectionManager) {
        instance = multiDeviceConnectionManager;
    }

    /**
     * Static route to setConnectedFlag; like that method, it changes nothing when the type has no
     * entry.
     */
    public static final void access$setConnectedFlag(MultiDeviceConnectionManager multiDeviceConnectionManager, DeviceType deviceType, boolean connected) {
        if (PatchProxy.proxy(new Object[]{multiDeviceConnectionManager, deviceType, new Byte(connected ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 17724, new Class[]{MultiDeviceConnectionManager.class, DeviceType.class, Boolean.TYPE}, void.class).isSupported) {
            return;
        }
        multiDeviceConnectionManager.setConnectedFlag(deviceType, connected);
    }

    public static final void access$connectToDevice(MultiDeviceConnectionManager multiDeviceConnectionManager, DeviceType deviceType, String deviceId, ConnectInfo connectInfo, ConnectionResultCallback connectionResultCallback) {
        if (PatchProxy.proxy(new Object[]{multiDeviceConnectionManager, deviceType, deviceId, connectInfo, connectionResultCallback}, null, changeQuickRedirect, true, 17723, new Class[]{MultiDeviceConnectionManager.class, DeviceType.class, String.class, ConnectInfo.class, ConnectionResultCallback.class}, void.class).isSupported) {
            return;
        }
        multiDeviceConnectionManager.connectToDevice(deviceType, deviceId, connectInfo, connectionResultCallback);
    }

    /**
     * Static route to notifyConnectResult, so its one-shot removal of the pending callback still
     * applies.
     */
    public static final void access$notifyConnectResult(MultiDeviceConnectionManager multiDeviceConnectionManager, DeviceType deviceType, boolean isSuccess, String message, int errCode) {
        PatchProxyResult patchProxyResultproxy = PatchProxy.proxy(new Object[]{multiDeviceConnectionManager, deviceType, new Byte(isSuccess ? (byte) 1 : (byte) 0), message, new Integer(errCode)}, null, changeQuickRedirect, true, 17721, new Class[]{MultiDeviceConnectionManager.class, DeviceType.class, Boolean.TYPE, String.class, Integer.TYPE}, void.class);
        if (patchProxyResultproxy.isSupported) {
            return;
        }
        multiDeviceConnectionManager.notifyConnectResult(deviceType, isSuccess, message, errCode);
    }

    public static final void access$notifyConnectionState(MultiDeviceConnectionManager multiDeviceConnectionManager, DeviceType deviceType, boolean connected, int status) {
        if (PatchProxy.proxy(new Object[]{multiDeviceConnectionManager, deviceType, new Byte(connected ? (byte) 1 : (byte) 0), new Integer(status)}, null, changeQuickRedirect, true, 17722, new Class[]{MultiDeviceConnectionManager.class, DeviceType.class, Boolean.TYPE, Integer.TYPE}, void.class).isSupported) {
            return;
        }
        multiDeviceConnectionManager.notifyConnectionState(deviceType, connected, status);
    }

    public static final Handler access$getMainHandler$p(MultiDeviceConnectionManager multiDeviceConnectionManager) {
        return multiDeviceConnectionManager.mainHandler;
    }

    public static final void access$registerSelsariaManager(MultiDeviceConnectionManager multiDeviceConnectionManager, DeviceType deviceType) {
        if (PatchProxy.proxy(new Object[]{multiDeviceConnectionManager, deviceType}, null, changeQuickRedirect, true, 17726, new Class[]{MultiDeviceConnectionManager.class, DeviceType.class}, void.class).isSupported) {
            return;
        }
        multiDeviceConnectionManager.registerSelsariaManager(deviceType);
    }

    public static final void access$registerDataCallback(MultiDeviceConnectionManager multiDeviceConnectionManager, DeviceType deviceType) {
        if (PatchProxy.proxy(new Object[]{multiDeviceConnectionManager, deviceType}, null, changeQuickRedirect, true, 17725, new Class[]{MultiDeviceConnectionManager.class, DeviceType.class}, void.class).isSupported) {
            return;
        }
        multiDeviceConnectionManager.registerDataCallback(deviceType);
    }

    /**
     * Watchdog body. It acts only if the type is still connecting and the stored start stamp
     * equals the one this runnable captured. It then clears the connecting flag, reports the state
     * as down with 1202 and delivers failure 1202 to the pending callback, leaving the entry
     * itself in deviceConnections.
     */
    private static final void onConnectionTimeoutFor(MultiDeviceConnectionManager multiDeviceConnectionManager, DeviceType deviceType, long attemptStartTime) {
        PatchProxyResult patchProxyResultproxy = PatchProxy.proxy(new Object[]{multiDeviceConnectionManager, deviceType, new Long(attemptStartTime)}, null, changeQuickRedirect, true, 17718, new Class[]{MultiDeviceConnectionManager.class, DeviceType.class, Long.TYPE}, void.class);
        if (patchProxyResultproxy.isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(multiDeviceConnectionManager, "this$0");
        Intrinsics.checkNotNullParameter(deviceType, "$deviceType");
        if (Intrinsics.areEqual(multiDeviceConnectionManager.deviceConnecting.get(deviceType), true)) {
            // 仅当开始时间一致时处理，避免旧的超时任务误结束新连接
            Long currentStartTime = multiDeviceConnectionManager.connectStartTimes.get(deviceType);
            // For example, attempt A is stamped 100 and attempt B 200. A's late runnable reads
            // 200, not 100, and returns without acting.
            if (currentStartTime != null && currentStartTime.longValue() == attemptStartTime) {
                BleLogHolder.INSTANCE.getLogger().e("MultiDeviceConnectionManager", "连接看门狗触发，强制结束连接: " + deviceType);
                // Clearing the flag first lets a new startConnect proceed instead of being
                // rejected with 1203.
                multiDeviceConnectionManager.deviceConnecting.remove(deviceType);
                multiDeviceConnectionManager.notifyConnectionState(deviceType, false, 1202);
                // Delivered after the state notice. If a result was already delivered for this
                // type, no callback remains and nothing is called.
                multiDeviceConnectionManager.notifyConnectResult(deviceType, false, "连接超时", 1202);
            }
        }
    }
}
