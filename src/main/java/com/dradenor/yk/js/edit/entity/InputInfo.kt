/*
 * Carries settings for a text input window as a Parcelable: a length limit, starting text, record
 * flag, scenario mode and button color.
 */
package com.dradenor.yk.js.edit.entity

import android.os.Parcel
import android.os.Parcelable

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
    ):Parcelable {
    /**
     * The write order here must match the read order in createFromParcel, and the Boolean is
     * written as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(maxLen)
        parcel.writeString(text)
        parcel.writeInt(if (showRecord) 1 else 0)
        parcel.writeString(mode)
        parcel.writeString(themeColor)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InputInfo> {
            override fun createFromParcel(parcel: Parcel) = InputInfo(
                maxLen = parcel.readInt(),
                text = parcel.readString() ?: "",
                showRecord = parcel.readInt() == 1,
                mode = parcel.readString() ?: "",
                themeColor = parcel.readString() ?: "",
            )

            override fun newArray(size: Int) = arrayOfNulls<InputInfo>(size)
        }
    }
}
