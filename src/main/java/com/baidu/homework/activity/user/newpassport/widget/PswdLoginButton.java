/*
 * Phone-and-password login button. setData stores the space-stripped phone and the password, and
 * enables the inner commit button only when both look submittable. onRequest calls the base
 * implementation, then sends those stored values through ApiCore.sessionLogin. On success it hides
 * the user center view, saves session data, leaves the hosting activity if it is still alive, and
 * chains getUserInfo. Each outcome reaches the base class's callback together with a settingState
 * change. Only setData fills the phone and pswd fields that onRequest sends.
 */
package com.baidu.homework.activity.user.newpassport.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.baidu.homework.activity.user.newpassport.util.ActivityUtils2;
import com.baidu.homework.activity.user.passport.UserInfoSession;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener;
import com.baidu.homework.common.utils.ActivityNavigator;
import com.baidu.homework.common.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.usercenter.R;
import com.syronix.services.provider.ServiceProvider;
import com.syronix.services.api.preference.PreferenceStore;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CommonStatus;

/**
 * Desc : 密码登录按钮
 */
public class PswdLoginButton extends AbsCommitButton<PswdLoginButton.PswdLoginButtonConfig> {
    /**
     * Hotfix hook read by every PatchProxy.proxy call below: when a loaded patch reports
     * isSupported, the patch's result is used and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Phone number with spaces removed, as last given to setData; null until setData is called.
     */
    private String phone;
    /**
     * Raw password from setData; it is encrypted only at send time in onRequest.
     */
    private String pswd;

    public PswdLoginButton(Context context) {
        this(context, null);
    }

    public PswdLoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PswdLoginButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setupView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4259, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Base setup runs first; the config call then sets the idle label, the loading label and a
        // "..." loading suffix, keeping the default minPasswordLength of 6.
        super.setupView();
        String text = getResources().getString(R.string.user_new_login_btn_content);
        String loadingText = getResources().getString(R.string.user_new_login_btn_content_ing);
        config((PswdLoginButtonConfig) PswdLoginButtonConfig.create()
                .setText(text)
                .setLoadingText(loadingText)
                .setLoadingSuffix("..."));
    }

    /**
     * Stores the input and toggles btnCommit, returning this so calls can be chained.
     */
    public PswdLoginButton setData(String phone, String pswd) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{phone, pswd}, this, changeQuickRedirect, false, 4260, new Class[]{String.class, String.class}, PswdLoginButton.class);
        if (proxy.isSupported) {
            return (PswdLoginButton) proxy.result;
        }
        String phoneStr = phone;
        // Spaces are stripped so a formatted entry such as "138 0013 8000" counts as the 11
        // characters "13800138000"; a null phone stays null and keeps the button disabled.
        if (phone != null) {
            phoneStr = phoneStr.replace(" ", "");
        }

        this.phone = phoneStr;
        this.pswd = pswd;
        // 手机号为11位且密码达到最小长度时才可提交
        if (TextUtils.isEmpty(pswd) || pswd.length() < getConfig().minPasswordLength
                || phoneStr == null || phoneStr.length() != 11) {
            // Example: password "abc12" has 5 characters, below the default minimum of 6, so the
            // button stays disabled even with an 11-character phone; only lengths are checked
            // here, not whether the phone is digits.
            btnCommit.setEnabled(false);
        } else {
            btnCommit.setEnabled(true);
        }
        return this;
    }

    /**
     * Sends the login with the values stored by setData. Success hands off to getUserInfo, which
     * reports the final result; failure sets state 3 and passes the NetError2 to callback.
     */
    @Override
    public void onRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4261, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRequest();
        // The password goes through StringUtils.encrypt twice before it is sent alongside the
        // stripped phone number.
        ApiCore.getInstance()
                .sessionLogin(getContext(), phone, StringUtils
                        .encrypt(StringUtils.encrypt(pswd)), new ResultCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(Object response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4265, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The response is cast to CommonStatus here, so the success callback must
                        // deliver that type or a ClassCastException is thrown.
                        onLoginSuccess((CommonStatus) response);
                    }

                    public void onLoginSuccess(CommonStatus result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4264, new Class[]{CommonStatus.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Order: hide the user center view, store the phone through
                        // setAccessToken, save result.result into UserInfoSession, leave the
                        // hosting activity, then request user info.
                        ServiceProvider.getService(UserCenterBridge.class).setVisible(false);
                        ServiceProvider.getService(PreferenceStore.class).setAccessToken(phone);
                        UserInfoSession.getInstance().setZybuss(result.result);
                        Activity activity = ActivityUtils2.getActivity(getContext());
                        // Navigating back is skipped for a destroyed activity, but getUserInfo
                        // still runs either way.
                        if (!ActivityUtils2.isActivityDestroyed(activity)) {
                            ActivityNavigator.navigateBack(activity);
                        }
                        getUserInfo();
                    }
                }, new NetRequest.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError2 error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4266, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A failed login stops here: no user info is requested and the user center
                        // view keeps whatever visibility it had.
                        settingState(3);
                        if (callback != null) {
                            callback.onResult(error);
                        }
                    }
                });

    }

    /**
     * Second step of a successful login: it requests LiveUserInfo and only then reports to
     * callback, with either the info or a NetError2.
     */
    private void getUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4262, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LiveUserInfo.Input input = LiveUserInfo.Input.buildInput();
        NetRequest.request(getContext(), input, new LiveUserInfoSuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4268, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The untyped onResponse casts and forwards to the typed overload below.
                onResponse((LiveUserInfo) response);
            }

            @Override
            public void onResponse(LiveUserInfo info) {
                if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 4267, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The listener's own handling runs before the button is moved to state 1 and the
                // callback is told.
                super.onResponse(info);
                settingState(1);
                if (callback != null) {
                    callback.onResult(info);
                }
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError2 error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4269, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                settingState(3);
                // Unlike the login error path, this one makes the user center view visible again,
                // undoing the setVisible(false) done after login succeeded.
                ServiceProvider.getService(UserCenterBridge.class).setVisible(true);
                if (callback != null) {
                    callback.onResult(error);
                }
            }
        });
    }

    /**
     * Button config that adds the password length threshold read by setData.
     */
    public static class PswdLoginButtonConfig extends AbsCommitButtonConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Compared with pswd.length() in setData; a password of exactly this length passes.
         */
        public int minPasswordLength = 6; // 最小密码长度

        /**
         * Factory used by setupView; each call returns a new config with minPasswordLength 6.
         */
        public static PswdLoginButtonConfig create() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4270, new Class[0], PswdLoginButtonConfig.class);
            if (proxy.isSupported) {
                return (PswdLoginButtonConfig) proxy.result;
            }
            return new PswdLoginButtonConfig();
        }
    }
}
