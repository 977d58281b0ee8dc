package com.dradenor.yike.mvp.offline.choose

import android.app.Activity
import android.net.Uri
import com.dradenor.yike.mvp.kmp.KuiklyRenderActivity
import org.json.JSONObject

/**
 * The lesson choice screen of one course on a phone: the lesson select page
 * (OfflineLessonSelectList) with the course id and the route that opened it.
 */
open class OfflineLessonListActivity : KuiklyRenderActivity() {
    companion object {
        fun jump(activity: Activity, courseId: Long, uri: Uri) {
            start(activity, courseId, uri, OfflineLessonListActivity::class.java)
        }

        internal fun start(activity: Activity, courseId: Long, uri: Uri, screen: Class<out Activity>) {
            val params = JSONObject()
                .put("courseId", courseId)
                .put("downloadUrl", uri.toString())
                .put("isFromTabArrow", false)
            activity.startActivity(createIntent(activity, "OfflineLessonSelectList", params.toString())
                .setClass(activity, screen))
        }
    }
}
