package com.dradenor.yike.mvp.commoninteract.type

/** Who closes an interaction card: the student's own side or the teacher's close signal. */
enum class CloseFrom {
    USER,
    LCS
}
