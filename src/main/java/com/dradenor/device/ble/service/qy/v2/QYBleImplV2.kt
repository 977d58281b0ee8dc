/*
 * Manages one BLE link to a device whose advertised name starts with "XBv2_", through the
 * BleManager singleton, and reports its state as JSON to registered web views, the callback from
 * getBleCallBack and BleCmdToLive. connect either answers at once when a connection is running or
 * open, or initializes the SDK and then connects straight to a remembered address or scans and
 * connects. bleScanCallback moves connectState between 2, 1203, 0 and 1204, falls back from a
 * failed direct connect to a scan, and on success subscribes notifyCallback so sensor bytes reach
 * notifySensor. Motor and sensor-switch commands go through a precheck chain and are queued in
 * MessageQ, while replies to callers are posted on a main-thread handler. Adapter on/off events
 * arrive from BleReceiver through onStateChanged.
 */
package com.dradenor.device.ble.service.qy.v2

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.baidu.homework.base.AppContextHolder
import com.baidu.homework.common.ui.widget.HybridWebView.AdInfo
import com.raldezo.yfddata.ZYBBleData
import com.syronix.common.web.WebView
import com.syronix.widget.CacheHybridWebView
import com.dradenor.communication.core.YKPocess
import com.dradenor.device.ble.fastble.BleManager
import com.dradenor.device.ble.fastble.callback.BleNotifyCallback
import com.dradenor.device.ble.fastble.callback.BleScanAndConnectCallback
import com.dradenor.device.ble.fastble.callback.BleWriteCallback
import com.dradenor.device.ble.fastble.data.BleDevice
import com.dradenor.device.ble.fastble.exception.BleException
import com.dradenor.device.ble.fastble.exception.TimeoutException
import com.dradenor.device.ble.fastble.scan.BleScanRuleConfig
import com.dradenor.device.ble.service.BleService
import com.dradenor.device.ble.service.qy.model.BleResponse
import com.dradenor.device.ble.service.qy.model.ConnectInfo
import com.dradenor.device.ble.service.qy.rec.BleListener
import com.dradenor.device.ble.service.qy.rec.BleReceiver
import com.dradenor.device.ble.service.qy.step.Chain
import com.dradenor.device.ble.service.qy.step.OpenStateImplV2
import com.dradenor.device.ble.service.qy.step.PermissionImpl
import com.dradenor.device.ble.service.qy.step.SupportImpl
import com.dradenor.device.ble.service.qy.util.BleStore
import com.dradenor.device.ble.service.qy.util.BleUtil
import com.dradenor.device.ble.service.qy.util.Config
import com.dradenor.device.ble.service.qy.util.Ext
import com.dradenor.device.ble.service.qy.util.LXBleLog
import com.dradenor.device.ble.service.qy.util.ConfigKt.getBleCallBack
import com.dradenor.device.ble.service.qy.v2.ipc.BleCmdToLive
import com.dradenor.device.ble.service.qy.v2.queue.MessageQ
import com.dradenor.device.ble.service.qy.v2.queue.MsgInfo
import com.dradenor.device.ble.service.util.SettingCheckUtil
import com.dradenor.device.nlog.BizDevEventHelp
import java.lang.ref.SoftReference
import kotlin.math.max

/**
 * Serves callers through BleService and receives adapter on/off events from BleReceiver as its
 * BleListener.
 */
class QYBleImplV2 : BleService, BleListener {
    companion object {
        const val TAG = "QYBleImplV2"
    }

    private var mApplication: Application? = null
    private var mConnectInfo: ConnectInfo? = null

    // 0 已连接，2 直连中，1203 扫描连接中，1204 未连接
    private var connectState = 1204
    /**
     * initSDK skips setup only when this flag is set and BleManager still holds a context, so a
     * BleManager without a context is set up again.
     */
    private var sdkInitialized = false

    /**
     * An empty value means connect by scanning. It is loaded from BleStore, replaced by the
     * connected device's mac and cleared when a direct connect fails.
     */
    private var mDeviceAddress = ""

    private val dataUtil = ZYBBleData()

    private val broadcastReceiver by lazy { BleReceiver() }

    private val bleIntent by lazy { IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED) }

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Queues outgoing writes. It is cleared whenever a disconnected state is notified and in
     * stopWriteData.
     */
    private val messageQ = MessageQ()

    /**
     * Entries whose web view has been collected stay in the list, and notifyConnectState skips
     * them.
     */
    private val cacheConnectionStateWebView = ArrayList<SoftReference<CacheHybridWebView>>()
    private var weakWebViewSensor: SoftReference<WebView>? = null
    private var weakWebViewSwitch: SoftReference<WebView>? = null

    private var registerSensorListener = false
    private var registerSwitchListener = false
    private var registerConnectionStateListener = false

    /**
     * Answered once with 0 by onDisConnected and then set to null.
     */
    private var disconnectCallback: SoftReference<AdInfo>? = null
    /**
     * Set only when connect runs in the live process. notifyConnectState pushes status to this web
     * view even when no listener is registered.
     */
    private var processWebViewDirect: SoftReference<AdInfo>? = null

    /**
     * Set on connect success and cleared when a scan starts. Queued writes carry whatever value it
     * has at that moment.
     */
    private var myDevice: BleDevice? = null

    /**
     * Registration happens in the constructor, so adapter state changes reach onStateChanged from
     * creation on.
     */
    init {
        AppContextHolder.getApplication().registerReceiver(broadcastReceiver, bleIntent)
        broadcastReceiver.addListener(this)
    }

    private fun initSDK(application: Application) {
        if (sdkInitialized && BleManager.getInstance().context != null) {
            return
        }
        LXBleLog.l.d(TAG, "初始化")
        mApplication = application

        BleManager.getInstance()
            .init(application)
        BleManager.getInstance()
            .enableLog(AppContextHolder.isDebug())
        sdkInitialized = true
    }

    /**
     * In states 2 and 1203 the caller only gets a 1203 "not connected" notification. In state 0 it
     * gets a connected notification. Any other state starts a new attempt.
     */
    override fun connect(application: Application, connectInfo: ConnectInfo, adInfo: AdInfo?) {
        mConnectInfo = connectInfo
        BizDevEventHelp.connectStart2(connectInfo.scene)
        if (YKPocess.isLiveProcess()) {
            processWebViewDirect = SoftReference(adInfo)
        }
        when (connectState) {
            1203,
            2 -> {
                LXBleLog.l.e(TAG, "connect 正在连接")
                // notifyConnectState(false, ...) forces connectState to 1204, so the running state
                // is saved and restored; otherwise the attempt still in progress would look
                // disconnected.
                val runningState = connectState
                notifyConnectState(false, 1203)
                connectState = runningState
                BizDevEventHelp.connectCheckEnd(1203)
            }
            0 -> {
                LXBleLog.l.e(TAG, "已连接")
                notifyConnectState(true)
                BizDevEventHelp.connectConnStart(1)
                BizDevEventHelp.connectConnEnd2("0", 1, mConnectInfo?.scene ?: "")
                BizDevEventHelp.connectConnEnd("0", 1)
            }
            else -> {
                initSDK(application)
                // The stored address is read only when none is held in memory, so a mac set after
                // a successful connect takes precedence.
                if (TextUtils.isEmpty(mDeviceAddress)) {
                    mDeviceAddress = BleStore.INSTANCE.address ?: ""
                }
                connectInner(connectInfo)
            }
        }
    }

    private fun connectInner(info: ConnectInfo) {
        LXBleLog.l.d(TAG, "connectInner 是否直连=${mDeviceAddress.isNotEmpty()}")
        // The scan timeout is never below 5000 ms: a scanTime of 3000 gives 5000, while 8000 stays
        // 8000.
        BleManager.getInstance().initScanRule(
            BleScanRuleConfig.Builder()
                .setDeviceName(true, "XBv2_")
                .setScanTimeOut(max(5000L, info.scanTime)) // 扫描超时时间
                .build()
        )
        // The connect timeout is the larger of the default for a manual or automatic connect and
        // the requested connectTime.
        BleManager.getInstance().setConnectOverTime(
            max(Config.INSTANCE.getDefaultConnectTimeOut(info.manual), info.connectTime)
        )
        // With an address such as one saved from an earlier session the state becomes 2 (direct).
        // Without one it becomes 1203 and scanning starts. Both paths share bleScanCallback.
        if (mDeviceAddress.isNotEmpty()) {
            // 直连
            connectState = 2
            BizDevEventHelp.connectConnStart(1)
            BleManager.getInstance().connect(mDeviceAddress, bleScanCallback)
        } else {
            connectState = 1203
            BizDevEventHelp.connectScanStart()
            BleManager.getInstance().scanAndConnect(bleScanCallback)
        }
    }

    /**
     * State 2 is reported as 1203, so callers see one "connecting" value for direct and scan
     * attempts.
     */
    override fun connectionState(application: Application, adInfo: AdInfo?) {
        var state = connectState
        if (state == 2) {
            state = 1203
        }
        LXBleLog.l.d(TAG, "连接状态：%s".format(state))
        adInfo?.let {
            BleResponse.response(adInfo, state)
        }
    }

    override fun release() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * When the link is already down and force is false, the reply of 0 is sent at once. Otherwise
     * the reply waits in disconnectCallback until onDisConnected runs. If BleManager throws, the
     * state is reset and the reply is sent directly.
     */
    override fun disconnect(adInfo: AdInfo?, force: Boolean) {
        if (connectState == 1204 && !force) {
            adInfo?.let {
                BleResponse.response(adInfo, 0)
            }
            return
        }
        disconnectCallback = SoftReference(adInfo)
        try {
            disConnectInner()
        } catch (e: Exception) {
            LXBleLog.l.e(TAG, ">>>没打开蓝牙就断开>>${Log.getStackTraceString(e)}")
            connectState = 1204
            adInfo?.let {
                BleResponse.response(it, 0)
            }
        }
    }

    /**
     * Rejects with 1204 unless connected, then runs preCheck, which can stop the write.
     */
    override fun writeData(a: Int, b: Int, adInfo: AdInfo?) {
        if (connectState != 0) {
            LXBleLog.l.e(TAG, "writeData 未连接 connectState = $connectState")
            adInfo?.let { BleResponse.response(it, 1204) }
            return
        }
        if (!preCheck(adInfo)) {
            return
        }
        LXBleLog.l.e(TAG, "写入数据 a=$a")
        writeDataInner(a, adInfo)
    }

    /**
     * The reply of 0 is posted 150 ms after queueing and does not wait for the write result;
     * bleWriteCallback only logs. A failure while encoding or queueing replies 1301.
     */
    private fun writeDataInner(a: Int, adInfo: AdInfo?) {
        try {
            messageQ.addMessage(MsgInfo(myDevice, dataUtil.getMotorSpeed(a), bleWriteCallback))
            handler.postDelayed({
                adInfo?.let { BleResponse.response(it, 0) }
            }, 150)
        } catch (e: Exception) {
            LXBleLog.l.e(TAG, ">>>写入数据失败>>${Log.getStackTraceString(e)}")
            adInfo?.let { BleResponse.response(it, 1301) }
        }
    }

    /**
     * Builds the step chain with SupportImpl first, wrapping PermissionImpl (version 3), which
     * wraps OpenStateImplV2, and returns whether Chain.proceed accepts it.
     */
    private fun preCheck(adInfo: AdInfo?): Boolean {
        val openState = OpenStateImplV2(adInfo)
        val permission = PermissionImpl(adInfo, openState).apply {
            version = 3
        }
        val impl = SupportImpl(adInfo, permission)
        val chain = Chain()
        return chain.proceed(impl)
    }


    /**
     * Drops pending writes, then queues speed 0 through writeData with no reply, which is skipped
     * when not connected. After 50 ms it switches the sensor off through registerSensor, which
     * replies to adInfo.
     */
    override fun stopWriteData(adInfo: AdInfo?) {
        messageQ.clear()
        writeData(0, 0, null)
        handler.postDelayed({
            registerSensor(null, false, adInfo)
        }, 50)
    }

    /**
     * The flag is stored even when view is null, so a null call still turns notifyConnectState's
     * listener check on or off.
     */
    override fun register(view: CacheHybridWebView?, register: Boolean) {
        registerConnectionStateListener = register
        if (view == null) {
            return
        }
        addToList(view, register)
    }

    /**
     * The loop keeps the last entry that matches the view. Registering adds the view only if it is
     * absent. Unregistering removes that matching entry, and remove(null) leaves the list
     * unchanged when there is none.
     */
    private fun addToList(view: CacheHybridWebView, register: Boolean) {
        var inList = false
        var del: SoftReference<CacheHybridWebView>? = null
        for (it in cacheConnectionStateWebView) {
            if (it?.get() == view) {
                inList = true
                del = it
            }
        }
        if (register) {
            if (!inList) {
                cacheConnectionStateWebView.add(SoftReference(view))
            }
        } else {
            cacheConnectionStateWebView.remove(del)
        }
    }

    /**
     * The stored view is replaced on every call, including with null.
     */
    override fun registerSwitch(view: CacheHybridWebView?, register: Boolean) {
        registerSwitchListener = register
        weakWebViewSwitch = SoftReference(view)
    }

    /**
     * A null view keeps the previously stored sensor view. The command sends 1 to switch the
     * sensor on and 0 to switch it off, and replies after 150 ms like writeDataInner.
     */
    override fun registerSensor(view: WebView?, register: Boolean, adInfo: AdInfo?) {
        registerSensorListener = register
        view?.let {
            weakWebViewSensor = SoftReference(view)
        }
        if (!preCheck(adInfo)) {
            return
        }
        try {
            messageQ.addMessage(MsgInfo(myDevice, dataUtil.getUltrasonicSensorSwitch(if (register) 1 else 0), bleWriteCallback))
            handler.postDelayed({
                adInfo?.let { BleResponse.response(it, 0) }
            }, 150)
        } catch (e: Exception) {
            LXBleLog.l.e(TAG, "注册传感器通知失败 ${Log.getStackTraceString(e)}")
            adInfo?.let { BleResponse.response(it, 1301) }
        }
    }


    /**
     * One callback serves both direct connects and scan connects, so its handlers branch on
     * connectState to tell them apart.
     */
    private val bleScanCallback = object : BleScanAndConnectCallback() {
        override fun onConnectFail(bleDevice: BleDevice?, exception: BleException) {
            LXBleLog.l.e(TAG, "连接失败，$exception location:${SettingCheckUtil.INSTANCE.isLocServiceEnable(mApplication ?: return)}")
            // A TimeoutException maps to 1205 and any other failure to 1201. Both are used for
            // event logging and for the notification.
            val code = if (exception is TimeoutException) 1205 else 1201
            // A failed direct connect clears the saved address in memory and in BleStore and
            // retries by scanning with this same callback. Because the state is now 1203, a second
            // failure takes the else branch.
            if (connectState == 2) {
                // 直连失败，改为扫描连接
                BleStore.INSTANCE.address = ""
                mDeviceAddress = ""
                connectState = 1203
                BizDevEventHelp.connectConnEnd("$code", 1)
                BizDevEventHelp.connectScanStart()
                BleManager.getInstance().scanAndConnect(this)
            } else {
                connectState = 1204
                if (exception is TimeoutException) {
                    notifyConnectState(false, 1205)
                } else {
                    notifyConnectState(false, 1201)
                }
                BizDevEventHelp.connectConnEnd2("$code", 0, mConnectInfo?.scene ?: "")
                BizDevEventHelp.connectConnEnd("$code", 0)
            }
        }

        // The direct flag for event logging is read before connectState changes to 0. The mac is
        // kept in memory for the next connect, but BleStore is not updated here.
        override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt?, status: Int) {
            LXBleLog.l.e(TAG, "连接成功 $status mac : ${bleDevice.mac}")
            myDevice = bleDevice
            BizDevEventHelp.connectConnEnd2("0", if (connectState == 2) 1 else 0, mConnectInfo?.scene ?: "")
            BizDevEventHelp.connectConnEnd("0", if (connectState == 2) 1 else 0)
            mDeviceAddress = bleDevice.mac
            BleHelper.INSTANCE.notifyDevice(myDevice, notifyCallback)
            connectState = 0
            notifyConnectState(true, status)
        }

        override fun onStartConnect() {
        }

        // Every disconnect, active or not, is handled as 1201 whatever the status.
        override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int) {
            LXBleLog.l.e(TAG, "isActiveDisConnected = ${isActiveDisConnected} status = $status")
            onDisConnected(1201)
        }

        // A failed scan start ends the attempt and notifies 1002.
        override fun onScanStarted(success: Boolean) {
            if (success) {
                myDevice = null
            } else {
                connectState = 1204
                notifyConnectState(false, 1002)
            }
        }

        override fun onScanning(bleDevice: BleDevice?) {
        }

        // A null result means the scan ended without a device, which is reported as 1202. A found
        // device is followed by logging the start of its connect.
        override fun onScanFinished(scanResult: BleDevice?) {
            var code = 0
            if (scanResult == null) {
                LXBleLog.l.e(TAG, "扫描超时 locationService:${SettingCheckUtil.INSTANCE.isLocServiceEnable(mApplication ?: return)}")
                notifyConnectState(false, 1202)
                code = 1202
            }
            if (code != 0) {
                BizDevEventHelp.connectConnEnd2("$code", 0, mConnectInfo?.scene ?: "")
            }
            BizDevEventHelp.connectScanEnd(code)
            if (scanResult != null) {
                BizDevEventHelp.connectConnStart(0)
            }
        }
    }

    /**
     * Sets connectState first and clears queued writes when going down, then returns early if no
     * listener is registered. Example: on=false and status=1205 with Bluetooth on gives
     * {"connected":0,"code":1205}, but with Bluetooth off the code becomes 1002.
     */
    private fun notifyConnectState(on: Boolean, status: Int = 0) {
        LXBleLog.l.e(TAG, "通知连接状态 on:$on status=$status")
        connectState = if (on) {
            0
        } else {
            1204
        }
        if (!on) {
            messageQ.clear()
        }
        if (!registerConnectionStateListener && processWebViewDirect == null) return
        val application = mApplication ?: return
        val applicationContext = application.applicationContext ?: return
        // 蓝牙未打开时统一返回 1002
        val state: Int = if (!BleUtil.INSTANCE.isBLEEnabled(applicationContext)) {
            1002
        } else {
            status
        }
        val json = Ext.processJson(
            "connected" to if (on) 1 else 0,
            "code" to state,
        )
        getBleCallBack()?.onConnectState(json)

        BleCmdToLive.notify(3, json)

        cacheConnectionStateWebView.forEach {
            it?.get()?.let { web ->
                Ext.loadFEUrl(web, "bleXBV2_onConnectStatusChanged", json)
            }
        }
        processWebViewDirect?.get()?.webview?.let {
            Ext.loadFEUrl(it, "bleXBV2_onConnectStatusChanged", json)
        }
    }

    /**
     * Notifies only when not already 1204, so a disconnect that follows a failure notification is
     * not reported twice. It then answers any pending disconnect reply exactly once.
     */
    private fun onDisConnected(status: Int) {
        if (connectState != 1204) {
            notifyConnectState(false, status)
        }
        connectState = 1204

        disconnectCallback?.get()?.let {
            BleResponse.response(it, 0)
        }
        disconnectCallback = null
    }

    private fun disConnectInner() {
        BleManager.getInstance().disconnect(myDevice)
    }

    /**
     * A failed subscription tears the link down. Every characteristic change is parsed as
     * ultrasonic sensor data.
     */
    private val notifyCallback = object : BleNotifyCallback() {
        override fun onNotifySuccess() {
            LXBleLog.l.d(TAG, "onNotifySuccess")
        }

        override fun onNotifyFailure(exception: BleException) {
            LXBleLog.l.d(TAG, "onNotifyFailure  $exception")
            disConnectInner()
        }

        override fun onCharacteristicChanged(data: ByteArray) {
            notifySensor(data)
        }
    }

    /**
     * In debug builds the callback from getBleCallBack gets every reading, even when no sensor
     * listener is registered. BleCmdToLive and the sensor web view get readings only while
     * registered.
     */
    private fun notifySensor(data: ByteArray) {
        val result = dataUtil.getUltrasonicSensorData(data)
        val json = Ext.processJson("num" to result)
        if (AppContextHolder.isDebug()) {
            getBleCallBack()?.onSensorData(json)
        }
        if (!registerSensorListener) {
            return
        }
        BleCmdToLive.notify(5, json)
        weakWebViewSensor?.get()?.let {
            Ext.loadFEUrl(it, "bleXBV2_onUltrasonicSensorChanged", json)
        }
    }

    private val bleWriteCallback = object : BleWriteCallback() {
        override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
            LXBleLog.l.d(TAG, "onWriteSuccess current=$current total=$total justWrite=$justWrite")
        }

        override fun onWriteFailure(exception: BleException?) {
            LXBleLog.l.e(TAG, "onWriteFailure $exception")
        }
    }

    /**
     * Adapter off is handled as a 1201 disconnect and BleManager is destroyed, so the next connect
     * goes through initSDK's context check. Switch listeners get both on and off events.
     */
    override fun onStateChanged(on: Boolean) {
        if (!on) {
            LXBleLog.l.e(TAG, "断开蓝牙")
            onDisConnected(1201)
            BleManager.getInstance().destroy()
        }
        if (registerSwitchListener) {
            notify(on)
        }
    }

    /**
     * Adapter on is sent as status 0 and off as 1002.
     */
    override fun notify(on: Boolean) {
        val json = Ext.processJson(
            "status" to if (on) 0 else 1002,
        )
        BleCmdToLive.notify(8, json)
        weakWebViewSwitch?.get()?.let {
            Ext.loadFEUrl(it, "lxble_onBLEState", json)
        }
    }

    /**
     * The 2 s delay lets the stop command and the sensor-off write, posted after 50 ms, reach the
     * queue before its thread is cleared.
     */
    override fun clearThread() {
        stopWriteData(null)
        handler.postDelayed({
            messageQ.clearThread()
        }, 2000)
    }
}
