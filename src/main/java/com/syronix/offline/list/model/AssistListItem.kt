package com.syronix.offline.list.model

/** One teacher shown on a downloaded course: name and avatar url. */
class AssistListItem {
    var teacherName: String = ""
    var teacherAvatar: String = ""
}
