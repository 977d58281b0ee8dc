/*
 * Connects requests from the Flutter side to BleSensorManager and MultiDeviceConnectionManager.
 * Each entry point checks its arguments, calls one of those managers and answers through the
 * JsCallback with a JSON code response built by FlutterResponse. Results that arrive later, such
 * as scan lists, WiFi lists, connection reports and Bluetooth on/off notices, are pushed
 * separately through ActionSenderHolder. The typeCode field is shared state: the scan and
 * disconnect entries write it, while the connect, stop-scan, stop-WiFi-scan, set-WiFi and
 * WiFi-list entries only read it. Those calls therefore act on the R1 default until a scan, or a
 * disconnect with a type, has run.
 */
package com.syronix.airclass.serviceimpl.hardware

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.livecommon.AppVersion
import com.melviro.JsCallback
import com.syronix.airclass.deviceconfig.ble.BleSensorManager
import com.syronix.airclass.deviceconfig.ble.HardPermissionHelper
import com.syronix.airclass.deviceconfig.ble.HardwareLogHolder
import com.syronix.airclass.deviceconfig.ble.callback.DeviceListListener
import com.syronix.airclass.deviceconfig.ble.callback.FlagListener
import com.syronix.airclass.deviceconfig.ble.callback.StatusListener
import com.syronix.airclass.deviceconfig.ble.callback.TextListener
import com.syronix.airclass.deviceconfig.ble.model.BleScanInfo
import com.syronix.airclass.deviceconfig.ble.model.FlutterResponse
import com.syronix.airclass.deviceconfig.ble_conn.MultiDeviceConnectionManager
import com.syronix.airclass.deviceconfig.ble_conn.model.ConnectionResultCallback
import com.syronix.airclass.deviceconfig.ble_conn.model.DeviceType
import com.syronix.airclass.deviceconfig.entity.EquipmentInfo
import com.syronix.airclass.flutter.action.bridge.api.ActionDispatcher
import com.syronix.airclass.flutter.action.bridge.impl.ActionSenderHolder
import com.dradenor.device.ble.service.qy.model.ConnectInfo
import com.dradenor.device.ble.service.qy.util.LXBleLog
import com.dradenor.device.ble.service.util.SettingCheckUtil
import org.json.JSONObject

/**
 * Flutter 侧蓝牙/WiFi 硬件操作的实现
 */
class FlutterHardwareImpl : ActionDispatcher {
    
    /**
     * Main-looper handler that delivers the delayed connection result and the WiFi list results on
     * the main thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * One listener instance is handed to setListening on every registerNotify call, so each
     * registration passes the same object.
     */
    private val connectStateListener: ConnectStateListener = ConnectStateListener()
    /**
     * Device type code read by most entry points. It starts as R1's code and is overwritten only
     * by a scan request or by a disconnect that carries a type.
     */
    private var typeCode: Int = DeviceType.R1.typeCode


    /**
     * Parses the manager's state string with JSONObject, which throws if the string is not a JSON
     * object. The callback is optional and skipped when null.
     */
    override fun dispatch(callback: JsCallback?) {
        // 获取当前状态
        val state: String = BleSensorManager.getInstance().getStateMessage()
        //  接下来给 falcon 返回状态
        callback?.onResponse(JSONObject(state))
    }

    /**
     * Asks for permissions on the top activity. If that activity is missing or not a
     * FragmentActivity, the method returns and the callback is never answered. A result of true
     * answers 1102, false answers 1103, and a denial answers 0.
     */
    override fun stop(callback: JsCallback?) {
        val activity = AppVersion.getTopActivity() as? FragmentActivity ?: return

        //  申请权限
        BleSensorManager.getInstance().requestPermission(activity, object : HardPermissionHelper.PermissionCallback {
            override fun onResult(pass: Boolean) {
                // Any exception from building or parsing the response, or from the callback, is
                // logged here and does not escape the permission callback.
                try {
                    val state: String =
                        FlutterResponse.buildCodeResponse(if (pass) 1102 else 1103)
                    //  发送结果
                    callback?.onResponse(JSONObject(state))
                } catch (e: Exception) {
                    HardwareLogHolder.logger.d("FlutterHardwareImpl", "requestPermission:onFail  异常 " + Log.getStackTraceString(e))
                }
            }

            override fun onDenied() {
                try {
                    val state: String = FlutterResponse.buildCodeResponse(0)
                    callback?.onResponse(JSONObject(state))
                } catch (e: Exception) {
                    HardwareLogHolder.logger.d("FlutterHardwareImpl", "requestPermission:onSuccess  异常 " + Log.getStackTraceString(e))
                }
            }
        })
    }

    /**
     * Enables Bluetooth with the given from value and answers with the code it returns. The
     * Bluetooth state listener is registered on every call, whatever that code is. With no top
     * activity, nothing happens and no answer is sent.
     */
    override fun dispatch(from: Int, callback: JsCallback?) {
        // 拿到当前的 Activity
        val activity: Activity = AppVersion.getTopActivity() ?: return

        val state = BleSensorManager.getInstance().enableBluetooth(activity, from)
        val result = FlutterResponse.buildCodeResponse(state)
        HardwareLogHolder.logger.d(
            "FlutterHardwareImpl",
            "open:$from checkBleState:$result 同时注册通知"
        )
        // 同时注册对应的消息
        registerNotify(activity, true)

        //  接下来给 falcon 返回状态
        callback?.onResponse(JSONObject(result))
    }

    /**
     * 注册传感器的消息
     * @param topAct
     */
    fun registerNotify(topAct: Activity, needRegister: Boolean) {
        // needRegister is passed straight to setListening; the Bluetooth-open entry always passes
        // true.
        BleSensorManager.getInstance().setListening(topAct, needRegister, connectStateListener)
    }


    /**
     * Only calls prepare on the sensor manager; the callback is never answered.
     */
    override fun cancel(callback: JsCallback) {
        BleSensorManager.getInstance().prepare()
    }

    /**
     * A null or empty id, or a null or non-positive interval, is answered with 400 and nothing
     * else happens. Otherwise the interval is multiplied by 1000 for both time fields of
     * ConnectInfo, so an interval of 5 becomes 5000L in each.
     */
    override fun dispatch(interval: Int?, id: String?, callback: JsCallback) {
        if (TextUtils.isEmpty(id) || interval == null || interval <= 0) {
            HardwareLogHolder.logger.e("FlutterHardwareImpl", "connect 参数错误 $id $interval")
            callback.onResponse(JSONObject(FlutterResponse.buildCodeResponse(400)))
            return
        }

        val type: Int = typeCode
        val deviceType: DeviceType = DeviceType.fromTypeCode(type)

        HardwareLogHolder.logger.d("FlutterHardwareImpl", "开始连接：deviceId=$id, type=$type, deviceType=$deviceType, interval=$interval")

        //  判断设备是否已经连接好了
        val connectManager: MultiDeviceConnectionManager = MultiDeviceConnectionManager.getInstance()
        // An existing connection for the stored type reports 1 through the sender and answers 0
        // without starting a new connection.
        val isConnected = connectManager.isDeviceConnected(deviceType)
        if (isConnected) {
            //  如果已经连接了的话 直接返回 已连接
            HardwareLogHolder.logger.d("FlutterHardwareImpl", "设备已连接")
            ActionSenderHolder.companion.getInstance().impl.report(1)//连接成功
            callback.onResponse(JSONObject(FlutterResponse.buildCodeResponse(0)))//连接成功
            return
        }

        //  进行连接
        val connectInfo = ConnectInfo(
            "flutter_connect",
            0,
            (interval * 1000L),
            (interval * 1000L)
        )

        val activity = AppVersion.getTopActivity() as? FragmentActivity

        val resultCallback: ConnectionResultCallback = object : ConnectionResultCallback {
            override fun onConnectionResult(
                success: Boolean,
                message: String,
                errorCode: Int
            ) {
                // Whatever thread the result arrives on, the report and the answer are posted to
                // the main thread 1000 ms later. Success reports 1 and answers 0. Failure reports
                // 0 and answers with the manager's errorCode.
                mainHandler.postDelayed({
                    try {
                        HardwareLogHolder.logger.d("FlutterHardwareImpl", "连接结果: success=$success, message=$message, errorCode=$errorCode")
                        ActionSenderHolder.companion.getInstance().impl.report(if (!success) 0 else 1)
                        callback.onResponse(JSONObject(FlutterResponse.buildCodeResponse(if (success) 0 else errorCode)))
                    } catch (e: Exception) {
                        LXBleLog.getLPulse().e(
                            "FlutterHardwareImpl",
                            "onConnectionResult:onConnectionResult  异常 " + Log.getStackTraceString(e)
                        )
                    }
                }, 1000) // 1000 毫秒延迟
            }
        }

        // The id!! here cannot throw, because a null or empty id already returned 400 above.
        connectManager.startConnect(deviceType, connectInfo, resultCallback, id!!)
    }


    /**
     * A non-null from replaces the stored typeCode, so later calls use that type. Scanning is
     * stopped before the disconnect. The answer 0 and the report 0 are sent right after both calls
     * return, with no result read from either.
     */
    override fun dispatch(callback: JsCallback, from: Int?) {
        if (from != null) {
            typeCode = from
        }

        val type: Int = typeCode

        val deviceType: DeviceType = DeviceType.fromTypeCode(type)
        HardwareLogHolder.logger.d("FlutterHardwareImpl", "断开连接：type=$type typeNum={$from}, deviceType=$deviceType")

        val deviceConfigManager: MultiDeviceConnectionManager = MultiDeviceConnectionManager.getInstance()
        //  先停止扫描
        deviceConfigManager.stopPureScan(deviceType)
        //  断开连接
        deviceConfigManager.disconnectDevice(deviceType)

        callback.onResponse(JSONObject(FlutterResponse.buildCodeResponse(0)))
        ActionSenderHolder.companion.getInstance().impl.report(0)//断开连接
    }

    /**
     * A null type, or a null or non-positive interval, answers 400. typeCode is stored before the
     * activity lookup, so it changes even when there is no top activity, and in that case no
     * answer is sent.
     */
    override fun dispatch(type: Int?, interval: Int?, callback: JsCallback) {
        //  返回搜索到的设备
        if (type == null || interval == null || interval <= 0) {
            callback.onResponse(JSONObject(FlutterResponse.buildCodeResponse(400)))
            return
        }
        typeCode = type

        // 拿到当前的 Activity
        val activity = AppVersion.getTopActivity() ?: return

        //  检测蓝牙的状态
        val result = BleSensorManager.getInstance().enableBluetooth(activity, 0)
        
        // A non-zero code from enableBluetooth ends the request before any scan starts, and that
        // code is passed back as the answer.
        if (result != 0) {
            HardwareLogHolder.logger.d(
                "FlutterHardwareImpl",
                "状态不符合，无法扫描"
            )
            callback.onResponse(JSONObject(FlutterResponse.buildCodeResponse(result)))
            return
        }

        val deviceType: DeviceType = DeviceType.fromTypeCode(type)
        // filterName is only written to the log line below.
        val filterName = getTypeName(type)

        HardwareLogHolder.logger.d("FlutterHardwareImpl", "开始扫描：type=$type, deviceType=$deviceType, filterName=$filterName, interval=$interval")
        // The callback is answered at once with result, which is 0 by this point; devices arrive
        // later through the listener. Its onStatus and onResult only log.
        MultiDeviceConnectionManager.getInstance().startPureScan(
            deviceType,
            interval.toLong(),
            object : DeviceListListener {
                override fun onStatus(errorStatus: Int) {
                    HardwareLogHolder.logger.e(
                        "FlutterHardwareImpl",
                        "扫描异常: $errorStatus"
                    )
                }

                override fun onResult(errorStatus: Int) {
                    HardwareLogHolder.logger.e(
                        "FlutterHardwareImpl",
                        "扫描超时"
                    )
                }

                // A null list produces an empty scan response. Only each device's name is copied
                // into BleScanInfo.
                override fun onDeviceList(list: ArrayList<EquipmentInfo>?) {
                    val deviceScanList = ArrayList<BleScanInfo>()
                    if (list != null) {
                        for (device in list) {
                            deviceScanList.add(BleScanInfo(device.name))
                        }
                    }

                    val jsonString = FlutterResponse.buildScanListResponse(deviceScanList)
                    HardwareLogHolder.logger.d("FlutterHardwareImpl", "扫描结果：$jsonString")
                    // The list goes through the action sender, not the JsCallback, which was
                    // already answered when the scan started.
                    ActionSenderHolder.companion.getInstance().impl.send(jsonString)
                }
            }
        )

        //  接下来给 falcon 返回状态
        callback.onResponse(JSONObject(FlutterResponse.buildCodeResponse(result)))
    }

    /**
     * Stops the scan for the type stored by the last scan or disconnect, then answers 0.
     */
    override fun handle(callback: JsCallback) {
        val type = typeCode

        val deviceType = DeviceType.fromTypeCode(type)
        HardwareLogHolder.logger.d("FlutterHardwareImpl","停止扫描：type=$type, deviceType=$deviceType")
        MultiDeviceConnectionManager.getInstance().stopPureScan(deviceType)//停止扫描

        callback.onResponse(JSONObject(FlutterResponse.buildCodeResponse(0)))
    }

    /**
     * Stops the WiFi scan for the stored type and answers 0 without waiting for any result.
     */
    override fun prepare(callback: JsCallback) {
        val type = typeCode

        val deviceType = DeviceType.fromTypeCode(type)
        HardwareLogHolder.logger.d("FlutterHardwareImpl","停止WiFi扫描：type=$type, deviceType=$deviceType")
        MultiDeviceConnectionManager.getInstance().stopWifiScan(deviceType)//停止wifi扫描

        callback.onResponse(JSONObject(FlutterResponse.buildCodeResponse(0)))
    }

    /**
     * If any of ssid, pws or type is empty, the answer is 400. After that check the three !!
     * operators cannot throw. Otherwise the answer is the status that the StatusListener later
     * receives.
     */
    override fun dispatch(ssid: String?, pws: String?, type: String?, callback: JsCallback) {
        HardwareLogHolder.logger.e(
            "FlutterHardwareImpl",
            "连接wifi $ssid  $type"
        )
        if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(pws) || TextUtils.isEmpty(type))
        {
            callback.onResponse(JSONObject(FlutterResponse.buildCodeResponse(400)))
            return
        }
        val curType = typeCode
        val deviceType = DeviceType.fromTypeCode(curType)
        
        HardwareLogHolder.logger.d(
            "FlutterHardwareImpl",
            "设置WiFi：type=$curType, deviceType=$deviceType, ssid=$ssid"
        )
        MultiDeviceConnectionManager.getInstance()
            .setWifi(deviceType, ssid!!, pws!!, type!!, object : StatusListener {
                override fun onStatus(status: Int) {
                    HardwareLogHolder.logger.e(
                        "FlutterHardwareImpl",
                        "wifi连接结果：0是成功：$status"
                    )
                    // 答复一遍当前的状态
                    try {
                        // Failures while answering are caught and only their message is logged.
                        callback.onResponse(JSONObject(FlutterResponse.buildCodeResponse(status)))
                    } catch (e: Exception) {
                        HardwareLogHolder.logger.e(
                            "FlutterHardwareImpl",
                            e.message
                        )
                    }
                }
            })

    }

    /**
     * The callback is used only for the 400 answer on a null or non-positive timeout. WiFi results
     * reach Flutter through report, not through the callback.
     */
    override fun dispatch(timeout: Int?, callback: JsCallback) {
        HardwareLogHolder.logger.e("FlutterHardwareImpl","开始扫描wifi")
        if (timeout == null || timeout <= 0)
        {
            callback.onResponse(JSONObject(FlutterResponse.buildCodeResponse(400)))
            return
        }
        
        // 拿到当前的 Activity
        val activity = AppVersion.getTopActivity()
        
        val curType = typeCode
        val deviceType = DeviceType.fromTypeCode(curType)
        
        HardwareLogHolder.logger.d(
            "FlutterHardwareImpl",
            "获取WiFi列表：type=$curType, deviceType=$deviceType, interval=$timeout"
        )
        MultiDeviceConnectionManager.getInstance().getWifiList(
            deviceType,
            timeout,
            object : TextListener {
                override fun onText(wifiResultJson: String) {
                    mainHandler.post {
                        // The activity is captured when the request starts. A result is dropped if
                        // that activity was null or is finishing by the time the post runs.
                        if (activity == null || activity.isFinishing()) {
                            return@post
                        }
                        // 通过ActionSender发送到Flutter
                        HardwareLogHolder.logger.d("FlutterHardwareImpl",
                            "wifi扫描结果：$wifiResultJson"
                        )
                        ActionSenderHolder.companion.getInstance().impl.report(wifiResultJson)
                    }
                }
            }
        )


    }

    /**
     * Reads whether location services are enabled and answers 0 when they are and -1 when they are
     * not.
     */
    override fun finish(callback: JsCallback?) {
        // 查看当前的 定位开关状态
        val context = AppVersion.getApplication()
        //  检测定位开关
        val openFlag = SettingCheckUtil.INSTANCE.isLocServiceEnable(context)
        val result: Int = if (openFlag) {
            //  已经打开
            0
        } else {
            //  未打开
            -1
        }
        callback?.onResponse(JSONObject(FlutterResponse.buildCodeResponse(result)))
    }

    /**
     * A null activity returns with no answer. Otherwise it opens the location settings screen and
     * answers 0 at once, without waiting for the user.
     */
    override fun dispatch(activity: Activity?, callback: JsCallback?) {
        //  跳转到定位开关的页面
        if (activity == null) return
        SettingCheckUtil.INSTANCE.jumpLocationSetting(activity)

        callback?.onResponse(JSONObject(FlutterResponse.buildCodeResponse(0)))
    }

    /**
     * 接收蓝牙状态通知的回调
     */
    class ConnectStateListener internal constructor() : FlagListener {
        /**
         * Maps the Bluetooth flag to a pushed code: false sends 1002 and true sends 0.
         */
        override fun onFlag(status: Boolean) {
            HardwareLogHolder.logger.d(
                "FlutterHardwareImpl",
                "checkBleState:  接收到通知：$status"
            )
            // 答复一遍当前的状态
            ActionSenderHolder.companion.getInstance().impl.send(if (!status) 1002 else 0)
        }
    }

    companion object {
        /**
         * Returns the typeName of the DeviceType resolved from the given code.
         */
        private fun getTypeName(type: Int): String {
            return DeviceType.fromTypeCode(type).typeName
        }
    }
}
