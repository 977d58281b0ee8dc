/*
 * Describes one tab with a default flag, display name, values string and pack count, and can be
 * passed in a Parcel or by Java serialization.
 */
package com.syronix.yike.study.tab.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class TabInfo(var isDefault: Int = 0, var showName: String = "", var values: String = "", var packNum: Long = 0) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TabInfo> {
            override fun createFromParcel(parcel: Parcel): TabInfo {
                // The read order matches writeToParcel: int, two strings, then long. tabTypeKey is
                // not written, so it comes back empty.
                return TabInfo(parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readLong())
            }

            override fun newArray(size: Int): Array<TabInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    var tabTypeKey: String = ""

    // Only the title is used: it becomes the show name, the key is not stored.
    constructor(key: String, title: String) : this(showName = title)

    /**
     * Only the value 1 marks the default tab; any other int, including the default 0, does not.
     */
    fun isDefaultTab() = isDefault == 1

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(isDefault)
        parcel.writeString(showName)
        parcel.writeString(values)
        parcel.writeLong(packNum)
    }
}
