/*
 * Handles the web page's ble_connect request. It reads the connection parameters from the JSON,
 * rejects a missing or unsupported device type, logs the connect-check and permission events, asks
 * for Bluetooth permission and then checks that Bluetooth is on. After those checks pass, in the
 * live process the ConnectInfo is sent as JSON to the main process. If that send returns null, it
 * falls back to a direct MultiDeviceConnectionManager connection, and in other processes it
 * connects directly. Success and error codes go back to the page through returnCallback via
 * BleResponse.
 */
package com.syronix.airclass.deviceconfig.ble_conn.action

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.airclass.deviceconfig.ble_conn.MultiDeviceConnectionManager
import com.syronix.airclass.deviceconfig.ble_conn.common.BleLogHolder
import com.syronix.airclass.deviceconfig.ble_conn.common.BleTimeouts
import com.syronix.airclass.deviceconfig.ble_conn.ipc.RBleCmdToMain
import com.syronix.airclass.deviceconfig.ble_conn.lifecycle.ActivityCallbackLifecycleManager
import com.syronix.airclass.deviceconfig.ble_conn.model.ConnectionResultCallback
import com.syronix.airclass.deviceconfig.ble_conn.model.DeviceType
import com.dradenor.annotation.FeAction
import com.dradenor.communication.core.YKPocess
import com.dradenor.device.ble.service.qy.BlePermissionUtil
import com.dradenor.device.ble.service.qy.model.BleResponse
import com.dradenor.device.ble.service.qy.model.ConnectInfo
import com.dradenor.device.ble.service.qy.step.OpenStateImplV2
import com.dradenor.device.ble.service.qy.step.SupportImpl
import com.dradenor.device.ble.service.qy.util.ConfigKt.getPointType
import com.dradenor.device.nlog.BizDevEventHelp
import com.dradenor.device.nlog.DevEvent
import com.dradenor.gson.GsonUtils
import org.json.JSONObject

@FeAction(name = "ble_connect")
class ConnectAction : WebAction() {
    
    companion object {
        private const val TAG = "ConnectActionR1"
    }
    
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.AdInfo?) {
        if (activity == null) {
            return
        }

        // When params is null, every value below falls back to its default, so type becomes 0 and
        // the request is rejected at the type check.
        val manual = params?.optInt("manual") ?: 0
        // scan_time becomes the connect timeout and connect_time becomes the read timeout, with
        // CONNECT_TIMEOUT and READ_TIMEOUT as their defaults.
        val scanTime = params?.optLong("scan_time", BleTimeouts.CONNECT_TIMEOUT) ?: BleTimeouts.CONNECT_TIMEOUT
        val connectTime = params?.optLong("connect_time", BleTimeouts.READ_TIMEOUT) ?: BleTimeouts.READ_TIMEOUT
        val scene = params?.optString("scene", "") ?: ""
        val deviceId = params?.optString("device_id", "") ?: ""
        val prefixName = params?.optString("prefix_name", "") ?: ""
        // Values below 1000 are given in seconds
        val connectTimeout = if (scanTime < 1000) scanTime * 1000 else scanTime
        // For example, connect_time=10 gives 10000 while 1500 stays 1500, so any value of 1000 or
        // more is taken as milliseconds.
        val readTimeout = if (connectTime < 1000) connectTime * 1000 else connectTime
        // Type 0 marks a missing type and is rejected just below.
        val type = params?.optInt("type", 0) ?: 0
        val courseId = params?.optString("courseId") ?: ""

        BleLogHolder.logger.d(TAG, "请求连接硬件 " +
            "deviceId=" + deviceId +
            " prefixName=" + prefixName +
            " manual=" + manual +
            " scanTime=" + scanTime +
            " connectTime=" + connectTime +
            " scene=" + scene +
            " scanTimeAdapt=" + connectTimeout +
            " connectTimeAdapt=" + readTimeout +
            " type=" + type)

        // This check and the two below return before any connect or permission event is recorded.
        if (type == 0) {
            returnCallback?.call(BleResponse.getErrResponse(msg = "参数type为空"))
            return
        }

        val info = ConnectInfo(scene, manual, connectTimeout, readTimeout)
        info.courseId = courseId
        info.deviceId = deviceId
        info.prefixName = prefixName
        info.type = type
        // Type codes that DeviceType does not recognise map to UNKNOWN and get an error response
        // naming the code.
        val deviceType = DeviceType.fromTypeCode(type)
        if (deviceType == DeviceType.UNKNOWN) {
            returnCallback?.call(BleResponse.getErrResponse(msg = "不支持的设备类型：$type"))
            return
        }
        // CX devices can only be connected with a name prefix, so an empty prefix_name is refused.
        if (deviceType == DeviceType.CX && info.prefixName.isEmpty()) {
            returnCallback?.call(BleResponse.getErrResponse(msg = "此类型，prefixName不能为空"))
            return
        }
        val pointType = getPointType(type)

        //连接入口
        BizDevEventHelp.connectCheckStart(info.manual, pointType, info.courseId)
        // The trd value is derived from the point type and travels inside info, so it also reaches
        // the main process through the JSON.
        info.trd = DevEvent.getTrd("devBle$pointType")

        // The flow only continues when process() returns true.
        if(SupportImpl(returnCallback).process()) {
            BizDevEventHelp.permissionStart("BLE_AUTHORITY_01","2")
            //请求设备权限
            val fragmentActivity = activity as? FragmentActivity ?: return
            // The first lambda runs on denial and passes its result code to both the event log and
            // the page. The second runs once permission is granted.
            BlePermissionUtil.requestPermission2(fragmentActivity, { result->
                //拒绝权限
                BizDevEventHelp.permissionEnd("BLE_AUTHORITY_03","2", "300")
                BizDevEventHelp.connectCheckEnd(result)
                if (returnCallback != null) BleResponse.response(returnCallback, result)
            }, {
                //授权通过
                BizDevEventHelp.permissionEnd("BLE_AUTHORITY_02","2")
                BizDevEventHelp.connectCheckEnd(0)
                //打开手机蓝牙
                if(OpenStateImplV2(returnCallback).process()) {
                    if (YKPocess.isLiveProcess()) {
                        val json = GsonUtils.toJson(info)
                        
                        BleLogHolder.logger.d(TAG, "IPC连接请求参数: $json, courseId=${info.courseId}, type=${info.type}")
                        // Command 1 asks the main process to connect, and returnCallback is passed
                        // along so the answer can reach the page. A null return means the send
                        // failed.
                        val b = RBleCmdToMain.sendCommandToMain(1, json, returnCallback)
                        if (b == null) {
                            BleLogHolder.logger.e(TAG, "IPC通信失败，走直连模式")
                            val manager = MultiDeviceConnectionManager.getInstance()
                            // Success is reported as code 0 and failure as the manager's code. The
                            // message text is not forwarded.
                            val connectionCallback = object : ConnectionResultCallback {
                                override fun onConnectionResult(success: Boolean, message: String, code: Int) {
                                    if (success) {
                                        if (returnCallback != null) BleResponse.response(returnCallback, 0)
                                    } else {
                                        if (returnCallback != null) BleResponse.response(returnCallback, code)
                                    }
                                }
                            }
                            // The device type is registered against this activity before the
                            // connect starts.
                            ActivityCallbackLifecycleManager.INSTANCE.registerDeviceType(activity, deviceType)
                            manager.startConnect(deviceType, info, connectionCallback, null)
                        }
                    } else {
                        // Outside the live process, the same direct connection as the IPC fallback
                        // is used.
                        val manager = MultiDeviceConnectionManager.getInstance()
                        val connectionCallback = object : ConnectionResultCallback {
                            override fun onConnectionResult(success: Boolean, message: String, code: Int) {
                                if (success) {
                                    if (returnCallback != null) BleResponse.response(returnCallback, 0)
                                } else {
                                    if (returnCallback != null) BleResponse.response(returnCallback, code)
                                }
                            }
                        }
                        ActivityCallbackLifecycleManager.INSTANCE.registerDeviceType(activity, deviceType)
                        manager.startConnect(deviceType, info, connectionCallback, null)
                    }
                }
            })
        }
    }
}
