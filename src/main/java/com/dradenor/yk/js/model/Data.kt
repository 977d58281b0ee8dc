/*
 * Carries one integer status through Android Parcels: writeToParcel stores the int, and the nested
 * Creator, exposed as CREATOR, reads it back into a new Data.
 */
package com.dradenor.yk.js.model

import android.os.Parcel
import android.os.Parcelable

data class Data(val status: Int) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data {
            return Data(parcel.readInt())
        }

        override fun newArray(size: Int): Array<Data?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Data> = Creator()
    }
}
