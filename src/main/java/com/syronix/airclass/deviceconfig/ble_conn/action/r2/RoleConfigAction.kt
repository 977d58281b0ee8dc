/*
 * Handles the xbr2_roleConfig web call, reading three optional integers and passing them to
 * PulseHardwareManager2.sendRoleConfig, where null marks a field not given. Unlike the other
 * actions here, no field is required and a bad value is dropped rather than reported, so only a
 * null params object yields an error. In the live process the values are wrapped in an envelope
 * with the action name and sent through RBleCmdToMain. When that call returns null, the command is
 * sent directly instead.
 */
package com.syronix.airclass.deviceconfig.ble_conn.action.r2

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView.AdInfo
import com.syronix.airclass.deviceconfig.ble_conn.PulseHardwareManager2
import com.syronix.airclass.deviceconfig.ble_conn.common.BleLogHolder
import com.syronix.airclass.deviceconfig.ble_conn.ipc.IpcTransfer
import com.syronix.airclass.deviceconfig.ble_conn.ipc.RBleCmdToMain
import com.dradenor.annotation.FeAction
import com.dradenor.communication.core.YKPocess
import com.dradenor.device.ble.service.qy.model.BleResponse
import org.json.JSONObject

/**
 * R2智能体属性设定指令
 * @param role Int 职业
 * @param exterior Int 外观
 * @param decoration Int 装饰
 */
@FeAction(name = "xbr2_roleConfig")
class RoleConfigAction: WebAction() {

    companion object {
        private const val TAG = "R2RoleConfigAction"
    }

    override fun onAction(activity: Activity?, params: JSONObject?, callback: AdInfo?) {
        BleLogHolder.logger.e(TAG, "R2智能体设定指令 params: $params")
        if (params == null) {
            BleLogHolder.logger.e(TAG, "params is null")
            callback?.call(BleResponse.getErrResponse(msg = "参数为空"))
            return
        }

        // Each field starts as null and stays null when its key is missing, explicitly null, or
        // not readable as an integer. For example, {"role":2,"exterior":"x"} gives role 2,
        // exterior null and decoration null.
        var role: Int? = null
        var exterior: Int? = null
        var decoration: Int? = null

        try {
            if (params.has("role") && !params.isNull("role")) {
                role = params.getInt("role")
            }
        } catch (e: Exception) {
            role = null
        }

        try {
            if (params.has("exterior") && !params.isNull("exterior")) {
                exterior = params.getInt("exterior")
            }
        } catch (e: Exception) {
            exterior = null
        }

        try {
            if (params.has("decoration") && !params.isNull("decoration")) {
                decoration = params.getInt("decoration")
            }
        } catch (e: Exception) {
            decoration = null
        }

        // 判断跨进程发送蓝牙指令
        if (YKPocess.isLiveProcess()) {
            // 当前进程是直播进程
            IpcTransfer.getInstance().registerActionCallback("xbr2_roleConfig", callback)
            val params1 = JSONObject().apply {
                put("action", "xbr2_roleConfig")
                put("params", JSONObject().apply {
                    // In the IPC envelope absent values travel as empty strings, so the nested
                    // object keeps a key for every one of the three fields.
                    put("role", role ?: "")
                    put("exterior", exterior ?: "")
                    put("decoration", decoration ?: "")
                }.toString())
            }
            val bleCmd = RBleCmdToMain.sendCommandToMain(10, params1.toString(), null)
            if(bleCmd == null) {
                PulseHardwareManager2.getInstance().sendRoleConfig(role, exterior, decoration, callback)
            }
        } else {
            PulseHardwareManager2.getInstance().sendRoleConfig(role, exterior, decoration, callback)
        }
    }
}
