/*
 * Supplies an outline that is a rounded rectangle covering the view's full width and height with a
 * fixed corner radius. It shapes the shadow and also the clip when the view clips to its outline.
 */
package com.dradenor.yk.js.recognition.view

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Preview view: rounded-rectangle outline with the given corner radius.
 */
internal class PreviewCornerOutline1(private val previewRadius: Float) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        if (PatchProxy.proxy(arrayOf<Any>(view, outline), this, changeQuickRedirect, false, 60149, arrayOf(View::class.java, Outline::class.java), Void.TYPE).isSupported) {
            return
        }
        // The bounds are read from the view on each request rather than stored, so the shape
        // matches the size at that moment. A radius of 0 gives square corners.
        outline.setRoundRect(0, 0, view.width, view.height, previewRadius)
    }

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
