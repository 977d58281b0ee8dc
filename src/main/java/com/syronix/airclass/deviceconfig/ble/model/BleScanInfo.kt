/*
 * Carries a scanned device id across Android Parcel boundaries by writing and reading that single
 * string in matching order.
 */
package com.syronix.airclass.deviceconfig.ble.model

import android.os.Parcel
import android.os.Parcelable
import com.baidu.homework.common.utils.INoProguard

data class BleScanInfo(var deviceId: String) : Parcelable,INoProguard {
    override fun toString(): String {
        return "EquipmentInfo(deviceId='$deviceId')"
    }
    override fun describeContents(): Int {
        // Zero means no special contents such as file descriptors are written.
        return 0
    }
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(deviceId)
    }
    companion object CREATOR : Parcelable.Creator<BleScanInfo> {
        override fun createFromParcel(parcel: Parcel): BleScanInfo {
            // A null string read back becomes an empty id, because deviceId cannot be null.
            return BleScanInfo(parcel.readString() ?: "")
        }

        override fun newArray(size: Int): Array<BleScanInfo?> {
            return arrayOfNulls(size)
        }
    }
}
