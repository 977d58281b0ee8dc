/*
 * Handles the web-page action that has the device speak a text in a given timbre. Both timbre and
 * text are required, and each is checked in turn with an error reply through the callback on
 * failure. The pair then goes to the main process as a JSON command or directly to
 * R1PulseHardwareManager.speak, chosen by YKPocess.isLiveProcess(). In the forwarded path the
 * callback is registered with IpcTransfer so the reply has somewhere to go.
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
 * 文字转语音
 */
@FeAction(name = "xbr1_speak")
class TTSSpeakAction : WebAction() {
    companion object {
        private const val TAG = "TTSSpeakAction"
    }

    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        callback: HybridWebView.AdInfo?
    ) {
        BleLogHolder.getLogger().e(TAG, "tts控制：")
        if (params == null) {
            BleLogHolder.getLogger().e(TAG, "params is null")
            callback?.call(BleResponse.getErrResponse(msg = "参数为空"))
            return
        }
        // timbre is checked before text, so a request missing both only reports the timbre error.
        // Numeric values are accepted and turned into strings.
        val timbre = try {
            params.getString("timbre")
        } catch (e: Exception) {
            callback?.call(BleResponse.getErrResponse(msg = "参数timbre为空"))
            BleLogHolder.getLogger().e(TAG, "params role is null")
            return
        }
        // An empty string passes this check, since getString only fails on a missing key. Empty
        // text is forwarded or spoken as given.
        val text = try {
            params.getString("text")
        } catch (e: Exception) {
            callback?.call(BleResponse.getErrResponse(msg = "参数text为空"))
            BleLogHolder.getLogger().e(TAG, "params role is null")
            return
        }
        if (YKPocess.isLiveProcess()){
            // in the live process, forward to the main process; handle locally if that fails
            IpcTransfer.getInstance()
                .registerActionCallback("xbr1_speak", callback)
            // The inner payload keeps the two values under their incoming names, for example
            // "{\"timbre\":\"a\",\"text\":\"hello\"}" stored as a string under params.
            val _params = JSONObject().apply {
                this.put("timbre", timbre)
                this.put("text", text)
            }
            val paramsObj = JSONObject().apply {
                put("action", "xbr1_speak")
                put("params", _params.toString())
            }
            // The local speak call runs only when the send returns null, and it reuses the
            // callback already registered for the forwarded reply.
            if (RBleCmdToMain.sendCommandToMain(13, paramsObj.toString(), null) == null) {
                R1PulseHardwareManager.getInstance().speak(timbre,text,callback)
            }
        }else{
            R1PulseHardwareManager.getInstance().speak(timbre,text,callback)
        }

    }
}
