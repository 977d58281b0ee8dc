package com.dradenor.yike.mvp.commoninteract

/** The room a card answers in. */
class CommonRoomData(
    val courseId: Long,
    val lessonId: Long,
    val liveRoomId: Long,
    val classId: Long,
    val groupId: Long
)

/** The question a card shows: the signal's JSON text, whose "data" object holds options and answer. */
class CommonInteractData(val data: String?)

/**
 * Marks a submitted answer against the question's right answer: -1 when nothing is answered,
 * 2 when the question has no right answer, 1 when the answer's letters match it, else 0.
 */
fun getAnswerType(pid: Int, answer: String?, rightAnswer: String?): Int {
    val given = answer.orEmpty().filter { it.isLetterOrDigit() }.toList().sorted()
    if (given.isEmpty()) return -1
    val right = rightAnswer.orEmpty().filter { it.isLetterOrDigit() }.toList().sorted()
    if (right.isEmpty()) return 2
    return if (given == right) 1 else 0
}
