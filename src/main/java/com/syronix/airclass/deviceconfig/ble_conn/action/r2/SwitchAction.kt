/*
 * Handles the "xbr2_switch" web action by reading the integers type and on from the request and
 * passing them, with the web callback, to PulseHardwareManager2.sendSwitch. If either value is
 * missing or not numeric, the call ends with an error response on the callback. In the live
 * process the callback is first registered with IpcTransfer and the values are forwarded to the
 * main process as JSON. The command is sent locally only when that forwarding returns null.
 */
package com.syronix.airclass.deviceconfig.ble_conn.action.r2

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.airclass.deviceconfig.ble_conn.PulseHardwareManager2
import com.syronix.airclass.deviceconfig.ble_conn.common.BleLogHolder
import com.syronix.airclass.deviceconfig.ble_conn.ipc.IpcTransfer
import com.syronix.airclass.deviceconfig.ble_conn.ipc.RBleCmdToMain
import com.dradenor.annotation.FeAction
import com.dradenor.communication.core.YKPocess
import com.dradenor.device.ble.service.qy.model.BleResponse
import org.json.JSONException
import org.json.JSONObject

/**
 * This name, the IpcTransfer callback key and the "action" field below are the same string, so
 * they must change together.
 */
@FeAction(name = "xbr2_switch")
class SwitchAction : WebAction() {
    companion object {
        private const val TAG = "R2SwitchAction"
    }

    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity?,
        `object`: JSONObject?,
        callback: HybridWebView.AdInfo?
    ) {
        BleLogHolder.log.e(TAG, "R2功能开关指令")
        
        // With a null callback, every error exit here returns without telling the caller anything.
        if (`object` == null) {
            BleLogHolder.log.e(TAG, "params is null")
            callback?.call(BleResponse.getErrResponse(msg = "参数为空"))
            return
        }

        // 解析type参数
        val type: Int
        try {
            // getInt throws when the key is missing or the value can't be read as a number;
            // numeric strings and decimals are coerced, so "1" and 1.9 both give 1.
            type = `object`.getInt("type")
        } catch (e: Exception) {
            callback?.call(BleResponse.getErrResponse(msg = "参数type为空"))
            BleLogHolder.log.e(TAG, "params type is null")
            return
        }

        // 解析on参数
        val on: Int
        try {
            on = `object`.getInt("on")
        } catch (e: Exception) {
            callback?.call(BleResponse.getErrResponse(msg = "参数on为空"))
            BleLogHolder.log.e(TAG, "params on is null")
            return
        }


        // 直播进程转发到主进程
        if (YKPocess.isLiveProcess()) {
            // 注册主进程回调监听
            IpcTransfer.getInstance().registerActionCallback("xbr2_switch", callback)
            
            val params = JSONObject()
            params.put("action", "xbr2_switch")
            val paramsObj = JSONObject()
            paramsObj.put("type", type)
            paramsObj.put("on", on)
            // The inner object goes in as a string, giving
            // {"action":"xbr2_switch","params":"{\"type\":1,\"on\":0}"}, so the receiver parses
            // params twice.
            params.put("params", paramsObj.toString())
            val result = RBleCmdToMain.sendCommandToMain(10, params.toString(), null)
            // Only a null result also sends in this process; any other result leaves the command
            // to the main process.
            if (result == null) {
                // 转发失败时在当前进程直接发送指令
                PulseHardwareManager2.getInstance().sendSwitch(type, on, callback)
            }
        } else {
            // 非直播进程，直接发送指令
            PulseHardwareManager2.getInstance().sendSwitch(type, on, callback)
        }
    }
}
