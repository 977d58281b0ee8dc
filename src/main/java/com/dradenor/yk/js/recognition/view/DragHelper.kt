/*
 * Lets a view be dragged within its parent by rewriting its margins: DOWN records the screen touch
 * point and starting margins, MOVE shifts them by the finger's travel once past a threshold, and
 * UP or CANCEL report whether a drag occurred.
 */
package com.dradenor.yk.js.recognition.view

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import kotlin.math.abs

class DragHelper(private val view: View) {

    private var dragDownX = 0f
    private var dragDownY = 0f
    private var dragOffsetX = 0
    private var dragOffsetY = 0
    private var isDragging = false

    fun attach() {
        view.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    dragDownX = event.rawX
                    dragDownY = event.rawY
                    // Without MarginLayoutParams the start offset falls back to 0, and later moves
                    // change nothing.
                    val lp = view.layoutParams as? ViewGroup.MarginLayoutParams
                    dragOffsetX = lp?.leftMargin ?: 0
                    dragOffsetY = lp?.topMargin ?: 0
                    isDragging = false
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    // rawX and rawY are screen coordinates, so the delta is unaffected by the view
                    // moving under the finger.
                    val dx = (event.rawX - dragDownX).toInt()
                    val dy = (event.rawY - dragDownY).toInt()

                    // Start dragging only after moving more than 4 px
                    if (!isDragging && (abs(dx) > 4 || abs(dy) > 4)) {
                        isDragging = true
                    }
                    if (isDragging) {
                        val parent = view.parent as? ViewGroup
                        parent?.let { p ->
                            val newLeft = (dragOffsetX + dx).coerceIn(0, p.width - view.width)
                            val newTop = (dragOffsetY + dy).coerceIn(0, p.height - view.height)
                            (view.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                                leftMargin = newLeft
                                topMargin = newTop
                            }?.also { view.layoutParams = it }
                        }
                    }
                    true
                }

                // Returning isDragging consumes the release only when a drag took place.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isDragging
                else -> false
            }
        }
    }
}
