package com.dradenor.yk.js.model

import java.io.File
import java.io.Serializable

/**
 * @description Base64信息
 */
data class Base64Info(
    var content: String,
    var localFile: File? = null,
    var width: Int = 0,
    var height: Int = 0,
) : Serializable
