/*
 * Handles the web page's "face_startRecognition" call by starting recognition in FACE mode on the
 * instance from RecognitionInstance.getInstance(), with the calling activity as host. The page's
 * callback handle goes into start as returnCallback. Any throwable from the cast or the start call
 * is caught, logged with its stack trace, and answered on that handle with code 500.
 */
package com.dradenor.yk.js.recognition.action.face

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

@FeAction(name = "face_startRecognition")
class FaceStartRecogniseAction : WebAction() {

    override fun onAction(context: Activity?, params: JSONObject?, adInfo: HybridWebView.AdInfo?) {
        // Without an activity there is nothing to host recognition, so the call ends with no
        // response to the page.
        if (context == null) return

        YiKeJSLog.logR.d(TAG, "开始人脸识别")
        try {
            RecognitionInstance.getInstance()
                .start(
                    context = context as FragmentActivity,
                    mode = RecognitionMode.FACE,
                    returnCallback = adInfo
                )
        } catch (e: Throwable) {
            YiKeJSLog.logR.e(TAG, "识别异常：${Log.getStackTraceString(e)}")
            adInfo?.let {
                it.response(500)
            }
        }
    }


    companion object {
        const val TAG = "FaceRecogniseAction"
    }

}
