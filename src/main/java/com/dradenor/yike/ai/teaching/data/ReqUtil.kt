/*
 * Turns a callback-based network request into a suspending call that returns the raw response
 * string as a Result. The success listener runs isError, which reads an errNo or errno code and
 * passes any nonzero code to NetErrorDispatcher, so the coroutine then resumes with a failure.
 * Cancelling the coroutine cancels the network request and then runs the caller's cancelCall.
 */
package com.dradenor.yike.ai.teaching.data

import com.android.volley.Request
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.base.NetErrorDispatcher
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetError2
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.model.v1.common.InputBase
import com.baidu.homework.livecommon.net.EnterRoomRequester

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import org.json.JSONException
import org.json.JSONObject

object ReqUtil {
    suspend fun requestData(activity: ZybBaseActivity, base: InputBase, cancelCall: () -> Unit): Result<String> {
        // Declared outside the block so that both listeners and the cancellation handler can reach
        // the same request.
        var request: Request<*>? = null
        return suspendCancellableCoroutine { continuation ->
            request = EnterRoomRequester.request(activity, base, object : NetRequest.ResponseListener<String>() {
                override fun onResponse(response: String) {
                    // Skips the resume when the coroutine is no longer active, such as after
                    // cancellation.
                    if (continuation.isActive) {
                        if (!isError(request, response)) {
                            continuation.resume(Result.success(response))    // 成功回调的结果
                        } else {
                            continuation.resume(Result.failure(Exception("网络请求失败")))    // 成功回调的结果
                        }
                    }
                }
            }, object : NetRequest.ErrorListener() {
                override fun onErrorResponse(e: NetError2) {
                    if (continuation.isActive) {
                        continuation.resume(Result.failure(Exception(e.message ?: "网络请求失败")))    // 失败回调的结果
                    }
                }
            })
            continuation.invokeOnCancellation {
                request?.cancel()  // 协程被 cancel 时，通过这个回调取消网络调用
                cancelCall.invoke()  // 协程被 cancel 时，通知调用方
            }
        }

    }

    /**
     * Returns true only when the body parses and its code is nonzero, so {"errNo":3} gives true
     * and {"errNo":0} gives false; a null request or malformed JSON gives false.
     */
    fun isError(request: Request<*>?, json: String): Boolean {
        if (request == null) {
            return false
        }
        try {
            val param = JSONObject(json)
            var errNo = param.optInt("errNo", -1)
            // A missing errNo, or one whose value is really -1, falls back to errno; if errno is
            // also missing, getInt throws and the method returns false.
            if (errNo == -1) {
                errNo = param.getInt("errno")
            }
            if (errNo != 0) {
                val error = NetError.create(errNo, param.optString("errStr"))
                NetErrorDispatcher.dispatch(request, error)
                return true
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return false
    }
}
