/*
 * Serializable teacher record of name, avatar string and numeric uid, defaulting to empty or zero.
 */
package com.syronix.yike.study.tab.model

import java.io.Serializable

data class SyTeacherListItem(var teacherName: String = "", var teacherAvatar: String = "", var teacherUid: Long = 0) : Serializable
