/*
 * Starts the KmpOfflineCourse page, with no parameters, in this activity: jump takes
 * createIntent's intent for that page and points it at this class.
 */
package com.dradenor.yike.mvp.offline

import android.app.Activity
import com.dradenor.yike.mvp.kmp.KuiklyRenderActivity

/** The offline course screen: the downloaded-courses overview page (KmpOfflineCourse). */
class OfflineCourseActivity : KuiklyRenderActivity() {
    companion object {
        fun jump(activity: Activity) {
            activity.startActivity(createIntent(activity, "KmpOfflineCourse", null)
                .setClass(activity, OfflineCourseActivity::class.java))
        }
    }
}
