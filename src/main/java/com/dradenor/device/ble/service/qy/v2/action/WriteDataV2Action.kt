/*
 * Handles a web call that writes a motor value: it reads integer "a" from the JSON params and
 * reports a missing value through the callback. In the live process the write first goes to the
 * main process as command 7 through BleCmdToMain. Only when that transfer returns null is
 * BizBleManagerV2 called here directly.
 */
package com.dradenor.device.ble.service.qy.v2.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.communication.core.YKPocess
import com.dradenor.device.ble.service.qy.model.BleResponse
import com.dradenor.device.ble.service.qy.util.LXBleLog
import com.dradenor.device.ble.service.qy.v2.BizBleManagerV2
import com.dradenor.device.ble.service.qy.v2.ipc.BleCmdToMain
import org.json.JSONObject

@FeAction(name = "bleXBV2_writeMotorData")
class WriteDataV2Action : WebAction() {

    override fun onAction(activity: Activity?, params: JSONObject?, callback: HybridWebView.AdInfo?) {
        // When a Robust patch set in changeQuickRedirect supports this method, the patch handles
        // the call and the body below is skipped.
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity, params, callback),
                this,
                changeQuickRedirect,
                false,
                36528,
                arrayOf(Activity::class.java, JSONObject::class.java, HybridWebView.AdInfo::class.java),
                Void.TYPE
            ).isSupported
        ) return
        if (params == null) {
            LXBleLog.l.e(TAG, "params is null")
            callback?.call(BleResponse.getErrResponse(msg = "参数为空"))
            return
        }
        val a: Int
        try {
            // getInt throws when "a" is absent or not numeric, so both cases answer with the same
            // error response.
            a = params.getInt("a")
        } catch (e: Exception) {
            callback?.call(BleResponse.getErrResponse(msg = "参数a为空"))
            LXBleLog.l.e(TAG, "params a is null")
            return
        }
        LXBleLog.l.e(TAG, "写数据：params a=$a")
        if (YKPocess.isLiveProcess()) {
            // 7: write motor data in the main process
            if (BleCmdToMain.sendCmdToMain(7, a.toString(), callback) == null) {
                LXBleLog.l.e("StopAllV2Action", "通信异常，直接stop")
                BizBleManagerV2.getInstance().writeData(a, 0, callback)
            }
        } else {
            BizBleManagerV2.getInstance().writeData(a, 0, callback)
        }
    }

    companion object {
        private const val TAG = "WriteDataAction"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
