/*
 * Shows a list of playback parts in one of two ways, chosen once by dropDownMode: a full-screen
 * transparent popup whose list sits below an anchor view, or a shared dialog. The dialog is
 * created and prepared when the presenter is built, and every non-drop-down call fills it and
 * shows it again. A pick in the dialog closes it and passes the item to openPlayback, which opens
 * the item's url or shows its toast. In drop-down mode, item handling is left to the popup
 * adapter.
 */
package com.syronix.yike.study.tab.view.filter

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.livecommon.util.ScreenUtil
import com.baidu.homework.livecommon.util.ToastUtils
import com.baidu.homework.router2.UrlRouter
import com.syronix.airclass.sale.R
import com.syronix.yike.study.write.adapter.CourseHomePlayBackPopContentAdapter
import com.syronix.yike.study.coursehome.adapter.DialogPlayBackListAdapter
import com.syronix.yike.study.coursehome.dialog.CourseHomeDialog
import com.syronix.yike.study.coursehome.model.SyExpandList

class PlaybackListPresenter(
    private val activity: Activity,
    private val dropDownMode: Boolean
) {
    /**
     * One dialog lives for the whole presenter and is refilled on each call, while the popup is
     * rebuilt on every drop-down call.
     */
    private val playbackDialog = CourseHomeDialog()
    private var popupWindow: PopupWindow? = null

    /**
     * Runs at construction, before any list is shown, and makes the dialog non-cancelable for all
     * later uses.
     */
    init {
        playbackDialog.show(activity, true)
        playbackDialog.setCancelable(false)
    }

    fun showPlaybackList(view: View, playbackLists: List<SyExpandList.SyPlaybackList>) {
        // Showing a window on a finishing activity is skipped, so nothing is attached to a dying
        // window.
        if (activity.isFinishing) {
            return
        }
        if (dropDownMode) {
            // The old popup is closed before its reference is replaced; otherwise it would stay on
            // screen with no way to dismiss it.
            if (popupWindow?.isShowing == true) {
                popupWindow?.dismiss()
            }
            popupWindow = PopupWindow(activity)
            val array = IntArray(2)
            view.getLocationOnScreen(array)
            val location = array[0]
            // Place the list right below the anchor, its right edge aligned with the anchor's right edge
            val rightMargin = ScreenUtil.getScreenWidth() - (view.width + location)
            // Example: anchor y 300, measured height 100, status bar 60 and 8dp = 24 at 3x density
            // give a top margin of 364.
            val topMargin = array[1] + view.measuredHeight - ScreenUtil.getStatusBarHeight(activity) + ScreenUtil.dp2px(8f)
            val contentView = LayoutInflater.from(activity).inflate(R.layout.live_course_home_playback_popup_layout, null)
            val rvContent = contentView.findViewById<RecyclerView>(R.id.rv_content)
            val llBg = contentView.findViewById<View>(R.id.ll_root)
            // A tap on the background around the list closes the popup.
            llBg.setOnClickListener { popupWindow!!.dismiss() }
            // The cast requires rv_content's parent to be a LinearLayout, or it throws
            // ClassCastException.
            val layoutParams = rvContent.layoutParams as LinearLayout.LayoutParams
            layoutParams.topMargin = topMargin
            layoutParams.rightMargin = rightMargin
            rvContent.layoutParams = layoutParams
            rvContent.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            rvContent.adapter = CourseHomePlayBackPopContentAdapter(activity, playbackLists)
            popupWindow?.contentView = contentView
            // The popup fills the screen with a transparent background, so the list is placed only
            // by its margins and the empty area catches outside taps.
            popupWindow?.width = ViewGroup.LayoutParams.MATCH_PARENT
            popupWindow?.height = ViewGroup.LayoutParams.MATCH_PARENT
            popupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow?.isOutsideTouchable = true
            popupWindow?.isFocusable = true
            popupWindow?.showAsDropDown(view)
        } else {
            // An open dialog is closed before its data is replaced.
            if (playbackDialog.isShowing) {
                playbackDialog.dismiss()
            }
            playbackDialog.setData("选择要观看的回放部分", null, null, DialogPlayBackListAdapter.getDialogType(),
                DialogPlayBackListAdapter(activity, dropDownMode, playbackLists) { _: View, data: SyExpandList.SyPlaybackList ->
                    playbackDialog.dismiss()
                    openPlayback(data)
                })
            playbackDialog.showDialog()
        }
    }

    /**
     * With an empty url, only a non-empty toast is shown; otherwise nothing happens.
     */
    private fun openPlayback(list: SyExpandList.SyPlaybackList) {
        if (TextUtils.isEmpty(list.url)) {
            if (!TextUtils.isEmpty(list.toast)) {
                ToastUtils.showToast(list.toast)
            }
        } else {
            UrlRouter.open(activity, list.url)
        }
    }
}
