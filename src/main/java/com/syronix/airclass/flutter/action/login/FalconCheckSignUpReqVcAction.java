/*
 * Handles a request from the caller that arrives with a phone number and a JsCallback. It checks
 * the phone's status with ApiCore and, when that status allows it, asks ApiCore for a password
 * token for the same phone. The flow ends by sending a JSON reply with code 200 or 400 through the
 * callback that execute stored. A loading dialog is shown before the status check and dismissed on
 * each path that ends the flow after it. Because responseCallback is shared state, execute must
 * run before either respond method.
 */
package com.syronix.airclass.flutter.action.login;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.utils.INoProguard;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.melviro.JsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.flutter.action.FalconAction;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CheckPhoneStatus;
import com.dradenor.api.entity.CommonStatus;
import com.dradenor.gson.GsonUtils;
import com.dradenor.nlog.statistics.StatTracker;

import org.json.JSONObject;

/**
 * 检查手机号状态后请求验证码，结果通过回调返回
 */
public class FalconCheckSignUpReqVcAction implements FalconAction {
    /**
     * Static hook read by every PatchProxy.proxy call below. When a call reports isSupported, the
     * method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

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

    /**
     * One dialog per action instance. checkPhone shows it, and the callback that finishes the
     * request dismisses it.
     */
    public CommonDialog loadingDialog = new CommonDialog();

    /**
     * Set by execute and read by respondError and respondSuccess, which call it without a null
     * check.
     */
    JsCallback responseCallback;

    @Override
    public void execute(final Activity activity, JSONObject params, JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 18110, new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the params are validated so that the early error replies below can still
        // reach the caller.
        responseCallback = callback;
        try {
            if (params != null) {
                // optString returns an empty string rather than null for a missing key, so the
                // isEmpty check catches both a missing and a blank phone.
                String phone = params.optString("");
                if (!TextUtils.isEmpty(phone)) {
                    checkPhone(activity, phone);
                } else {
                    respondError("");
                }
            } else {
                respondError("");
            }
        } catch (Throwable e) {
            // Any throwable from validation or from starting the request becomes a 400 reply
            // instead of propagating to the caller.
            e.printStackTrace();
            respondError("");
        }
    }
    private void checkPhone(final Activity activity, final String phone){
        if (PatchProxy.proxy(new Object[]{activity, phone}, this, changeQuickRedirect, false, 18111, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shown before the asynchronous status request, so every callback branch below has to
        // dismiss it.
        loadingDialog.show(activity, "");
        ApiCore.getInstance().checkPhoneStatus(activity, phone, new ResultCallback<CheckPhoneStatus>() {
            @Override
            public void callback(CheckPhoneStatus checkPhoneStatus) {
                if (checkPhoneStatus != null) {
                    // A loginType of 1 ends the flow with a toast and a 400 reply. Any other
                    // value, such as 0 or 2, goes on to the token request, which keeps the dialog
                    // open.
                    if (checkPhoneStatus.loginType == 1) {
                        ToastUtils.show((CharSequence) "");
                        loadingDialog.dismiss();
                        respondError("");
                    } else {
                        loginWithToken(activity, phone);
                    }
                } else {
                    // A null status is treated like a failed check: dismiss, toast, and a 400
                    // reply.
                    loadingDialog.dismiss();
                    ToastUtils.show((CharSequence) "");
                    respondError("");
                }
            }
        }, new NetRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError2 error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 18120, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A network failure during the status check takes the same path as a null status.
                loadingDialog.dismiss();
                ToastUtils.show((CharSequence) "");
                respondError("");
            }
        });
    }

    private void loginWithToken(final Activity activity, final String phone) {
        if (PatchProxy.proxy(new Object[]{activity, phone}, this, changeQuickRedirect, false, 18112, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Records the phone and the current time in milliseconds on a StatTracker before the token
        // request starts.
        StatTracker tracker = StatTracker.getTracker("");
        tracker.put("", phone);
        tracker.put("", System.currentTimeMillis());
        ApiCore.getInstance().passwordToken(activity, phone, 1, new ResultCallback<CommonStatus>() {
            @Override
            public void callback(CommonStatus res) {
                // Any result, including a null res, counts as success. Only the error listener
                // produces a failure reply.
                loadingDialog.dismiss();
                respondSuccess();
            }
        }, new NetRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError2 error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 18123, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                loadingDialog.dismiss();
                error.printStackTrace();
                // The error code's message is both shown as a toast and passed back as the reply's
                // msg.
                String msg = error.getErrorCode().getMessage();
                ToastUtils.show((CharSequence) msg);
                respondError(msg);
            }
        });
    }

    private void respondError(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 18113, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds the 400 reply, serializes it with Gson, and parses the result back into a
        // JSONObject. If parsing throws, the empty JSONObject created above is sent instead.
        FalconRequestVerifyCodeAction.ReturnData data = new FalconRequestVerifyCodeAction.ReturnData(400, msg);
        JSONObject returnObj = new JSONObject();
        try {
            returnObj = new JSONObject(GsonUtils.toJson(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        responseCallback.onResponse(returnObj);
    }

    private void respondSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18114, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same round trip as respondError, but with code 200 and an empty message.
        FalconRequestVerifyCodeAction.ReturnData data = new FalconRequestVerifyCodeAction.ReturnData(200, "");
        JSONObject returnObj = new JSONObject();
        try {
            returnObj = new JSONObject(GsonUtils.toJson(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        responseCallback.onResponse(returnObj);
    }
}
