package com.dradenor.yike.ai.teaching.service

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider

/** Keeps which of the AI teaching room's start-up tasks (such as the speech engine's start) have finished. */
class ProcessControlComponentService(provider: ControllerProvider) : AbsComponentService(provider) {

    enum class TaskType { CHIVOX_INIT_TASK }

    private val completed = mutableSetOf<TaskType>()

    fun taskComplete(type: TaskType) {
        completed.add(type)
    }
}
