/*
 * Wraps a code, a message and an optional payload into one envelope that GsonUtils serializes to
 * JSON. The companion builds status, data or error strings, and the AdInfo helpers pass those
 * strings to that object's call method.
 */
package com.syronix.model

import com.baidu.homework.common.ui.widget.HybridWebView.AdInfo
import com.baidu.homework.common.utils.INoProguard
import com.dradenor.gson.GsonUtils
import com.dradenor.yk.js.model.Data
import java.io.Serializable

data class FEResponse<T>(
    val code: Int = 200,
    val msg: String = "",
    val data: T? = null
) : INoProguard, Serializable {
    companion object {
        const val CODE_OK = 0
        const val ERROR_PARAM = 400
        const val ERROR_USER_CANCEL = -999
        const val ERROR_RESOURCE_NULL = 404
        const val ERROR_INNER = 500
        const val ERROR_RESOURCE_TO_OFTEN = 429

        const val CODE_PARAM_ERROR = 400

        /**
         * Sends a status envelope whose code stays at its default of 200.
         */
        fun AdInfo.callWithStatus(status: Int) {
            call(toJsonStatus(status))
        }

        fun response(adInfo: AdInfo, code: Int) {
            adInfo.call(toJsonError(code))
        }

        fun toJsonStatus(status: Int): String {
            return GsonUtils.toJson(FEResponse<Data>(data = Data(status)))
        }

        fun <T> toJsonData(data: T): String {
            return GsonUtils.toJson(FEResponse(data = data))
        }

        /**
         * Error envelopes carry no data. With no arguments, the code is 400 and msg is empty.
         */
        fun toJsonError(code: Int = ERROR_PARAM, msg: String = ""): String {
            return GsonUtils.toJson(FEResponse<Any>(code = code, msg = msg))
        }
    }
}
