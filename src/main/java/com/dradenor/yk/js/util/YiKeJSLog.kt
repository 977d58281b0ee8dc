package com.dradenor.yk.js.util

import com.syronix.common.logger.Logger

/**
 * The loggers of the JS SDK, one per module: l for the actions in general, logR for recording
 * and recognition, logDown for downloads, logF for the streaming feed, logG for gestures.
 */
object YiKeJSLog {
    val l = Logger("YiKeJS", true)
    val logR = Logger("YiKeJSRecord", true)
    val logDown = Logger("YiKeJSDownload", true)
    val logF = Logger("YiKeJSFeed", true)
    val logG = Logger("YiKeJSGesture", true)
}
