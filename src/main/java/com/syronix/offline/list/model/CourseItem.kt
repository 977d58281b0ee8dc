package com.syronix.offline.list.model

/** One downloaded course of the offline list: its titles, the space it takes and its videos. */
class CourseItem {
    var courseId: Long = 0
    var courseTag: String = ""
    var courseName: String = ""
    var courseDateTitle: String = ""
    var spaceCount: String = ""
    var spaceLong: Long = 0
    var lessons: MutableList<Long> = ArrayList()
    var items: MutableList<OfflineItem> = ArrayList()
    var isSelected: Boolean = false
}
