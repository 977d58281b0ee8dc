package com.baidu.homework.download.zip

import android.util.Log

/** The log of the lesson downloads. */
object DownloadLogger {
    private const val TAG = "LessonDownload"

    fun d(tag: String, msg: String) {
        Log.d(TAG, "$tag: $msg")
    }

    fun e(tag: String, msg: String) {
        Log.e(TAG, "$tag: $msg")
    }
}
