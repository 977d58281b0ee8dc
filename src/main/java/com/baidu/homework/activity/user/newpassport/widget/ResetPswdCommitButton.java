/*
 * Drives the reset-password submit button: setData validates phone, PIN and password to enable the
 * button, and a request then runs three network calls in a fixed chain. passwordSet succeeds, then
 * sessionLogin with the same phone and password, then a LiveUserInfo fetch; each step starts only
 * from the previous step's success callback. Any failure sets state 3 and hands the NetError2 to
 * callback, while only the final success sets state 1 and passes the LiveUserInfo. The phone, PIN
 * and password fields are the state shared across the chain, so setData must run before a request.
 */
package com.baidu.homework.activity.user.newpassport.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.baidu.homework.activity.user.passport.UserInfoSession;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.NetRequest.ErrorListener;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener;
import com.baidu.homework.common.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.usercenter.R;
import com.syronix.services.api.preference.PreferenceStore;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CommonStatus;

/**
 * des: 找回登录密码 底部提交按钮
 */
public class ResetPswdCommitButton extends AbsCommitButton<ResetPswdCommitButton.ResetPswdCommitConfig> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written only by setData and read later by the request chain, so a request sends whatever was
     * last passed in; phone is kept with its spaces removed.
     */
    private String phone;
    private String pin;
    private String pswd;

    public ResetPswdCommitButton(Context context) {
        this(context, null);
    }

    public ResetPswdCommitButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResetPswdCommitButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupView() {
        // When PatchProxy reports isSupported, its result replaces the whole method body; every
        // method here starts with this same early-return guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4283, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.setupView();
        String content = getResources().getString(R.string.user_new_setting_password_click_content);
        String doingContent = getResources().getString(R.string.user_new_login_btn_content_ing);
        // Sets the idle label and the in-progress label; the "..." suffix is attached to the
        // loading text. The same call installs the config whose PIN and password limits setData
        // later reads.
        config((ResetPswdCommitConfig) ResetPswdCommitConfig.create().setText(content).setLoadingText(doingContent).setLoadingSuffix("..."));
    }

    public ResetPswdCommitButton setData(String phone, String pin, String pswd) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{phone, pin, pswd}, this, changeQuickRedirect, false, 4284, new Class[]{String.class, String.class, String.class}, ResetPswdCommitButton.class);
        if (proxy.isSupported) {
            return (ResetPswdCommitButton) proxy.result;
        }
        // The null check comes before the replace so a null phone is stored as null and then fails
        // validation, rather than throwing. For example, "138 0013 8000" becomes "13800138000".
        if (phone != null) {
            phone = phone.replace(" ", "");
        }
        this.phone = phone;
        this.pin = pin;
        this.pswd = pswd;
        // The button is enabled only when all checks pass: the password is non-empty with at least
        // minPswdLength characters, the PIN has at least minPinLength, and the stripped phone has
        // exactly 11 characters. With the defaults 8 and 4, password "abc12345", PIN "1234" and
        // phone "13800138000" enable it, but a 7-character password disables it.
        if (TextUtils.isEmpty(pswd) || pswd.length() < getConfig().minPswdLength || pin == null || pin.length() < getConfig().minPinLength || phone == null || phone.length() != 11) {
            this.btnCommit.setEnabled(false);
        } else {
            this.btnCommit.setEnabled(true);
        }
        return this;
    }

    @Override
    public void onRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4285, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base class handling runs first, and then the first network call of the chain starts.
        super.onRequest();
        modifyPassword();
    }

    private void modifyPassword() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4286, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The password goes through StringUtils.encrypt twice, and login() transforms it the same
        // way, so both calls send the same value for the new password.
        ApiCore.getInstance().passwordSet(getContext(), this.phone, StringUtils.encrypt(StringUtils.encrypt(this.pswd)), this.pin, "", 0, 1, result -> {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4290, new Class[]{CommonStatus.class}, Void.TYPE).isSupported) {
                return;
            }
            // Login starts only after passwordSet succeeds, so a failed reset never attempts a
            // session login.
            login();
        }, new ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError2 error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4291, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Failure in any step ends the chain here with state 3; the callback may be null,
                // so it is checked before the error is forwarded.
                ResetPswdCommitButton.this.settingState(3);
                if (ResetPswdCommitButton.this.callback != null) {
                    ResetPswdCommitButton.this.callback.onResult(error);
                }
            }
        });
    }

    private void login() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4287, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ApiCore.getInstance().sessionLogin(getContext(), this.phone, StringUtils.encrypt(StringUtils.encrypt(this.pswd)), result -> {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4289, new Class[]{CommonStatus.class}, Void.TYPE).isSupported) {
                return;
            }
            PreferenceStore service = ServiceProvider.getService(PreferenceStore.class);
            // The phone number, not a value from the response, is what gets stored as the access
            // token.
            service.setAccessToken(this.phone);
            // The session user info is filled from the login result before the profile fetch
            // starts.
            UserInfoSession.getInstance().setZybuss(result.result);
            getUserInfo();
        }, new ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError2 error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4292, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                ResetPswdCommitButton.this.settingState(3);
                if (ResetPswdCommitButton.this.callback != null) {
                    ResetPswdCommitButton.this.callback.onResult(error);
                }
            }
        });
    }

    private void getUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4288, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LiveUserInfo.Input input = LiveUserInfo.Input.buildInput();
        NetRequest.request(getContext(), input, new LiveUserInfoSuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(LiveUserInfo response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4293, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(response);
                // This is the only place that sets state 1, so success is reported only after all
                // three calls have succeeded.
                ResetPswdCommitButton.this.settingState(1);
                if (ResetPswdCommitButton.this.callback != null) {
                    ResetPswdCommitButton.this.callback.onResult(response);
                }
            }
        }, new ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError2 error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4295, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                ResetPswdCommitButton.this.settingState(3);
                ((UserCenterBridge) ServiceProvider.getService(UserCenterBridge.class)).setVisible(true);
                if (ResetPswdCommitButton.this.callback != null) {
                    ResetPswdCommitButton.this.callback.onResult(error);
                }
            }
        });
    }

    public static class ResetPswdCommitConfig extends AbsCommitButton.AbsCommitButtonConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * These are the default lower bounds that setData checks; callers may overwrite these
         * public fields on a config instance.
         */
        public int minPinLength = 4;
        public int minPswdLength = 8;

        /**
         * This factory returns a fresh config each time, and setupView chains its text setters on
         * that new instance.
         */
        public static ResetPswdCommitConfig create() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4296, new Class[0], ResetPswdCommitConfig.class);
            if (proxy.isSupported) {
                return (ResetPswdCommitConfig) proxy.result;
            }
            return new ResetPswdCommitConfig();
        }
    }
}
