/*
 * Reports screen and window sizes in pixels, screen density, dp/sp unit conversions and the bottom
 * inset below the visible frame. Width, height, full height and density are each measured once,
 * through ScreenUtils or the display, and kept in private fields. A value of zero in a field means
 * it has not been measured yet, so later calls return the kept value. Every lookup falls back to
 * the application's resource display metrics if the main source throws. Overloads without a
 * context use the application from AppContextHolder, and the unit conversions hand off directly to
 * ScreenUtil.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.util

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import com.baidu.homework.base.AppContextHolder
import com.baidu.homework.common.ui.util.ScreenUtil
import com.baidu.homework.common.utils.ScreenUtils

object SafeScreenUtil {
    /**
     * Kept results. Zero marks an entry as not yet measured, so a lookup that yields zero is run
     * again on every call.
     */
    private var sScreenDensity: Float = 0f
    private var sScreenHeight: Int = 0
    private var sRealScreenHeight: Int = 0
    private var sRealScreenWidth: Int = 0
    private var sScreenWidth: Int = 0

    /**
     * Full display height first, then the app width, for example 2400 and 1080 give "2400x1080".
     */
    val screenSize: String
        get() = realScreenHeight.toString() + "x" + screenWidth

    /**
     * 获取屏幕宽度 px
     */
    val screenWidth: Int
        get() = getScreenWidth(AppContextHolder.getApplication())

    fun getScreenWidth(context: Context): Int {
        // The kept value is ignored when Build.MODEL equals this literal, so on that model the
        // width is measured again on each call.
        if (sScreenWidth > 0 && ("TAH-AN00m" != Build.MODEL)) {
            return sScreenWidth
        }
        try {
            sScreenWidth = ScreenUtils.getWidth(ScreenUtils.getDisplay(context))
        } catch (e: Exception) {
            // If ScreenUtils throws, the width comes from the context's resource metrics.
            sScreenWidth = context.getResources().getDisplayMetrics().widthPixels
        }

        return sScreenWidth
    }

    /**
     * Unlike the other getters, this one never returns a kept value. It measures again on every
     * call, and sRealScreenWidth only holds the latest result. A null context falls back to the
     * application.
     */
    fun getRealScreenWidth(context: Context?): Int {
        val ctx = context ?: AppContextHolder.getApplication()
        val wm =
            ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // 适配安卓11
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                // On API 30 and later the current window bounds are used. Older versions read the
                // real metrics of the default display.
                val windowMetrics = wm.currentWindowMetrics
                sRealScreenWidth = windowMetrics.bounds.width()
            } catch (e: Exception) {
                // A failure here gives the application's resource width instead.
                sRealScreenWidth = defaultScreenWidth
            }

        } else {
            try {
                val display = wm.defaultDisplay
                val outMetrics = DisplayMetrics()
                display.getRealMetrics(outMetrics)
                sRealScreenWidth = outMetrics.widthPixels
            } catch (e: Exception) {
                sRealScreenWidth = defaultScreenWidth
            }

        }
        return sRealScreenWidth
    }

    val defaultScreenWidth: Int
        get() {
            val application = AppContextHolder.getApplication()
            return application.getResources().getDisplayMetrics().widthPixels
        }

    /**
     * 获取全屏高度 px
     */
    val realScreenHeight: Int
        get() {
            if (sRealScreenHeight > 0) {
                return sRealScreenHeight
            }
            try {
                val application = AppContextHolder.getApplication()
                val windowManager = application.getSystemService(
                    Context.WINDOW_SERVICE
                ) as WindowManager

                //得到当前显示设备的信息
                val display = windowManager.getDefaultDisplay()
                val dm = DisplayMetrics()
                // Real metrics include system decorations such as the navigation bar. Below API 17
                // only the app-area metrics can be read.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    display.getRealMetrics(dm)
                } else {
                    display.getMetrics(dm)
                }

                sRealScreenHeight = dm.heightPixels

            } catch (e: Exception) {
                // If measuring throws, the application's resource height is stored instead, so a
                // nonzero result is still kept.
                sRealScreenHeight = AppContextHolder.getApplication()
                    .getResources().getDisplayMetrics().heightPixels
            }

            return sRealScreenHeight
        }

    /**
     * 获取屏幕高度 px
     */
    val screenHeight: Int
        get() = getScreenHeight(AppContextHolder.getApplication())

    fun getScreenHeight(context: Context): Int {
        // Returns early once a nonzero height has been stored. Otherwise ScreenUtils is asked,
        // with resource metrics as the fallback.
        if (sScreenHeight > 0) {
            return sScreenHeight
        }
        try {
            sScreenHeight = ScreenUtils.getHeight(ScreenUtils.getDisplay(context))
        } catch (e: Exception) {
            sScreenHeight = context.getResources().getDisplayMetrics().heightPixels
        }

        return sScreenHeight
    }

    /**
     * 获取屏幕Density
     */
    val screenDensity: Float
        get() = getScreenDensity(AppContextHolder.getApplication())

    /**
     * 获取屏幕Density
     */
    fun getScreenDensity(context: Context): Float {
        // The same keep-once pattern as width and height, with the resource density as the
        // fallback.
        if (sScreenDensity > 0) {
            return sScreenDensity
        }
        try {
            sScreenDensity = ScreenUtils.getDensity(ScreenUtils.getDisplay(context))
        } catch (e: Exception) {
            sScreenDensity = context.getResources().getDisplayMetrics().density
        }

        return sScreenDensity
    }

    /**
     * 根据Activity创建时候采集到的值，获取真正窗口的宽度
     */
    fun getActivityWindowWidth(activity: Activity?): Int {
        // An activity's own resources follow its current window configuration, for example a
        // split-screen size. If any step is null, the kept app-wide width is returned.
        if (activity != null) {
            val resources = activity.resources
            if (resources != null) {
                val displayMetrics = resources.displayMetrics
                if (displayMetrics != null) {
                    return displayMetrics.widthPixels
                }
            }
        }
        return screenWidth
    }

    /**
     * 根据Activity创建时候采集到的值，获取真正窗口的高度
     */
    fun getActivityWindowHeight(activity: Activity?): Int {
        // The same null chain as the width getter, falling back to the kept app-wide height.
        if (activity != null) {
            val resources = activity.resources
            if (resources != null) {
                val displayMetrics = resources.displayMetrics
                if (displayMetrics != null) {
                    return displayMetrics.heightPixels
                }
            }
        }
        return screenHeight
    }

    /**
     * Overloads without a context pass the application context to the matching context overload.
     */
    fun dp2px(dpValue: Float): Int {
        return dp2px(AppContextHolder.getApplication(), dpValue)
    }

    fun dp2px(context: Context, dpValue: Float): Int {
        return ScreenUtil.dp2px(context, dpValue)
    }

    fun px2dp(dpValue: Float): Int {
        return px2dp(AppContextHolder.getApplication(), dpValue)
    }

    fun px2dp(context: Context, pxValue: Float): Int {
        return ScreenUtil.px2dp(context, pxValue)
    }

    fun sp2px(dpValue: Float): Int {
        return sp2px(AppContextHolder.getApplication(), dpValue)
    }

    fun sp2px(context: Context, dpValue: Float): Int {
        return ScreenUtil.sp2px(context, dpValue)
    }

    fun px2sp(dpValue: Float): Int {
        return px2sp(AppContextHolder.getApplication(), dpValue)
    }

    fun px2sp(context: Context, pxValue: Float): Int {
        return ScreenUtil.px2sp(context, pxValue)
    }


    /**
     * 获取虚拟按键的高度
     */
    fun getVirtualNaviBarHeight(activity: Activity): Int {
        val frameRect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(frameRect)
        // Full display height minus the bottom of the visible frame, for example 2400 - 2280 gives
        // 120 px.
        return realScreenHeight - frameRect.bottom
    }

    fun getMultiWindowMode(activity: Activity): Boolean {
        // isInMultiWindowMode exists from API 24, so older versions always report false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            activity.isInMultiWindowMode
        else
            false
    }
}
