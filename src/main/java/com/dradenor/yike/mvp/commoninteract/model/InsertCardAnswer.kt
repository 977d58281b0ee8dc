package com.dradenor.yike.mvp.commoninteract.model

/** What a fill-in card submits: the typed text, how long the student took (ms) and the right answer. */
class InsertCardAnswer {
    var content: String? = null
    var duration: Long = 0
    var correctAnswer: String? = null
}
