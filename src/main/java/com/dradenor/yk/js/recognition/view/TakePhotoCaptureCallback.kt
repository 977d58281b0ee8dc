package com.dradenor.yk.js.recognition.view

import android.os.Handler
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.yk.js.recognition.engine.RecognitionEngine

/**
 * Capture callback: releases the temporary capture file, then on the main thread handles the
 * recognition result and schedules the next task after the returned interval.
 */
internal class TakePhotoCaptureCallback(
    private val view: RecognitionView,
    private val path: String
) : Function1<RecognitionEngine.RecognitionFrameResult, kotlin.Unit> {

    override operator fun invoke(result: RecognitionEngine.RecognitionFrameResult): kotlin.Unit {
        if (PatchProxy.proxy(arrayOf<Any>(result), this, changeQuickRedirect, false, 60164, arrayOf(RecognitionEngine.RecognitionFrameResult::class.java), Void.TYPE).isSupported) {
            return
        }
        // The temporary file is released right away on the calling thread, before the result is
        // handled.
        view.releaseTempCaptureFile(path)
        val handler: Handler = view.handler
        // Result handling and rescheduling are posted to the main handler, so the view is touched
        // on the UI thread. The next task is scheduled only after the result is applied.
        handler.post {
            result.result?.let { view.handleRecognitionResult(it) }
            view.delayTask(result.nextIntervalMs)
        }
    }

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
