/*
 * Reports whether the RecognitionView is currently in PHOTO recognition mode, reading the mode
 * fresh on each call.
 */
package com.dradenor.yk.js.recognition.view

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.yk.js.recognition.RecognitionMode

internal class ImageSourceIsPhoto(private val view: RecognitionView) : Function0<Boolean> {

    override operator fun invoke(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 60125, arrayOfNulls(0), Boolean::class.javaObjectType)
        if (result.isSupported) {
            // A patched result replaces the mode check and is cast straight to Boolean.
            val boolValue: Boolean = result.result as Boolean
            return boolValue
        }
        // The mode is compared on every invocation, so later mode changes are seen without
        // rebuilding this object.
        return view.mode == RecognitionMode.PHOTO
    }

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
