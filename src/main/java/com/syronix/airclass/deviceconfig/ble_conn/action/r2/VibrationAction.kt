/*
 * Handles the "xbr2_vibration" web action by reading integer intensity and duration and passing
 * them, with the web callback, to PulseHardwareManager2.sendVibration. Both fields are required
 * and are passed on without any range check, so limits on their values are not enforced here. The
 * first field that is missing or non-numeric stops the call with an error response. In the live
 * process the callback is registered with IpcTransfer, the values are sent to the main process as
 * a JSON string, and a null result makes this process send the vibration itself.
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

@FeAction(name = "xbr2_vibration")
class VibrationAction : WebAction() {
    companion object {
        private const val TAG = "R2VibrationAction"
    }

    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity?,
        `object`: JSONObject?,
        callback: HybridWebView.AdInfo?
    ) {
        BleLogHolder.log.e(TAG, "R2震动指令")
        
        if (`object` == null) {
            BleLogHolder.log.e(TAG, "params is null")
            callback?.call(BleResponse.getErrResponse(msg = "参数为空"))
            return
        }

        // 解析intensity参数
        val intensity: Int
        try {
            // getInt coerces numeric strings and cuts decimals, so "80" gives 80 and 80.9 gives
            // 80; any other value throws into the catch.
            intensity = `object`.getInt("intensity")
        } catch (e: Exception) {
            callback?.call(BleResponse.getErrResponse(msg = "参数intensity为空"))
            BleLogHolder.log.e(TAG, "params intensity is null")
            return
        }

        // 解析duration参数
        val duration: Int
        try {
            // Read only when intensity succeeded, so each failed request reports just one field.
            duration = `object`.getInt("duration")
        } catch (e: Exception) {
            callback?.call(BleResponse.getErrResponse(msg = "参数duration为空"))
            BleLogHolder.log.e(TAG, "params duration is null")
            return
        }


        // 直播进程转发到主进程
        if (YKPocess.isLiveProcess()) {
            // 注册主进程回调监听
            IpcTransfer.getInstance().registerActionCallback("xbr2_vibration", callback)
            
            // Outer object names the action; the values travel in params as a string, e.g.
            // "{\"intensity\":80,\"duration\":500}".
            val params = JSONObject()
            params.put("action", "xbr2_vibration")
            val paramsObj = JSONObject()
            paramsObj.put("intensity", intensity)
            paramsObj.put("duration", duration)
            params.put("params", paramsObj.toString())
            val result = RBleCmdToMain.sendCommandToMain(10, params.toString(), null)
            // A null result sends from this process as well, reusing the callback already
            // registered with IpcTransfer.
            if (result == null) {
                // 转发失败时在当前进程直接发送指令
                PulseHardwareManager2.getInstance().sendVibration(intensity, duration, callback)
            }
        } else {
            // 非直播进程，直接发送指令
            PulseHardwareManager2.getInstance().sendVibration(intensity, duration, callback)
        }
    }
}
