/*
 * Serializable pair of label text and an integer type code.
 */
package com.syronix.yike.study.tab.model

import java.io.Serializable

data class SyLabelListItem(var text: String, var type: Int) : Serializable
