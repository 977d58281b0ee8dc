/*
 * Requests an SMS verification code for a phone number on behalf of a Falcon caller and reports
 * the outcome as a status JSON. sendIdentifyCode reads the phone and type and picks one of two
 * ApiCore calls: type 3 goes straight to passwordToken, and any other type goes through
 * sendPhoneCode and its ISendIdentifyCallback. On either path, success shows the same toast and
 * replies status 1, while an error toasts the server's error text and replies status 0, both
 * through respondStatus.
 */
package com.syronix.airclass.flutter.action.setting2;

import android.app.Activity;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.melviro.JsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CommonStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class FalconGetIdentifyCodeAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String tag = "FalconGetIdentifyCodeAction";

    /**
     * Lets sendPhoneCode report its outcome without knowing about JsCallback; sendIdentifyCode
     * adapts it to respondStatus.
     */
    public interface ISendIdentifyCallback {
        void sendFail();

        void sendSuc();
    }

    public void sendIdentifyCode(final Activity activity, JSONObject params, final JsCallback jsCallback) {
        if (PatchProxy.proxy(new Object[]{activity, params, jsCallback}, this, changeQuickRedirect, false, 18218, new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A null or empty params object skips the request entirely, and jsCallback is never
            // answered in that case.
            if (params != null && params.length() != 0) {
                String phone = params.optString("phone");
                // A missing type defaults to 1, which takes the sendPhoneCode branch; only exactly
                // 3 uses passwordToken, and that 3 is passed along to it.
                int type = params.optInt("type", 1);
                if (type == 3) {
                    ApiCore.getInstance().passwordToken(activity, phone, type, new ResultCallback<CommonStatus>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void callback(CommonStatus commonStatus) {
                            if (PatchProxy.proxy(new Object[]{commonStatus}, this, changeQuickRedirect, false, 18222, new Class[]{CommonStatus.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Success gives status 1 without reading the returned CommonStatus.
                            CommonDialog.showToast(activity, "验证码发送成功，请查收短信", false);
                            FalconGetIdentifyCodeAction.this.respondStatus(1, jsCallback);
                        }
                    }, new NetRequest.ErrorListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onErrorResponse(NetError2 netError2) {
                            if (PatchProxy.proxy(new Object[]{netError2}, this, changeQuickRedirect, false, 18224, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The server's error text from the NetError2 error code is shown as
                            // is, then status 0 is sent.
                            CommonDialog.showToast(activity, netError2.getErrorCode().getErrorInfo(), false);
                            FalconGetIdentifyCodeAction.this.respondStatus(0, jsCallback);
                        }
                    });
                } else {
                    sendPhoneCode(activity, phone, type, new ISendIdentifyCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void sendSuc() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18225, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            FalconGetIdentifyCodeAction.this.respondStatus(1, jsCallback);
                        }

                        @Override
                        public void sendFail() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18226, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            FalconGetIdentifyCodeAction.this.respondStatus(0, jsCallback);
                        }
                    });
                }
            }
        } catch (Throwable th) {
            // Anything thrown while reading params or starting the request is only logged; no
            // status is sent, so the caller gets no reply.
            th.printStackTrace();
        }
    }

    /**
     * Builds {"status": i} and always sends it; every caller here passes 1 for success and 0 for
     * failure.
     */
    private void respondStatus(int status, JsCallback jsCallback) {
        if (PatchProxy.proxy(new Object[]{new Integer(status), jsCallback}, this, changeQuickRedirect, false, 18219, new Class[]{Integer.TYPE, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject response = new JSONObject();
        try {
            response.put("status", status);
        } catch (JSONException e) {
            // If put fails, the error is logged and the empty object is still sent, so the caller
            // always hears back.
            e.printStackTrace();
        }
        jsCallback.onResponse(response);
    }

    /**
     * The callback may be null; then the outcome shows only as a toast and no one else is told.
     */
    public void sendPhoneCode(final Activity activity, String phone, int type, final ISendIdentifyCallback iSendIdentifyCallback) {
        if (PatchProxy.proxy(new Object[]{activity, phone, new Integer(type), iSendIdentifyCallback}, this, changeQuickRedirect, false, 18220, new Class[]{Activity.class, String.class, Integer.TYPE, ISendIdentifyCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The type is passed to sendPhoneToken unchanged, so every value other than 3 that comes
        // from sendIdentifyCode ends up here.
        ApiCore.getInstance().sendPhoneToken(activity, phone, type, new ResultCallback<CommonStatus>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(CommonStatus commonStatus) {
                if (PatchProxy.proxy(new Object[]{commonStatus}, this, changeQuickRedirect, false, 18227, new Class[]{CommonStatus.class}, Void.TYPE).isSupported) {
                    return;
                }
                CommonDialog.showToast(activity, "验证码发送成功，请查收短信", false);
                if (iSendIdentifyCallback != null) {
                    iSendIdentifyCallback.sendSuc();
                }
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError2 netError2) {
                if (PatchProxy.proxy(new Object[]{netError2}, this, changeQuickRedirect, false, 18229, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Unlike the type 3 path, failure here reaches jsCallback only through sendFail on
                // the supplied callback.
                CommonDialog.showToast(activity, netError2.getErrorCode().getErrorInfo(), false);
                if (iSendIdentifyCallback != null) {
                    iSendIdentifyCallback.sendFail();
                }
            }
        });
    }
}
