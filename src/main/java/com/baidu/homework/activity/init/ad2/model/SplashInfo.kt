/*
 * Carries a banner id and a mutable status code, meant to be one of the three STATUS constants,
 * through an Android Parcel; writeToParcel and CREATOR must agree on field order.
 */
package com.baidu.homework.activity.init.ad2.model

import android.os.Parcel
import android.os.Parcelable

data class SplashInfo(
    val bannerId: Long,
    var status: Int // STATUS_NONE STATUS_CLICKED STATUS_IGNORE
) : Parcelable {
    companion object {
        const val STATUS_NONE = 0
        const val STATUS_CLICKED = 1
        const val STATUS_IGNORE = 2

        @JvmField
        val CREATOR: Parcelable.Creator<SplashInfo> = object : Parcelable.Creator<SplashInfo> {
            override fun createFromParcel(parcel: Parcel): SplashInfo {
                return readFromParcel(parcel)
            }

            // Reads the long before the int, mirroring writeToParcel; changing the order in one
            // place requires the same change in the other.
            private fun readFromParcel(parcel: Parcel): SplashInfo {
                val bannerId = parcel.readLong()
                val status = parcel.readInt()
                return SplashInfo(bannerId, status)
            }

            override fun newArray(size: Int): Array<SplashInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SplashInfo) return false

        if (bannerId != other.bannerId) return false

        if (status != other.status) return false

        return true
    }

    /**
     * Mixes both fields, so changing the var status alters the hash of an instance already stored
     * in a hash set or map.
     */
    override fun hashCode(): Int {
        var result = bannerId.hashCode()
        result = 31 * result + status
        return result
    }

    override fun toString(): String {
        return "SplashInfo(bannerId=$bannerId, status=$status)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(bannerId)
        parcel.writeInt(status)
    }
}
