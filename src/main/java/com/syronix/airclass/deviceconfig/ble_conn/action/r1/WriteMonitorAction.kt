/*
 * Handles the web-page action that writes a motor command made of two integers, a and b. Both are
 * required: a missing or non-numeric one is answered with an error through the callback, and the
 * call stops. Valid values go to the main process as a JSON command or straight to
 * R1PulseHardwareManager.writeData, depending on YKPocess.isLiveProcess(). The callback is the
 * only route for results and is registered with IpcTransfer before forwarding.
 */
package com.syronix.airclass.deviceconfig.ble_conn.action.r1

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.airclass.deviceconfig.ble_conn.R1PulseHardwareManager
import com.syronix.airclass.deviceconfig.ble_conn.common.BleLogHolder
import com.syronix.airclass.deviceconfig.ble_conn.ipc.IpcTransfer
import com.syronix.airclass.deviceconfig.ble_conn.ipc.RBleCmdToMain
import com.dradenor.annotation.FeAction
import com.dradenor.communication.core.YKPocess
import com.dradenor.device.ble.service.qy.model.BleResponse
import org.json.JSONException
import org.json.JSONObject

/**
 * 写电机
 * 写参数
 */
@FeAction(name = "xbr1_writeMotor")
class WriteMonitorAction : WebAction() {
    companion object {
        private const val TAG = "WriteMonitorAction"
    }

    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        callback: HybridWebView.AdInfo?
    ) {
        BleLogHolder.getLogger().e(TAG, "电机指令")
        if (params == null) {
            BleLogHolder.getLogger().e(TAG, "params is null")
            callback?.call(BleResponse.getErrResponse(msg = "参数为空"))
            return
        }
        // a is read before b, and the first failure returns. getInt accepts numeric strings and
        // truncates decimals, so "a":2.9 becomes 2.
        val a = try {
            params.getInt("a")
        } catch (e: Exception) {
            callback?.call(BleResponse.getErrResponse(msg = "参数a为空"))
            BleLogHolder.getLogger().e(TAG, "params a is null")
            return
        }
        // No range or sign check is applied to either value. What counts as valid is left to
        // writeData or the main process.
        val b = try {
            params.getInt("b")
        } catch (e: Exception) {
            callback?.call(BleResponse.getErrResponse(msg = "参数b为空"))
            BleLogHolder.getLogger().e(TAG, "params b is null")
            return
        }
        // Logged only after both values parsed, so this line appears only for requests that go on
        // to be sent.
        BleLogHolder.getLogger().e(TAG, "params a:$a b:$b")
        if (YKPocess.isLiveProcess()){
            // in the live process, forward to the main process; handle locally if that fails
            IpcTransfer.getInstance()
                .registerActionCallback("xbr1_writeMotor", callback)
            // For a=1 and b=50 the inner string is {"a":1,"b":50}. It is carried as text under
            // params next to the action name.
            val _params = JSONObject().apply {
                this.put("a", a)
                this.put("b", b)
            }
            val paramsObj = JSONObject().apply {
                put("action", "xbr1_writeMotor")
                put("params", _params.toString())
            }
            // If the send returns null, the command is written locally with the same callback, so
            // the page still gets an answer.
            if (RBleCmdToMain.sendCommandToMain(13, paramsObj.toString(), null) == null) {
                R1PulseHardwareManager.getInstance().writeData(a,b, callback)
            }
        }else{
            R1PulseHardwareManager.getInstance().writeData(a,b,callback)
        }

    }
}
