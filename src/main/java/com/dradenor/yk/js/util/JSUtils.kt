package com.dradenor.yk.js.util

import android.os.Handler
import android.os.Looper
import java.io.Closeable

/** The main thread's handler, for work posted from the SDK's callbacks. */
val mainThreadHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

/** Runs block on the main thread: at once when already there, else posted. */
fun mainThread(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        block()
    } else {
        mainThreadHandler.post(block)
    }
}

/** Closes, ignoring a null and any failure to close. */
fun Closeable?.closeQuietly() {
    try {
        this?.close()
    } catch (e: Exception) {
        YiKeJSLog.l.e("JSUtils", "close failed: $e")
    }
}

/** text with the last occurrence of old replaced by new; text itself when old isn't in it. */
fun replaceLast(text: String, old: String, new: String): String {
    val index = text.lastIndexOf(old)
    if (index < 0) return text
    return text.substring(0, index) + new + text.substring(index + old.length)
}
