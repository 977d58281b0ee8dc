/*
 * Validates a new password and its confirmation from a Falcon call and, if they pass, sends a
 * password-set request with the phone and verification code, replying with a status JSON.
 * modifyPassword reads four fields and hands them to submitPassword, which runs checkPasswordMatch
 * before requestPasswordSet. The request shows a waiting dialog that both callbacks dismiss, and
 * success also calls resetFlutter before ISubmitCallback maps the outcome to status 1 or 0.
 */
package com.syronix.airclass.flutter.action.setting2;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.router.service.IFlutterBizService;
import com.melviro.JsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.services.provider.ServiceProvider;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CommonStatus;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class FalconModifyPasswordSubmitAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String tag = "FalconModifyPasswordSubmitAction";

    public interface ISubmitCallback {
        void submitFail();

        void submitSuc();
    }

    public void modifyPassword(Activity activity, JSONObject params, final JsCallback jsCallback) {
        if (PatchProxy.proxy(new Object[]{activity, params, jsCallback}, this, changeQuickRedirect, false, 18234, new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Null or empty params do nothing and send no reply; a missing password field reads as
            // an empty string and is rejected by isValidPassword with a tip.
            if (params != null && params.length() != 0) {
                submitPassword(activity, params.optString("phone"), params.optString("identifyCode"), params.optString("password"), params.optString("rePassword"), new ISubmitCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void submitSuc() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18239, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        JSONObject response = new JSONObject();
                        try {
                            response.put("status", 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsCallback.onResponse(response);
                    }

                    @Override
                    public void submitFail() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18240, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        JSONObject response = new JSONObject();
                        try {
                            response.put("status", 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsCallback.onResponse(response);
                    }
                });
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void submitPassword(Activity activity, String phone, String identifyCode, String password, String rePassword, ISubmitCallback iSubmitCallback) {
        if (PatchProxy.proxy(new Object[]{activity, phone, identifyCode, password, rePassword, iSubmitCallback}, this, changeQuickRedirect, false, 18235, new Class[]{Activity.class, String.class, String.class, String.class, String.class, ISubmitCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // When validation fails only a tip is shown and no ISubmitCallback method runs, so
        // jsCallback receives no status.
        if (checkPasswordMatch(password, rePassword)) {
            // Argument order changes here: the verification code moves to requestPasswordSet's
            // fourth slot, and the fifth is passed empty, so no encoded value is built for it.
            requestPasswordSet(activity, phone, password, identifyCode, "", iSubmitCallback);
        }
    }

    public boolean checkPasswordMatch(String password, String rePassword) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{password, rePassword}, this, changeQuickRedirect, false, 18236, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!isValidPassword(password)) {
            return false;
        } else {
            if (TextUtils.isEmpty(rePassword)) {
                CommonDialog.showTip("确认密码不能为空");
                return false;
            } else if (password.equals(rePassword)) {
                return true;
            } else {
                CommonDialog.showTip("亲，两次密码填的不一致哦~");
                return false;
            }
        }
    }

    private boolean isValidPassword(String password) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{password}, this, changeQuickRedirect, false, 18237, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (TextUtils.isEmpty(password)) {
            CommonDialog.showTip("新密码不能为空");
            return false;
        } else if (password.length() < 8 || password.length() > 14) {
            CommonDialog.showTip("密码长度要多于8位，少于14位哦~");
            return false;
        } else if (Pattern.compile("^(?!\\d+$)(?![a-zA-Z]+$)(?!([^\\u4E00-\\uFFFF\\s\\w]|_)+$)([^\\u4E00-\\uFFFF\\s]){8,14}$").matcher(password).matches()) {
            return true;
        } else {
            CommonDialog.showTip("密码要至少包含字母、数字、符号中的2种");
            return false;
        }
    }

    private void requestPasswordSet(Activity activity, String phone, String password, String identifyCode, String info, final ISubmitCallback iSubmitCallback) {
        if (PatchProxy.proxy(new Object[]{activity, phone, password, identifyCode, info, iSubmitCallback}, this, changeQuickRedirect, false, 18238, new Class[]{Activity.class, String.class, String.class, String.class, String.class, ISubmitCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        final CommonDialog dialogUtil = new CommonDialog();
        // Only the minimum length is checked again here, before the waiting dialog is shown; a
        // shorter value returns with a tip and no callback.
        if (password.length() < 8) {
            CommonDialog.showTip("密码长度要多于8位哦~");
            return;
        }
        // Only the twice-encoded encodedPassword is passed to passwordSet, never the raw password;
        // info is encoded the same way only when it is non-empty.
        String encodedPassword = StringUtils.encode(StringUtils.encode(password));
        String encodedInfo = !TextUtils.isEmpty(info) ? StringUtils.encode(StringUtils.encode(info)) : "";
        dialogUtil.showWaitingDialog(activity, "请稍候...");
        ApiCore.getInstance().passwordSet(activity, phone, encodedPassword, identifyCode, encodedInfo, 0, 1, new ResultCallback<CommonStatus>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(CommonStatus commonStatus) {
                if (PatchProxy.proxy(new Object[]{commonStatus}, this, changeQuickRedirect, false, 18241, new Class[]{CommonStatus.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The waiting dialog is dismissed first in both callbacks, so it closes whatever
                // the outcome.
                dialogUtil.dismissWaitingDialog();
                CommonDialog.showTip("密码修改成功");
                // resetFlutter is called before submitSuc, so the success reply is sent only after
                // that call returns.
                ServiceProvider.getService(IFlutterBizService.class).resetFlutter();
                if (iSubmitCallback != null) {
                    iSubmitCallback.submitSuc();
                }
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError2 netError2) {
                if (PatchProxy.proxy(new Object[]{netError2}, this, changeQuickRedirect, false, 18243, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialogUtil.dismissWaitingDialog();
                // The server's error text is shown as a tip before status 0 is sent.
                CommonDialog.showTip(netError2.getErrorCode().getErrorInfo());
                if (iSubmitCallback != null) {
                    iSubmitCallback.submitFail();
                }
            }
        });
    }
}
