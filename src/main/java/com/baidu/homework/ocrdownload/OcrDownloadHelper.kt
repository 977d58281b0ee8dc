package com.baidu.homework.ocrdownload

import android.app.Activity
import com.baidu.homework.bean.OCRGuideInfo
import com.baidu.homework.common.net.NetError2
import com.baidu.homework.common.net.NetRequest

/**
 * Fetches the OCR activation guide config and keeps it, with the time of the answer, in
 * GuideConfigStore, where the camera's guide reads it.
 */
class OcrDownloadHelper {
    companion object {
        fun start(activity: Activity?) {
            val context = activity ?: return
            NetRequest.request(context, OCRGuideInfo.GuideConfigRequest.create(),
                object : NetRequest.ResponseListener<OCRGuideInfo>() {
                    override fun onResponse(response: OCRGuideInfo?) {
                        val config = response?.activateGuideConfig ?: return
                        GuideConfigStore.saveGuideConfig(config)
                        GuideConfigStore.saveRequestTime(System.currentTimeMillis())
                    }
                },
                object : NetRequest.ErrorListener() {
                    override fun onErrorResponse(error: NetError2?) {
                        error?.printStackTrace()
                    }
                })
        }
    }
}
