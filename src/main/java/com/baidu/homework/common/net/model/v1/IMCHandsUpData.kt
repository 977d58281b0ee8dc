/*
 * Carries one student's hands-up record, with room, course, lesson, stream and group identifiers
 * and status flags kept as raw Int codes.
 */
package com.baidu.homework.common.net.model.v1

import java.io.Serializable

data class IMCHandsUpData(
    val studentUid: Long,
    val liveRoomId: Long,
    val courseId: Long,
    val lessonId: Long,
    val phoneAuthority: Int,
    val studentOnline: Int,
    val studentName: String,
    val streamId: Long,
    val streamStatus: Int,
    val videoStatus: Int,
    val groupId: Long,
    val audioStatus: Int
) : Serializable
