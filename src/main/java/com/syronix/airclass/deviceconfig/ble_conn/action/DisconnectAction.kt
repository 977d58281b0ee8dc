/*
 * Handles the ble_disconnect web call by turning its type code into a DeviceType and asking
 * MultiDeviceConnectionManager to disconnect that device. In the live process the request first
 * goes to the main process over IPC with command code 2. The disconnect in this process runs there
 * only when that IPC call returns null.
 */
package com.syronix.airclass.deviceconfig.ble_conn.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.airclass.deviceconfig.ble_conn.common.BleLogHolder
import com.syronix.airclass.deviceconfig.ble_conn.MultiDeviceConnectionManager
import com.syronix.airclass.deviceconfig.ble_conn.ipc.RBleCmdToMain
import com.syronix.airclass.deviceconfig.ble_conn.model.DeviceType
import com.dradenor.annotation.FeAction
import com.dradenor.communication.core.YKPocess
import com.dradenor.device.ble.service.qy.model.BleResponse
import org.json.JSONObject

/**
 * 主动断开与指定设备的BLE连接。
 *
 * ### 参数
 * - type：设备类型；params 为空时按 1 处理，type 为 0 时返回错误，无法识别的类型同样返回错误。
 *
 * ### 进程通信
 * 直播进程中通过 IPC 转发到主进程执行，IPC 失败时在本进程直接断开。
 *
 * @see BleResponse 统一响应格式
 * @see RBleCmdToMain BLE 命令进程间转发器
 */
@FeAction(name = "ble_disconnect")
class DisconnectAction : WebAction() {
    override fun onAction(activity: Activity?, params: JSONObject?, callback: HybridWebView.AdInfo?) {
        // A missing type key yields 0, which is rejected below, while a null params object yields
        // 1; for example params {} gives 0 and params null gives 1.
        val type = params?.optInt("type", 0) ?: 1
        BleLogHolder.getLogger().d("DisconnectAction", "请求断开连接 type=$type")
        val deviceConnections = MultiDeviceConnectionManager.getInstance()
        when {
            type == 0 -> {
                callback?.call(BleResponse.getErrResponse(msg = "参数type为空"))
            }
            else -> {
                val deviceType = DeviceType.fromTypeCode(type)
                if (deviceType == DeviceType.UNKNOWN) {
                    callback?.call(BleResponse.getErrResponse(msg = "不支持的设备类型：$type"))
                } else if (YKPocess.isLiveProcess()) {
                    // 直播进程中转发到主进程执行
                    val ipcParams = JSONObject().apply { put("type", type) }
                    // The callback travels with the IPC request, so a non-null result means this
                    // method sends no response of its own.
                    val ipcResult = RBleCmdToMain.sendCommandToMain(
                        2, ipcParams.toString(), callback
                    )
                    if (ipcResult == null) {
                        // IPC 通信失败，降级到直连模式
                        BleLogHolder.getLogger().e("DisconnectAction", "IPC通信失败，走直连模式断开连接")
                        deviceConnections.disconnectDevice(deviceType)
                        // Answers with code 0 as soon as the disconnect call in this process
                        // returns.
                        callback?.let { BleResponse.response(it, 0) }
                    }
                } else {
                    // 非直播进程直接断开
                    deviceConnections.disconnectDevice(deviceType)
                    callback?.let { BleResponse.response(it, 0) }
                }
            }
        }
    }
}
