package com.syronix.offline.list.model

/** The teachers of a downloaded course or lesson, main and assistant, each with its title. */
class TeacherInfo {
    var mainTeacherTitle: String = ""
    var assistTeacherTitle: String = ""
    var mainTeacherList: MutableList<AssistListItem> = ArrayList()
    var assistTeacherList: MutableList<AssistListItem> = ArrayList()
}
