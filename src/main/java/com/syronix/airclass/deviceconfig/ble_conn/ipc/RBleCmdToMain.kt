/*
 * Relays BLE commands from a separate process to the main process and carries out the work there.
 * sendCommandToMain packs an event code under "TYPE" and an optional JSON string under "DATA" into
 * a Bundle and passes it to BaseMethod.transferServer. receiverFromClient unpacks that Bundle and,
 * by event code, connects, disconnects, toggles state listening, reports a status code, or
 * forwards device actions. Results do not travel in the returned Bundle: they are pushed back
 * later through RBleCmdToLive.sendResponse, by ForwardCallback for events 0 to 3, by
 * ActionCallback for 10 and 16, and under code 14 for 13. Each method body first asks PatchProxy,
 * and returns its result instead when the proxy reports the call as supported.
 */
package com.syronix.airclass.deviceconfig.ble_conn.ipc

import android.os.Bundle
import android.text.TextUtils
import com.baidu.homework.base.AppContextHolder
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.airclass.deviceconfig.ble_conn.BlePulseManager
import com.syronix.airclass.deviceconfig.ble_conn.MultiDeviceConnectionManager
import com.syronix.airclass.deviceconfig.ble_conn.R1PulseHardwareManager
import com.syronix.airclass.deviceconfig.ble_conn.RustSwitchHelper
import com.syronix.airclass.deviceconfig.ble_conn.common.BleLogHolder
import com.syronix.airclass.deviceconfig.ble_conn.model.ConnectionResultCallback
import com.syronix.airclass.deviceconfig.ble_conn.model.DeviceType
import com.dradenor.communication.core.ServiceUtil
import com.dradenor.communication.core.client.LiveProcessService
import com.dradenor.communication.core.transact.BaseMethod
import com.dradenor.device.ble.BlePulseNative
import com.dradenor.device.ble.service.qy.model.BleResponse
import com.dradenor.device.ble.service.qy.model.ConnectInfo
import com.dradenor.device.ble.service.qy.util.ConfigKt.getPointType
import com.dradenor.device.nlog.BizDevEventHelp
import com.dradenor.device.nlog.DevEvent
import com.dradenor.gson.GsonUtils
import com.dradenor.process.annotation.ProcessAction
import org.json.JSONObject

/**
 * sendCommandToMain is the sending side and receiverFromClient the receiving side, so both must
 * agree on the "TYPE" int key, the "DATA" string key and the meaning of each event code.
 */
@ProcessAction
class RBleCmdToMain : BaseMethod() {
    companion object {
        /**
         * Read by every PatchProxy check in this file, including those in the nested and anonymous
         * callback classes, which resolve this name to the companion field.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * 发送指令到主进程
         */
        fun sendCommandToMain(
            event: Int,
            data: String?,
            callback: HybridWebView.AdInfo?,
        ): Bundle? {
            // When the proxy reports support, its Bundle is returned and nothing below runs,
            // including callback registration and the transfer itself.
            val r = PatchProxy.proxy(
                arrayOf<Any?>(event, data, callback),
                this,
                changeQuickRedirect,
                false,
                17869,
                arrayOf<Class<*>>(
                    Int::class.java,
                    String::class.java,
                    HybridWebView.AdInfo::class.java
                ),
                Bundle::class.java
            )

            if (r.isSupported) {
                return r.result as Bundle?
            } else {
                // 独立进程调用远程方法
                BleLogHolder.getLogger().d(
                    "RBleCmdToMain",
                    "独立进程调用，向主进程发送指令: " + event + " : " + data
                )

                // 注册回调（如果需要）
                val shouldRegisterCallback: Boolean = when (event) {
                    // Only events 0 to 3 register the caller's callback with IpcTransfer, keyed by
                    // event code. For action events such as 10, 13 and 16, the callback argument
                    // is not used here.
                    0,
                    1,
                    2,
                    3,
                        -> true

                    else -> false
                }
                if (shouldRegisterCallback) {
                    // Registration happens before transferServer is called. If the transfer then
                    // yields null, the same registration is removed further down.
                    IpcTransfer.getInstance().registerRequestCallback(event, callback)
                }

                // "TYPE" is always set. "DATA" is left out when data is null, and the receiver
                // then reads null for it.
                var bundle: Bundle? = Bundle()
                bundle!!.putInt("TYPE", event)
                if (data != null) {
                    bundle.putString("DATA", data)
                }
                // The request Bundle is replaced by the reply. A null reply is what the rest of
                // this method treats as a failed transfer.
                bundle = BaseMethod.transferServer(RBleCmdToMain::class.java, bundle)

                // Only the connect event (1) reports a link-state event. A null reply reports
                // BLE_PROCESS_DISCONNECT with whether LiveProcessService is running. Otherwise it
                // reports BLE_PROCESS_CONNECTED with the reply's "remoteException" flag.
                if (event == 1) {
                    val isServiceRunning: Boolean = ServiceUtil.isServiceRunning(
                        AppContextHolder.getAppContext(),
                        LiveProcessService::class.java
                    )
                    BleLogHolder.getLogger().d(
                        "RBleCmdToMain",
                        "进程通讯  isServiceRunning=" + isServiceRunning + " result=" + bundle
                    )
                    if (null == bundle) {
                        DevEvent.state(
                            "BLE_PROCESS_DISCONNECT",
                            "isServiceRunning",
                            isServiceRunning.toString(),
                            "hardwareType",
                            "2"
                        )
                    } else {
                        // Defaults to false when the reply has no "remoteException" key.
                        val isExcept: Boolean = bundle.getBoolean("remoteException", false)
                        DevEvent.state(
                            "BLE_PROCESS_CONNECTED",
                            "remoteError",
                            isExcept.toString(),
                            "hardwareType",
                            "2"
                        )
                    }
                }

                // 如果通信失败，清理已注册的回调
                if (bundle == null) {
                    // Cleanup uses the same event condition as registration, so a failed send of
                    // event 10 or 13 leaves IpcTransfer untouched.
                    BleLogHolder.getLogger().e(
                        "RBleCmdToMain",
                        "IPC通信失败，清理回调 event=" + event
                    )
                    if (shouldRegisterCallback) {
                        IpcTransfer.getInstance().clearRequestCallbacks(event)
                    }
                }
                // Null means the transfer failed. Any other value is the reply Bundle as given
                // back by transferServer.
                return bundle
            }
        }
    }

    /**
     * Main-process dispatcher. A null Bundle gets a new empty Bundle, and every other case returns
     * the incoming Bundle itself. A missing "TYPE" reads as 0, so such a Bundle is treated as the
     * status query. Unknown codes do nothing and return the Bundle.
     */
    override fun receiverFromClient(bundle: Bundle?): Bundle? {
        val r = PatchProxy.proxy(
            arrayOf<Any?>(bundle),
            this,
            changeQuickRedirect,
            false,
            17864,
            arrayOf<Class<*>>(Bundle::class.java),
            Bundle::class.java
        )
        if (r.isSupported) return r.result as Bundle?
        // 主进程收到指令
        if (bundle == null) {
            return Bundle()
        }
        val type: Int = bundle.getInt("TYPE", 0)
        val data: String? = bundle.getString("DATA")
        BleLogHolder.getLogger().d("RBleCmdToMain", "主进程处理：event:$type, data:$data")
        when (type) {
            1 -> {
                // Null or unparsable data does not abort the connect. It falls back to a
                // ConnectInfo built from fixed values.
                val connectInfo: ConnectInfo = GsonUtils.fromJsonSafe(
                    data,
                    ConnectInfo::class.java
                ) ?: ConnectInfo("", 0, 10000, 10000)
                BleLogHolder.getLogger().d(
                    "RBleCmdToMain",
                    "主进程接收连接请求: courseId=" + connectInfo.courseId + ", type=" + connectInfo.type + ", deviceId=" + connectInfo.deviceId
                )

                // Event-reporting context is set before the connection starts. The trd tag is
                // "devBle" followed by the type number, for example "devBle12" for type 12.
                BizDevEventHelp.updateType(getPointType(connectInfo.type))
                BizDevEventHelp.updateManual(connectInfo.manual)
                BizDevEventHelp.updateCourseId(connectInfo.courseId)
                DevEvent.updateTrd(
                    connectInfo.trd,
                    "devBle" + connectInfo.type
                )
                val deviceType: DeviceType = DeviceType.fromTypeCode(connectInfo.type)
                // startConnect reports through the callback later, and this branch returns right
                // away without waiting for the result.
                MultiDeviceConnectionManager.getInstance()
                    .startConnect(deviceType, connectInfo, object : ConnectionResultCallback {
                        override fun onConnectionResult(
                            isSuccess: Boolean,
                            errorMessage: String,
                            errorCode: Int,
                        ) {
                            if (PatchProxy.proxy(
                                    arrayOf<Any>(isSuccess, errorMessage, errorCode),
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    17872,
                                    arrayOf<Class<*>>(
                                        Boolean::class.java,
                                        String::class.java,
                                        Int::class.java
                                    ),
                                    Void.TYPE
                                ).isSupported
                            ) {
                                return
                            }
                            // On success the reply is getResponse2 with code 0 and the callback's
                            // message. On failure it is getResponse with the callback's error
                            // code. Either way it is sent back under event 1.
                            val response: String =
                                if (isSuccess) BleResponse.getResponse2(
                                    0,
                                    errorMessage
                                )
                                else BleResponse.getResponse(errorCode)
                            newForwardCallback(type).call(response)
                        }
                    }, null)
                return bundle
            }

            2 -> {
                // 断开连接：data 中可携带要断开的设备类型
                var deviceTypeCode: Int = 0
                // Null or empty data skips disconnection entirely. Data that is not JSON, or has
                // no "type", leaves the code at 0, which also skips it.
                val info: String? = data
                if (!TextUtils.isEmpty(info)) {
                    try {
                        val jsonObject: JSONObject = JSONObject(info ?: "")
                        deviceTypeCode = jsonObject.optInt("type")
                    } catch (e: Exception) {}
                    if (deviceTypeCode != 0) {
                        MultiDeviceConnectionManager.getInstance()
                            .disconnectDevice(DeviceType.fromTypeCode(deviceTypeCode))
                    }
                }
                // A success code 0 is sent back in every case, whether or not any device was
                // disconnected.
                newForwardCallback(type).call(BleResponse.getResponse(0))
                return bundle
            }

            3 -> {
                // Unparsable data becomes an empty object, so "on" and "type" both default to 0
                // and listening is turned off for DeviceType.fromTypeCode(0).
                val jsonObject: JSONObject = try {
                    JSONObject(data ?: "")
                } catch (e: Exception) {
                    JSONObject()
                }
                // Only on == 1 enables listening. For example, {"on":2,"type":5} disables it for
                // type 5.
                val on: Int = jsonObject.optInt("on", 0)
                val deviceTypeCode: Int = jsonObject.optInt("type", 0)
                val deviceType: DeviceType = DeviceType.fromTypeCode(deviceTypeCode)
                MultiDeviceConnectionManager.getInstance()
                    .setStateListenerEnabled(deviceType, on == 1)
                newForwardCallback(type).call(BleResponse.getResponse(0))
                return bundle
            }

            0 -> {
                // The status code is sent back as a decimal string, for example "1204" when no
                // device is connected or connecting.
                newForwardCallback(type).call(getDeviceStatusCode().toString())
                return bundle
            }

            10, 16 -> {
                // 处理动作请求（按目标类型转发）
                val jsonObj: JSONObject = try {
                    JSONObject(data ?: "")
                } catch (e: Exception) {
                    JSONObject()
                }
                // "params" can be a nested object; optString returns its JSON text. An absent
                // "params" becomes "{}".
                val action: String = jsonObj.optString("action")
                val params: String = jsonObj.optString("params", "{}")

                // targetType stays -1 when params is not valid JSON, and becomes 0 when params
                // lacks "type".
                var targetType: Int = -1
                try {
                    val paramJson: JSONObject = JSONObject(params)
                    targetType = paramJson.optInt("type", 0)
                } catch (ignored: Exception) {
                }

                // 10 固定为 R2；否则按 params 中的 type 区分：204 为 R3，其余为 CX
                val ct: Int = when (type) {
                    // Event 10 always maps to R2, whatever params say. For event 16, {"type":204}
                    // maps to R3. Every other value maps to CX, including 203, 0 and -1.
                    10 -> DeviceType.R2.typeCode

                    else -> {
                        if (targetType == 204) DeviceType.R3.typeCode
                        else if (targetType == 203) DeviceType.CX.typeCode
                        else DeviceType.CX.typeCode
                    }
                }

                // 连接状态检查：按目标类型检查
                val deviceType: DeviceType = DeviceType.fromTypeCode(ct)
                val isConnected: Boolean = MultiDeviceConnectionManager.getInstance()
                    .isDeviceConnected(deviceType)

                // When the target is not connected, nothing is sent to the device. The error reply
                // is sent under ActionCodeMapper.mapActionCode(type) with the error object as a
                // string inside "response", for example
                // {"action":"a","response":"{\"code\":-1,...}"}.
                if (!isConnected) {
                    val errorJson: JSONObject = JSONObject()
                    errorJson.put("code", -1)
                    errorJson.put("message", "设备未连接")

                    val responseJson: JSONObject = JSONObject()
                    responseJson.put("action", action)
                    responseJson.put("response", errorJson.toString())

                    RBleCmdToLive.sendResponse(
                        ActionCodeMapper.mapActionCode(type),
                        responseJson.toString()
                    )
                    return bundle
                }

                // 创建回调
                val callback: ActionCallback = ActionCallback(type, action)

                // The reply callback is attached to the action handler for ct, keyed by action
                // name, before BlePulseNative.sendRequest is called. R2, CX and R3 each use their
                // own registration method.
                if (ct == DeviceType.R2.typeCode) {
                    BlePulseManager.r2Action.registerCallback(action, callback)
                } else if (ct == DeviceType.CX.typeCode) {
                    BlePulseManager.cxAction.addReturnCallback(action, callback)
                } else if (ct == DeviceType.R3.typeCode) {
                    BlePulseManager.r3Action.setReturnCallback(action, callback)
                } else {
                    BlePulseManager.cxAction.addReturnCallback(action, callback)
                }
                // The params string goes to the native layer as read, without the outer "action"
                // wrapper.
                BlePulseNative.sendRequest(ct, action, params)
                return bundle
            }

            13 -> {
                // R1 设备动作请求，结果统一以 14 回传
                val jsonObj: JSONObject = try {
                    JSONObject(data ?: "")
                } catch (e: Exception) {
                    JSONObject()
                }
                val action: String = jsonObj.optString("action")
                val params: String = jsonObj.optString("params", "{}")

                // R1 has the same not-connected reply shape as events 10 and 16, but is always
                // sent under code 14.
                if (!MultiDeviceConnectionManager.getInstance().isDeviceConnected(DeviceType.R1)) {
                    val errorJson: JSONObject = JSONObject()
                    errorJson.put("code", -1)
                    errorJson.put("message", "设备未连接")

                    val responseJson: JSONObject = JSONObject()
                    responseJson.put("action", action)
                    responseJson.put("response", errorJson.toString())

                    RBleCmdToLive.sendResponse(14, responseJson.toString())
                    return bundle
                }

                // With RustSwitchHelper enabled, the request goes through BlePulseNative with a
                // callback registered on r1Action. Otherwise handleXbrAction drives
                // R1PulseHardwareManager directly. Both paths wrap replies the same way under code
                // 14.
                if (RustSwitchHelper.INSTANCE.isRustEnabled()) {
                    // 注册回调后直接调用 native 发送请求
                    val callback = object : HybridWebView.AdInfo("", null) {
                        override fun call(response: String?) {
                            if (PatchProxy.proxy(
                                    arrayOf<Any?>(response),
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    17874,
                                    arrayOf<Class<*>>(String::class.java),
                                    Void.TYPE
                                ).isSupported
                            ) {
                                return
                            }
                            // A null response is sent as "{}", so the "response" field is always
                            // present.
                            val responseJson: JSONObject = JSONObject()
                            responseJson.put("action", action)
                            responseJson.put("response", response ?: "{}")
                            RBleCmdToLive.sendResponse(14, responseJson.toString())
                        }
                    }
                    BlePulseManager.r1Action.setReturnCallback(action, callback)
                    BlePulseNative.sendRequest(DeviceType.R1.typeCode, action, params)
                    return bundle
                }

                // 创建 AdInfo 回调，处理返回结果
                val returnCallback = object : HybridWebView.AdInfo("", null) {
                    override fun call(response: String?) {
                        if (PatchProxy.proxy(
                                arrayOf<Any?>(response),
                                this,
                                changeQuickRedirect,
                                false,
                                17875,
                                arrayOf<Class<*>>(String::class.java),
                                Void.TYPE
                            ).isSupported
                        ) {
                            return
                        }
                        // 封装结果为JSON后转发
                        val responseJson: JSONObject = JSONObject()
                        responseJson.put("action", action)
                        responseJson.put("response", response ?: "{}")
                        RBleCmdToLive.sendResponse(14, responseJson.toString())
                    }
                }
                // handleXbrAction reports both unknown actions and thrown exceptions through
                // returnCallback, so every R1 request still ends in a code 14 reply.
                handleXbrAction(action, params, returnCallback)
                return bundle
            }

            else -> return bundle
        }
    }

    /**
     * 动作回调类
     */
    private class ActionCallback(
        type: Int,
        action: String,
    ) : HybridWebView.AdInfo("", null) {
        /**
         * The event code and action name are stored so that each device reply for events 10 and 16
         * can be labelled with its action and sent under the mapped code.
         */
        private val type: Int
        private val action: String

        init {
            this.type = type
            this.action = action
        }

        /**
         * Wraps the device reply as {"action":..., "response":...}, with null replaced by "{}",
         * and sends it under ActionCodeMapper.mapActionCode(type).
         */
        override fun call(response: String?) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(response),
                    this,
                    changeQuickRedirect,
                    false,
                    17873,
                    arrayOf<Class<*>>(String::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // 创建响应JSON
            val responseJson: JSONObject = JSONObject()
            responseJson.put("action", action)
            responseJson.put("response", response ?: "{}")
            RBleCmdToLive.sendResponse(
                ActionCodeMapper.mapActionCode(type),
                responseJson.toString()
            )
        }
    }

    /**
     * Builds a new ForwardCallback for each reply unless the proxy supplies one. The instance is
     * used once, right where it is created.
     */
    private fun newForwardCallback(type: Int): ForwardCallback {
        val r = PatchProxy.proxy(
            arrayOf<Any?>(type),
            this,
            changeQuickRedirect,
            false,
            17866,
            arrayOf<Class<*>?>(Int::class.javaPrimitiveType),
            ForwardCallback::class.java
        )
        return if (r.isSupported) {
            r.result as ForwardCallback
        } else {
            ForwardCallback(type)
        }
    }

    /**
     * Sends the response string unchanged under the original event code. A null response becomes
     * "", whereas ActionCallback and the R1 callbacks use "{}".
     */
    private class ForwardCallback(type: Int) : HybridWebView.AdInfo("", null) {
        private val type: Int

        init {
            this.type = type
        }

        override fun call(response: String?) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(response),
                    this,
                    changeQuickRedirect,
                    false,
                    17871,
                    arrayOf<Class<*>>(String::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            RBleCmdToLive.sendResponse(type, response ?: "")
        }
    }

    /**
     * Checks every DeviceType, first for one that is connecting and then for one that is
     * connected. Connecting takes priority: one device connecting while another is connected still
     * gives 1203. Nothing connected gives 1204, and at least one connected with none connecting
     * gives 0.
     */
    private fun getDeviceStatusCode(): Int {
        val r = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            17867,
            arrayOf<Class<*>?>(),
            Int::class.javaPrimitiveType
        )
        if (r.isSupported) return r.result as Int

        var code: Int = 0
        // Starts as false.
        var isScanning = 0 == 1
        val deviceConnections: MultiDeviceConnectionManager = MultiDeviceConnectionManager.getInstance()

        // 检查是否有设备正在连接
        for (deviceType in DeviceType.values()) {
            if (deviceConnections.isDeviceConnecting(deviceType)) {
                isScanning = true
                break
            }
        }

        // 检查是否有设备已连接
        var isConnected = 0 == 1
        for (deviceType in DeviceType.values()) {
            if (deviceConnections.isDeviceConnected(deviceType)) {
                isConnected = true
                break
            }
        }

        // 正在连接为 1203，无设备连接为 1204，已连接为 0
        if (isScanning) {
            code = 1203
        } else if (!isConnected) {
            code = 1204
        }
        return code
    }

    /**
     * Runs one R1 action by name through R1PulseHardwareManager and passes returnCallback along
     * for its reply. params is parsed before the action is matched, so invalid params JSON ends in
     * the exception reply even for actions that read no params, such as "xbr1_start". Exceptions
     * thrown by the manager calls are caught the same way.
     */
    private fun handleXbrAction(action: String, params: String, returnCallback: HybridWebView.AdInfo?) {
        val r = PatchProxy.proxy(
            arrayOf<Any?>(
                action,
                params,
                returnCallback
            ),
            this,
            changeQuickRedirect,
            false,
            17865,
            arrayOf<Class<*>?>(
                String::class.java,
                String::class.java,
                HybridWebView.AdInfo::class.java
            ),
            Void.TYPE
        )
        if (r.isSupported) return

        try {
            val json = JSONObject(params)
            when (action) {
                "xbr1_start" -> {
                    R1PulseHardwareManager.getInstance().start(returnCallback)
                }
                "xbr1_writeMotor" -> {
                    // 震动
                    val A = json.optInt("a", 0)
                    val B = json.optInt("b", 0)
                    R1PulseHardwareManager.getInstance().writeData(A, B, returnCallback)
                }
                "xbr1_screenReset" -> {
                    // 清除屏幕内容
                    R1PulseHardwareManager.getInstance().screenReset(returnCallback)
                }
                "xbr1_screenDot" -> {
                    // 灯显
                    val x = json.optInt("x", 0)
                    val y = json.optInt("y", 0)
                    // The "status" field is passed as the animate argument.
                    val animate = json.optInt("status", 0)
                    R1PulseHardwareManager.getInstance().screenDot(x, y, animate, returnCallback)
                }
                "xbr1_screenCustom" -> {
                    // 自定义矩阵动画显示
                    val matrix = json.optString("matrix", "")
                    // The "bright" field, default 0, is passed as the animate argument. A missing
                    // "matrix" becomes an empty string.
                    val animate = json.optInt("bright", 0)
                    R1PulseHardwareManager.getInstance().screenCustom(matrix, animate, returnCallback)
                }
                "xbr1_screenText" -> {
                    // 文字显示
                    val content = json.optString("text", "")
                    // The same "bright" handling as the custom-matrix action, with the "text"
                    // field as the content.
                    val animate = json.optInt("bright", 0)
                    R1PulseHardwareManager.getInstance().screenText(content, animate, returnCallback)
                }
                "xbr1_speak" -> {
                    // 语音播放
                    val voiceRole = json.optString("timbre", "")
                    val content = json.optString("text", "")
                    R1PulseHardwareManager.getInstance().speak(voiceRole, content, returnCallback)
                }
                "xbr1_reset" -> {
                    // 设备重启
                    R1PulseHardwareManager.getInstance().reset(returnCallback)
                }
                "xbr1_unlockAIMode" -> {
                    R1PulseHardwareManager.getInstance().unlockAIMode(returnCallback)
                }
                "xbr1_openAIChat" -> {
                    val role = json.optInt("role", 0)
                    // Here the callback is the first argument and role, default 0, the second,
                    // unlike the other manager calls.
                    R1PulseHardwareManager.getInstance().openAIChat(returnCallback, role)
                }
                else -> {
                    // 未知动作，返回错误
                    returnCallback?.call(
                        BleResponse.getErrResponse(msg = "不支持的action: " + action)
                    )
                }
            }
        } catch (e: Exception) {
            // 执行异常，返回错误
            returnCallback?.call(BleResponse.getErrResponse(msg = "执行异常: " + e.message))
        }
    }
}
