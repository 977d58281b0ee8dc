package com.dradenor.yike.mvp.plugin.aibanxue.signal

/** The blind box signal (36133): the box's task and what it rewards. */
class AiBxBoxAppearSignalBean {
    var task: List<Task>? = null

    class Task {
        /** 1: the reward is a card that multiplies the credits; else a reward image is shown. */
        var taskTypeId = 0
        var introduceAudio: String? = null
        var acceptAudio: String? = null
        var rewards: List<Reward>? = null
    }

    class Reward {
        var rewardType: String? = null
        var times = 0
        var text: String? = null
        var image: String? = null
        var widthUIRatio: Double? = null
        var yOffsetUIRatio: Double? = null
    }
}
