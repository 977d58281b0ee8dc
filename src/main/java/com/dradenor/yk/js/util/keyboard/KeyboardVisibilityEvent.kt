/*
 * Detects the soft keyboard showing or hiding by listening to global layout passes on the
 * activity's root view. The first pass records the content child's height as a fixed baseline.
 * Each later pass measures the visible display frame and compares it with the previous reading.
 * When the reading changes, the listener gets whether it differs from the baseline, plus that
 * difference. release clears this state so the next registration takes a new baseline.
 */
package com.dradenor.yk.js.util.keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import com.baidu.homework.livecommon.util.ScreenUtil
import com.baidu.homework.livecommon.util.ScreenInfoUtil
import com.dradenor.yk.js.util.YiKeJSLog

/**
 * 类描述  键盘高度监听工具类
 */
class KeyboardVisibilityEvent {
    private var mChildOfContent: View? = null
    var usableHeightPrevious = 0
    var contentHeight = 0
    private var isFirst = true//是否第一次监听

    fun registerEventListener(activity: Activity, listener: KeyboardVisibilityEventListener): UnregisterListener {
        // SOFT_INPUT_ADJUST_NOTHING 时窗口不会调整大小，无法监听
        val softAdjust = activity.window.attributes.softInputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST
        // After masking, only SOFT_INPUT_ADJUST_NOTHING sets both adjust bits, so this check fails
        // for that mode alone.
        val isNotAdjustNothing = (softAdjust and WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        // require throws IllegalArgumentException, so callers must not use windows that never
        // resize.
        require(isNotAdjustNothing) {
            "Parameter:activity window SoftInputMethod is SOFT_INPUT_ADJUST_NOTHING. In this case window will not be resized"
        }
        val activityRoot = getActivityRoot(activity)
        val contentById = activity.findViewById<View>(android.R.id.content) as FrameLayout
        // If the content frame has no child, this is null and the baseline falls back to the
        // screen height.
        mChildOfContent = contentById.getChildAt(0)
        val activityWindowVisibilityListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The baseline is taken once, so later heights are always measured against the
                // unresized content.
                if(isFirst){
                    contentHeight = mChildOfContent?.height
                            ?: ScreenUtil.getScreenHeight()
                    usableHeightPrevious = contentHeight//页面原内容的可用高度
                    val r = Rect()
                    activity.window.decorView.getWindowVisibleDisplayFrame(r)
                    isFirst = false
                }
                val usableHeightNow = computeUsableHeight()
                val screenInfo = ScreenInfoUtil.screenInfo(activity)
                var navigationBarHeight = 0
                if (screenInfo.isNavigationBarVisible && screenInfo.orientation() == 0) {
                    navigationBarHeight = screenInfo.displaySize().y
                }
                val usableHeightNow2 = usableHeightNow + navigationBarHeight
                // Layout passes that leave the height unchanged send no callback, so each change
                // is reported once.
                if (usableHeightNow2 != usableHeightPrevious) {
                    val heightDifference = contentHeight - usableHeightNow2
                    YiKeJSLog.l.d("keyboard","SoftHideKeyBoardUtil.possiblyResizeChildOfContent " +
                            "contentHeight=[$contentHeight]" +
                            "usableHeightNow= $usableHeightNow2")

                    usableHeightPrevious = usableHeightNow2
                    // For example, with contentHeight 2000 and a measured 1200, the difference is
                    // 800 and the listener gets true, 800; when the height returns to 2000, it
                    // gets false, 0.
                    val isShown = heightDifference != 0
                    listener.onVisibilityChanged(isShown, heightDifference)
                }
            }
        }
        val vto = activityRoot.viewTreeObserver
        vto.addOnGlobalLayoutListener(activityWindowVisibilityListener)
        return SimpleUnregisterListener(activity, activityWindowVisibilityListener)
    }

    //获取setContentView的有效高度
    private fun computeUsableHeight(): Int {
        // 原理就是保证contentHeight固定，监听变化值
        val r = Rect()
        // With no child, the rect stays empty and the usable height is 0.
        if (mChildOfContent != null) {
            mChildOfContent?.getWindowVisibleDisplayFrame(r)
        }
        YiKeJSLog.l.d("keyboard","SoftHideKeyBoardUtil.computeUsableHeight r.bottom=[${r.bottom}]" +
                "r.top= ${r.top}")
        return r.bottom - r.top
    }

    companion object {
        fun getActivityRoot(activity: Activity): View {
            return getContentRoot(activity).rootView
        }

        private fun getContentRoot(activity: Activity): ViewGroup {
            return activity.findViewById<View>(android.R.id.content) as ViewGroup
        }
    }

    /**
     * Resetting isFirst makes the next registration record a new baseline instead of reusing old
     * heights.
     */
    fun release(){
        usableHeightPrevious = 0
        mChildOfContent = null
        contentHeight = 0
        isFirst = true
    }
}
