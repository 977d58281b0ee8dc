/*
 * Wraps a single text string, Serializable so it can travel in a Bundle.
 */
package com.syronix.airclass.widget.font.action

import com.baidu.homework.common.utils.INoProguard
import java.io.Serializable

data class FontData(val content: String) : INoProguard, Serializable
