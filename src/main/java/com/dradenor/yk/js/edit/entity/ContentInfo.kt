package com.dradenor.yk.js.edit.entity

import android.os.Parcelable
import com.baidu.homework.common.utils.INoProguard
import kotlinx.parcelize.Parcelize

@Parcelize
data class ContentInfo(val content: String) : Parcelable, INoProguard
