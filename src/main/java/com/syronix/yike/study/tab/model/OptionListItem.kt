/*
 * Pairs a display name with a values string so it can be passed in a Parcel or by Java
 * serialization.
 */
package com.syronix.yike.study.tab.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class OptionListItem(var showName: String = "", var values: String = "") : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OptionListItem> {
            override fun createFromParcel(parcel: Parcel): OptionListItem {
                // Reads the strings in the order writeToParcel writes them, showName then values;
                // changing one side alone swaps the fields.
                return OptionListItem(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<OptionListItem?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(showName)
        parcel.writeString(values)
    }
}
