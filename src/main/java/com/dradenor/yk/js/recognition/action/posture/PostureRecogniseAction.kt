/*
 * Handles the web page's "body_startRecognition" call by starting recognition in POSTURE mode on
 * the instance from RecognitionInstance.getInstance(), with the page's callback handle as
 * returnCallback. A failing FragmentActivity cast or start call is logged with its stack trace and
 * reported on that handle with code 500.
 */
package com.dradenor.yk.js.recognition.action.posture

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

@FeAction(name = "body_startRecognition")
class PostureRecogniseAction : WebAction() {

    override fun onAction(activity: Activity?, params: JSONObject?, adInfo: HybridWebView.AdInfo?) {
        // A null activity ends the call silently, and no response is sent even when adInfo is
        // present.
        if (activity == null) return
        YiKeJSLog.logR.d(TAG, "开始姿势识别")
        try {
            RecognitionInstance.getInstance()
                .start(
                    context = activity as FragmentActivity,
                    mode = RecognitionMode.POSTURE,
                    returnCallback = adInfo
                )
        } catch (e: Throwable) {
            YiKeJSLog.logR.e(TAG, "识别异常：${Log.getStackTraceString(e)}")
            // This 500 reply is the page's only signal that recognition never started, and it is
            // skipped when adInfo is null.
            adInfo?.let {
                it.response(500)
            }
        }

    }

    companion object {
        const val TAG = "PostureRecogniseAction"
    }

}
