package com.dradenor.yike.mvp.mix.evaluate

/** Told when the lesson's evaluation page is not shown, so the caller goes on as without it. */
interface CourseEvaluateCallback {
    fun noEvaluate()
}
