/*
 * Handles the xbr2_debug web call by checking a function code and an optional text, then handing
 * them to PulseHardwareManager2.sendDebugCommand. In the live process the pair is wrapped into an
 * envelope that holds the action name and the inner fields as a JSON string, and passed to
 * RBleCmdToMain.sendCommandToMain. If that returns null, the command is sent directly from this
 * process instead. Outside the live process it goes straight to the manager, and each rejected
 * input reports an error through the callback and stops.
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
 * 消息体格式
 * @param func Int 调试的功能码（0-255）
 * @param content String 调试的内容
 */
@FeAction(name = "xbr2_debug")
class DebugAction: WebAction() {

    companion object {
        private const val TAG = "R2DebugAction"
    }

    override fun onAction(activity: Activity?, params: JSONObject?, callback: AdInfo?) {
        BleLogHolder.logger.e(TAG, "R2调试指令")
        if (params == null) {
            BleLogHolder.logger.e(TAG, "params is null")
            callback?.call(BleResponse.getErrResponse(msg = "参数为空"))
            return
        }
        // func 是必须有的字段
        var func: Int
        try {
            // getInt throws when the key is absent or its value can't be read as a number, so a
            // missing func ends the call with an error. A numeric string such as "7" is accepted
            // as 7.
            func = params.getInt("func")
        }catch (e : Exception) {
            callback?.call(BleResponse.getErrResponse(msg = "参数func为空或无效"))
            BleLogHolder.logger.e(TAG, "params func is null or invalid")
            return
        }
        // content 是可以没有的，这时候就采用默认值空字符串
        var content: String = ""
        try {
            content = params.optString("content", "")
        }catch (e : Exception) {
        }
        
        // The range check comes after parsing, so func 300 parses but is rejected here before
        // anything is sent.
        if (func < 0 || func > 255) {
            callback?.call(BleResponse.getErrResponse(msg = "参数func必须在0-255范围内"))
            BleLogHolder.logger.e(TAG, "params func out of range: $func")
            return
        }
        
        // 判断跨进程发送蓝牙指令
        if (YKPocess.isLiveProcess()) {
            // 当前进程是直播进程，需要通过IPC跨进程发送蓝牙指令
            IpcTransfer.getInstance().registerActionCallback("xbr2_debug", callback)
            val params1 = JSONObject().apply { 
                put("action", "xbr2_debug")
                put("params", 
                    JSONObject().apply {
                        put("func", func)
                        put("content", content)
                    }.toString())
            }
            val bleCmd = RBleCmdToMain.sendCommandToMain(10, params1.toString(), null)
            if(bleCmd == null) {
                PulseHardwareManager2.getInstance().sendDebugCommand(func, content, callback)
            }
        } else {
            PulseHardwareManager2.getInstance().sendDebugCommand(func, content, callback)
        }
    }
}
