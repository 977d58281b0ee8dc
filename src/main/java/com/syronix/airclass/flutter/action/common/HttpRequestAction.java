/*
 * Sends an HTTP request described by a JSON argument and returns the server's JSON reply through a
 * JsCallback. execute takes the URL key out of the argument and turns every remaining key into a
 * request parameter. It then hands both to EnterRoomRequester. On success, checkResponseError
 * shows a toast for a non-zero error number, and the body is then parsed for the callback. On
 * failure, the error listener builds an errNo/errStr/errMsg object instead. pendingRequest holds
 * the in-flight request between sending and the success callback, which uses it as the toast's
 * tag.
 */
package com.syronix.airclass.flutter.action.common;

import android.app.Activity;

import com.android.volley.Request;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.base.ToastUtil;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.WebBundleRequestInput;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.request.EnterRoomRequester;
import com.melviro.JsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.flutter.util.FlutterLogger;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set from the return of EnterRoomRequester.request and cleared after a successful response;
     * checkResponseError returns false without a toast while it is null.
     */
    private Request<?> pendingRequest = null;


    public void execute(final Activity activity, final JSONObject argument, final JsCallback returnCallback) {
        // When PatchProxy reports the call as supported by the redirect held in
        // changeQuickRedirect, the body below is skipped entirely.
        if (PatchProxy.proxy(new Object[]{activity, argument, returnCallback}, this, changeQuickRedirect, false, 18034, new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        FlutterLogger.logInfo("FalconDecodeHttpRequestAction", "" + argument);
        // A null activity or argument ends the call without ever invoking returnCallback.
        if (activity == null || argument == null) {
            return;
        }
        FlutterLogger.logInfo("FalconDecodeHttpRequestAction", argument.toString());
        String requestUrl = argument.optString("falcon_request_url");
        // The URL key is removed from the caller's own JSONObject so it is not sent as a
        // parameter; every other key becomes one.
        argument.remove("falcon_request_url");
        // An empty URL sends nothing, and the callback is never answered.
        if (!StringUtils.isEmpty(requestUrl)) {
            // LinkedHashMap keeps the parameters in the order the JSON keys are iterated.
            Map<String, Object> params = new LinkedHashMap<>();
            Iterator itr = argument.keys();
            String it = null;
            while (itr.hasNext()) {
                it = (String) itr.next();
                try {
                    Object object = argument.get(it);
                    params.put(it, object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The returned request is stored so that the success listener can pass it to
            // checkResponseError as the toast's tag.
            final Request<?>[] thisRequest = new Request<?>[1];
            thisRequest[0] = pendingRequest = EnterRoomRequester.request(AppContextHolder.getAppContext(), new WebBundleRequestInput(requestUrl, params, 1), new NetRequest.ResponseListener<String>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(String response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 18037, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    FlutterLogger.logInfo("FalconDecodeHttpRequestAction#post, response: ", response);
                    if (returnCallback == null) {
                        FlutterLogger.logError("FalconDecodeHttpRequestAction: ", "returnCallback is null");
                        return;
                    }
                    // The boolean result is ignored: a server-side error only adds a toast, and
                    // the body is still parsed and returned below.
                    checkResponseError(thisRequest[0], response);
                    {
                        JSONObject jsonObject = new JSONObject();
                        // An empty or unparseable body yields an empty JSONObject, so the callback
                        // is always answered once the listener gets this far.
                        if (!StringUtils.isEmpty(response)) {
                            try {
                                jsonObject = new JSONObject(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        FlutterLogger.logInfo("FalconDecodeHttpRequestAction: ", "returnCallback data:" + jsonObject);
                        returnCallback.onResponse(jsonObject);
                    }
                    // Cleared only on success; the error path leaves the old request in the field.
                    if (pendingRequest == thisRequest[0]) {
                        pendingRequest = null;
                    }
                }
            }, new NetRequest.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError2 error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 18039, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    FlutterLogger.logInfo("FalconDecodeHttpRequestAction#post, onErrorResponse: ", error.toString());
                    if (returnCallback == null) {
                        return;
                    }
                    // -1 is reported when the error carries no error code.
                    int errno = -1;
                    if (error.getErrorCode() != null) {
                        errno = error.getErrorCode().getCode();
                    }
                    String errmsg = error.getMessage();
                    // Double quotes become single quotes, so a message such as say "bad" input is
                    // passed on as say 'bad' input.
                    if (errmsg != null && errmsg.contains("\"")) {
                        errmsg = errmsg.replaceAll("\"", "'");
                    }

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("errNo", errno);
                        jsonObject.put("errStr", errmsg);
                        jsonObject.put("errMsg", errmsg);
                        // data is the two-character string "{}", not a nested JSON object.
                        jsonObject.put("data", "{}");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    FlutterLogger.logInfo("FalconDecodeHttpRequestAction#post, onErrorResponse: ", jsonObject.toString());

                    returnCallback.onResponse(jsonObject);
                }
            });
        }
    }

    // Shows the error when the response carries a non-zero error number
    private static boolean checkResponseError(Request<?> rpcTag, String result) {
        // Reads errNo first and falls back to errno when errNo is missing or equal to -1. For
        // example, {"errNo":0} returns false, while {"errno":5,"errstr":"x"} shows a toast tagged
        // with rpcTag and returns true.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rpcTag, result}, null, changeQuickRedirect, true, 18035, new Class[]{Request.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (rpcTag == null) {
            return false;
        } else {
            try {
                JSONObject JSONResult = new JSONObject(result);
                int errno = JSONResult.optInt("errNo", -1);
                if (errno == -1) {
                    // getInt throws when neither key is present, and so does the constructor when
                    // the body is not JSON; the catch below turns both into false with no toast.
                    errno = JSONResult.getInt("errno");
                }
                if (errno != 0) {
                    ToastUtil.show(rpcTag, NetError.create(errno, JSONResult.optString("errstr")));
                    return true;
                }
                return false;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
    }
}
