/*
 * Wraps a SelsariaClient to scan for BLE devices and connect to one, and reports the outcome to
 * caller listeners. startScan resets the scan state and starts scanOperation, whose onStart
 * launches the client scan. Each batch reaches scanListener, is turned into EquipmentInfo entries
 * in scanResults, merged by id into knownDevices and forwarded, filtered by deviceId when one was
 * given. A non-direct connect looks up knownDevices by name, so a scan must have found the device
 * since the last startScan; connect then starts connectOperation, whose onStart calls the client.
 * connectListener stops the workers and forwards connect, disconnect and error events, while both
 * workers' onStop callbacks turn failures into numeric status codes.
 */
package com.syronix.airclass.deviceconfig.ble.selsaria;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.selsaria.esp32.SelsariaClient;
import com.selsaria.esp32.command.event.ReplyListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.deviceconfig.ble.BleScanner;
import com.syronix.airclass.deviceconfig.ble.HardwareLogHolder;
import com.syronix.airclass.deviceconfig.ble.callback.BleConnectListener;
import com.syronix.airclass.deviceconfig.ble.callback.DeviceListListener;
import com.syronix.airclass.deviceconfig.ble.model.BleConfig;
import com.syronix.airclass.deviceconfig.ble_conn.common.BleLogHolder;
import com.syronix.airclass.deviceconfig.ble2.BleDeviceUtils;
import com.syronix.airclass.deviceconfig.ble2.SelsariaConnectCallback;
import com.syronix.airclass.deviceconfig.ble2.SelsariaScanCallback;
import com.syronix.airclass.deviceconfig.entity.EquipmentInfo;
import com.syronix.airclass.deviceconfig.support.TimeoutWorker;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

/**
 * BleScanner backed by a SelsariaClient, with one TimeoutWorker for scanning (15 s default) and one
 * for connecting (20 s default), both posting on the main looper. Listeners are held only through
 * SoftReference, so a collected listener silently stops receiving results. Every callback checks
 * both the reference and its referent for null. Each method first offers its arguments to
 * PatchProxy; when the result is supported, the patched result replaces the body.
 */
public final class SysBleImpl implements BleScanner {
    /**
     * Bounds one connection attempt; connect resets its timeout from its seconds argument, and
     * connectListener stops it on connect, disconnect or error.
     */
    private final TimeoutWorker connectOperation;
    /**
     * Passed to the client wrapped in a SoftReference inside a SelsariaConnectCallback; this final
     * field keeps it strongly reachable for as long as this object is.
     */
    private final SelsariaConnectCallback.ConnectListener connectListener;
    /**
     * Set by startScan and passed to the client's startScan when the scan worker starts.
     */
    private boolean exactMatch;
    /**
     * Wrapped in a SoftReference for each client scan; this final field keeps it strongly
     * reachable for as long as this object is.
     */
    private final SelsariaScanCallback.ScanListener scanListener;
    /**
     * Bounds one scan; its onStop decides which failure code, if any, reaches the scan listener.
     */
    private final TimeoutWorker scanOperation;
    /**
     * Null until onSelsariaResult runs; startScan closes it first when it is non-null and active.
     */
    private SelsariaClient selsariaClient;
    /**
     * Replaced by each connect call.
     */
    private SoftReference<BleConnectListener> connectCallbackRef;
    /**
     * Requested id from startScan; empty means every scanned device is reported. onScanSuccess
     * looks for it as a substring of device names, while the scan timeout check compares it with
     * device ids for equality.
     */
    private String deviceId;
    private final Handler mainHandler;
    /**
     * Replaced by each startScan, which clears the previous reference first.
     */
    private SoftReference<DeviceListListener> scanCallbackRef;
    /**
     * Chosen by name in connect; the direct-connect path leaves it unchanged and does not read it.
     */
    private EquipmentInfo selectedDevice;
    /**
     * Patch redirect handed to the PatchProxy calls in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion companion = new Companion(null);
    /**
     * Every device seen since the last startScan, deduplicated by id with the first entry kept;
     * the scan stop logic and connect both search it.
     */
    private final ArrayList<EquipmentInfo> knownDevices;
    /**
     * Holds only the latest scan batch; each onScanSuccess clears it first.
     */
    private final ArrayList<EquipmentInfo> scanResults;
    /**
     * Connection settings; connect replaces them with the config it is given.
     */
    private BleConfig bleConfig;
    /**
     * Tag copied into each EquipmentInfo built from a scan result; nothing in this class assigns
     * it after construction.
     */
    private String filterPrefix;

    /**
     * Empty holder exposed through the static companion field; it has no members besides its
     * constructors.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Takes an unused marker and delegates to the private constructor, so the companion field
         * can be built with null.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Builds both workers and all client listeners once, all posting through mainHandler, so every
     * callback reads this instance's current fields rather than per-call state.
     */
    public SysBleImpl() {
        Handler handler = new Handler(Looper.getMainLooper());
        this.mainHandler = handler;
        this.filterPrefix = "";
        this.knownDevices = new ArrayList<>();
        this.scanResults = new ArrayList<>();
        // Default settings until connect supplies a config.
        this.bleConfig = new BleConfig(false, null, 3, null);
        this.deviceId = "";
        final TimeoutWorker.Callback scanOperationCallback = new TimeoutWorker.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.syronix.airclass.deviceconfig.support.TimeoutWorker.Callback
            public void onStart() {
                // Runs when scanOperation starts; a new SelsariaScanCallback wraps scanListener
                // each time, and exactMatch is the value saved by the latest startScan.
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17444, new Class[0], Void.TYPE).isSupported) {
                    HardwareLogHolder.INSTANCE.getLogger().e("SysBleImpl", "startSearch");
                    selsariaOf(SysBleImpl.this).startScan(new SelsariaScanCallback(new SoftReference(SysBleImpl.this.scanListener)), SysBleImpl.this.exactMatch);
                }
            }

            @Override // com.syronix.airclass.deviceconfig.support.TimeoutWorker.Callback
            public void onStop(boolean timedOut) {
                DeviceListListener listener;
                DeviceListListener timeoutListener;
                if (!PatchProxy.proxy(new Object[]{new Byte(timedOut ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 17445, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    HardwareLogHolder.INSTANCE.getLogger().e("SysBleImpl", "stopSearch");
                    selsariaOf(SysBleImpl.this).stopScan();
                    // When the client reports itself active, no failure is reported at all;
                    // onDeviceConnected stops this worker when no connect worker is running, which
                    // leads here.
                    if (selsariaOf(SysBleImpl.this).isActive()) {
                        HardwareLogHolder.INSTANCE.getLogger().d("SysBleImpl", "可能是自动连接成功，则不需要主动回调失败！");
                    } else if (SysBleImpl.this.knownDevices.isEmpty()) {
                        SoftReference<DeviceListListener> scanCallback = SysBleImpl.this.getScanCallback();
                        if (!(scanCallback == null || (listener = scanCallback.get()) == null)) {
                            listener.onResult(1201);
                        }
                    } else if (timedOut && !TextUtils.isEmpty(SysBleImpl.this.deviceId)) {
                        List<EquipmentInfo> matchingDevices = new ArrayList<>();
                        for (EquipmentInfo device : SysBleImpl.this.knownDevices) {
                            if (Intrinsics.areEqual(device.getId(), SysBleImpl.this.deviceId)) {
                                matchingDevices.add(device);
                            }
                        }
                        if (matchingDevices.isEmpty()) {
                            HardwareLogHolder.INSTANCE.getLogger().d("SysBleImpl", "扫描超时，未找到指定设备 id: " + SysBleImpl.this.deviceId + "  1207");
                            SoftReference<DeviceListListener> timeoutCallback = SysBleImpl.this.getScanCallback();
                            if (!(timeoutCallback == null || (timeoutListener = timeoutCallback.get()) == null)) {
                                timeoutListener.onResult(1207);
                            }
                        }
                    }
                }
            }
        };
        // 15000 ms default; startScan sets the timeout again before each start.
        this.scanOperation = new TimeoutWorker("扫描操作", scanOperationCallback, 15000, handler);
        this.scanListener = new SelsariaScanCallback.ScanListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.syronix.airclass.deviceconfig.ble2.SelsariaScanCallback.ScanListener
            public void onScanSuccess(List<ScanResult> matchList) {
                DeviceListListener listener;
                DeviceListListener matchedListener;
                if (!PatchProxy.proxy(new Object[]{matchList}, this, changeQuickRedirect, false, 17449, new Class[]{List.class}, Void.TYPE).isSupported) {
                    // Each batch replaces the previous one, while knownDevices keeps the union
                    // across batches.
                    SysBleImpl.this.scanResults.clear();
                    for (ScanResult result : matchList) {
                        String devName = BleDeviceUtils.getDisplayName(result);
                        // The id is parsed from the display name, so it depends on what the device
                        // advertises.
                        String resultId = BleDeviceUtils.parseDeviceId(devName);
                        BleLogHolder.INSTANCE.getLogger().e("SysBleImpl", "find id result = " + result);
                        // Keeps the raw ScanResult, which the connect worker's onStart later reads
                        // back to get the BluetoothDevice.
                        SysBleImpl.this.scanResults.add(new EquipmentInfo(SysBleImpl.this.getFilterPrefix(), devName, resultId, true, result));
                    }
                    // Merging runs before the listener is told, so knownDevices already holds this
                    // batch if the listener reacts by calling connect.
                    mergeScanResults(SysBleImpl.this);
                    BleLogHolder.INSTANCE.getLogger().d("SysBleImpl", "showResult: " + SysBleImpl.this.scanResults.size() + " mOnScanCallback=" + SysBleImpl.this.getScanCallback() + " mDeviceId=" + SysBleImpl.this.deviceId);
                    // An empty batch reports nothing.
                    if (!SysBleImpl.this.scanResults.isEmpty()) {
                        if (SysBleImpl.this.deviceId.length() == 0) {
                            SoftReference<DeviceListListener> scanCallback = SysBleImpl.this.getScanCallback();
                            if (!(scanCallback == null || (listener = scanCallback.get()) == null)) {
                                // The listener receives the scanResults list itself, which the
                                // next batch clears and refills.
                                listener.onDeviceList(SysBleImpl.this.scanResults);
                            }
                        } else {
                            // Only devices whose name contains the requested id are reported
                            Collection<EquipmentInfo> matched = new ArrayList<>();
                            for (EquipmentInfo info : SysBleImpl.this.scanResults) {
                                // Case-sensitive substring test (ignoreCase false). Example:
                                // deviceId "12" matches names "AC-123" and "X12" but not "ac-1x2".
                                if (StringsKt.indexOf(info.getName(), SysBleImpl.this.deviceId, 0, false) >= 0) {
                                    matched.add(info);
                                }
                            }
                            // When no name matches, this batch reports nothing; the timeout check
                            // in onStop later decides whether 1207 is sent.
                            if (!matched.isEmpty()) {
                                SoftReference<DeviceListListener> matchedCallback = SysBleImpl.this.getScanCallback();
                                if (!(matchedCallback == null || (matchedListener = matchedCallback.get()) == null)) {
                                    // Matches are copied into a new list, unlike the unfiltered
                                    // branch.
                                    matchedListener.onDeviceList(new ArrayList<EquipmentInfo>(matched));
                                }
                            }
                        }
                    }
                }
            }

            @Override // com.syronix.airclass.deviceconfig.ble2.SelsariaScanCallback.ScanListener
            public void onScanFailed(int errorCode) {
                DeviceListListener listener;
                if (!PatchProxy.proxy(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, 17450, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    // The client's error code is forwarded unchanged through onStatus; the scan
                    // worker is not stopped here.
                    HardwareLogHolder.INSTANCE.getLogger().e("SysBleImpl", "search isRun = " + SysBleImpl.this.scanOperation.isRunning() + " errorCode=" + errorCode);
                    SoftReference<DeviceListListener> scanCallback = SysBleImpl.this.getScanCallback();
                    if (!(scanCallback == null || (listener = scanCallback.get()) == null)) {
                        listener.onStatus(errorCode);
                    }
                }
            }
        };
        // 20000 ms default; connect sets the timeout again before each start.
        this.connectOperation = new TimeoutWorker("连接操作", new TimeoutWorker.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.syronix.airclass.deviceconfig.support.TimeoutWorker.Callback
            public void onStart() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17442, new Class[0], Void.TYPE).isSupported) {
                    // Direct connect skips the scanned list and passes the config's deviceId to
                    // connectByAddress.
                    if (SysBleImpl.this.getBleConfig().isDirectConnect()) {
                        SelsariaClient client = selsariaOf(SysBleImpl.this);
                        // A false return reports 1202 at once; the worker is not stopped here.
                        if (!client.connectByAddress(SysBleImpl.this.getBleConfig().getDeviceId())) {
                            SoftReference<BleConnectListener> connectCallback = SysBleImpl.this.getConnectCallback();
                            BleConnectListener listener = connectCallback == null ? null : connectCallback.get();
                            if (listener != null) {
                                listener.onStatus(1202);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    SelsariaClient client = selsariaOf(SysBleImpl.this);
                    EquipmentInfo selectedDevice = SysBleImpl.this.getSelectedDevice();
                    ScanResult scanResult;
                    BluetoothDevice device;
                    // With no selected device, or one without a ScanResult, the client's connect
                    // is called with a null device.
                    if (selectedDevice != null && (scanResult = selectedDevice.getDevice()) != null) {
                        device = scanResult.getDevice();
                    } else {
                        device = null;
                    }
                    client.connect(device, false);
                }
            }

            @Override // com.syronix.airclass.deviceconfig.support.TimeoutWorker.Callback
            public void onStop(boolean timedOut) {
                BleConnectListener listener;
                // Only a timeout reports 1202; a stop with timedOut false reports nothing from
                // here.
                if (!PatchProxy.proxy(new Object[]{new Byte(timedOut ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 17443, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && timedOut) {
                    SoftReference<BleConnectListener> connectCallback = SysBleImpl.this.getConnectCallback();
                    if (!(connectCallback == null || (listener = connectCallback.get()) == null)) {
                        listener.onStatus(1202);
                    }
                }
            }
        }, 20000, handler);
        this.connectListener = new SelsariaConnectCallback.ConnectListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.syronix.airclass.deviceconfig.ble2.SelsariaConnectCallback.ConnectListener
            public void onError(BluetoothDevice bluetoothDevice, int errorCode) {
                BleConnectListener listener;
                if (!PatchProxy.proxy(new Object[]{bluetoothDevice, new Integer(errorCode)}, this, changeQuickRedirect, false, 17448, new Class[]{BluetoothDevice.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    HardwareLogHolder.INSTANCE.getLogger().e("SysBleImpl", "connect isRun = " + SysBleImpl.this.connectOperation.isRunning() + " onError");
                    // Stopping first ends the attempt before the listener sees the raw error code.
                    if (SysBleImpl.this.connectOperation.isRunning()) {
                        SysBleImpl.this.connectOperation.stop();
                    }
                    SoftReference<BleConnectListener> connectCallback = SysBleImpl.this.getConnectCallback();
                    if (!(connectCallback == null || (listener = connectCallback.get()) == null)) {
                        listener.onStatus(errorCode);
                    }
                }
            }

            @Override // com.syronix.airclass.deviceconfig.ble2.SelsariaConnectCallback.ConnectListener
            public void onDeviceConnected(BluetoothDevice bluetoothDevice) {
                BleConnectListener listener;
                if (!PatchProxy.proxy(new Object[]{bluetoothDevice}, this, changeQuickRedirect, false, 17446, new Class[]{BluetoothDevice.class}, Void.TYPE).isSupported) {
                    HardwareLogHolder.INSTANCE.getLogger().e("SysBleImpl", "onDeviceConnected connectOperate.isRunning=" + SysBleImpl.this.connectOperation.isRunning() + " ");
                    // A connection can also arrive while only a scan runs; stopping the scan
                    // worker then leads to its onStop, which reports no failure if the client
                    // reports itself active.
                    if (SysBleImpl.this.connectOperation.isRunning()) {
                        SysBleImpl.this.connectOperation.stop();
                    } else if (SysBleImpl.this.scanOperation.isRunning()) {
                        SysBleImpl.this.scanOperation.stop();
                    }
                    SoftReference<BleConnectListener> connectCallback = SysBleImpl.this.getConnectCallback();
                    if (!(connectCallback == null || (listener = connectCallback.get()) == null)) {
                        // Success is delivered as onDeviceFound with the connected
                        // BluetoothDevice.
                        listener.onDeviceFound(bluetoothDevice);
                    }
                }
            }

            @Override // com.syronix.airclass.deviceconfig.ble2.SelsariaConnectCallback.ConnectListener
            public void onDeviceDisconnected(BluetoothDevice bluetoothDevice) {
                BleConnectListener listener;
                if (!PatchProxy.proxy(new Object[]{bluetoothDevice}, this, changeQuickRedirect, false, 17447, new Class[]{BluetoothDevice.class}, Void.TYPE).isSupported) {
                    HardwareLogHolder.INSTANCE.getLogger().e("SysBleImpl", "onDeviceDisconnected回调 -100");
                    // Any disconnect, during an attempt or later, stops a running connect worker.
                    if (SysBleImpl.this.connectOperation.isRunning()) {
                        SysBleImpl.this.connectOperation.stop();
                    }
                    SoftReference<BleConnectListener> connectCallback = SysBleImpl.this.getConnectCallback();
                    if (!(connectCallback == null || (listener = connectCallback.get()) == null)) {
                        // The same -100 that connect sends when no known device has the requested
                        // name.
                        listener.onStatus(-100);
                    }
                }
            }
        };
    }

    /* Accessors used by the callbacks above; each carries its own patch hook. */
    public static final SelsariaClient selsariaOf(SysBleImpl impl) {
        // Static bridge that lets the anonymous callbacks reach the private getSelsariaClient; a
        // supported patch result replaces the client.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{impl}, null, changeQuickRedirect, true, 17440, new Class[]{SysBleImpl.class}, SelsariaClient.class);
        if (result.isSupported) {
            return (SelsariaClient) result.result;
        }
        return impl.getSelsariaClient();
    }

    public static final void mergeScanResults(SysBleImpl impl) {
        // Static bridge from scanListener to the private mergeIntoKnown.
        if (!PatchProxy.proxy(new Object[]{impl}, null, changeQuickRedirect, true, 17441, new Class[]{SysBleImpl.class}, Void.TYPE).isSupported) {
            impl.mergeIntoKnown();
        }
    }

    @Override
    public void onSelsariaResult(SelsariaClient client) {
        // A later startScan closes this client first if it is active; passing null makes
        // getSelsariaClient use the shared instance again.
        if (!PatchProxy.proxy(new Object[]{client}, this, changeQuickRedirect, false, 17426, new Class[]{SelsariaClient.class}, Void.TYPE).isSupported) {
            this.selsariaClient = client;
        }
    }

    /**
     * Falls back to SelsariaClient.getInstance(null) when onSelsariaResult has not delivered a client.
     * The fallback is not stored in selsariaClient.
     */
    private final SelsariaClient getSelsariaClient() {
        SelsariaClient client;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17427, new Class[0], SelsariaClient.class);
        if (result.isSupported) {
            return (SelsariaClient) result.result;
        }
        SelsariaClient current = this.selsariaClient;
        if (current != null) {
            client = current;
        } else {
            SelsariaClient instance = SelsariaClient.getInstance(null);
            client = instance;
        }
        return client;
    }

    public final String getFilterPrefix() {
        return this.filterPrefix;
    }

    public final SoftReference<DeviceListListener> getScanCallback() {
        return this.scanCallbackRef;
    }

    public final SoftReference<BleConnectListener> getConnectCallback() {
        return this.connectCallbackRef;
    }

    public final BleConfig getBleConfig() {
        return this.bleConfig;
    }

    public final EquipmentInfo getSelectedDevice() {
        return this.selectedDevice;
    }

    private final void mergeIntoKnown() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17430, new Class[0], Void.TYPE).isSupported) {
            // Starts from the existing known devices, so earlier entries win. Example: known [A id
            // 1] and batch [B id 1, C id 2] give [A, C]; B is dropped because id 1 is already
            // present. LinkedHashSet keeps insertion order.
            LinkedHashSet<EquipmentInfo> merged = new LinkedHashSet<>(this.knownDevices);
            for (EquipmentInfo equipmentInfo : this.scanResults) {
                boolean isNew = true;
                if (!merged.isEmpty()) {
                    Iterator<EquipmentInfo> it = merged.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        } else if (Intrinsics.areEqual(it.next().getId(), equipmentInfo.getId())) {
                            isNew = false;
                            break;
                        }
                    }
                }
                if (isNew) {
                    merged.add(equipmentInfo);
                }
            }
            // The same list object is refilled, so code holding knownDevices sees the merged
            // contents.
            this.knownDevices.clear();
            this.knownDevices.addAll(merged);
        }
    }

    public void connect(String deviceName, int timeoutSeconds, BleConnectListener bleConnectListener, BleConfig config) {
        boolean notFound;
        if (!PatchProxy.proxy(new Object[]{deviceName, new Integer(timeoutSeconds), bleConnectListener, config}, this, changeQuickRedirect, false, 17431, new Class[]{String.class, Integer.TYPE, BleConnectListener.class, BleConfig.class}, Void.TYPE).isSupported) {
            // Config and listener are stored before the lookup, so even a not-found return leaves
            // them replaced.
            this.bleConfig = config;
            this.connectCallbackRef = new SoftReference<>(bleConnectListener);
            // Widened to long before multiplying so large second counts cannot overflow int; 20
            // becomes 20000 ms.
            this.connectOperation.setTimeoutMillis(((long) timeoutSeconds) * 1000);
            if (!config.isDirectConnect()) {
                this.selectedDevice = null;
                // Exact, case-sensitive name match over every entry; with several matches the last
                // one in knownDevices wins.
                for (EquipmentInfo info : this.knownDevices) {
                    if (TextUtils.equals(info.getName(), deviceName)) {
                        this.selectedDevice = info;
                    }
                }
                if (this.selectedDevice == null) {
                    notFound = true;
                } else {
                    notFound = false;
                }
                if (notFound) {
                    // Not found is reported synchronously on the caller's thread as -100, and the
                    // worker is never started.
                    bleConnectListener.onStatus(-100);
                    return;
                }
            }
            // The client is read through getSelsariaClient, so the connect callback is attached to
            // the same client that performs the connection, delivered or shared.
            SelsariaClient client = getSelsariaClient();
            if (client != null) {
                client.setConnectionListener(new SelsariaConnectCallback(new SoftReference(this.connectListener)));
            }
            // The worker's onStart performs the connect on the path the config chose.
            this.connectOperation.start();
        }
    }

    public boolean sendData(byte[] data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 17433, new Class[]{byte[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // With no client delivered through onSelsariaResult, the data goes through the shared
        // SelsariaClient instance.
        return getSelsariaClient().sendData(data);
    }

    public void disconnect() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17434, new Class[0], Void.TYPE).isSupported) {
            try {
                // The scan worker is stopped before the client connection is aborted and closed.
                if (this.scanOperation.isRunning()) {
                    this.scanOperation.stop();
                }
                BleLogHolder.INSTANCE.getLogger().d("SysBleImpl", "disConnect");
                getSelsariaClient().abortConnecting();
                getSelsariaClient().close2();
            } catch (Exception e) {
                // Any Exception from these steps is logged and swallowed, so disconnect never
                // throws one to its caller.
                HardwareLogHolder.INSTANCE.getLogger().e("SysBleImpl", "拦截到crash", e);
            }
        }
    }

    @Override
    public void startScan(String filterName, int timeoutSeconds, boolean exactMatch, DeviceListListener deviceListListener, String deviceId) {
        if (!PatchProxy.proxy(new Object[]{filterName, new Integer(timeoutSeconds), new Byte(exactMatch ? (byte) 1 : 0), deviceListListener, deviceId}, this, changeQuickRedirect, false, 17435, new Class[]{String.class, Integer.TYPE, Boolean.TYPE, DeviceListListener.class, String.class}, Void.TYPE).isSupported) {
            // Read later by onScanSuccess filtering and by the timeout check in the scan worker's
            // onStop.
            this.deviceId = deviceId;
            this.exactMatch = exactMatch;
            // Known devices start empty for every scan, so connect can only pick devices found
            // after this call.
            this.knownDevices.clear();
            SoftReference<DeviceListListener> softReference = this.scanCallbackRef;
            if (softReference != null) {
                // The previous listener can no longer be reached through the old reference.
                softReference.clear();
            }
            this.scanCallbackRef = new SoftReference<>(deviceListListener);
            SelsariaClient client = this.selsariaClient;
            // Only a delivered client that is active is closed; the shared fallback instance is
            // not checked here.
            if (client != null && client != null && client.isActive()) {
                SelsariaClient activeClient = this.selsariaClient;
                if (activeClient != null) {
                    activeClient.close2();
                }
            }
            // The filter array always has exactly one entry, the given name.
            getSelsariaClient().setNameFilters(new String[]{filterName});
            TimeoutWorker timeoutWorker = this.scanOperation;
            // Seconds to milliseconds, so 15 becomes 15000; the worker's onStart then starts the
            // client scan.
            timeoutWorker.setTimeoutMillis(((long) timeoutSeconds) * 1000);
            timeoutWorker.start();
        }
    }

    public void stopScan() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17436, new Class[0], Void.TYPE).isSupported) {
            try {
                // Exceptions are logged and swallowed, as in disconnect.
                this.scanOperation.stop();
            } catch (Exception e) {
                HardwareLogHolder.INSTANCE.getLogger().e("SysBleImpl", "拦截到crash stopScan", e);
            }
        }
    }

    public final void setCustomResponseListener(ReplyListener replyListener) {
        if (!PatchProxy.proxy(new Object[]{replyListener}, this, changeQuickRedirect, false, 17439, new Class[]{ReplyListener.class}, Void.TYPE).isSupported) {
            // Goes to whichever client getSelsariaClient returns now; a client delivered later
            // through onSelsariaResult does not receive this listener from here.
            getSelsariaClient().setCustomData(replyListener);
        }
    }
}
