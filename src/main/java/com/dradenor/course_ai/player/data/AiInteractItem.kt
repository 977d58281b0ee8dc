package com.dradenor.course_ai.player.data

/** An interaction point on the lesson video: where it starts, in milliseconds, and its id. */
class AiInteractItem(var startTimeM: Long, var interactId: Long)
