/*
 * Handles the Flutter request to send a login verification code. It reads phoneNum from the
 * arguments, starts ApiCore.tokenLoginGetToken for that number, and answers the JsCallback with a
 * JSON object built from ReturnData. Success sends code 200 with an empty msg. Empty input, a
 * thrown exception or a network error sends code 400 with a message. Each method first offers the
 * call to PatchProxy; when a Robust patch is loaded and reports isSupported, the patch has handled
 * the call and the method's own body is skipped.
 */
package com.syronix.airclass.flutter.action.login;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.utils.INoProguard;
import com.melviro.JsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.TokenLoginGetTokenStatus;
import com.dradenor.gson.GsonUtils;
import com.dradenor.nlog.statistics.StatTracker;
import com.syronix.airclass.flutter.action.FalconAction;

import org.json.JSONObject;

public class FalconRequestVerifyCodeAction implements FalconAction {
    /**
     * Robust fills this when a patch for the class is loaded; while it stays null, PatchProxy
     * reports no support and every method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void execute(final Activity activity, JSONObject jsonObject, final JsCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 18184, new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (jsonObject != null) {
                // optString returns an empty string for a missing or null key, so a missing
                // phoneNum takes the same error branch as an empty one; no check beyond emptiness
                // is made.
                String phone = jsonObject.optString("phoneNum");
                if (!TextUtils.isEmpty(phone)) {
                    //请求验证码
                    requestVerifyCode(activity, phone, returnCallback);
                } else {
                    //格式错误
                    returnErrorResponse(returnCallback, "格式错误");
                }
            } else {
                //格式错误
                returnErrorResponse(returnCallback, "格式错误");
            }
        } catch (Throwable e) {
            // Anything thrown while reading the arguments or starting the request, including from
            // requestVerifyCode itself, reaches the caller as the same format error instead of
            // escaping.
            e.printStackTrace();
            returnErrorResponse(returnCallback, "格式错误");
        }
    }


    private void requestVerifyCode(Activity activity, final String phone, final JsCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{activity, phone, returnCallback}, this, changeQuickRedirect, false, 18185, new Class[]{Activity.class, String.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        StatTracker tracker = StatTracker.getTracker("MESSAGE_ARRIVE_TIME_CUT");
        tracker.put("pNumber", phone);
        tracker.put("sendTime", System.currentTimeMillis());
        // The request is asynchronous: this method returns at once and the reply comes later from
        // one of the two listeners. The success listener ignores the response body, so any
        // response delivered there is reported as success.
        ApiCore.getInstance().tokenLoginGetToken(activity, phone, 1, "", new ResultCallback<TokenLoginGetTokenStatus>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(TokenLoginGetTokenStatus response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 18190, new Class[]{TokenLoginGetTokenStatus.class}, Void.TYPE).isSupported) {
                    return;
                }
                returnSuccessResponse(returnCallback);
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError2 error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 18192, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                error.printStackTrace();
                // The caller receives the error code's message as msg, always with code 400
                // whatever the underlying network error was.
                returnErrorResponse(returnCallback, error.getErrorCode().getMessage());
            }
        });
    }

    private void returnErrorResponse(JsCallback returnCallback, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{returnCallback, errorMsg}, this, changeQuickRedirect, false, 18186, new Class[]{JsCallback.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Serialising through Gson and parsing back yields a reply keyed by the field names, e.g.
        // {"code":400,"msg":"格式错误"}.
        FalconRequestVerifyCodeAction.ReturnData data = new FalconRequestVerifyCodeAction.ReturnData(400, errorMsg);
        JSONObject json = new JSONObject();
        try {
            json = new JSONObject(GsonUtils.toJson(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the conversion failed, the empty JSONObject created above is still sent, so the
        // caller gets a reply without code or msg instead of none.
        returnCallback.onResponse(json);
    }

    private void returnSuccessResponse(JsCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{returnCallback}, this, changeQuickRedirect, false, 18187, new Class[]{JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Success carries code 200 and an empty msg, giving {"code":200,"msg":""}.
        FalconRequestVerifyCodeAction.ReturnData data = new FalconRequestVerifyCodeAction.ReturnData(200, "");
        JSONObject json = new JSONObject();
        try {
            json = new JSONObject(GsonUtils.toJson(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        returnCallback.onResponse(json);
    }

    /**
     * 返回数据结构
     */
    public static class ReturnData implements INoProguard {
        int code;
        String msg;

        public ReturnData() {
        }

        public ReturnData(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }
}
