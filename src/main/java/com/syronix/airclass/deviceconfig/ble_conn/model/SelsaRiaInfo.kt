/*
 * Packs a type code, optional raw bytes and an optional DeviceType into a parcel and rebuilds them
 * in the same field order. The device type goes out as a presence flag, then its enum name.
 */
package com.syronix.airclass.deviceconfig.ble_conn.model

import android.os.Parcel
import android.os.Parcelable
import com.baidu.homework.common.utils.INoProguard

data class SelsaRiaInfo(
    var type : Int,
    var byteArray : ByteArray? = null,
    var deviceType: DeviceType? = null
) : Parcelable, INoProguard {

    companion object CREATOR : Parcelable.Creator<SelsaRiaInfo> {
        override fun createFromParcel(parcel: Parcel): SelsaRiaInfo {
            return SelsaRiaInfo(
                parcel.readInt(),
                parcel.createByteArray(),
                if (parcel.readInt() == 0){
                    null
                }else{
                    // valueOf throws if the name matches no DeviceType constant.
                    DeviceType.valueOf(parcel.readString()!!)
                }
            )
        }

        override fun newArray(size: Int): Array<SelsaRiaInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeByteArray(byteArray)
        val deviceType = this.deviceType
        if (deviceType == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeString(deviceType.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Equality and hash only take the raw bytes into account.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SelsaRiaInfo

        // Arrays are compared element by element, and two null arrays count as equal. Objects that
        // differ only in type or deviceType are therefore equal.
        if (!byteArray.contentEquals(other.byteArray)) return false

        return true
    }

    override fun hashCode(): Int {
        // This hash agrees with equals; a null array hashes to 0.
        return byteArray.contentHashCode()
    }
}
