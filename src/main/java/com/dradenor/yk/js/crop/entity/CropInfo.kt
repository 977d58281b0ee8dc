/*
 * Holds the settings for a crop: a source uri, allowed ratio strings, a selected index, an output
 * type and a compression factor. It moves between components as a Parcelable, so writeToParcel and
 * createFromParcel must agree on field order. Only the five constructor values go into the parcel.
 * The body properties and sourceType are not written, so a recreated instance carries their
 * defaults. Each entry point first offers the call to PatchProxy and runs its own body only when
 * no installed patch claims it.
 */
package com.dradenor.yk.js.crop.entity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class CropInfo(
    var uri: Uri? = null,
    var supportRatio: List<String>? = null,
    var selectedIndex: Int = 0,
    var fileType: String = "jpeg",
    var compression: Float = 1.0f
) : Parcelable {
    /**
     * These limits and hiddenSize live outside the constructor, so copy, equals and the parcel all
     * ignore them.
     */
    var maxWidth: Int = 320
    var maxHeight: Int = 240
    var hiddenSize: Int = 0

    var sourceType: String = ""
        set(value) {
            // When a patch is installed and reports this setter as supported, the new value is
            // dropped here and the patch handles it instead.
            if (changeQuickRedirect != null && PatchProxy.proxy(
                    arrayOf(value),
                    this,
                    changeQuickRedirect,
                    false,
                    58683,
                    arrayOf(String::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = value
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (changeQuickRedirect == null ||
            !PatchProxy.proxy(
                arrayOf(dest, flags),
                this,
                changeQuickRedirect,
                false,
                58689,
                arrayOf(Parcel::class.java, Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            // The order is uri, ratio list, index, type, compression. createFromParcel reads in
            // exactly this order, so reordering either side shifts every later value.
            dest.writeParcelable(uri, flags)
            dest.writeStringList(supportRatio)
            dest.writeInt(selectedIndex)
            dest.writeString(fileType)
            dest.writeFloat(compression)
        }
    }

    companion object CREATOR : Parcelable.Creator<CropInfo> {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Both branches build the same CropInfo. The patched result is returned only when
         * PatchProxy reports the call as supported.
         */
        override fun createFromParcel(parcel: Parcel): CropInfo =
            if (changeQuickRedirect != null) {
                val patchProxyResult = PatchProxy.proxy(
                    arrayOf(parcel),
                    this,
                    changeQuickRedirect,
                    false,
                    58690,
                    arrayOf(Parcel::class.java),
                    CropInfo::class.java
                )
                if (patchProxyResult.isSupported) {
                    patchProxyResult.result as CropInfo
                } else {
                    CropInfo(
                        parcel.readParcelable(CropInfo::class.java.classLoader),
                        parcel.createStringArrayList(),
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readFloat()
                    )
                }
            } else {
                CropInfo(
                    parcel.readParcelable(CropInfo::class.java.classLoader),
                    parcel.createStringArrayList(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readFloat()
                )
            }

        override fun newArray(size: Int): Array<CropInfo?> = arrayOfNulls(size)
    }
}
