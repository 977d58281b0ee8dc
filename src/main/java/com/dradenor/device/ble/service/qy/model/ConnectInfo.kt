/*
 * Parcelable data class holding connection parameters.
 */
package com.dradenor.device.ble.service.qy.model

import android.os.Parcel
import android.os.Parcelable
import com.baidu.homework.common.utils.INoProguard

data class ConnectInfo(
    val scene: String ="",
    val manual: Int,
    val scanTime: Long,
    val connectTime: Long,
    var trd: String = "",
    var deviceId: String = "",
    var prefixName: String = "",
) : Parcelable, INoProguard {
    /**
     * These are declared in the body, so equals, copy and the parcel ignore type and courseId.
     */
    var type = 0
    var courseId = ""

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(scene)
        parcel.writeInt(manual)
        parcel.writeLong(scanTime)
        parcel.writeLong(connectTime)
        parcel.writeString(trd)
        parcel.writeString(deviceId)
        parcel.writeString(prefixName)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConnectInfo> {
            override fun createFromParcel(parcel: Parcel) = ConnectInfo(
                parcel.readString() ?: "", parcel.readInt(), parcel.readLong(), parcel.readLong(),
                parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: ""
            )

            override fun newArray(size: Int) = arrayOfNulls<ConnectInfo>(size)
        }
    }
}
