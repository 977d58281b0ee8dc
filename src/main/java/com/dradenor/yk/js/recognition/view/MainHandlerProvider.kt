/*
 * Builds a Handler bound to the main Looper, so anything posted through it runs on the UI thread.
 * The object keeps no state besides the patch hook field.
 */
package com.dradenor.yk.js.recognition.view

import android.os.Handler
import android.os.Looper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * Creates the main-thread handler used by `RecognitionView.handler`.
 */
internal object MainHandlerProvider : Function0<Handler> {

    override operator fun invoke(): Handler {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 60121, arrayOfNulls(0), Handler::class.java)
        if (result.isSupported) {
            return result.result as Handler
        }
        // Every call returns a new Handler, so a caller that wants one shared instance must hold
        // on to the result.
        return Handler(Looper.getMainLooper())
    }

    @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
}
