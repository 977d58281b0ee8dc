/*
 * Builds JSON reply strings for bridge calls and passes them to HybridWebView.AdInfo.call. Every
 * reply is a JSResponse envelope serialized by the shared GsonUtils. getResponse and
 * getResponseStatus only return the string, while the AdInfo extensions also send it.
 */
package com.dradenor.yk.js.model

import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.gson.GsonUtils
import java.io.Serializable

/**
 * The defaults give code 200, an empty msg and no data, but the helpers below always set code
 * themselves; result sends 0 for success.
 */
data class JSResponse<T>(
    val code: Int = 200,
    val msg: String = "",
    val data: T? = null
) : Serializable {
    companion object {
        fun HybridWebView.AdInfo.responseStatus(status: Int = 0) {
            call(getResponseStatus(status))
        }

        fun HybridWebView.AdInfo.response(code: Int = 0) {
            call(getResponse(code))
        }

        fun HybridWebView.AdInfo.response(code: Int, msg: String = "") {
            call(getResponse(code, msg))
        }

        fun <T> HybridWebView.AdInfo.result(data: T) {
            call(GsonUtils.toJson(JSResponse(code = 0, msg = "success", data = data)))
        }

        /**
         * Sends the string unchanged, so the caller must pass an already serialized reply.
         */
        fun HybridWebView.AdInfo.resultStr(result: String) {
            call(result)
        }

        fun getResponse(code: Int, msg: String = ""): String {
            return GsonUtils.toJson(JSResponse<Any>(code = code, msg = msg))
        }

        fun getResponseStatus(status: Int): String {
            return GsonUtils.toJson(
                JSResponse(
                    code = 0,
                    msg = "",
                    data = Data(status)
                )
            )
        }
    }
}
