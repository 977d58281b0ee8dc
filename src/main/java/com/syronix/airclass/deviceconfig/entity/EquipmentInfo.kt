/*
 * A data holder for one device entry (picture, name, id, a status flag and an optional BLE scan
 * result) that can be passed between Android components as a Parcelable. writeToParcel writes the
 * fields in a fixed order, and EquipmentInfoCreator reads them back in exactly that order, so the
 * two must change together.
 */
package com.syronix.airclass.deviceconfig.entity

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.baidu.homework.common.utils.INoProguard
import no.nordicsemi.android.support.v18.scanner.ScanResult

data class EquipmentInfo(
    var pic: String,
    var name: String,
    var id: String,
    var status: Boolean,
    val device: ScanResult?,
) : Parcelable, INoProguard {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EquipmentInfo> = EquipmentInfoCreator()
    }

    class EquipmentInfoCreator : Parcelable.Creator<EquipmentInfo> {

        /**
         * The !! on each string throws if a null string was read; writeToParcel only writes the
         * non-null pic, name and id, so a parcel it produced never holds one there.
         */
        private fun fromParcel(parcel: Parcel) =
            EquipmentInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readParcelable(EquipmentInfo::class.java.classLoader)
            )

        override fun createFromParcel(source: Parcel): EquipmentInfo = fromParcel(source)
        override fun newArray(size: Int): Array<EquipmentInfo?> = arrayOfNulls(size)
    }

    // Last six characters of the id, or the whole id when it is not longer than that.
    fun getId6(): String {
        // For example, an id of "AB12345678" (10 characters) yields "345678".
        return if (!TextUtils.isEmpty(id) && id.length > 6) {
            id.substring(id.length - 6)
        } else {
            id
        }
    }

    override fun toString(): String {
        return "EquipmentInfo(pic='$pic', name='$name', id='$id', status=$status, device=$device)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pic)
        parcel.writeString(name)
        parcel.writeString(id)
        parcel.writeInt(if (status) 1 else 0)
        parcel.writeParcelable(device, flags)
    }


}
