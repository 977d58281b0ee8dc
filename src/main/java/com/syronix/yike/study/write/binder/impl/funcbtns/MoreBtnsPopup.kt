/*
 * Shows a list of function buttons in a full-screen PopupWindow, placing the list just below the
 * anchor view with its right edge aligned to the anchor's. Each showMoreButtons call builds a new
 * window and sizes the list's margins from the anchor's screen position. dismiss closes the latest
 * window if it is showing, and tapping the root layout also closes it.
 */
package com.syronix.yike.study.write.binder.impl.funcbtns

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.livecommon.util.ScreenUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.airclass.sale.R
import com.syronix.yike.study.write.adapter.CourseHomeBtnsPopContentAdapter
import com.syronix.yike.study.coursehome.model.SyFuncBtnInfo

class MoreBtnsPopup(private val activity: Activity) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Holds only the latest window; each showMoreButtons call overwrites it.
     */
    private var popupWindow: PopupWindow? = null

    fun showMoreButtons(v: View, list: List<SyFuncBtnInfo>) {
        if (PatchProxy.proxy(arrayOf<Any>(v, list), this, changeQuickRedirect, false, 32283,
                arrayOf(View::class.java, List::class.java), Void.TYPE).isSupported
        ) {
            return
        }

        popupWindow = PopupWindow(activity)

        val locationArr = IntArray(2)
        v.getLocationOnScreen(locationArr)
        // The right margin is the screen width minus the anchor's right edge. Example: an anchor
        // at x 900 with width 100 on a 1080-wide screen gives a margin of 80.
        val x = locationArr[0] + v.width
        val xMargin = ScreenUtil.getScreenWidth() - x
        // The top margin is the anchor's bottom minus the status bar height, plus an 8dp gap.
        // Example: top 200, height 60, status bar 50 and 8dp as 24 px give 234.
        val yMargin = locationArr[1] + v.measuredHeight - ScreenUtil.getStatusBarHeight(activity) + ScreenUtil.dp2px(8f)

        val root = LayoutInflater.from(activity)
            .inflate(R.layout.live_course_home_title_more_btns_popup_layout, null)

        val rv = root.findViewById<RecyclerView>(R.id.rv_content)
        // Tapping the root layout closes the window.
        root.findViewById<View>(R.id.ll_root).setOnClickListener {
            if (PatchProxy.proxy(arrayOf<Any?>(this, it), null, changeQuickRedirect, true, 32285,
                    arrayOf(MoreBtnsPopup::class.java, View::class.java), Void.TYPE).isSupported
            ) {
                return@setOnClickListener
            }
            popupWindow!!.dismiss()
        }
        (rv.layoutParams as ViewGroup.MarginLayoutParams).apply {
            this.topMargin = yMargin
            this.rightMargin = xMargin
            rv.layoutParams = this
        }

        rv.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        rv.adapter = CourseHomeBtnsPopContentAdapter(activity, list, null)

        popupWindow?.contentView = root
        popupWindow?.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow?.height = ViewGroup.LayoutParams.MATCH_PARENT
        // 0x000000 has zero alpha, so the full-screen window has a transparent background. Making
        // the window focusable lets the back key close it.
        popupWindow?.setBackgroundDrawable(ColorDrawable(0x000000))
        popupWindow?.isOutsideTouchable = true
        popupWindow?.isFocusable = true

        popupWindow?.showAsDropDown(v)
    }

    fun dismiss() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 32284,
                arrayOf<Class<*>>(), Void.TYPE).isSupported
        ) {
            return
        }
        // Checks only the latest window, so nothing happens before the first showMoreButtons call
        // or after the window has closed.
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow?.dismiss()
        }
    }
}
