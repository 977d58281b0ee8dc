/*
 * Holds one Wi-Fi scan result, made up of the SSID, the signal strength and an auth value, and
 * makes it Parcelable so it can be passed between Android components or processes. writeToParcel
 * and the creator must use the same field order.
 */
package com.syronix.airclass.deviceconfig.ble.model

import android.os.Parcel
import android.os.Parcelable
import com.baidu.homework.common.utils.INoProguard

data class WifiScanInfo(
    var ssid: String,
    var rssi: Int,
    var auth: Int
) : Parcelable, INoProguard {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WifiScanInfo> = WifiScanInfoCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(ssid)
        out.writeInt(rssi)
        out.writeInt(auth)
    }
    class WifiScanInfoCreator : Parcelable.Creator<WifiScanInfo> {
        override fun createFromParcel(parcel: Parcel): WifiScanInfo {
            // Fields are read back in the order writeToParcel wrote them, and a null SSID in the
            // parcel throws at the non-null assertion.
            return WifiScanInfo(
                parcel.readString()!!,  // ssid
                parcel.readInt(),  // rssi
                parcel.readInt()  // auth
            )
        }

        override fun newArray(size: Int): Array<WifiScanInfo?> {
            return arrayOfNulls(size)
        }
    }
}
