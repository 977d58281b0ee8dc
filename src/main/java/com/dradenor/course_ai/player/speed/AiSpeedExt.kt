package com.dradenor.course_ai.player.speed

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/** The speed picker at the player's right: a pick hands the speed on and closes it. */
class AiSpeedExt {
    private var rootView: ViewGroup? = null
    private var request: Companion.Request? = null
    private var listView: LinearLayout? = null

    fun setRootView(rootView: ViewGroup) {
        this.rootView = rootView
    }

    fun setRequest(request: Companion.Request) {
        this.request = request
    }

    /** Shows the speeds, the one playing marked. */
    fun addSpeedView(currentSpeed: Float) {
        val root = rootView ?: return
        releaseListView()
        val list = LinearLayout(root.context)
        list.orientation = LinearLayout.VERTICAL
        list.setBackgroundColor(0xCC000000.toInt())
        for (speed in SPEEDS) {
            val text = TextView(root.context)
            text.text = "${speed}X"
            text.setTextColor(if (speed == currentSpeed) Color.YELLOW else Color.WHITE)
            text.setPadding(40, 24, 40, 24)
            text.setOnClickListener {
                releaseListView()
                request?.setSpeed(speed)
            }
            list.addView(text)
        }
        root.addView(list, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END))
        listView = list
    }

    fun releaseListView() {
        listView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        listView = null
    }

    companion object {
        val SPEEDS = floatArrayOf(0.75f, 1.0f, 1.25f, 1.5f, 2.0f)

        interface Request {
            fun setSpeed(speed: Float)
        }
    }
}
