/*
 * Called after the posture-success animation completes. It has the RecognitionView clear the
 * animation on the background Lottie view, then hides that view entirely.
 */
package com.dradenor.yk.js.recognition.view

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.widget.SecureLottieAnimationView

/**
 * Posture success flow: after the animation ends, clears the background animation and hides it.
 */
internal class ShowPostureSuccessUiAnimationEnd(
    private val view: RecognitionView,
    private val bg: SecureLottieAnimationView
) : Function0<kotlin.Unit> {

    override operator fun invoke(): kotlin.Unit {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 60156, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        view.clearAnimation(bg)
        // Setting GONE after clearing means the background neither shows a leftover frame nor
        // keeps its layout space.
        bg.visibility = View.GONE
    }

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
