package com.syronix.offline.list.model

/** One lesson of a course that can be downloaded, with its download state. */
class LessonItem {
    var lessonId: Long = 0
    var index: Int = 0
    var lessonName: String = ""
    var subTitle: String = ""
    var state: Int = 0
}
