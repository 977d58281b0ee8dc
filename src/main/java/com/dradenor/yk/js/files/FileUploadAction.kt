/*
 * Handles a web page's file_upload request by reading localId and bucket from the params and
 * resolving localId to a local file. It then uploads that file to the bucket and answers through
 * the callback with either an error or a FileInfo holding localId and the returned URL. Hosts that
 * are not a FragmentActivity get no reply at all.
 */
package com.dradenor.yk.js.files

import com.dradenor.yk.js.model.JSResponse.Companion.result
import android.app.Activity
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.model.FEResponse
import com.dradenor.annotation.FeAction
import com.dradenor.yk.js.model.FileInfo
import com.dradenor.yk.js.model.JSResponse
import com.dradenor.yk.js.net.YkNetUtil
import com.dradenor.yk.js.record.file.FileSchemeUtil
import com.dradenor.yk.js.util.YiKeJSLog
import org.json.JSONObject

@FeAction(name = "file_upload")
class FileUploadAction : WebAction() {
    override fun onAction(activity: Activity?, params: JSONObject?, callback: HybridWebView.AdInfo?) {
        if(activity is FragmentActivity){
            val localId = params?.optString("localId")
            val bucket = params?.optString("bucket")

            YiKeJSLog.l.d(TAG, "入参 localId=$localId bucket=$bucket")
            // A missing or empty value ends with an error reply before any file lookup or upload
            // starts.
            if (TextUtils.isEmpty(localId) || TextUtils.isEmpty(bucket)) {
                callback?.call(FEResponse.toJsonError(msg = ""))
                return
            }
            localId?.let {
                val file = FileSchemeUtil.INSTANCE.localId2File(it)
                // An unresolved or absent file replies with code 404, and no upload is made.
                if (file == null || !file.exists()) {
                    callback?.call(FEResponse.toJsonError(404, ""))
                }else{
                    // The bucket is non-empty here because of the earlier check; the first lambda
                    // gets the failure message and code, the second the uploaded URL.
                    YkNetUtil.uploadBucket(activity, bucket!!, file ,{ msg, code ->
                        YiKeJSLog.l.d(TAG, "$msg code:$code")

                        callback?.call(FEResponse.toJsonError(code, msg))
                    }, { url ->
                        YiKeJSLog.l.d(TAG, "$url")
                        callback?.let {
                            it.result(FileInfo(localId, url))
                        }
                    })
                }
            }
        }
    }

    companion object {
        const val TAG = "FileUploadAction"
    }
}
