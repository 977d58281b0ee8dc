/*
 * Counts down a shared counter as each posture-success fade-out animation ends. Only the call that
 * brings the counter to exactly zero hides the icon and the text view through the RecognitionView,
 * then runs the end action once.
 */
package com.dradenor.yk.js.recognition.view

import android.widget.ImageView
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.Ref

/**
 * Posture success fade-out ended; hides both views once the last animation has finished.
 */
internal class AnimatePostureSuccessViewsOutOnEnd(
    private val remain: Ref.IntRef,
    private val view: RecognitionView,
    private val icon: ImageView,
    private val text: TextView,
    private val endAction: () -> kotlin.Unit
) : Function0<kotlin.Unit> {

    override operator fun invoke(): kotlin.Unit {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 60099, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        // The counter is shared, so a start value of 2 means the first end leaves 1 and returns,
        // and the second hits 0. Extra calls after that go below zero and do nothing.
        remain.element--
        if (remain.element == 0) {
            view.hidePostureSuccessViews(icon, text)
            endAction()
        }
    }

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
