/*
 * Backs a coroutine scope with a fixed pool of three threads, and lets suspending code run a block
 * on the main dispatcher and get its result back.
 */
package com.dradenor.yk.js.ext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.concurrent.Executors

private val h5Executor = Executors.newFixedThreadPool(3).asCoroutineDispatcher()
val h5Scope = CoroutineScope(h5Executor)
suspend fun <T> runOnMain(block: suspend () -> T) :T {
    return withContext(Dispatchers.Main){
        block()
    }
}
