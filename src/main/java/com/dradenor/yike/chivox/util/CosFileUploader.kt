package com.dradenor.yike.chivox.util

import com.baidu.homework.livecommon.base.LiveBaseActivity

/** Uploads the audio file to the cloud object store through the room's server, which answers the file's address. */
class CosFileUploader(activity: LiveBaseActivity) : CourierFileUploader(activity, COS_PATH) {
    companion object {
        const val COS_PATH = "/classme/student/aiclassroom/cosupload"
    }
}
