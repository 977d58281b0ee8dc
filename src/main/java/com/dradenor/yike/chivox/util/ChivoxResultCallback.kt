package com.dradenor.yike.chivox.util

import android.os.Handler
import com.baidu.homework.common.ui.widget.HybridWebView
import org.json.JSONObject

/**
 * Answers the page that started a speech evaluation, on the room's handler: the result (with the
 * uploaded audio's key or address), an error, or, when the page takes results as they come
 * (realtime), the end of the recording.
 */
class ChivoxResultCallback(private val handler: Handler, private val realtime: Boolean, private val adInfo: HybridWebView.AdInfo?) {

    fun onSuccess(result: JSONObject) {
        answer(JSONObject().put("errNo", 0).put("data", result))
    }

    fun onError(msg: String) {
        answer(JSONObject().put("errNo", -1).put("errMsg", msg))
    }

    fun onStop() {
        if (realtime) {
            answer(JSONObject().put("errNo", 0).put("stop", 1))
        }
    }

    private fun answer(json: JSONObject) {
        handler.post { adInfo?.call(json) }
    }
}
