/*
 * Describes an image by its type, base64 content, name, pixel size, byte size and MD5, so that it
 * can be written to and restored from Android Parcels; writeToParcel and the nested Creator,
 * exposed as CREATOR, must handle the seven fields in the same order.
 */
package com.dradenor.yk.js.model

import android.os.Parcel
import android.os.Parcelable
import com.baidu.homework.common.utils.INoProguard

data class ImageInfo(
    val fileType: String,
    val base64Image: String,
    val fileName: String,
    val width: Int,
    val height: Int,
    val fileSize: Long,
    val fileMd5: String
) : Parcelable, INoProguard {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileType)
        parcel.writeString(base64Image)
        parcel.writeString(fileName)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeLong(fileSize)
        parcel.writeString(fileMd5)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ImageInfo> {
        override fun createFromParcel(parcel: Parcel): ImageInfo {
            // Reads mirror the write order of string, string, string, int, int, long, string; the
            // !! relies on the writer never storing null, which the non-null constructor types
            // ensure.
            return ImageInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ImageInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageInfo> = Creator()
    }
}
