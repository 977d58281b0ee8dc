package com.dradenor.yk.js.edit.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * mode has no default and follows defaulted showRecord, so a call that skips showRecord must pass
 * mode by name.
 */
@Parcelize
data class InputInfo(
    // 最大字数
    val maxLen: Int,
    // 默认文本
    val text: String,
    val showRecord: Boolean = false,
    // 应用场景
    val mode:String,
    // 按钮主题色状态
    val themeColor:String = "#1E7DFF",
    ):Parcelable
