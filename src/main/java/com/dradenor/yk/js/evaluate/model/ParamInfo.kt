package com.dradenor.yk.js.evaluate.model

/**
 * 参数信息
 * @param languageType 语言类型
 * @param scene 场景
 * @param onlineScore 在线分数
 * @param offlineScore 离线分数
 * @param timeOut 超时时间
 */
data class ParamInfo(
    var languageType: Int = 0,
    var scene: String = "",
    var onlineScore: Int = 60,
    var offlineScore: Int = 60,
    var timeOut: Int = 10,
) {
    /**
     * 获取分数
     */
    fun getScore(isFullScore: Boolean): Int {
        // A true value selects onlineScore, otherwise offlineScore; both default to 60.
        return if (isFullScore) onlineScore else offlineScore
    }
}
