/*
 * Connects a hybrid web page to a BLE advertising device through the BleAdvertiseUtil singleton,
 * answering web callbacks with numeric status codes through BleResponse. The page can connect,
 * disconnect, write control data and stop. Library events arrive on bleCallback, which updates
 * connectState and answers the stored connect and disconnect callbacks. Work is staged on a
 * main-thread handler with fixed delays: 500 ms before connectInner, 1300 ms after a forced reset,
 * and 800 ms before advertising stops. Adapter on/off broadcasts reach onStateChanged through
 * BleReceiver and are passed to the registered web view as a JavaScript call, while release undoes
 * the receiver, callback and pending work set up here.
 */
package com.dradenor.device.ble.service.qy

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.baidu.homework.base.AppContextHolder
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.livecommon.AppVersion
import com.google.gson.Gson
import com.raldezo.blelibrary.connect.BleAdvertiseUtil
import com.raldezo.blelibrary.config.BleConfig
import com.raldezo.blelibrary.callback.BleCallback
import com.syronix.widget.CacheHybridWebView
import com.dradenor.device.ble.service.BleService
import com.dradenor.device.ble.service.qy.model.BleResponse
import com.dradenor.device.ble.service.qy.rec.BleListener
import com.dradenor.device.ble.service.qy.rec.BleReceiver
import com.dradenor.device.ble.service.qy.step.Chain
import com.dradenor.device.ble.service.qy.step.OpenStateImpl
import com.dradenor.device.ble.service.qy.step.PermissionImpl
import com.dradenor.device.ble.service.qy.step.SupportImpl
import com.dradenor.device.ble.service.qy.util.BleStore
import com.dradenor.device.ble.service.qy.util.Ext
import com.dradenor.device.ble.service.qy.util.LXBleLog
import com.dradenor.device.nlog.BizDevEventHelp
import com.dradenor.device.nlog.DevEvent
import java.lang.ref.SoftReference
import java.util.Arrays

/**
 * Serves the web bridge as a BleService and listens, as a BleListener, to its own BleReceiver for
 * adapter state changes.
 */
class QYBleManager : BleService, BleListener {
    // 连接的回调
    private var connectCallback: SoftReference<HybridWebView.AdInfo>? = null
    // 断开的回调
    private var disconnectCallback: SoftReference<HybridWebView.AdInfo>? = null
    // 停止的回调
    var stopCallback: SoftReference<HybridWebView.AdInfo>? = null
    // web 注册事件
    private var weakWebView: SoftReference<CacheHybridWebView>? = null
    // 是否注册了 web 监听
    private var registered: Boolean = false
    // sdk 是否初始化
    private var sdkInitialized: Boolean = false
    // 连接状态
    private var connectState = ConnectState.NOT_CONNECTED
    // 广播接收者
    private val broadcastReceiver: BleReceiver by lazy { BleReceiver() }
    // 广播监听蓝牙
    private val bleIntent: IntentFilter by lazy { IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED) }
    // 主线程 handle
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    // 蓝牙回调
    private val bleCallback: BleCallback
    // 停止任务
    private val stopRunnable: Runnable

    init {
        val appContext = AppContextHolder.getAppContext()
        // Each instance registers the receiver on the application context at construction and
        // keeps it until release unregisters it.
        appContext.registerReceiver(broadcastReceiver, bleIntent)
        broadcastReceiver.addListener(this)
        // These events reach this object only after onResume hands bleCallback to the library;
        // onPause detaches it again.
        bleCallback = object : BleCallback {
            override fun onDisConnected() {
                connectState = ConnectState.NOT_CONNECTED
                LXBleLog.l.d(TAG, "连接断开")
                // The disconnect callback is answered once and then dropped, so a later disconnect
                // event with no new callback reports nothing.
                disconnectCallback?.get()?.let { BleResponse.response(it, 0) }
                disconnectCallback = null
            }

            override fun onConnectSuccess() {
                connectState = ConnectState.CONNECTED
                LXBleLog.l.d(TAG, "连接成功 connectCallback=$connectCallback get()=${connectCallback?.get()}")
                // The id is stored as Arrays.toString text, e.g. bytes 1, 2, 3 become "[1, 2, 3]",
                // which setCachedDeviceId parses back into bytes.
                BleStore.INSTANCE.deviceId = Arrays.toString(BleAdvertiseUtil.instance().deviceId)
                connectCallback?.get()?.let { BleResponse.response(it, 0) }
                // connectCallback is not cleared here, and the connectEnd event is logged only
                // while the web callback is still reachable.
                if (connectCallback?.get() != null) {
                    BizDevEventHelp.connectEnd("0", BleStore.INSTANCE.deviceId)
                }
            }

            override fun onConnectFail() {
                connectState = ConnectState.NOT_CONNECTED
                LXBleLog.l.d(TAG, "连接失败 1201 connectCallback=$connectCallback get()=${connectCallback?.get()}")
                // 1201 is the failure status shared with onError and with a startConnect that
                // throws.
                connectCallback?.get()?.let { BleResponse.response(it, 1201) }
                if (connectCallback?.get() != null) {
                    BizDevEventHelp.connectEnd("1201", BleStore.INSTANCE.deviceId)
                }
            }

            override fun onStartFailure(errorCode: Int) {
                // Start failures are only logged and reported as an event; no web callback is
                // answered and connectState is left unchanged.
                DevEvent.state("BLE_LX_START_FAIL", "errorCode", errorCode.toString());
                LXBleLog.l.e(TAG, "onStartFailure errorCode:$errorCode")
            }

            override fun onError(errorCode: Int) {
                LXBleLog.l.e(TAG, "onError errorCode:$errorCode connectCallback=$connectCallback get()=${connectCallback?.get()}")
                // onError answers the connect callback with 1201 but leaves connectState
                // unchanged.
                connectCallback?.get()?.let { BleResponse.response(it, 1201) }
            }

            override fun onLogCallback(message: String) {
                LXBleLog.l.d(TAG, "onLogCallback：$message")
            }
        }
        // stopWriteData schedules this task, and connectInner removes it so that a pending stop
        // cannot cut off a new connection.
        stopRunnable = Runnable {
            LXBleLog.l.d(TAG, "断开广播")
            BleAdvertiseUtil.instance().stopAdvertising()
            stopCallback?.get()?.let { BleResponse.response(it, 0) }
        }
    }

    override fun connect(application: Application, callback: HybridWebView.AdInfo?) {
        // A second connect while CONNECTING is answered with 1203 and does not restart the
        // sequence.
        if (connectState == ConnectState.CONNECTING) { // 正在连接
            LXBleLog.l.e(TAG, "connect 正在连接")
            callback?.let { BleResponse.response(it, 1203) }
            BizDevEventHelp.connectEnd("1203")
            return
        }
        initSDK(application)
        // A logged-in uid is reduced modulo 50000, e.g. 123456 becomes 23456; logged-out users get
        // UID 16888.
        val uid = if (AppVersion.getInstance().isLogin) {
            (AppVersion.getInstance().uid % 50000L).toInt()
        } else {
            UID
        }
        LXBleLog.l.d(TAG, "初始化 uid=$uid")
        BleAdvertiseUtil.instance().setUserId(uid)
        val delayTime = 500L
        LXBleLog.l.d(TAG, "连接：delayTime=$delayTime")
        // The 500 ms wait runs before connectInner; the state is CONNECTING from here on.
        connectState = ConnectState.CONNECTING
        handler.postDelayed({ connectInner(callback) }, delayTime)
    }

    /**
     * 内部连接：先强制断开，再延时真正连接
     */
    private fun connectInner(callback: HybridWebView.AdInfo?) {
        LXBleLog.l.d(TAG, "connectInner returnCallback=$callback")
        connectState = ConnectState.CONNECTING
        // A null callback still yields a reference, one whose get() returns null, so later answers
        // are skipped.
        connectCallback = SoftReference<HybridWebView.AdInfo>(callback)
        handler.removeCallbacks(stopRunnable)
        // Re-attaches bleCallback in case onPause detached it.
        onResume()
        // 从缓存里拿 deviceId 先恢复设备id
        setCachedDeviceId()
        // 先强制断开
        disconnect(null, true)
        // 延时后真正连接
        handler.postDelayed(Runnable {
            LXBleLog.l.d(TAG, "真正连接 connectDevice")
            try {
                BleAdvertiseUtil.instance().startConnect(AppContextHolder.getAppContext())
            } catch (thr: Exception) {
                LXBleLog.l.e(TAG, "连接异常 可能是华为模拟器 :" + Log.getStackTraceString(thr))
                // If startConnect throws, the state returns to NOT_CONNECTED and the callback gets
                // 1201.
                connectState = ConnectState.NOT_CONNECTED
                connectCallback?.get()?.let { BleResponse.response(it, 1201) }
            }
        }, 1300)
    }

    private fun initSDK(application: Application) {
        // The flag makes library setup run once per instance; later connects only reset the user
        // id.
        if (sdkInitialized) return
        LXBleLog.l.d(TAG, "初始化")
        BleAdvertiseUtil.instance().init(application)
        // 设置扫描蓝牙时间
        BleAdvertiseUtil.instance().setScanDuration(TIME_OUT)
        if (AppVersion.isTestEnv()) {
            BleConfig.enabled = true
            // 开发打开 debug 日志
            BleAdvertiseUtil.instance().setLogLevel(1)
        } else {
            // 关闭日志
            BleAdvertiseUtil.instance().setLogLevel(0)
        }
        sdkInitialized = true
    }

    /**
     * 设置缓存的设备 id
     */
    private fun setCachedDeviceId() {
        // 读取本地缓存的设备 id 并设置
        val deviceId = BleStore.INSTANCE.deviceId
        LXBleLog.l.d(TAG, "setCachedDeviceId $deviceId")
        if (!TextUtils.isEmpty(deviceId)) {
            // Each string element is converted with toByte, so stored entries must be integers
            // from -128 to 127.
            val deviceIdInfo = Gson().fromJson(deviceId, Array<String>::class.java)
            val _deviceId = ByteArray(deviceIdInfo.size)
            for (i in deviceIdInfo.indices) {
                _deviceId[i] = deviceIdInfo[i].toByte()
            }
            BleAdvertiseUtil.instance().setDeviceId(_deviceId)
        }
    }

    fun onPause() {
        // While the callback is detached, connection results are lost until onResume.
        BleAdvertiseUtil.instance().setCallback(null)
    }

    fun onResume() {
        BleAdvertiseUtil.instance().setCallback(bleCallback)
    }

    override fun release() {
        // Drops every pending delayed connect, stopAdvertising and stop task.
        handler.removeCallbacksAndMessages(null)
        onPause()
        try {
            AppContextHolder.getAppContext().unregisterReceiver(broadcastReceiver)
        } catch (e: IllegalArgumentException) {
            LXBleLog.l.e(TAG, "unregisterReceiver :" + Log.getStackTraceString(e))
        }
    }

    override fun disconnect(callback: HybridWebView.AdInfo?, force: Boolean) {
        // A non-forced disconnect while NOT_CONNECTED answers 0 at once and sends nothing to the
        // device.
        if (connectState == ConnectState.NOT_CONNECTED && !force) {
            LXBleLog.l.d(TAG, "断开连接时没连接 $connectState")
            callback?.let { BleResponse.response(it, 0) }
            return
        }
        // This callback is answered later by onDisConnected, not here.
        disconnectCallback = SoftReference<HybridWebView.AdInfo>(callback)
        try {
            BleAdvertiseUtil.instance().sendStatusReset()
        } catch (e: Exception) {
            LXBleLog.l.e(TAG, ">>>没打开蓝牙就断开>>" + Log.getStackTraceString(e))
            // If the reset throws, the state is set to NOT_CONNECTED directly, while the stored
            // disconnect callback still waits for an event.
            connectState = ConnectState.NOT_CONNECTED
        }
        // 断开连接后再延迟断开广播
        handler.postDelayed(Runnable {
            LXBleLog.l.d(TAG, "断开广播")
            try {
                // Advertising stops 800 ms after the reset, and this stop sends no web reply.
                BleAdvertiseUtil.instance().stopAdvertising()
            } catch (e: Exception) {
                LXBleLog.l.e(TAG, ">>>停止广播异常>>" + Log.getStackTraceString(e))
            }
        }, 800)
    }

    override fun writeData(type: Int, power: Int, callback: HybridWebView.AdInfo?) {
        // Only NOT_CONNECTED is blocked (1204), so writes are accepted while CONNECTING.
        if (connectState == ConnectState.NOT_CONNECTED) {
            LXBleLog.l.e(TAG, "writeData 未连接")
            callback?.let { BleResponse.response(it, 1204) }
            return
        }
        // The steps are nested: SupportImpl holds PermissionImpl, which holds OpenStateImpl. Data
        // is sent and 0 answered only when Chain().proceed returns true.
        val openState = OpenStateImpl(callback)
        val permission = PermissionImpl(callback, openState)
        val request = SupportImpl(callback, permission)
        val proceed = Chain().proceed(request)
        if (proceed) {
            BleAdvertiseUtil.instance().sendControlData(type, power)
            callback?.let { BleResponse.response(it, 0) }
        }
    }

    override fun stopWriteData(callback: HybridWebView.AdInfo?) {
        // Removing the earlier stop task means several quick stops produce a single
        // stopAdvertising, 800 ms after the last one.
        handler.removeCallbacks(stopRunnable)
        // The zero write below passes null, so the only reply to this callback comes from
        // stopRunnable.
        stopCallback = SoftReference(callback)
        // 写入 0 停止
        writeData(0, 0, null)
        // 之后再延时断开广播
        handler.postDelayed(stopRunnable, 800)
    }


    override fun register(webView: CacheHybridWebView?, enable: Boolean) {
        // registered gates forwarding from onStateChanged; the web view is stored even when enable
        // is false.
        registered = enable
        weakWebView = SoftReference(webView)
    }

    override fun notify(open: Boolean) {
        // Status is 0 when the adapter is on and 1002 when it is off, passed to
        // window.lxble_onBLEState only if the page defines it.
        val info1 = Ext.processJson("status" to (if (open) 0 else 1002))
        weakWebView?.get()?.loadUrl("javascript:if(window&&window.lxble_onBLEState){window.lxble_onBLEState($info1)}void(0);")
    }

    override fun registerListener(bleListener: BleListener) {
        // Extra listeners are added to the same receiver that this manager listens on.
        broadcastReceiver.addListener(bleListener)
    }

    override fun onStateChanged(open: Boolean) {
        LXBleLog.l.d(TAG, "蓝牙状态通知: 是否注册监听：$registered open:$open")
        if (registered) notify(open)
    }

    companion object {
        const val TAG = "QYBleManager"
        /**
         * Fallback user id for logged-out users.
         */
        const val UID = 16888
        const val TIME_OUT = 5000L
    }

}
