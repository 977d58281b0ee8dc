package com.dradenor.yike.chivox.util

import java.io.File

/** Sends a recorded answer's audio file away; the callback gets whether it went, a message and the file's address. */
interface IFileUploader {
    fun upload(file: File, params: Map<String, String>, callback: (success: Boolean, msg: String, url: String?) -> Unit)
}
