/*
 * Reports the screen size in pixels. It reads real display metrics through WindowManager and falls
 * back to the app's resource DisplayMetrics when that path throws. Width is recomputed on every
 * call and can use a caller's context. Height always uses the application context and is stored
 * after its first positive result, so later calls return that stored value.
 */
package com.syronix.yike.book.webfloat

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import com.baidu.homework.base.AppContextHolder

object ScreenMetrics {

    private var cachedWidth: Int = 0
    private var cachedHeight: Int = 0

    fun getScreenWidth(context: Context?): Int {
        // A null context falls back to the application context, so callers without an Activity
        // still get a value.
        val ctx = context ?: AppContextHolder.getAppContext()
        val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        cachedWidth = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                // On Android 11 and later the width comes from the current window's bounds rather
                // than from Display metrics.
                try { wm.currentWindowMetrics.bounds.width() } catch (e: Exception) { getDisplayWidth() }
            }
            else -> {
                try {
                    val defaultDisplay = wm.defaultDisplay
                    val displaymetrics = DisplayMetrics()
                    // getRealMetrics reports the full display, including areas used by system
                    // decorations such as the navigation bar.
                    defaultDisplay.getRealMetrics(displaymetrics)
                    displaymetrics.widthPixels
                } catch (e: Exception) { getDisplayWidth() }
            }
        }
        return cachedWidth
    }

    fun getDisplayWidth(): Int = AppContextHolder.getAppContext().resources.displayMetrics.widthPixels

    /**
     * 获取屏幕高度，优先返回缓存值
     */
    fun getScreenHeight(): Int {
        // Zero means the height has not been measured yet, so a measured zero would be measured
        // again on the next call.
        if (cachedHeight > 0) return cachedHeight
        cachedHeight = try {
            val wm = AppContextHolder.getAppContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val metrics = DisplayMetrics()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealMetrics(metrics)
            } else {
                display.getMetrics(metrics)
            }
            metrics.heightPixels
        } catch (e: Exception) {
            AppContextHolder.getAppContext().resources.displayMetrics.heightPixels
        }
        return cachedHeight
    }
}
