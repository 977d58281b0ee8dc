package com.dradenor.yk.js.evaluate.model

import com.baidu.homework.livecommon.model.EvaluateInfo
import java.io.Serializable

/** A recognized sentence for the page: each word with its score, and the whole text. */
data class EvaluateResultV2(
    val words: List<EvaluateInfo.SenListDTO>?,
    val str: String?
) : Serializable
