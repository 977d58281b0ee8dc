/*
 * Parcelable data class holding connection parameters.
 */
package com.dradenor.device.ble.service.qy.model

import android.os.Parcelable
import com.baidu.homework.common.utils.INoProguard
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConnectInfo(
    val scene: String ="",
    val manual: Int,
    val scanTime: Long,
    val connectTime: Long,
    var trd: String = "",
    var deviceId: String = "",
    var prefixName: String = "",
) : Parcelable, INoProguard {
    /**
     * These are declared in the body, so equals, copy and the parcel ignore type and courseId.
     */
    var type = 0
    var courseId = ""
}
