/*
 * Parcelable payload holding one status value, used as data by getResponse.
 */
package com.dradenor.device.ble.service.qy.model

import android.os.Parcel
import android.os.Parcelable

data class Data(
    val status: Int,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel) = Data(parcel.readInt())

            override fun newArray(size: Int) = arrayOfNulls<Data>(size)
        }
    }
}
