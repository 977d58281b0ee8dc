/*
 * Handles the web-page action that shows a text string on the dot-matrix screen at a chosen
 * brightness. It requires text, and bright is optional. YKPocess.isLiveProcess() decides whether
 * the pair is sent to the main process as a JSON command or given straight to
 * R1PulseHardwareManager.screenText. Validation errors are reported through the callback, which on
 * the forwarded path is also registered with IpcTransfer under the action name.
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
@FeAction(name = "xbr1_screenText")
class MatrixTextAction : WebAction() {
    companion object {
        private const val TAG = "MatrixTextAction"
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
        // Any present value is taken as text, so a number becomes its string form. Only a missing
        // key reaches the catch, which replies with an error and ends the call.
        val text = try {
            params.getString("text")
        } catch (e: Exception) {
            callback?.call(BleResponse.getErrResponse(msg = "参数text为空"))
            BleLogHolder.getLogger().e(TAG, "params x is null")
            return
        }
        // A missing or non-numeric bright gives 3. Neither text length nor brightness is checked
        // before it is passed on.
        val bright = params.optInt("bright", 3)
        if (YKPocess.isLiveProcess()){
            // in the live process, forward to the main process; handle locally if that fails
            IpcTransfer.getInstance()
                .registerActionCallback("xbr1_screenText", callback)
            // The inner object is serialized to a string before it is wrapped, for example
            // "{\"text\":\"hi\",\"bright\":3}" under the params key.
            val _params = JSONObject().apply {
                this.put("text", text)
                this.put("bright", bright)
            }
            val paramsObj = JSONObject().apply {
                put("action", "xbr1_screenText")
                put("params", _params.toString())
            }
            // A null result from the send is the signal to draw the text locally. Any other result
            // leaves display and reply to the main process.
            if (RBleCmdToMain.sendCommandToMain(13, paramsObj.toString(), null) == null) {
                R1PulseHardwareManager.getInstance()
                    .screenText(text,bright,callback)
            }
        }else{
            R1PulseHardwareManager.getInstance()
                .screenText(text,bright,callback)
        }

    }
}
