/*
 * Wraps one string as a Parcelable so it can be passed between components; only that string is
 * written to the parcel.
 */
package com.dradenor.yk.js.edit.entity

import android.os.Parcel
import android.os.Parcelable
import com.baidu.homework.common.utils.INoProguard

data class ContentInfo(val content: String) : Parcelable, INoProguard {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ContentInfo> {
            // A null read back becomes an empty string.
            override fun createFromParcel(parcel: Parcel) = ContentInfo(parcel.readString() ?: "")

            override fun newArray(size: Int) = arrayOfNulls<ContentInfo>(size)
        }
    }
}
