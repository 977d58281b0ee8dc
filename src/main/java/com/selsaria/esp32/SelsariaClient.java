/*
 * Manages one Bluetooth LE link to a provisioning device through an inner client object. That
 * object is rebuilt on every connect, and this class registers itself on it as both the GATT
 * callback and the protocol callback. Setup runs in order: connect builds the client, connects it,
 * registers the callbacks and starts discovery. onServicesDiscovered2 checks the service and both
 * characteristics, then requests MTU 512, and onMtuChanged passes the agreed MTU to the user
 * callback. Incoming events fan out to optional listeners, an optional user callback and a text
 * log listener. A separate advertisement scan runs through the Nordic compat scanner with a
 * name-prefix filter.
 */
package com.selsaria.esp32;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.text.TextUtils;

import com.selsaria.client.SelsariaCallback;
import com.selsaria.client.SelsariaTextListener;
import com.selsaria.client.response.SelsariaDevice;
import com.selsaria.client.response.SelsariaStatusReport;
import com.selsaria.client.response.SelsariaVersionInfo;
import com.selsaria.client.params.SelsariaParams;
import com.selsaria.client.protocol.SelsariaConstants;
import com.selsaria.client.util.SelsariaUtils;
import com.selsaria.esp32.command.CommandBuilder;
import com.selsaria.esp32.command.CommandSender;
import com.selsaria.esp32.command.event.ReplyListener;
import com.selsaria.esp32.command.impl.CommandBuilderImpl;
import com.selsaria.esp32.command.impl.CommandSenderImpl;
import com.selsaria.esp32.listener.CompleteListener;
import com.selsaria.esp32.listener.DeviceListener;
import com.selsaria.esp32.listener.EncryptionListener;
import com.selsaria.esp32.listener.MessageListener;
import com.selsaria.esp32.listener.ProfileListener;
import com.selsaria.esp32.listener.ScanListListener;
import com.selsaria.esp32.listener.ScanListener;
import com.selsaria.esp32.listener.VersionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

/**
 * The lint check for Bluetooth permissions is suppressed for the whole class, so callers must
 * already hold the needed runtime permissions before calling the connect or scan methods.
 */
@SuppressLint("MissingPermission")
public class SelsariaClient extends BluetoothGattCallback implements SelsariaCallback {
    /**
     * Passed to ScanSettings.setScanMode. In that API the value 2 is the low-latency scan mode.
     */
    private final static int SCAN_MODE = 2;
    /**
     * A report delay above zero makes the scanner deliver results in batches through
     * onBatchScanResults rather than one at a time.
     */
    private final static long SCAN_REPORT_DELAY = 500L;
    /**
     * Backs getInstance only. The constructors are public, so other instances can still exist
     * beside this one.
     */
    private static SelsariaClient instance;
    private final SelsariaLogger logger = new SelsariaLogger(getClass());
    /**
     * Receives every notify command byte that onCustomNotify does not handle itself.
     */
    private final CommandSender customDataHandler = new CommandSenderImpl();
    private final CommandBuilder statusParser = new CommandBuilderImpl();
    private final Context context;
    /**
     * Inner client for the current connection. connect replaces it and close2 clears it, but a
     * remote disconnect leaves it set.
     */
    private com.selsaria.client.SelsariaClient gattClient;

    private DeviceListener connectionListener;
    private EncryptionListener wifiConnectionListener;
    private CompleteListener wifiConfigListener;
    private MessageListener customResponseListener;
    private ProfileListener deviceStatusListener;
    private VersionListener deviceVersionListener;
    private ScanListListener deviceScanListener;

    private ReplyListener customDataType;
    private BluetoothDevice device;
    private FilteredScanCallback scanCallback;
    /**
     * Null means no name filtering. The value is captured when startScan builds its callback.
     */
    private String[] nameFilters = null;
    private SelsariaTextListener logListener;//日志监听
    private boolean securityEnabled = false;//是否启用安全
    private boolean debugEnabled = false;//是否开启调试
    /**
     * Keeps the status polling loop going: onScanResults asks again while it is true, and both
     * disconnect paths clear it.
     */
    private boolean scanning = false;

    /**
     * 设备是否可用
     * @return
     */
    public boolean isActive(){
        // True whenever an inner client object exists, not when the link is up. After a remote
        // disconnect it stays true until close2 or the next connect.
        return gattClient != null;
    }

    /**
     * 关闭连接
     */
    public void close2(){
        // Logs before tearing down. After this, sendData and sendProcessedData return false until
        // connect is called again.
        logDisconnect("close() called by app");
        if (this.gattClient != null) {
            this.gattClient.disconnect();
            this.gattClient = null;
        }
    }

    /**
     * Receives the agreed MTU, characteristic write results, the discovered characteristics and
     * raw incoming data.
     */
    private SelsariaCallback userCallback = null;

    /**
     * 设置用户回调，用于传递数据
     * @param userCallback
     * @return
     */
    public SelsariaClient setUserCallback(SelsariaCallback userCallback) {
        this.userCallback = userCallback;
        return this;
    }

    /**
     * 清除用户回调
     */
    public void clearUserCallback() {
        this.userCallback = null;
    }

    /**
     * 获取指令构建器
     *
     * @return
     */
    public CommandBuilder getCommandBuilder() {
        return statusParser;
    }

    /**
     * 发送数据
     *
     * @param data
     * @return
     */
    public boolean sendData(byte[] data) {
        // The log line includes the client's string form, which reads "null" when there is no
        // connection.
        if (logListener != null) {
            logListener.onTextReceived("发送数据：" + gattClient + " data：" + SelsariaUtils.toHexString(data));
        }
        boolean check_client = false;
        // The security flag chooses the send path. The result is true whenever a client object
        // exists, whatever the outcome of the write.
        if (gattClient != null) {
            if (securityEnabled) {
                gattClient.sendCustomData(data);
            } else {
                gattClient.sendData(data);
            }
            check_client = true;
        }
        return check_client;
    }
    /**
     * 发送数据 处理完后的
     *
     * @param data
     * @return
     */
    public boolean sendProcessedData(byte[] data) {
        if (logListener != null) {
            logListener.onTextReceived("发送数据 处理完后的：" + gattClient + " data：" + SelsariaUtils.toHexString(data));
        }
        boolean check_client = false;
        // Unlike sendData, this always uses the custom-data path, whatever the security flag says.
        if (gattClient != null) {
            gattClient.sendCustomData(data);
            check_client = true;
        }
        return check_client;
    }

    /**
     * Synchronized, so only one instance is ever created. The first context given is kept, and any
     * later context is ignored.
     */
    public static synchronized SelsariaClient getInstance(Context context) {
        if (instance == null) {
            instance = new SelsariaClient(context);
        }
        return instance;
    }

    public SelsariaClient(Context context) {
        this.context = context;
    }

    /**
     * Only this constructor sets the security flag. The flag affects each inner client built
     * afterwards and the send path chosen by sendData.
     */
    public SelsariaClient(Context context, boolean securityEnabled) {
        this.context = context;
        this.securityEnabled = securityEnabled;
    }

    /**
     * 设置日志监听
     *
     * @param logListener
     */
    public void setTextListener(SelsariaTextListener logListener) {
        this.logListener = logListener;
        // The inner client gets the log listener only in debug mode. Otherwise only this class's
        // own log helpers use it.
        if (debugEnabled) {
            if (gattClient != null) {
                gattClient.setTextListener(logListener);
            }
        }
    }

    /**
     * 设置开启调试
     *
     * @param debugEnabled
     */
    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
        // On an existing client this calls connect again with the new flag. Turning debug off does
        // not detach a listener already attached.
        if (gattClient != null) {
            gattClient.connect(debugEnabled);
            if (this.debugEnabled) {
                gattClient.setTextListener(logListener);
            }
        }
    }

    /**
     * 通过mac地址联连蓝牙设备
     *
     * @param macAddress 连接蓝牙的mac地址
     * @return
     */
    public boolean connectByAddress(String macAddress) {
        // getRemoteDevice throws IllegalArgumentException for a malformed address, and that
        // exception reaches the caller. Connections made here always use automatic service
        // discovery.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(macAddress);
        if (device != null) {
            connect(device, true);
            return true;
        }
        return false;
    }

    /**
     * 连接蓝牙设备
     *
     * @param device          蓝牙设备对象
     * @param autoDiscoverServices
     */
    public void connect(BluetoothDevice device, boolean autoDiscoverServices) {
        // The device is stored so that onNegotiated can report it later.
        this.device = device;
        //如果已经有连接，需要先把之前的连接断开
        if (gattClient != null){
            // The old client is disconnected and dropped before the new one is built, so at most
            // one link is held at a time.
            gattClient.disconnect();
            gattClient = null;
        }
        // The security flag is fixed into each new client at construction, so changing it needs a
        // new connect.
        this.gattClient = new com.selsaria.client.SelsariaClient(context, this.device, autoDiscoverServices, securityEnabled);
        gattClient.connect(debugEnabled);
        if (debugEnabled) {
            gattClient.setTextListener(logListener);
        }
        // Both GATT and Selsaria events are routed back to the overrides in this class.
        gattClient.setGattCallback(this);
        gattClient.setSelsariaCallback(this);
        // A fixed timeout value of 8000 is applied to every connection. Service discovery then
        // starts straight away.
        gattClient.setTimeout(8000L);
        gattClient.discoverServices();
    }

    public void abortConnecting() {
        // Unlike close2, the client object is kept. isActive stays true, and the next connect
        // disconnects it once more before replacing it.
        if (gattClient != null) {
           gattClient.disconnect();
        }
    }

    /**
     * 开始扫描，扫描结果返回后会继续请求
     */
    public void beginScanning() {
        // With no client this does nothing, and the flag stays false, so no polling loop starts.
        if (gattClient != null) {
            scanning = true;
            gattClient.requestStatus();
        }
    }

    /**
     * 停止扫描
     */
    public void endScanning() {
        // Only clears the flag. A result that is already pending is still logged but is neither
        // passed to the listener nor followed by a new request.
        scanning = false;
    }


    /**
     * 配网（连接wifi）
     *
     * @param ssid
     * @param password
     * @param token
     */
    public void configureWifi(String ssid, String password, String token) {
        // Station-only mode 1 is set. The SSID is encoded with the platform default charset, and
        // the password is passed as a string.
        SelsariaParams params = new SelsariaParams();
        params.setOpMode(1);
        params.setStaSSIDBytes(ssid.getBytes());
        params.setStaPassword(password);
        // The parameters go first, then the token bytes as a separate command. With no client
        // nothing is sent and the caller is not told.
        if (gattClient != null) {
            gattClient.configure(params);
            /**
             * 自定义发送指令
             */
            gattClient.sendCommand(token.getBytes());
        }
    }

    /**
     * 特殊发送指令和接收指令
     *
     * @param customResponseListener
     */
    public void setCustomResponseListener(MessageListener customResponseListener) {
        this.customResponseListener = customResponseListener;
    }

    /**
     * 设备状态监听
     *
     * @param deviceStatusListener
     */
    public void setDeviceStatusListener(ProfileListener deviceStatusListener) {
        this.deviceStatusListener = deviceStatusListener;
    }

    /**
     * 设备版本监听
     *
     * @param deviceVersionListener
     */
    public void setDeviceVersionListener(VersionListener deviceVersionListener) {
        this.deviceVersionListener = deviceVersionListener;
    }

    /**
     * 设备连接监听
     *
     * @param connectionListener
     */
    public void setConnectionListener(DeviceListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    /**
     * 设备扫描结果监听
     *
     * @param deviceScanListener
     */
    public void setDeviceScanListener(ScanListListener deviceScanListener) {
        this.deviceScanListener = deviceScanListener;
    }

    /**
     * 配网成功监听
     *
     * @param wifiConfigListener
     */
    public void setWifiConfigListener(CompleteListener wifiConfigListener) {
        this.wifiConfigListener = wifiConfigListener;
    }


    /**
     * 自定义指令设置及回调
     *
     * @param customData
     */
    public void setCustomData(ReplyListener customData) {
        // The listener is also given to customDataHandler, which passes on the notify commands
        // that onCustomNotify does not handle.
        this.customDataType = customData;
        customDataHandler.setListener(customData);
    }

    /**
     * wifi连接状态监听
     *
     * @param wifiConnectionListener
     */
    public void setWifiConnectionListener(EncryptionListener wifiConnectionListener) {
        this.wifiConnectionListener = wifiConnectionListener;
    }


    /**
     * 蓝牙连接状态变化
     *
     * @param gatt
     * @param status
     * @param newState
     */
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        String devAddr = gatt.getDevice().getAddress();

        if (logListener != null) {
            logListener.onTextSent(String.format(Locale.ENGLISH,
                    "onConnectionStateChange addr=%s, status=%d, newState=%d", devAddr, status, newState));
        }

        // Any status other than success counts as a disconnect, whatever newState says. The GATT
        // is closed and polling stops.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            switch (newState) {
                case BluetoothProfile.STATE_CONNECTED:
                    if (connectionListener != null) {
                        // A link-up event only reports the device as found. onDeviceConnected
                        // comes later, from onNegotiated.
                        connectionListener.onDeviceFound(gatt.getDevice());
                    }
                    break;
                case BluetoothProfile.STATE_DISCONNECTED:
                    logDisconnect("STATE_DISCONNECTED from device addr=" + devAddr);
                    if (connectionListener != null) {
                        connectionListener.onDeviceDisconnected(gatt.getDevice());
                    }
                    gatt.close();
                    scanning = false;
                    break;
            }
        } else {
            logDisconnect("onConnectionStateChange error status=" + status + " addr=" + devAddr);

            if (connectionListener != null) {
                connectionListener.onDeviceDisconnected(gatt.getDevice());
            }

            gatt.close();
            scanning = false;
            logger.log(String.format(Locale.ENGLISH,"Disconnect %s, status=%d", devAddr, status));
        }
    }

    /**
     * 更改mtu大小回调
     *
     * @param gatt
     * @param mtu
     * @param status
     */
    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        // On success the agreed MTU, which may be lower than the 512 asked for, goes to the user
        // callback through onStatus.
        if (status == BluetoothGatt.GATT_SUCCESS) {

            logger.log(String.format(Locale.ENGLISH, "Set mtu complete, mtu=%d ", mtu));
            if (userCallback !=null)userCallback.onStatus(mtu);

        } else {
            // On failure a request for 20 is made, and its result comes back into this same
            // method.
            gatt.requestMtu(20);
            logger.log(String.format(Locale.ENGLISH, "Set mtu failed, mtu=%d, status=%d", mtu, status));
        }

    }

    /**
     * 服务发现
     *
     * @param gatt
     * @param status
     */
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        logger.log(String.format(Locale.ENGLISH, "onServicesDiscovered status=%d", status));
        // Only failure is handled here. The next step of setup, requesting the MTU, happens in
        // onServicesDiscovered2.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            logDisconnect("onServicesDiscovered failed status=" + status + " -> call gatt.disconnect()");
            gatt.disconnect();
            logger.log(String.format(Locale.ENGLISH, "Discover services error status %d", status));
        }
    }

    /**
     * 描述符写入回调
     *
     * @param gatt
     * @param descriptor
     * @param status
     */
    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // Only logs, and only for the notify descriptor on the notify characteristic. Writes to
        // any other descriptor are ignored.
        if (descriptor.getUuid().equals(SelsariaConstants.NOTIFY_DESCRIPTOR_UUID)
                && descriptor.getCharacteristic().getUuid().equals(SelsariaConstants.NOTIFY_CHARACTERISTIC_UUID)) {
            String message = String.format(Locale.ENGLISH, "Set notification enable %s",
                    (status == BluetoothGatt.GATT_SUCCESS ? " complete" : " failed"));
            logger.log(message);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // A failed write drops the link, but the user callback below still gets the status in both
        // the success and the failure case.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            logDisconnect("onCharacteristicWrite failed status=" + status + " -> call gatt.disconnect()");
            gatt.disconnect();
            String errorMessage = String.format(Locale.ENGLISH, "WriteChar error status %d", status);

            logger.log(errorMessage);
            if (logListener != null) logListener.onTextSent(errorMessage);
        }
        if (userCallback !=null)userCallback.onCharacteristicWrite2(characteristic,status);
    }
    /**
     * 服务及特征获取完成后的回调，成功后请求MTU
     *
     * @param client
     * @param gatt
     * @param bluetoothGattService
     * @param mReadChar 写特征
     * @param mWriteChar 通知特征
     */
    @Override
    public void onServicesDiscovered2(com.selsaria.client.SelsariaClient client, BluetoothGatt gatt, BluetoothGattService bluetoothGattService , BluetoothGattCharacteristic mReadChar, BluetoothGattCharacteristic mWriteChar) {
        // Checks run in order: service, then the fourth argument, logged as the write
        // characteristic, then the fifth, logged as the notification characteristic. The first
        // null found disconnects and returns before the user callback or the MTU request.
        if (bluetoothGattService == null) {
            logger.warn("Discover service failed");
            logDisconnect("onGattPrepared service is null -> call gatt.disconnect()");
            gatt.disconnect();
            return;
        }
        if (mReadChar == null) {
            logger.warn("Get write characteristic failed");
            logDisconnect("onGattPrepared writeChar is null -> call gatt.disconnect()");
            gatt.disconnect();
            return;
        }
        if (mWriteChar == null) {
            logger.warn("Get notification characteristic failed");
            logDisconnect("onGattPrepared notifyChar is null -> call gatt.disconnect()");
            gatt.disconnect();
            return;
        }
        if (userCallback !=null)userCallback.onServicesDiscovered2(client,gatt,bluetoothGattService,mReadChar,mWriteChar);
        logger.log("Discover service and characteristics success");
        int requestMtu = 512;
        logger.log("Request MTU " + requestMtu);
        // The agreed value arrives later in onMtuChanged. A false return here is only logged, and
        // setup does not stop.
        boolean requestMtuResult = gatt.requestMtu(requestMtu);
        if (!requestMtuResult) {
            logger.warn("Request mtu failed");
            logOther(String.format(Locale.ENGLISH, "Request mtu %d failed", requestMtu));
        }
    }

    @Override
    public void onPostConfigureParams(com.selsaria.client.SelsariaClient client, int status) {
        // Only logs. The Wi-Fi outcome reaches listeners through notify commands 0x02, 0x30 and
        // 0x31 in onCustomNotify.
        if (status == 0) {
            logger.log("Post configure params complete");
        } else {
            logOther("Post configure params failed, code=" + status);
        }
    }

    @Override
    public void onStatusReport(com.selsaria.client.SelsariaClient client, int status, SelsariaStatusReport report) {

        if (status == 0) {
            logger.log(String.format("Receive device status response:\n%s", report.describe()));
        } else {
            logOther("Device status response error, code=" + status);
        }

        // The listener gets the report even when status is non-zero. describe() is called only on
        // success.
        if (deviceStatusListener != null) {
            deviceStatusListener.onProfileRead(report);
        }
    }

    @Override
    public void onScanResults(com.selsaria.client.SelsariaClient client, int status, List<SelsariaDevice> devices) {
        if (status == 0) {
            if (scanning && deviceScanListener != null) {
                // The TreeSet compares by name, so devices with equal names count as one. For
                // example, devices named B, A and B reach the listener as [A, B].
                Set<SelsariaDevice> list = new TreeSet<>((dev1, dev2) -> compareDevices(dev1, dev2));
                list.addAll(devices);
                deviceScanListener.onDevicesListed(new ArrayList<>(list));
            }
            logger.log("onDeviceScanResult:" + devices.toString());
        } else {
            // On an error status the listener gets an empty list, so it can clear what it shows.
            if (scanning && deviceScanListener != null) {
                deviceScanListener.onDevicesListed(new ArrayList<>());
            }
            logOther("Device scan result error, code=" + status);
        }
        // Re-requests after every result while polling is on, so the loop runs until endScanning
        // or a disconnect clears the flag.
        if (scanning) {
            beginScanning();
        }
    }

    private static int compareDevices(SelsariaDevice dev1, SelsariaDevice dev2) {
        // Plain String.compareTo, which is case-sensitive: "Zeta" sorts before "alpha", because
        // uppercase letters come first.
        return dev1.getName().compareTo(dev2.getName());
    }

    @Override
    public void onVersionInfo(com.selsaria.client.SelsariaClient client, int status, SelsariaVersionInfo info) {
        if (status == 0) {
            logger.log(String.format("Receive device version: %s", info.getVersion()));
        } else {
            logOther("Device version error, code=" + status);
        }

        if (deviceVersionListener != null) {
            deviceVersionListener.onVersionRead(info);
        }
    }

    @Override
    public void onCustomData(com.selsaria.client.SelsariaClient client, int status, byte[] data) {
        // Decoded with the default charset only for logging. No listener is told about this event.
        String customStr = new String(data);
        if (status == 0) {
            logger.log(String.format("Post custom data %s %s", customStr, "complete"));
        } else {
            logOther(String.format("Post custom data %s %s", customStr, "failed"));
        }
    }

    @Override
    public void onDataReceived(byte[] data) {
        // Raw pass-through. Nothing is done here without a user callback.
        if (userCallback !=null)userCallback.onDataReceived(data);
    }

    @Override
    public void onCustomNotify(com.selsaria.client.SelsariaClient client, int status, byte[] data) {
        logInfo("onReceiveCustomData: " + status + "data:" + SelsariaUtils.toHexString(data));

        if (status == 0) {
            // Byte 0 is the command. Null or empty data is dropped without any log beyond the one
            // above.
            if (data == null || data.length < 1) {
                return;
            }
            byte cmd = data[0];
            if (cmd ==0x01) {
                // 自定义内容
                if (customResponseListener != null) {
                    // Byte 1 is a signed type, so 0xFF gives -1. For example, {0x01, 0x05, 'o',
                    // 'k'} gives type 5 and message "ok", and a one-byte packet gives (-1,
                    // "unknown error!").
                    if (data.length >= 2) {
                        int type = data[1];
                        String message = data.length > 2 ? new String(ByteUtils.copyOfRange(data, 2, data.length)) : "";
                        customResponseListener.onStatusMessage(type, message);
                    } else {
                        customResponseListener.onStatusMessage(-1, "unknown error!");
                    }
                }
            }else if (cmd ==0x02){
                //配网成功
                logInfo("onReceiveCustomData: 配网成功");
                if (wifiConfigListener !=null){
                    wifiConfigListener.onComplete();
                }
            }else if (cmd == 0x30){
                //wifi连接成功
                byte ret_data = data.length > 1 ? data[1] : -1;
                logInfo("onReceiveCustomData: wifi连接成功 0？ ："  + ret_data);
                if (wifiConnectionListener !=null){
                    wifiConnectionListener.onEncryptionChanged(ret_data,false);
                }
            }else if (cmd == 0x31){
                //wifi连接失败
                byte ret_data = data.length > 1 ? data[1] : -1;
                logInfo("onReceiveCustomData: 配网失败：" + ret_data);
                if (wifiConnectionListener !=null){
                    wifiConnectionListener.onEncryptionChanged(ret_data,true);
                }
            }else {
                //执行自定义命令
                logDebug("onReceiveCustomData: 自定义编程");
                // Any other command is passed on together with the full array, command byte
                // included.
                customDataHandler.send(cmd,data);
            }
            logDebug("onReceiveCustomData: cmd:" + cmd + "  msg:" + Arrays.toString(data));

        } else {
            logInfo("onReceiveCustomData: code=" + status);
        }
    }

    @Override
    public void onNegotiated(com.selsaria.client.SelsariaClient client, int status) {
        // Called for every status, errors included, and it reports the device stored by connect.
        // Each status is then logged as an error code.
        if (connectionListener !=null) connectionListener.onDeviceConnected(device,status);

        logOther(String.format(Locale.ENGLISH,"Receive error code %d", status));
        // -4000 is logged as a write timeout and drops the link through the inner client. 11 is
        // only logged.
        if (status == -4000) {
            logger.log("Gatt write timeout");
            client.disconnect();
        } else if (status == 11) {
            logger.log("Scan failed, please retry later");
        }
    }


    /**
     * 设置名称筛选过滤器
     * @param names
     */
    public void setNameFilters(String ... names) {
        // Passing no names gives an empty array, not null, so matchesFilter then rejects every
        // result. Only an explicit null array turns filtering off. The new filters apply from the
        // next startScan.
        nameFilters = names;
    }

    /**
     * Created only by startScan. It filters batched results by name prefix but passes single
     * results through unfiltered.
     */
    public static final class FilteredScanCallback extends ScanCallback {
        private final String[] filterNames;
        private final ScanListener scanListener;

        private FilteredScanCallback(String[] names, ScanListener listener) {
            this.filterNames = names;
            this.scanListener = listener;

        }

        private boolean matchesFilter(ScanResult result) {
            // With no filter every result passes. The name comes from the device, then from the
            // advertised name, then falls back to "".
            if (filterNames == null) {
                return true;
            }

            String name = result.getDevice().getName();
            if (TextUtils.isEmpty(name)) {
                name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : "";
            }

            // Prefix match, case-sensitive. With filter "ESP", the name "ESP32-01" passes but
            // "esp32" does not. An empty filter string matches every name.
            for (String f : filterNames) {
                if (name != null && name.startsWith(f)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            // Results given one at a time are not filtered here.
            if (scanListener != null) {
                scanListener.onScanResultFound(callbackType,result);
            }

        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // Filtering runs even when no listener is set.
            List<ScanResult> res = new ArrayList<>();
            for (ScanResult r : results) {
                if (matchesFilter(r)) {
                    res.add(r);
                }
            }

            if (scanListener != null) {
                // The listener gets the whole batch first and then the filtered subset.
                scanListener.onBatchScanResults(results);
                scanListener.onScanFinished(res);
            }

        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            if (scanListener != null) {
                scanListener.onScanFailed(errorCode);
            }
        }
    }

    /**
     * 开始扫描设备
     *
     * @param listener   扫描回调监听器
     * @param onLollipop
     */
    @SuppressLint("NewApi")
    public void startScan(ScanListener listener, boolean onLollipop) {

        // The name filters are captured at this point. Changing them later needs a new startScan.
        scanCallback = new FilteredScanCallback(nameFilters, listener);

        // Hardware filtering is off and no scan filters are passed to the scanner, so every
        // advertisement is reported and filtering happens in FilteredScanCallback.
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(SCAN_MODE)
                .setUseHardwareBatchingIfSupported(onLollipop)
                .setReportDelay(SCAN_REPORT_DELAY)
                .setUseHardwareFilteringIfSupported(false)
                .build();
        BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();

        scanner.startScan(null, settings, scanCallback);
    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        // Does nothing before the first startScan. The callback is kept, so a repeat call passes
        // the same callback again.
        if (scanCallback != null ) {
            BluetoothLeScannerCompat.getScanner().stopScan(scanCallback);
        }
    }


    private void logDebug(final String message) {
        // Needs both the debug flag and a listener. It writes to onTextReceived, the channel the
        // send methods use, while the other helpers write to onTextSent.
        if (logListener != null && debugEnabled) {
            logListener.onTextReceived(message);
        }
    }

    private void logInfo(final String message) {
        if (logListener != null) {
            logListener.onTextSent(message);
        }
    }

    private void logDisconnect(final String message) {
        if (logListener != null) {
            // These helpers differ only in the prefix added to each line sent to onTextSent.
            logListener.onTextSent("[Disconnect] " + message);
        }
    }
    private void logOther(final String message) {
        if (logListener != null) {
            logListener.onTextSent("[other] " + message);
        }
    }
}
