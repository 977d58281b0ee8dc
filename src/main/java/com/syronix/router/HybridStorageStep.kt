/*
 * Reports router failures using the shared step recorder's text as the exception message, so each
 * report carries the steps recorded up to that point.
 */
package com.syronix.router

import com.syronix.hybrid.util.HybridCrashReporter
import com.dradenor.infra.step.StepRecorder

object HybridStorageStep {
    @JvmStatic
    val stepRecorder = StepRecorder()

    @JvmStatic
    fun report(e: Throwable? = null, event: String) {
        val exception = if (e != null) {
            RuntimeException(stepRecorder.toString(), e)
        } else {
            RuntimeException(stepRecorder.toString())
        }
        HybridCrashReporter.reportRouterException(exception, event)
    }
}
