/*
 * Handles the web-page action that sets a single point on the dot-matrix screen. It reads the
 * required x and y coordinates and an optional status. It then forwards them to the main process
 * as a JSON command or passes them to R1PulseHardwareManager.screenDot, depending on
 * YKPocess.isLiveProcess(). Validation errors are answered at once through the callback. Later
 * results travel through the same callback, which is registered with IpcTransfer before
 * forwarding.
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
 * 点阵屏单点控制
 */
@FeAction(name = "xbr1_screenDot")
class MatrixSingleAction : WebAction() {
    companion object {
        private const val TAG = "MatrixSingleAction"
    }

    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        callback: HybridWebView.AdInfo?
    ) {
        BleLogHolder.getLogger().e(TAG, "点阵屏单点控制")
        if (params == null) {
            BleLogHolder.getLogger().e(TAG, "params is null")
            callback?.call(BleResponse.getErrResponse(msg = "参数为空"))
            return
        }
        // Coordinates are read in order and the first failure returns, so a request missing both x
        // and y gets only the x error. Numeric strings such as "4" are accepted as 4.
        val x = try {
            params.getInt("x")
        } catch (e: Exception) {
            callback?.call(BleResponse.getErrResponse(msg = "参数x为空"))
            BleLogHolder.getLogger().e(TAG, "params x is null")
            return
        }
        // Neither coordinate is range-checked here. Negative or oversized values reach the main
        // process or screenDot as given.
        val y = try {
            params.getInt("y")
        } catch (e: Exception) {
            callback?.call(BleResponse.getErrResponse(msg = "参数y为空"))
            BleLogHolder.getLogger().e(TAG, "params y is null")
            return
        }
        // When status is absent or not numeric it becomes 0, so a request with only x and y still
        // goes ahead.
        val status = params.optInt("status", 0)
        if (YKPocess.isLiveProcess()){
            // in the live process, forward to the main process; handle locally if that fails
            IpcTransfer.getInstance()
                .registerActionCallback("xbr1_screenDot", callback)
            // For x=3, y=1 and no status, the inner string is {"x":3,"y":1,"status":0}, which is
            // wrapped under params in the outer command.
            val _params = JSONObject().apply {
                this.put("x", x)
                this.put("y", y)
                this.put("status", status)
            }
            val paramsObj = JSONObject().apply {
                put("action", "xbr1_screenDot")
                put("params", _params.toString())
            }
            // A null result means forwarding did not go ahead, so the dot is set locally with the
            // same callback that was just registered.
            if (RBleCmdToMain.sendCommandToMain(13, paramsObj.toString(), null) == null) {
                R1PulseHardwareManager.getInstance().screenDot(x,y,status,callback)
            }
        }else{
            R1PulseHardwareManager.getInstance().screenDot(x,y,status,callback)
        }

    }
}
