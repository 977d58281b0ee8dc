/*
 * Turns fractional rectangle values from web params into pixel bounds. getRect reads x, y and h,
 * derives w from h with a fixed ratio, and records the container size. rewriteRect then sets
 * margins that the Int getters subtract from position and add to size. All four pixel values scale
 * by containerHeight.
 */
package com.dradenor.yk.js.gesture.model

import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.livecommon.AppVersion
import com.baidu.homework.livecommon.util.ScreenUtil
import com.dradenor.yk.js.gesture.view.GestureView
import com.dradenor.yk.js.util.YiKeJSLog
import org.json.JSONObject

data class RectInfo(var x: Double,
                    var y: Double,
                    var w: Double,
                    var h: Double,
                    val containerWidth: Int,
                    val containerHeight: Int) {

    /**
     * The margins stay zero until this runs, so the getters return plain scaled values before it.
     * The width margin is twice the left margin.
     */
    fun rewriteRect(uiConfig: GestureView.Companion.GestureUIConfig) {
        marginOutX = uiConfig.marginOutLeft()
        marginOutY = uiConfig.marginOutTop()
        marginOutWidth = uiConfig.marginOutLeft() * 2
        marginOutHeight = uiConfig.marginOutTop() + uiConfig.marginOutBottom()
    }

    /**
     * For example, x=0.1, containerHeight=2000 and marginOutX=20 give 200-20=180.
     */
    val xInt
        get() = (x * containerHeight).toInt() - marginOutX
    val yInt
        get() = (y * containerHeight).toInt() - marginOutY
    val widthInt
        get() = (w * containerHeight).toInt() + marginOutWidth
    val heightInt
        get() = (h * containerHeight).toInt() + marginOutHeight

    var marginOutX = 0
    var marginOutY = 0
    var marginOutWidth = 0
    var marginOutHeight = 0
    companion object {
        // width = height * ratio; pads use ratioPad
        private const val ratioPad = 0.80612
        private const val ratio = 0.80676

        fun getRect(params: JSONObject, callback: HybridWebView.AdInfo?): RectInfo {
            val x = params.optDouble("")
            val y = params.optDouble("")
            val h = params.optDouble("")
            // For example, h=0.5 on a phone gives w=0.5*0.80676=0.40338.
            val w = h * if (ScreenUtil.isPad(AppVersion.getApplication())) {
                ratioPad
            } else {
                ratio
            }
            // Uses the screen size when the callback or its webview is null.
            val containerHeight = callback?.webview?.height ?: ScreenUtil.getScreenHeight()
            val containerWidth = callback?.webview?.width ?: ScreenUtil.getScreenWidth()
            val rect = RectInfo(x, y, w, h, containerWidth, containerHeight)

            YiKeJSLog.logG.d(
                "GestureRecogniseAction",
                "$x$y$w$h containerHeight:${rect.containerHeight} containerWidth:${rect.containerWidth}"
            )
            return rect
        }
    }
}
