package com.syronix.download.view.item

import kotlin.jvm.internal.Lambda

/**
 * Receives the slider's new progress value and discards it.
 */
internal object ProgressChangedHandler : Lambda<Unit>(1), Function1<Float, Unit> {
    // Progress changes made on the slider are ignored.
    override fun invoke(p1: Float): Unit {
    }
}
