package com.syronix.offline.list.model

/** One downloaded video of the offline list, and whether the user has picked it. */
class OfflineItem {
    var videoName: String = ""
    var subTitle: String = ""
    var courseId: Long = 0
    var state: Int = 0
    var lessonIndex: Int = 0
    var resourceId: String = ""
    var playProgress: Int = 0
    var percent: Float = 0f
    var teacherInfo: TeacherInfo = TeacherInfo()
    var isSelected: Boolean = false
}
