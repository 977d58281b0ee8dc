/*
 * Handles the ble_sendData web call by picking a device manager from the type code and passing the
 * whole params JSON to its onResultWithValue under the action name ble_sendData. An empty cmd is
 * rejected before anything is sent. In the live process the params are wrapped with the action
 * name and forwarded to the main process with command code 16 and no callback. This method then
 * answers code 0 itself as soon as that call returns non-null. A null return makes it send through
 * the manager in this process instead.
 */
package com.syronix.airclass.deviceconfig.ble_conn.action.cx

import android.app.Activity
import android.text.TextUtils
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.airclass.deviceconfig.ble_conn.common.BleLogHolder
import com.syronix.airclass.deviceconfig.ble_conn.ResultCallback
import com.syronix.airclass.deviceconfig.ble_conn.PulseHardwareManager3
import com.syronix.airclass.deviceconfig.ble_conn.PulseHardwareManager
import com.syronix.airclass.deviceconfig.ble_conn.ipc.RBleCmdToMain
import com.dradenor.annotation.FeAction
import com.dradenor.communication.core.YKPocess
import com.dradenor.device.ble.service.qy.model.BleResponse
import org.json.JSONObject

/**
 * 向已连接的 BLE 设备发送指令（数据透传接口）。
 *
 * ### 参数
 * - cmd：指令内容，为空时返回错误。
 * - type：204 时通过 [PulseHardwareManager3] 发送，其他值通过 [PulseHardwareManager] 发送；params 为空时为 203。
 *
 * ### 进程通信
 * 直播进程中通过 IPC 转发到主进程，转发成功后直接返回响应；IPC 失败时在本进程直接发送。
 *
 * @see RBleCmdToMain 指令转发器
 * @see PulseHardwareManager
 * @see PulseHardwareManager3
 * @see BleResponse 统一响应格式
 */
@FeAction(name = "ble_sendData")
class SendDataAction : WebAction() {
    companion object {
        private const val TAG = "SendDataAction"
    }

    override fun onAction(activity: Activity?, params: JSONObject?, callback: HybridWebView.AdInfo?) {
        BleLogHolder.getLogger().e(TAG, "CX发送指令")
        val cmd: String?
        try {
            // A null params object or a missing cmd key gives an empty string, which the empty-cmd
            // check below turns into an error response.
            cmd = params?.optString("cmd") ?: ""
        } catch (e: Exception) {
            callback?.call(BleResponse.getErrResponse(msg = "参数为空"))
            BleLogHolder.getLogger().e(TAG, "params cmd is null 0")
            return
        }
        val type: Int?
        try {
            // The 203 default applies only when params is null; a missing type key gives 0, which
            // also selects PulseHardwareManager.
            type = params?.optInt("type") ?: 203
        } catch (e: Exception) {
            callback?.call(BleResponse.getErrResponse(msg = "参数为空"))
            BleLogHolder.getLogger().e(TAG, "params type is null")
            return
        }

        // For example {"cmd":"AA","type":204} selects PulseHardwareManager3, and {"cmd":"AA"}
        // selects PulseHardwareManager.
        val pulseHardwareManager: ResultCallback = if (type == 204) {
            PulseHardwareManager3.getInstance()
        } else {
            PulseHardwareManager.getInstance()
        }

        BleLogHolder.getLogger().e(TAG, "CX/R3发送指令 type=$type")
        if (TextUtils.isEmpty(cmd)) {
            callback?.call(BleResponse.getErrResponse(msg = "参数为空"))
            BleLogHolder.getLogger().e(TAG, "params cmd is null ")
            return
        }
        val paramsJson: String? = params.toString()

        // 判断是否在直播进程，需要IPC转发
        if (com.dradenor.communication.core.YKPocess.isLiveProcess()) {
            val ipcParams = JSONObject().apply {
                put("action", "ble_sendData")
                // The params are nested as their JSON text rather than as a JSON object.
                put("params", paramsJson)
            }
            val ipcResult = RBleCmdToMain.sendCommandToMain(
                16, ipcParams.toString(), null
            )
            if (ipcResult == null) {
                // IPC 通信失败，降级到直连模式
                pulseHardwareManager.onResultWithValue("ble_sendData", paramsJson, callback)
            } else {
                callback?.let { BleResponse.response(it, 0) }
            }
        } else {
            // 非直播进程，直接处理
            pulseHardwareManager.onResultWithValue("ble_sendData", paramsJson, callback)
        }
    }
}
