/*
 * Carries a status code and a message across Android parcels. writeToParcel writes the int status
 * and then the string msg, and Creator.createFromParcel reads them back in that same order, so the
 * two must always change together. Each method first hands its arguments to PatchProxy, and
 * returns the patched result instead when isSupported is true.
 */
package com.dradenor.device.ble.service.qy.model

import android.os.Parcel
import android.os.Parcelable

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class Data2(val status: Int, val msg: String = "") : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(out, flags), this, changeQuickRedirect, false, 36423, arrayOf<Class<*>>(Parcel::class.java, Int::class.java), Void.TYPE).isSupported) {
            return
        }
        out.writeInt(this.status)
        out.writeString(this.msg)
    }

    class Creator : Parcelable.Creator<Data2> {
        override fun createFromParcel(parcel: Parcel): Data2 {
            val proxy = PatchProxy.proxy(arrayOf(parcel), this, changeQuickRedirect, false, 36424, arrayOf(Parcel::class.java), Data2::class.java)
            // Without a patch, the fields are read in write order. The !! throws if the string
            // read is null; writeToParcel does not write null here, because msg is non-null.
            return if (proxy.isSupported) {
                proxy.result as Data2
            } else Data2(parcel.readInt(), parcel.readString()!!)
        }

        @Suppress("UNCHECKED_CAST")
        override fun newArray(size: Int): Array<Data2?> {
            val proxy = PatchProxy.proxy(arrayOf<Any?>(size), this, changeQuickRedirect, false, 36425, arrayOf<Class<*>>(Int::class.java), Array<Any>::class.java)
            return if (proxy.isSupported) {
                proxy.result as Array<Data2?>
            } else arrayOfNulls(size)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val CREATOR: Parcelable.Creator<Data2> = Creator()
    }
}
