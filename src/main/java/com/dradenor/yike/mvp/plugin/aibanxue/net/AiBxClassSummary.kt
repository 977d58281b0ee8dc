package com.dradenor.yike.mvp.plugin.aibanxue.net

/** The lesson's summary of the AI companion: the blind box that a finished task wins. */
class AiBxClassSummary {
    class RewardTarget {
        class BlindBox {
            var audio: String? = null
            var rewards: List<Reward>? = null
        }

        class Reward {
            var image: String? = null
            var bubbleImage: String? = null
            var uiType = 0
            var widthUIRatio: Double? = null
            var yOffsetUIRatio: Double? = null
        }
    }
}
