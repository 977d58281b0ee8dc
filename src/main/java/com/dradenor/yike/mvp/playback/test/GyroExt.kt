/*
 * Adds a group of click actions to a TestView that drive several JavaScript-bridge actions from
 * native code: a toast, gesture recognition start and stop, and speech evaluation start and stop.
 * Each handler takes the activity from the TestView's root view and, where a WebView or callback
 * is needed, finds one in the view hierarchy or builds an anonymous HybridWebView.AdInfo.
 * Evaluation must be started with the start action before the stop handler has anything to end,
 * and debug mode stays on between the two.
 */
package com.dradenor.yike.mvp.playback.test

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.livecommon.util.GsonUtil
import com.baidu.homework.livecommon.util.ScreenUtil
import com.baidu.homework.livecommon.widget.ViewTraverser
import com.syronix.common.web.WebView
import com.dradenor.yk.js.evaluate.action.EvaluateCMDStartAction
import com.dradenor.yk.js.evaluate.action.EvaluateCMDStopAction
import com.dradenor.yk.js.evaluate.config.EvaluateConstants
import com.dradenor.yk.js.gesture.action.GestureRecogniseAction
import com.dradenor.yk.js.gesture.action.StopGestureRecogniseAction
import com.dradenor.yk.js.toast.ToastAction
import com.dradenor.yk.js.util.CheckMicPermissionUtils
import com.dradenor.yk.js.util.YiKeJSLog
import com.dradenor.yk.js.evaluate.model.EvaluateResultV2
import org.json.JSONArray
import org.json.JSONObject

object GyroExt {

    /**
     * Depth-first search in child order that returns the first WebView found, descending only into
     * ViewGroups that have children, and null if none exists.
     */
    private fun getWebView(group: ViewGroup): WebView? {
        val childCount = group.childCount
        for (i in 0 until childCount) {
            val childAt = group.getChildAt(i)
            if (childAt is WebView) {
                return childAt
            } else if (childAt is ViewGroup && childAt.childCount > 0) {
                getWebView(childAt)?.let {
                    return it
                }
            }
        }
        return null
    }

    @JvmStatic
    fun actionExt(testView: TestView) {
        // The root view's context must be a FragmentActivity; any other context makes this cast
        // throw.
        val activity = testView.mRootView.context as FragmentActivity
        testView.addNewClickFunction("测试命令词发送") {

            // Declared inside the group's lambda, so only the toast handlers registered in the
            // same run of this lambda share it.
            var counter = 0
            testView.addClickFunction("吐司") {
                val webView: WebView = getWebView(activity.findViewById(android.R.id.content))
                    ?: return@addClickFunction
                ToastAction().onAction(
                    activity, JSONObject().apply {
                        // The type uses the value before the increment and the text uses it after,
                        // so the first click sends type 0 with suffix 1 and the fourth sends type
                        // 0 with suffix 4.
                        put("type", counter++ % 3)
                        put("text", "今飞凯达司法局肯定撒科技${counter}")
                    }, object : HybridWebView.AdInfo("", webView) {
                        override fun call(jsonStr: String?) {
                        }
                    }
                )
            }

            testView.addClickFunction("手势识别") {
                val action = GestureRecogniseAction()

                // 识别区域参数，按屏幕类型取不同比例
                val params = JSONObject().apply {
                    // All six values are fractions between 0 and 1, and pads and phones get
                    // different sets.
                    if (ScreenUtil.isPad(activity)) {
                        put("x", 0.28515625)
                        put("y", 0.34375)
                        put("h", 0.3828125)
                    } else {
                        put("x", 0.3)
                        put("y", 0.20277777777777778)
                        put("h", 0.575)
                    }
                }
                // Every WebView the traverser visits gets its own call with the same action
                // instance and params, and results are only logged.
                ViewTraverser.traverse(activity.window.decorView, object : ViewTraverser.ViewChecker {
                    override fun instanceOf(view: View?): Boolean {
                        if (view is WebView) { //发送能力命令
                            action.onAction(
                                activity,
                                params,
                                object : HybridWebView.AdInfo("", view) {
                                    override fun call(jsonStr: String?) {
                                        YiKeJSLog.logF.e("Gyro", "展示结果=====>>> $jsonStr")
                                    }
                                })
                        }
                        // Returning false for every view means the checker never reports a match.
                        return false
                    }
                })
            }

            testView.addClickFunction("结束手势识别") {
                //停止能力命令
                StopGestureRecogniseAction().onAction(activity, null, null)
            }

            testView.addClickFunction("开始识别") {
                // The permission result arrives as a JSON string, and recognition starts only when
                // its code is 0.
                CheckMicPermissionUtils.requestPermission(
                    activity,
                    object : HybridWebView.AdInfo("", null) {
                        override fun call(jsonStr: String?) {
                            val json = JSONObject(jsonStr)
                            val code = json.optInt("code", -1)
                            if (code == 0) {
                                //设置debug模式
                                EvaluateConstants.setDebugMode(true)
                                //权限申请成功后开始识别
                                EvaluateCMDStartAction().onAction(
                                    activity,
                                    JSONObject().apply {
                                        // Sends scene 1 and a list of five command words for
                                        // recognition.
                                        this.put("scene", 1)
                                        this.put("rt", JSONArray().apply {
                                            put("后退")
                                            put("前进")
                                            put("左转")
                                            put("右转")
                                            put("停止")
                                        })
                                    },
                                    object : HybridWebView.AdInfo("", null) {
                                        override fun call(jsonStr: String?) {
                                            val json = JSONObject(jsonStr)
                                            val code = json.optInt("code", -1)
                                            val dataStr = json.optJSONObject("data")
                                            // Drops any callback that has a nonzero code or no
                                            // data object.
                                            if (dataStr == null || TextUtils.isEmpty(dataStr.toString()) || code != 0) {
                                                return
                                            }
                                            val data =
                                                GsonUtil.getGson().fromJson(
                                                    dataStr.toString(),
                                                    EvaluateResultV2::class.java
                                                )
                                            val str = StringBuilder()
                                            data.words?.forEach {
                                                // Only words scoring strictly above 60 are appended,
                                                // so a score of exactly 60 fails.
                                                if (it.score > 60) {
                                                    str.append(it.word)
                                                }
                                            }
                                            // The concatenated length equals the word count only
                                            // in cases such as single-character words that all
                                            // pass. For example, three one-character words scoring
                                            // 70, 80 and 90 give length 3, which equals size 3, so
                                            // the result is logged. If one of them scores 50, the
                                            // length is 2 and nothing is logged. A null word list
                                            // compares 0 with 0 and passes.
                                            if (str.toString().length == data.words?.size ?: 0) {
                                                val strRes = json.optJSONObject("data")?.optString("str") ?: return
                                                YiKeJSLog.logF.e("Gyro", "展示结果=====>>> $strRes")
                                            }
                                        }
                                    })
                            }
                        }
                    })
            }

            testView.addClickFunction("结束识别") {
                //停止能力命令
                EvaluateCMDStopAction().onAction(activity, null, null)
                // Runs after the stop action, so debug mode is still on while evaluation stops.
                EvaluateConstants.setDebugMode(false)

            }
        }
    }

}
