/*
 * Wraps results in a code, msg and data envelope and turns it into a JSON string. Every success
 * helper fixes code at 200 and differs only in the payload it puts in data. The error helper
 * leaves data null.
 */
package com.dradenor.device.ble.service.qy.model

import com.baidu.homework.common.ui.widget.HybridWebView.AdInfo
import com.dradenor.gson.GsonUtils
import com.dradenor.device.ble.service.qy.util.LXBleLog
import java.io.Serializable

data class BleResponse<T>(
    val code: Int = 200,
    val msg: String = "",
    val data: T? = null
) : Serializable {
    companion object {
        /**
         * Builds the status-only JSON, logs it at error level, then passes the same string to this
         * AdInfo's call.
         */
        fun response(adInfo: AdInfo, status: Int) {
            val response = getResponse(status)
            LXBleLog.l.e("BleResponse", response)
            adInfo.call(response)
        }

        fun getResponse(status: Int): String {
            return GsonUtils.toJson(BleResponse(code = 200, data = Data(status = status)))
        }

        fun getResponse2(status: Int, msg: String): String {
            return GsonUtils.toJson(
                BleResponse(
                    code = 200,
                    data = Data2(
                        status = status,
                        msg = msg
                    )
                )
            )
        }

        fun <T> getRawResponse(t: T): String {
            return GsonUtils.toJson(
                BleResponse(code = 200, data = t)
            )
        }

        /**
         * Code defaults to 400 and data stays null, so only code and msg carry the error.
         */
        fun getErrResponse(code: Int = 400, msg: String): String {
            return GsonUtils.toJson(BleResponse<String>
                (code = code, msg = msg)
            )
        }
    }

}
