/*
 * Pairs a cuid whitelist with optional Android settings, defaulting to an empty list and null.
 */
package com.baidu.homework.activity.live.web

data class HybridCleanConfig(
    val cuidWhitelist: List<String> = emptyList(),
    val android: AndroidCleanConfig? = null
)
