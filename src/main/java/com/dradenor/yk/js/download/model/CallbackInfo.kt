/*
 * Carries a status and an optional progress value across a Parcel.
 */
package com.dradenor.yk.js.download.model

import android.os.Parcel
import android.os.Parcelable

data class CallbackInfo(
    val status: Int,
    val progress: Int? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(status)
        // Flag 0 means no progress follows; for example, progress 42 writes status, then 1, then
        // 42.
        if (progress == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(progress)
        }
    }

    companion object CREATOR : Parcelable.Creator<CallbackInfo> {
        override fun createFromParcel(parcel: Parcel): CallbackInfo {
            // Reads fields in write order; the flag decides whether a third int is read.
            return CallbackInfo(
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CallbackInfo?> {
            return arrayOfNulls(size)
        }
    }
}
