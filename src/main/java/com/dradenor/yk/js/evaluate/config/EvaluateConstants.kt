package com.dradenor.yk.js.evaluate.config

object EvaluateConstants {
    /** On in the debug pages: each recognized sentence is also answered with its words and scores. */
    var debugMode = false

    fun isDebugMode() = debugMode
}
