package com.dradenor.yk.js.model

import java.io.Serializable

/**
 * @description 录音记录信息
 */
data class AudioInfo(var path: String,var duration: Int,var size: Long) : Serializable{
}
