package com.dradenor.yk.js.download.core

import com.dradenor.yk.js.download.Progress
import kotlinx.coroutines.CompletableDeferred

/** One question to a downloader's actor; the answer is completed into completableDeferred. */
class QueryProgress(val completableDeferred: CompletableDeferred<Progress>)
