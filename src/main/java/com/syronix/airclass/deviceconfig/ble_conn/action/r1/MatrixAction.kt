/*
 * Handles the web-page action that shows a caller-supplied matrix string on the dot-matrix screen
 * at a chosen brightness. It reads a required matrix value and an optional bright value.
 * YKPocess.isLiveProcess() then decides whether they go to the main process as a JSON command or
 * straight to R1PulseHardwareManager.screenCustom. Results, including validation errors, all go
 * back through the callback, which IpcTransfer registers under the action name on the forwarded
 * path.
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
 * 点阵屏字符串控制
 */
@FeAction(name = "xbr1_screenCustom")
class MatrixAction : WebAction() {
    companion object {
        private const val TAG = "MatrixAction"
    }

    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        callback: HybridWebView.AdInfo?
    ) {
        BleLogHolder.getLogger().e(TAG, "点阵屏字符串控制")
        if (params == null) {
            BleLogHolder.getLogger().e(TAG, "params is null")
            callback?.call(BleResponse.getErrResponse(msg = "参数为空"))
            return
        }
        // getString turns any present value into text, so a number is accepted in its string form.
        // A missing key throws, lands in the catch, and ends the call after the error reply.
        val matrix = try {
            params.getString("matrix")
        } catch (e: Exception) {
            callback?.call(BleResponse.getErrResponse(msg = "参数text为空"))
            BleLogHolder.getLogger().e(TAG, "params x is null")
            return
        }
        // A missing or non-numeric bright falls back to 3. The value is passed on unchecked in
        // both branches, so any range limit is left to the receiver.
        val bright = params.optInt("bright", 3)
        if (YKPocess.isLiveProcess()){
            // in the live process, forward to the main process; handle locally if that fails
            IpcTransfer.getInstance()
                .registerActionCallback("xbr1_screenCustom", callback)
            val _params = JSONObject().apply {
                this.put("matrix", matrix)
                this.put("bright", bright)
            }
            // The outer object names the action and holds the inner parameters as a string, for
            // example params "{\"matrix\":\"...\",\"bright\":3}" when bright was omitted.
            val paramsObj = JSONObject().apply {
                put("action", "xbr1_screenCustom")
                put("params", _params.toString())
            }
            // Only a null result leads to local handling here. A non-null result leaves the work
            // to the main process and the callback registered above.
            if (RBleCmdToMain.sendCommandToMain(13, paramsObj.toString(), null) == null) {
                R1PulseHardwareManager.getInstance()
                    .screenCustom(matrix,bright,callback)
            }
        }else{
            R1PulseHardwareManager.getInstance()
                .screenCustom(matrix,bright,callback)
        }

    }
}
