/*
 * Posts the file as the multipart part named file, with params as form fields, to path, and
 * reports the outcome through the callback. CosFileUploader reuses this with its own path.
 */
package com.dradenor.yike.chivox.util

import android.content.Context
import com.baidu.homework.base.AppContextHolder
import com.baidu.homework.common.net.NetError2
import com.baidu.homework.common.net.NetRequest
import java.io.File

/** Uploads the audio file to the app's own file courier (a multipart POST of the file with the lesson's ids). */
open class CourierFileUploader(private val context: Context = AppContextHolder.getContext(), private val path: String = COURIER_PATH) : IFileUploader {

    override fun upload(file: File, params: Map<String, String>, callback: (success: Boolean, msg: String, url: String?) -> Unit) {
        NetRequest.upload(context, AudioFileUpload.Input(path, params), "file", file, object : NetRequest.ResponseListener<AudioFileUpload>() {
            override fun onResponse(response: AudioFileUpload?) {
                // A null response still counts as success, with a null url.
                callback(true, "", response?.url)
            }
        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(error: NetError2?) {
                // The message reads null when the error has no message.
                callback(false, "upload error: ${error?.message}", null)
            }
        })
    }

    companion object {
        const val COURIER_PATH = "/classme/student/aiclassroom/courierupload"
    }
}
