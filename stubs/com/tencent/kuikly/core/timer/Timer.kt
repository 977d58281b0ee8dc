// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: runs a
// callback on the main thread after a delay in milliseconds.
package com.tencent.kuikly.core.timer

import android.os.Handler
import android.os.Looper

fun setTimeout(timeout: Int, callback: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(callback, timeout.toLong())
}
