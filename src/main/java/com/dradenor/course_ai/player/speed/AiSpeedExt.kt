package com.dradenor.course_ai.player.speed

import android.view.ViewGroup
import android.widget.LinearLayout
import com.dradenor.course_ai.player.showPickerList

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
        listView = showPickerList(root, SPEEDS.map { "${it}X" }, SPEEDS.indexOfFirst { it == currentSpeed }) {
            listView = null
            request?.setSpeed(SPEEDS[it])
        }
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
