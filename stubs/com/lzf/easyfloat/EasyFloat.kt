// Stand-in for the EasyFloat floating-window library (com.lzf.easyfloat), which no registry
// serves: windows added to the WindowManager by tag, shown, hidden, dragged (settling at the
// nearer side when asked) and dismissed.
package com.lzf.easyfloat

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.FloatAnimator

/**
 * Keeps each floating window in a map by its tag: Builder.show inflates the layout, registers it,
 * adds it to the WindowManager and attaches a drag listener, and show, hide, getFloatView and
 * dismiss then find the window by that tag.
 */
object EasyFloat {
    private class FloatWindow(val view: View, val params: WindowManager.LayoutParams, val windowManager: WindowManager)

    private val windows = LinkedHashMap<String?, FloatWindow>()

    @JvmStatic
    fun with(context: Context) = Builder(context)

    /** The window's view, or null when no window has the tag. */
    @JvmStatic
    fun getFloatView(tag: String?): View? = windows[tag]?.view

    /** Shows a hidden window. */
    @JvmStatic
    fun show(tag: String?) {
        windows[tag]?.view?.visibility = View.VISIBLE
    }

    /** Hides a window and keeps it. */
    @JvmStatic
    fun hide(tag: String?) {
        windows[tag]?.view?.visibility = View.GONE
    }

    /** Removes a window; a null tag removes every window. */
    @JvmStatic
    fun dismiss(tag: String?, force: Boolean) {
        val removed = if (tag == null) windows.keys.toList() else listOf(tag)
        removed.forEach { key -> windows.remove(key)?.let { it.windowManager.removeView(it.view) } }
    }

    class Callbacks {
        internal var created: ((Boolean, String?, View?) -> Unit)? = null
        internal var touch: ((View, MotionEvent) -> Unit)? = null
        internal var dragEnded: ((View) -> Unit)? = null

        fun createResult(action: (Boolean, String?, View?) -> Unit) {
            created = action
        }

        fun touchEvent(action: (View, MotionEvent) -> Unit) {
            touch = action
        }

        fun dragEnd(action: (View) -> Unit) {
            dragEnded = action
        }
    }

    class Builder(private val context: Context) {
        private var tag: String? = null
        private var showPattern = ShowPattern.CURRENT_ACTIVITY
        private var sidePattern = SidePattern.DEFAULT
        private var dragEnable = true
        private var x = 0
        private var y = 0
        /**
         * The animator is kept but never run, so windows appear and go without the animation
         * EasyFloat would play.
         */
        private var animator: FloatAnimator? = null
        private var layoutId = 0
        private var invokeView: ((View) -> Unit)? = null
        private val callbacks = Callbacks()

        fun setTag(tag: String?) = apply { this.tag = tag }
        fun setShowPattern(pattern: ShowPattern) = apply { showPattern = pattern }
        fun setSidePattern(pattern: SidePattern) = apply { sidePattern = pattern }
        fun setDragEnable(enable: Boolean) = apply { dragEnable = enable }
        fun setLocation(x: Int, y: Int) = apply { this.x = x; this.y = y }

        fun setAnimator(animator: FloatAnimator?) = apply { this.animator = animator }

        fun setLayout(layoutId: Int, invokeView: (View) -> Unit) = apply {
            this.layoutId = layoutId
            this.invokeView = invokeView
        }

        fun registerCallback(builder: Callbacks.() -> Unit) = apply { callbacks.builder() }

        @SuppressLint("ClickableViewAccessibility")
        fun show() {
            if (windows.containsKey(tag)) {
                callbacks.created?.invoke(false, "Tag exception", null)
                return
            }
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val view = LayoutInflater.from(context).inflate(layoutId, null)
            // Every window is added as a system overlay whatever the show pattern, unlike
            // EasyFloat, where a CURRENT_ACTIVITY window sits in the activity and needs no overlay
            // permission.
            val params = WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888
            ).apply {
                gravity = Gravity.START or Gravity.TOP
                x = this@Builder.x
                y = this@Builder.y
            }
            // The window is found by its tag already while the layout callback fills it.
            windows[tag] = FloatWindow(view, params, windowManager)
            invokeView?.invoke(view)
            try {
                windowManager.addView(view, params)
            } catch (e: RuntimeException) {
                windows.remove(tag)
                callbacks.created?.invoke(false, e.message, null)
                return
            }
            view.setOnTouchListener(DragListener(windowManager, params))
            callbacks.created?.invoke(true, null, view)
        }

        private inner class DragListener(val windowManager: WindowManager, val params: WindowManager.LayoutParams) :
            View.OnTouchListener {
            private var lastX = 0f
            private var lastY = 0f

            override fun onTouch(view: View, event: MotionEvent): Boolean {
                callbacks.touch?.invoke(view, event)
                if (!dragEnable) return false
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastX = event.rawX
                        lastY = event.rawY
                    }
                    MotionEvent.ACTION_MOVE -> {
                        params.x += (event.rawX - lastX).toInt()
                        params.y += (event.rawY - lastY).toInt()
                        lastX = event.rawX
                        lastY = event.rawY
                        windowManager.updateViewLayout(view, params)
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // Only RESULT_HORIZONTAL moves the window on release; LEFT and RIGHT leave
                        // it where it was dropped, unlike EasyFloat, which settles it at that
                        // side.
                        if (sidePattern == SidePattern.RESULT_HORIZONTAL) {
                            val screenWidth = view.resources.displayMetrics.widthPixels
                            params.x = if (params.x + view.width / 2 < screenWidth / 2) 0 else screenWidth - view.width
                            windowManager.updateViewLayout(view, params)
                        }
                        callbacks.dragEnded?.invoke(view)
                    }
                }
                return false
            }
        }
    }
}
