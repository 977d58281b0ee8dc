/*
 * Folds each new progress value into a state by calling copyBySocket on that state and returning
 * the result.
 */
package com.dradenor.yk.js.download.core

import com.dradenor.yk.js.download.Progress
import com.dradenor.yk.js.download.State

internal class DownloadTaskListener : suspend (State, Progress) -> State {
    override suspend fun invoke(state: State, newProgress: Progress) = state.copyBySocket(newProgress)

}
