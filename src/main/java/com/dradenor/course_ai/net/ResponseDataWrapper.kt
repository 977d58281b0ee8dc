package com.dradenor.course_ai.net

import java.io.Serializable

/**
 * @description: error_data 数据扩展
 */
data class ResponseDataWrapper(val errNo: Int, val data: String) : Serializable
