/*
 * Parcelable payload holding one status value, used as data by getResponse.
 */
package com.dradenor.device.ble.service.qy.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Data(
    val status: Int,
) : Parcelable
