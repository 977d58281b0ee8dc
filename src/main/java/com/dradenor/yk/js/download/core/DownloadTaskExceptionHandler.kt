/*
 * Acts as a coroutine exception handler bound to one download task: it logs each failure's stack
 * trace, then passes non-cancellation failures on to the task.
 */
package com.dradenor.yk.js.download.core

import android.util.Log
import com.dradenor.yk.js.util.YiKeJSLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal class DownloadTaskExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val task: DownloadTask
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        YiKeJSLog.logDown.e("DownloadTask", Log.getStackTraceString(exception))
        // Cancellation is only logged, so a cancelled download is not reported back to the task as
        // an error.
        if (exception !is CancellationException) {
            // The task is told in a new coroutine launched on its own scope, not in the context
            // that failed.
            task.coroutineScope.launch {
                task.handleException(exception)
            }
        }
    }

}
