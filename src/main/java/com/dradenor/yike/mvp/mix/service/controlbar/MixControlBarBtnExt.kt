package com.dradenor.yike.mvp.mix.service.controlbar

import android.view.ViewGroup
import android.widget.TextView
import com.dradenor.course_ai.player.showPickerList
import com.dradenor.lib_teaching_mvp_ui.R

/**
 * The mixed room's speed button on the control bar: a tap lists the speeds over the video, and a
 * pick shows on the button and goes to the request. A big reading book's bar has its own button.
 */
class MixControlBarBtnExt {
    private var bookBarStyle = false
    private var request: Request? = null
    private var speedIndex = SPEEDS.indexOf(1.0f)

    fun setBookBarStyle(bookBarStyle: Boolean) {
        this.bookBarStyle = bookBarStyle
    }

    fun setRequest(request: Request) {
        this.request = request
    }

    fun setRootView(rootView: ViewGroup) {
        val speedView = rootView.findViewById<TextView>(if (bookBarStyle) R.id.book_tv_control_bar_speed else R.id.tv_control_bar_speed)
            ?: return
        speedView.setOnClickListener {
            showPickerList(rootView.parent as? ViewGroup ?: rootView, SPEEDS.map { label(it) }, speedIndex) { index ->
                speedIndex = index
                speedView.text = label(SPEEDS[index])
                request?.setSpeed(SPEEDS[index])
            }
        }
    }

    companion object {
        val SPEEDS = listOf(0.75f, 1.0f, 1.25f, 1.5f, 2.0f)

        private fun label(speed: Float) = "${speed}X"

        interface Request {
            fun setSpeed(speed: Float)
        }
    }
}
