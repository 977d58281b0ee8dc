package com.dradenor.yk.js.util

import android.util.Log

/**
 * The loggers of the JS SDK, one per module: l for the actions in general, logR for recording
 * and recognition, logDown for downloads, logF for the streaming feed, logG for gestures.
 */
object YiKeJSLog {
    val l = JSLogger("yk_js")
    val logR = JSLogger("yk_js_record")
    val logDown = JSLogger("yk_js_download")
    val logF = JSLogger("yk_js_feed")
    val logG = JSLogger("yk_js_gesture")

    /** Writes to logcat, each tag prefixed with the module name. */
    class JSLogger(private val module: String) {
        fun v(tag: String?, msg: String?) {
            Log.v("$module-$tag", msg.toString())
        }

        fun d(tag: String?, msg: String?) {
            Log.d("$module-$tag", msg.toString())
        }

        fun i(tag: String?, msg: String?) {
            Log.i("$module-$tag", msg.toString())
        }

        fun w(tag: String?, msg: String?) {
            Log.w("$module-$tag", msg.toString())
        }

        fun e(tag: String?, msg: String?) {
            Log.e("$module-$tag", msg.toString())
        }

        /** An error with the code that it is reported under. */
        fun e(tag: String?, msg: String?, code: Int) {
            Log.e("$module-$tag", "[$code] $msg")
        }
    }
}
