/*
 * Uploads a local file in two steps. It first asks the backend, through EnterRoomRequester, for a
 * bucket descriptor holding an upload URL, a CDN URL and an optional token. It then PUTs the file
 * to that URL with OkHttp and passes the CDN URL to onSuccess. A volatile flag allows one upload
 * chain at a time, and every exit path of the chain clears it.
 */
package com.dradenor.yk.js.net

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import com.baidu.homework.base.AppContextHolder
import com.baidu.homework.common.net.NetError2
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.livecommon.AppVersion
import com.baidu.homework.livecommon.requester.EnterRoomRequester
import com.baidu.homework.livecommon.util.GsonUtil
import com.dradenor.xlsy.CommonParamUtil
import com.dradenor.yk.js.model.InputBucket
import com.dradenor.yk.js.util.YiKeJSLog
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response

object YkNetUtil {

    const val TAG = "YkNetUtil"

    /**
     * Set when uploadBucket starts and cleared only when the whole bucket-plus-upload chain ends,
     * so a call made during that window is rejected with code 429 rather than queued.
     */
    @Volatile
    private var isRequesting = false

    /**
     * 请求 bucket 拿一个 url 后，再把图片上传
     */
    fun uploadBucket(
        act: Activity,
        bucket: String,
        file: File,
        onFail: (String, Int) -> Unit,
        onSuccess: (String) -> Unit,
        dynamic: Boolean = false,
        suffix: String = "",
        contentType: String = "image/png; charset=utf-8") {
        if (isRequesting) {
            onFail("正在请求", 429)
            return
        }
        isRequesting = true
        // Only the dynamic variant uses the suffix; otherwise the suffix is ignored.
        val input = if (dynamic) {
            InputBucket.Data.Input.getInputDynamic(bucket, suffix)
        } else {
            InputBucket.Data.Input.getInput(bucket)
        }

        EnterRoomRequester.request(act, input, object : NetRequest.ResponseListener<String>() {
            override fun onResponse(json: String) {
                // Malformed JSON and a missing data field both become null, so they reach the same
                // "empty" failure below instead of throwing.
                val bucket: InputBucket.Data? = try {
                    GsonUtil.getGson().fromJson(json, InputBucket::class.java)?.data
                } catch (e: Exception) {
                    null
                }

                if (bucket == null || TextUtils.isEmpty(bucket.url)) {
                    YiKeJSLog.l.e(TAG, "失败：返回数据空")
                    onFail("bucket返回数据空", 500)
                    isRequesting = false
                } else {
                    // The flag stays set here; upload clears it when the PUT ends.
                    upload(act, file, bucket.url, bucket.urlCDN, bucket.headers, onFail, onSuccess, contentType)
                }
            }

        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(error: NetError2?) {
                YiKeJSLog.l.e(TAG, "请求失败：${error?.errorCode?.toString()}")
                // A null error or error code falls back to 500.
                onFail("接口请求失败", error?.errorCode?.getErrorNo() ?: 500)
                isRequesting = false
            }
        })
    }

    /**
     * 上传图片
     */
    fun upload(
        act: Activity,
        file: File,
        urlFull: String,
        urlCDN: String,
        header: InputBucket.Data.Header?,
        onFail: (String, Int) -> Unit,
        onSuccess: (String) -> Unit,
        contentType: String) {
        try {
            val client = OkHttpClient.Builder().build()

            val urlBuilder = urlFull.toHttpUrlOrNull()?.newBuilder()
            // Adds every entry of the shared common-parameter map as a query parameter. If urlFull
            // did not parse, the builder is null and nothing is added.
            addQueryString(urlBuilder)
            val token =  header?.token ?: ""
            val fileRequestBody = file.asRequestBody(contentType.toMediaTypeOrNull())
            val request = Request.Builder().apply {
                // An unparsable urlFull makes this throw, and the catch below reports that through
                // onFail with 500.
                url(urlBuilder!!.build())
                put(fileRequestBody)
                addHeader("x-cos-meta-single-token", token)
                addHeader("na__zyb_source__", AppContextHolder.getAppName())
                addHeader("Cookie", getCookie(urlFull))
            }.build()

            // enqueue returns at once, and these callbacks run on an OkHttp worker thread, not the
            // caller's thread.
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    YiKeJSLog.l.e(TAG, "onFailure:"+Log.getStackTraceString(e))
                    onFail("上传失败", 500)
                    isRequesting = false
                }

                override fun onResponse(call: Call, response: Response) {
                    // Cleared before either callback runs, so onFail or onSuccess may start
                    // another upload.
                    isRequesting = false
                    if (!response.isSuccessful) {
                        YiKeJSLog.l.e(TAG, "错误码:${response.code}")
                        response.close()
                        onFail("上传未成功", 500)
                    } else {
                        // The caller receives the bucket's CDN URL, not this response body.
                        YiKeJSLog.l.d(TAG, "上传返回数据：${response.body?.string()}")
                        onSuccess(urlCDN)
                    }
                }
            })
        } catch (e: Exception) {
            YiKeJSLog.l.e(TAG, "异常::${Log.getStackTraceString(e)}")
            onFail("上传失败", 500)
            isRequesting = false
        }
    }

    private fun addQueryString(urlBuilder: HttpUrl.Builder?) {
        val commonParam = CommonParamUtil.INSTANCE.commonParam
        if (commonParam.isNotEmpty()){
            for (oneParam in commonParam.entries) {
                urlBuilder?.addQueryParameter(oneParam.key, oneParam.value)
            }
        }
    }

    /**
     * Replaces the scheme and host of urlFull with AppVersion.getBaseUrl() and looks up cookies
     * for the resulting URL. The rest of the path stays the same. Whether the prefix is "https" or
     * "http" depends on urlFull's own start.
     */
    private fun getCookie(urlFull: String): String{
        val index = urlFull.toHttpUrlOrNull()?.host ?: ""
        var topAddress = ""
        if (urlFull.startsWith("https")){
            topAddress = "https://$index"
        }else{
            topAddress = "http://$index"
        }
        val cookie = AppVersion.getBaseUrl()
        // No cookie for the host is sent as an empty cookie.
        val cookieData = AppVersion.getCookies(urlFull.replace(topAddress, cookie)) ?: ""
        return cookieData
    }
}
