/*
 * Handles the web page's "new_gesture_startRecognition" call by starting recognition in GESTURE
 * mode on the instance from RecognitionInstance.getInstance(), passing the page's callback handle
 * as returnCallback. Any throwable is caught, logged with its stack trace, and reported on that
 * handle with code 500.
 */
package com.dradenor.yk.js.recognition.action.gesture

import com.dradenor.yk.js.model.JSResponse.Companion.response
import android.app.Activity
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.yk.js.model.JSResponse
import com.dradenor.yk.js.recognition.RecognitionInstance
import com.dradenor.yk.js.recognition.RecognitionMode
import com.dradenor.yk.js.util.YiKeJSLog
import org.json.JSONObject

@FeAction(name = "new_gesture_startRecognition")
class NewGestureRecogniseAction : WebAction() {

    override fun onAction(activity: Activity?, params: JSONObject?, adInfo: HybridWebView.AdInfo?) {
        if (activity == null) return
        YiKeJSLog.logR.d(TAG, "开始手势识别(v2)")
        try {
            // The cast to FragmentActivity throws if the host is a plain Activity. The catch below
            // turns that into a 500 response rather than letting it propagate.
            RecognitionInstance.getInstance()
                .start(
                    context = activity as FragmentActivity,
                    mode = RecognitionMode.GESTURE,
                    returnCallback = adInfo
                )
        } catch (e: Throwable) {
            YiKeJSLog.logR.e(TAG, "识别异常：${Log.getStackTraceString(e)}")
            // When adInfo is null, the error is only logged and the page gets no reply.
            adInfo?.let {
                it.response(500)
            }
        }
    }

    companion object {
        const val TAG = "NewGestureRecogniseAction"
    }

}
