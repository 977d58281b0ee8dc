/*
 * Reads the Android id from secure settings and caches the first non-empty value.
 */
package com.dradenor.adid

import android.content.Context
import android.provider.Settings

/**
 * The device's Android id, read once and kept.
 */
object ADidHelper {
    @Volatile
    private var aDid: String? = null

    fun getADid(context: Context?): String {
        aDid?.let { return it }
        if (context == null) {
            return ""
        }
        val id = try {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: RuntimeException) {
            null
        }
        // Only a non-empty id is cached, so an empty or failed read is retried on the next call.
        return (id ?: "").also { if (it.isNotEmpty()) aDid = it }
    }
}
