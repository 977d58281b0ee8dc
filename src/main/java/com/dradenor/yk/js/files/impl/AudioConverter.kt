package com.dradenor.yk.js.files.impl

import android.app.Activity
import android.net.Uri
import android.util.Base64
import java.io.IOException

/** The content of an audio file chosen by the user, as Base64 with no line breaks. */
class AudioConverter {
    fun convertAudioToBase64(uri: Uri, activity: Activity?): String {
        val bytes = activity?.contentResolver?.openInputStream(uri)?.use { it.readBytes() }
            ?: throw IOException("cannot open $uri")
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }
}
