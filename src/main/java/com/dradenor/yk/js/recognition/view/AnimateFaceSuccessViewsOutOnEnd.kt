/*
 * Counts down a shared counter as each face-success fade-out animation ends. Only the call whose
 * decrement brings the counter to exactly zero hides the icon and text through the RecognitionView
 * and then runs the end action.
 */
package com.dradenor.yk.js.recognition.view

import android.widget.ImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.Ref

/**
 * Face success fade-out ended; hides both views once the last animation has finished.
 */
internal class AnimateFaceSuccessViewsOutOnEnd(
    private val remain: Ref.IntRef,
    private val view: RecognitionView,
    private val icon: ImageView,
    private val text: ImageView,
    private val endAction: () -> kotlin.Unit
) : Function0<kotlin.Unit> {

    override operator fun invoke(): kotlin.Unit {
        // When PatchProxy reports the call as supported, the whole countdown is skipped.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 60097, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        // If remain starts at 2, the first end leaves 1 and does nothing, and the second reaches 0
        // and hides. Any later calls go negative and never hide again.
        remain.element--
        if (remain.element == 0) {
            view.hideFaceSuccessViews(icon, text)
            endAction()
        }
    }

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
