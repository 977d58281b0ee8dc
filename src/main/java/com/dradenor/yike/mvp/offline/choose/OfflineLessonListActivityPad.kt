package com.dradenor.yike.mvp.offline.choose

import android.app.Activity
import android.net.Uri

/** The lesson choice screen of one course on a pad. */
class OfflineLessonListActivityPad : OfflineLessonListActivity() {
    companion object {
        @JvmStatic
        fun jump(activity: Activity, courseId: Long, uri: Uri) {
            start(activity, courseId, uri, OfflineLessonListActivityPad::class.java)
        }
    }
}
