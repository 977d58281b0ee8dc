/*
 * Runs Wi-Fi scanning and Wi-Fi provisioning of a device through a SelsariaClient, reporting scan
 * results as JSON to a TextListener and numeric status codes to a StatusListener. Two
 * TimeoutWorkers posting on the main-thread handler bound each phase: scanTask for scanning and
 * connectTask for sending credentials. Device events arrive through sysWifiCallback, which stops
 * the matching worker before reporting. Callbacks are registered only in
 * configureSelsariaCallbacks, which startScan calls, so results from startProvisioning arrive only
 * after that registration has run.
 */
package com.syronix.airclass.deviceconfig.ble.selsaria

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import com.baidu.homework.common.utils.ClientInfo
import com.baidu.homework.livecommon.AppVersion
import com.selsaria.client.response.SelsariaDevice
import com.selsaria.client.response.SelsariaStatusReport
import com.selsaria.client.response.SelsariaVersionInfo
import com.selsaria.esp32.SelsariaClient
import com.syronix.airclass.deviceconfig.ble.SelsariaStatusCallback
import com.syronix.airclass.deviceconfig.ble.HardwareLogHolder
import com.syronix.airclass.deviceconfig.ble.callback.StatusListener
import com.syronix.airclass.deviceconfig.ble.callback.TextListener
import com.syronix.airclass.deviceconfig.ble.errorcode.ErrorCodeMapper
import com.syronix.airclass.deviceconfig.ble.model.FlutterResponse
import com.syronix.airclass.deviceconfig.ble.model.WifiAuthType
import com.syronix.airclass.deviceconfig.ble.model.WifiScanInfo
import com.syronix.airclass.deviceconfig.ble2.SelsariaConfigCallback
import com.syronix.airclass.deviceconfig.support.TimeoutWorker
import com.dradenor.device.ble.service.qy.util.LXBleLog
import java.lang.ref.SoftReference

class SysWifiImpl : SelsariaStatusCallback {

    private var selsariaManager: SelsariaClient? = null
    private var statusListener: StatusListener? = null
    private var textListener: TextListener? = null
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Set when a scan starts to the phone's current Wi-Fi SSID, or to empty when the phone has no
     * Wi-Fi connection.
     */
    private var currentSsid: String = ""
    /**
     * Posted 1.5 s after scanTask starts, so scanning begins after that delay rather than at once.
     */
    private val scanRunnable = Runnable {
        HardwareLogHolder.logger.e(MODULE_NAME, "真正开始扫描")
        getClient().beginScanning()
    }
    /**
     * Accumulates results across scan callbacks; startScan clears it at the start of each scan.
     */
    private val savedScanResults: ArrayList<WifiScanInfo> = arrayListOf()
    /**
     * Holds only the latest callback's list and is cleared on each new result; callers of
     * getWifiList get this same live list.
     */
    private val wifiList: ArrayList<WifiScanInfo> = arrayListOf()

    fun getWifiList(): ArrayList<WifiScanInfo> {
        return wifiList
    }


    /**
     * Once set, this client is used by every later getClient call instead of the shared instance.
     */
    override fun onSelsariaResult(selsariaManager: SelsariaClient) {
        this.selsariaManager = selsariaManager
    }

    // Falls back to the shared client when none was set
    private fun getClient(): SelsariaClient {
        return selsariaManager ?: SelsariaClient.getInstance(null)
    }

    /**
     * Registers the same sysWifiCallback for six event types, each through its own
     * SelsariaConfigCallback holding it by SoftReference.
     */
    fun configureSelsariaCallbacks() {
        getClient().setDeviceStatusListener(SelsariaConfigCallback(SoftReference(sysWifiCallback)))
        getClient().setDeviceVersionListener(SelsariaConfigCallback(SoftReference(sysWifiCallback)))
        getClient().setDeviceScanListener(SelsariaConfigCallback(SoftReference(sysWifiCallback)))
        getClient().setWifiConfigListener(SelsariaConfigCallback(SoftReference(sysWifiCallback)))
        getClient().setCustomResponseListener(SelsariaConfigCallback(SoftReference(sysWifiCallback)))
        getClient().setWifiConnectionListener(SelsariaConfigCallback(SoftReference(sysWifiCallback)))
    }

    /**
     * Keeps the first entry seen for each SSID: earlier saved entries win over later scan entries
     * with the same SSID.
     */
    private fun mergeScanResults() {
        val merged = LinkedHashSet(savedScanResults)
        for (newInfo in wifiList) {
            if (merged.none { it.ssid == newInfo.ssid }) {
                merged.add(newInfo)
            }
        }
        savedScanResults += merged
    }

    private val sysWifiCallback = object : SelsariaConfigCallback.ConfigListener {
        // Reports only while connecting, so a timeout arriving after success or failure is
        // ignored.
        override fun onTimeout(isError: Boolean) {
            HardwareLogHolder.logger.e(MODULE_NAME, "硬件端配网超时，isError = $isError")
            if (connectTask.isRunning()) {
                connectTask.stop()
                statusListener?.onStatus(SELSARIA_CONFIG_TIMEOUT)
            }
        }

        // isError reports a cancel (1500); otherwise connectTask restarts, and its onStart resends
        // the stored ssid, password and token.
        override fun onRetryTimeout(isError: Boolean) {
            HardwareLogHolder.logger.e(MODULE_NAME, "硬件端点击重试，isError = $isError")
            if (connectTask.isRunning()) {
                HardwareLogHolder.logger.e(MODULE_NAME, "这里是异常状态，不应该出现")
                connectTask.stop()
            }
            if (isError) {
                statusListener?.onStatus(SELSARIA_CONFIG_CANCLE)
            } else {
                connectTask.start()
            }
        }

        // A zero errorCode is ignored; any other code ends the connect attempt and reports 1402.
        override fun onNetworkError(errorCode: Int, msg: String?) {
            HardwareLogHolder.logger.e(MODULE_NAME, "收到网络连接状态： errorCode=$errorCode msg=$msg")
            if (errorCode != 0) {
                connectTask.stop()
                statusListener?.onStatus(SELSARIA_CONFIG_SOFTAP_CONNECT_FAILED)
            }
        }

        // The device status is mapped through ErrorCodeMapper and reported even when connectTask
        // is not running.
        override fun onTimeoutState(statusCode: Int) {
            HardwareLogHolder.logger.e(MODULE_NAME, "密码错误3 wifi信号弱是4 ：${statusCode}")
            if (connectTask.isRunning()) {
                connectTask.stop()
            }
            val mappedCode = ErrorCodeMapper.INSTANCE.toErrorCode(statusCode)
            statusListener?.onStatus(mappedCode)
        }

        override fun onNetworkSetSuccess() {
            HardwareLogHolder.logger.e(MODULE_NAME, "收到配网成功结果")
            if (connectTask.isRunning()) {
                connectTask.stop()
            }
            statusListener?.onStatus(SELSARIA_CONFIG_SUCCESS)
        }

        // Acts only during a connect attempt; status 15 or 204 is treated as a wrong password,
        // while other statuses are only logged.
        override fun onWifiStatus(statusReport: SelsariaStatusReport?) {
            HardwareLogHolder.logger.e(MODULE_NAME, "收到wifi状态回调")
            if (connectTask.isRunning()) {
                if (statusReport?.status == 15 || statusReport?.status == 204) {
                    LXBleLog.l.e(
                        MODULE_NAME,
                        "错误原因是WiFi密码错误，显示密码错误"
                    )
                    statusListener?.onStatus(SELSARIA_CONFIG_PASSWORD_ERROR)
                    connectTask.stop()
                } else {
                    LXBleLog.l.e(MODULE_NAME, "在配网过程，更新step")
                    if (statusReport?.isConnected == true) {
                        LXBleLog.l.e(MODULE_NAME, "网络连接成功")
                    }
                }
            }
        }

        override fun onSdkVersion(versionInfo: SelsariaVersionInfo?) {
            LXBleLog.l.e(MODULE_NAME, "收到版本回调， version = ${versionInfo?.version}")
        }

        // Results arriving outside a running scan are dropped, so late callbacks cannot overwrite
        // the list.
        override fun onWiFiScanResult(resultList: MutableList<SelsariaDevice>) {
            if (!scanTask.isRunning()) {
                LXBleLog.l.e(MODULE_NAME, "onWiFiScanResult, 非扫描状态，忽略结果")
                return
            }
            wifiList.clear()
            for (scanResult in resultList) {
                wifiList.add(
                    WifiScanInfo(
                        ssid = scanResult.ssid,
                        rssi = scanResult.rssi,
                        auth = WifiAuthType.parseAuthInt(scanResult.auth)
                    )
                )
            }
            mergeScanResults()
            // The listener is cleared after the first non-empty delivery, so each startScan
            // answers its caller once; an empty result keeps the listener waiting for the next
            // callback.
            if (wifiList.isNotEmpty()) {
                val json = FlutterResponse.objectToJson(wifiList)
                textListener?.onText(json)
                textListener = null
            }
        }

    }

    /**
     * Stored by startProvisioning and read in connectTask.onStart, so a retry resends the same
     * values.
     */
    private var ssid: String = ""
    private var password: String = ""
    private var token: String = ""

    /**
     * The 15 s timeout here is the default; startScan replaces it with the caller's value.
     */
    private val scanTask = TimeoutWorker(
        "扫描Wifi",
        object : TimeoutWorker.Callback {
            override fun onStart() {
                if (ClientInfo.isWifiConnected()) {
                    val wifiManager = AppVersion.getApp().applicationContext
                        .getSystemService(Context.WIFI_SERVICE) as WifiManager
                    val conn = wifiManager.connectionInfo
                    currentSsid = conn.ssid
                } else {
                    currentSsid = ""
                }
                // Removing before posting ensures that repeated starts leave one pending scan, not
                // several.
                handler.removeCallbacks(scanRunnable)
                handler.postDelayed(scanRunnable, 1500L)
            }

            // Runs on both timeout and normal stop: it cancels a scan not yet begun and ends any
            // scan already running.
            override fun onStop(isError: Boolean) {
                handler.removeCallbacks(scanRunnable)
                stopScan()
            }
        },
        15000L,
        handler
    )

    /**
     * Bounds the credential exchange to 30 s; on an error stop it reports 1401.
     */
    private val connectTask = TimeoutWorker(
        "连接wifi",
        object : TimeoutWorker.Callback {
            override fun onStart() {
                getClient().configureWifi(ssid, password, token)
            }

            override fun onStop(isError: Boolean) {
                if (isError) {
                    statusListener?.onStatus(SELSARIA_CONFIG_TIMEOUT)
                }
            }
        },
        30000L,
        handler
    )

    /**
     * The fields must be set before connectTask.start because its onStart reads them at once; a
     * new listener replaces any earlier one.
     */
    fun startProvisioning(
        ssid: String,
        password: String,
        token: String,
        listener: StatusListener?
    ) {
        this.ssid = ssid
        this.password = password
        this.token = token
        this.statusListener = listener
        connectTask.start()
    }

    fun stopScan() {
        getClient().endScanning()
    }

    /**
     * timeout is in seconds, so 10 becomes 10000 ms; the listener, cleared results and callbacks
     * are set up before the task starts so the first results reach them.
     */
    fun startScan(timeout: Int, callback: TextListener) {
        scanTask.setTimeoutMillis(timeout * 1000L)
        textListener = callback
        savedScanResults.clear()
        configureSelsariaCallbacks()
        scanTask.start()
    }

    /**
     * Status codes passed to StatusListener: 0 means success, 1400 to 1402 mean failures, and 1500
     * means cancellation.
     */
    companion object {
        private const val MODULE_NAME = "SysWifiImpl"
        private const val SELSARIA_CONFIG_SUCCESS = 0
        private const val SELSARIA_CONFIG_PASSWORD_ERROR = 1400
        private const val SELSARIA_CONFIG_TIMEOUT = 1401
        private const val SELSARIA_CONFIG_SOFTAP_CONNECT_FAILED = 1402
        private const val SELSARIA_CONFIG_CANCLE = 1500
    }
}
