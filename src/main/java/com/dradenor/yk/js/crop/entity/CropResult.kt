/*
 * Wraps one localId string as a Parcelable that also implements INoProguard. The parcel holds only
 * that string: writeToParcel writes it and createFromParcel reads it back, unless an installed
 * Robust patch claims either call.
 */
package com.dradenor.yk.js.crop.entity

import android.os.Parcel
import android.os.Parcelable
import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class CropResult(
    val localId: String,
) : Parcelable, INoProguard {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (changeQuickRedirect == null ||
            !PatchProxy.proxy(
                arrayOf(dest, flags),
                this,
                changeQuickRedirect,
                false,
                58699,
                arrayOf(Parcel::class.java, Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            // localId is non-null, so the string read back in createFromParcel is non-null, and
            // the !! there holds for parcels written by this method.
            dest.writeString(localId)
        }
    }

    companion object CREATOR : Parcelable.Creator<CropResult> {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * When a redirect is set, PatchProxy gets the first chance. A result it does not support
         * falls through to the same read as the else branch.
         */
        override fun createFromParcel(parcel: Parcel): CropResult =
            if (changeQuickRedirect != null) {
                val patchProxyResult = PatchProxy.proxy(
                    arrayOf(parcel),
                    this,
                    changeQuickRedirect,
                    false,
                    58700,
                    arrayOf(Parcel::class.java),
                    CropResult::class.java
                )
                if (patchProxyResult.isSupported) {
                    patchProxyResult.result as CropResult
                } else {
                    CropResult(parcel.readString()!!)
                }
            } else {
                CropResult(parcel.readString()!!)
            }

        override fun newArray(size: Int): Array<CropResult?> = arrayOfNulls(size)
    }
}
