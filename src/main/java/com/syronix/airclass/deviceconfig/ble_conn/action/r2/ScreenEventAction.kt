/*
 * Handles the xbr2_screenEvent web call, which requires two integers, type and on, and passes them
 * to PulseHardwareManager2.sendScreenEvent. Both are read with getInt, so a missing or non-numeric
 * value ends the call with an error through the callback before anything is sent. In the live
 * process the pair is placed, as a serialized JSON string, inside an envelope naming the action
 * and sent via RBleCmdToMain. If that returns null, the manager is called directly here instead.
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
 * R2屏幕事件指令
 * @param type Int 当前时机
 * @param on Int 开关
 */
@FeAction(name = "xbr2_screenEvent")
class ScreenEventAction: WebAction() {

    companion object {
        private const val TAG = "R2ScreenEventAction"
    }

    override fun onAction(activity: Activity?, params: JSONObject?, callback: AdInfo?) {
        BleLogHolder.logger.e(TAG, "R2屏幕事件指令")
        if (params == null) {
            BleLogHolder.logger.e(TAG, "params is null")
            callback?.call(BleResponse.getErrResponse(msg = "参数为空"))
            return
        }

        var type: Int
        try {
            // type is checked before on, so when both are missing only the type error is reported.
            type = params.getInt("type")
        } catch (e: Exception) {
            callback?.call(BleResponse.getErrResponse(msg = "参数type为空"))
            BleLogHolder.logger.e(TAG, "params type is null")
            return
        }

        var on: Int
        try {
            on = params.getInt("on")
        } catch (e: Exception) {
            callback?.call(BleResponse.getErrResponse(msg = "参数on为空"))
            BleLogHolder.logger.e(TAG, "params on is null")
            return
        }

        // 判断跨进程发送蓝牙指令
        if (YKPocess.isLiveProcess()) {
            // 当前进程是直播进程
            IpcTransfer.getInstance().registerActionCallback("xbr2_screenEvent", callback)
            // The envelope's action field matches the name the callback was just registered under,
            // and params holds the inner object as text, e.g.
            // {"action":"xbr2_screenEvent","params":"{\"type\":1,\"on\":0}"}.
            val params1 = JSONObject().apply {
                put("action", "xbr2_screenEvent")
                put("params", JSONObject().apply {
                    put("type", type)
                    put("on", on)
                }.toString())
            }
            val bleCmd = RBleCmdToMain.sendCommandToMain(10, params1.toString(), null)
            if(bleCmd == null) {
                PulseHardwareManager2.getInstance().sendScreenEvent(type, on, callback)
            }
        } else {
            PulseHardwareManager2.getInstance().sendScreenEvent(type, on, callback)
        }
    }
}
