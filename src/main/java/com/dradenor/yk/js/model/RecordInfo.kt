/*
 * Serializable, mutable holder pairing a record's localId with its duration and size.
 */
package com.dradenor.yk.js.model

import java.io.Serializable

data class RecordInfo(
    var localId: String,
    var duration: Int,
    var size: Long
) : Serializable
