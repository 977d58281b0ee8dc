/*
 * Carries a list of integer roles across Android parcels, written as a count followed by each
 * value in order; createFromParcel reads that same layout back, so the two sides must stay in
 * step.
 */
package com.syronix.airclass.deviceconfig.ble_conn.model

import android.os.Parcel
import android.os.Parcelable
import com.baidu.homework.common.utils.INoProguard
import java.util.ArrayList

data class RoleInfo(
    var roles: MutableList<Int>
) : Parcelable, INoProguard {

    companion object CREATOR : Parcelable.Creator<RoleInfo> {
        override fun createFromParcel(parcel: Parcel): RoleInfo {
            // The leading count sizes the list and says how many ints follow; a count of zero
            // gives an empty list.
            val size = parcel.readInt()
            return RoleInfo(
                ArrayList<Int>(size).apply {
                    repeat(size){
                        add(parcel.readInt())
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<RoleInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(roles.size)
        roles.forEach {
            parcel.writeInt(it)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
