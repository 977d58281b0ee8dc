/*
 * Handles the xbr2_roleSwitch web call by reading an optional integer role and passing it to
 * PulseHardwareManager2.sendRoleSwitch. In the live process the role is wrapped with the action
 * name into a JSON envelope, with its inner fields serialized to a string, and sent through
 * RBleCmdToMain. A null return from that call makes this process send the command itself, and
 * elsewhere it goes straight to the manager.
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
 * R2智能体切换指令
 * @param role Int 职业
 */
@FeAction(name = "xbr2_roleSwitch")
class RoleSwitchAction: WebAction() {

    companion object {
        private const val TAG = "R2RoleSwitchAction"
    }

    override fun onAction(activity: Activity?, params: JSONObject?, callback: AdInfo?) {
        BleLogHolder.logger.e(TAG, "R2智能体切换指令")
        if (params == null) {
            BleLogHolder.logger.e(TAG, "params is null")
            callback?.call(BleResponse.getErrResponse(msg = "参数为空"))
            return
        }

        // A missing, null or non-integer role leaves role null instead of failing; only a null
        // params object is reported as an error.
        var role: Int? = null
        try {
            if (params.has("role") && !params.isNull("role")) {
                role = params.getInt("role")
            }
        } catch (e: Exception) {
            role = null
        }

        // 判断跨进程发送蓝牙指令
        if (YKPocess.isLiveProcess()) {
            // 当前进程是直播进程
            IpcTransfer.getInstance().registerActionCallback("xbr2_roleSwitch", callback)
            val params1 = JSONObject().apply {
                put("action", "xbr2_roleSwitch")
                put("params", JSONObject().apply {
                    // When role is null, JSONObject.put removes the key, so the nested object is
                    // then empty rather than holding an empty string.
                    put("role", role)
                }.toString())
            }
            val bleCmd = RBleCmdToMain.sendCommandToMain(10, params1.toString(), null)
            if(bleCmd == null) {
                PulseHardwareManager2.getInstance().sendRoleSwitch(role, callback)
            }
        } else {
            PulseHardwareManager2.getInstance().sendRoleSwitch(role, callback)
        }
    }
}
