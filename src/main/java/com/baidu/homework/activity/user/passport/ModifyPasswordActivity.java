/*
 * Runs one password screen, built on BaseModifyActivity, in three modes chosen by intent extras:
 * setting a password, resetting one for a given phone, and changing a known old password. The
 * static factories put the extras, and initViews reads them to prefill the phone field and choose
 * which rows and which title show. In change mode, text watchers also decide when the confirm
 * button is enabled. On confirm, the base class's checkPasswords must accept the entries;
 * changePassword then encodes the passwords and posts them through ApiCore. On success the stored
 * session token is cleared, auto-login is turned on, and the new password goes back to the caller
 * in the result intent.
 */
package com.baidu.homework.activity.user.passport;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.activity.user.livecommon.bridge.LiveLoginBridge;
import com.baidu.homework.activity.user.livecommon.bridge.LiveUserSession;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.usercenter.R;
import com.syronix.services.api.preference.PreferenceStore;
import com.syronix.services.provider.ServiceProvider;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CommonStatus;

/**
 * phoneEdit, codeEdit, the password edits, loadingDialog and confirmButton are not declared here,
 * so they come from BaseModifyActivity; this class only configures and reads them.
 */
public class ModifyPasswordActivity extends BaseModifyActivity {
    /**
     * This is the Robust patch hook. While it is null, every PatchProxy.proxy check below reports
     * unsupported and the normal method body runs; when a loaded patch supports a method, its
     * result is returned instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * With no extras, initViews falls through to its last branch, which shows the set-password
     * rows under the modify-password title.
     */
    public static Intent createIntent(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},
                null, changeQuickRedirect, true, 4344, new Class[]{Context.class},
                Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        return new Intent(context, ModifyPasswordActivity.class);
    }

    /**
     * initViews tests only whether the INPUT_PHONE key is present. Even a null phone therefore
     * takes precedence over the stored value and is written into the phone field.
     */
    public static Intent createForgetIntent(Context context, String phone) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, phone},
                null, changeQuickRedirect, true, 4345, new Class[]{Context.class, String.class},
                Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        intent.putExtra("INPUT_PHONE", phone);
        return intent;
    }

    /**
     * Only the presence of INPUT_SET_PASSWORD matters. initViews checks it before OLD_PASSWORD, so
     * it wins if both extras are set.
     */
    public static Intent createSetIntent(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null,
                changeQuickRedirect, true, 4346, new Class[]{Context.class},
                Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        intent.putExtra("INPUT_SET_PASSWORD", true);
        return intent;
    }

    /**
     * The old password travels as plain text in OLD_PASSWORD. initViews uses its presence to
     * select change mode, and onConfirmClick reads it again to build the encoded old-password
     * field; a null or empty value there becomes an empty string.
     */
    public static Intent createModifyPassWordIntent(Context context, String password) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, password},
                null, changeQuickRedirect, true, 4347, new Class[]{Context.class, String.class},
                Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        intent.putExtra("OLD_PASSWORD", password);
        return intent;
    }

    @Override
    public void initViews() {
        // Prefill happens after the base setup. The INPUT_PHONE extra wins; otherwise the
        // PreferenceStore access token is used, which ModifyPhoneActivity sets to the new phone
        // number after a successful change. If neither exists, the field keeps its default text.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4348,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        if (getIntent().hasExtra("INPUT_PHONE"))
            phoneEdit.setText(getIntent().getStringExtra("INPUT_PHONE"));
        else if (!TextUtils.isEmpty(
                ServiceProvider.getService(PreferenceStore.class).getAccessToken()))
            phoneEdit.setText(
                    ServiceProvider.getService(PreferenceStore.class).getAccessToken());
        // Modes are checked in this order: INPUT_SET_PASSWORD, then OLD_PASSWORD, else the
        // default. The first and last show the same rows and differ only in the page title.
        if (getIntent().hasExtra("INPUT_SET_PASSWORD")) {
            showSetPasswordViews();
            setPageTitle(R.string.passport_set_password);
        } else if (getIntent().hasExtra("OLD_PASSWORD")) {
            showChangePasswordViews();
            setPageTitle(R.string.user_change_password);
        } else {
            showSetPasswordViews();
            setPageTitle(R.string.passport_modify_password);
        }
    }

    /**
     * Shows the phone and code rows and hides the old-password row. Both set mode and the default
     * mode use it.
     */
    private void showSetPasswordViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4349,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        phoneLayout.setVisibility(View.VISIBLE);
        codeLayout.setVisibility(View.VISIBLE);
        oldPasswordLayout.setVisibility(View.GONE);
    }

    /**
     * In change mode the send-code view and the verify-code row are hidden while codeLayout stays
     * visible. The two watchers that manage confirmButton are attached only here, so in the other
     * modes this class never touches the button's enabled state.
     */
    private void showChangePasswordViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4350,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        phoneLayout.setVisibility(View.VISIBLE);
        codeLayout.setVisibility(View.VISIBLE);
        oldPasswordLayout.setVisibility(View.GONE);
        sendCodeView.setVisibility(View.GONE);
        verifyCodeLayout.setVisibility(View.GONE);
        newPasswordEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect,
                        false, 4354, new Class[]{Editable.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // This branch can enable the button but never disables it; only emptying a field,
                // via the else branch, disables it. Example: typing 'a' into the new field while
                // confirm is empty leaves the button as it was; typing into confirm afterwards
                // lets the other watcher enable it.
                if (!TextUtils.isEmpty(newPasswordEdit.getText().toString())) {
                    newPasswordClear.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(
                            confirmPasswordEdit.getText().toString()))
                        confirmButton.setEnabled(true);
                } else {
                    newPasswordClear.setVisibility(View.GONE);
                    confirmButton.setEnabled(false);
                }
            }
        });
        confirmPasswordEdit.addTextChangedListener(new TextWatcher() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect,
                        false, 4355,
                        new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Mirrors the new-password watcher: shows this field's clear icon, and enables
                // confirm only when the new field also has text.
                if (!TextUtils.isEmpty(confirmPasswordEdit.getText().toString())) {
                    confirmPasswordClear.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(
                            newPasswordEdit.getText().toString()))
                        confirmButton.setEnabled(true);
                } else {
                    confirmPasswordClear.setVisibility(View.GONE);
                    confirmButton.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onConfirmClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                4351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The request is sent only when checkPasswords accepts both entries. The confirm field's
        // text is submitted as the new password, together with the phone text, the typed code and
        // the OLD_PASSWORD extra, which is null outside change mode.
        if (checkPasswords(newPasswordEdit.getText().toString(),
                confirmPasswordEdit.getText().toString())) {
            changePassword(phoneEdit.getText().toString(), confirmPasswordEdit.getText().toString(),
                    codeEdit.getText().toString(), getIntent().getStringExtra("OLD_PASSWORD"));
        }
    }

    /**
     * password is final because the success listener puts it into the result intent after the
     * request completes.
     */
    private void changePassword(String phone, final String password, String code, String oldPassword) {
        if (PatchProxy.proxy(new Object[]{phone, password, code, oldPassword},
                this, changeQuickRedirect,
                false, 4352, new Class[]{String.class, String.class, String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Short passwords are rejected before any request. A seven-character entry such as
        // 'abc1234' shows the too-short tip and returns without opening the loading dialog; eight
        // characters pass.
        if (password.length() < 8) {
            loadingDialog.showMessage(ModifyPasswordActivity.this, R.string.pass_too_short_tip, false);
            return;
        }
        // Passwords are encoded twice before they are sent.
        String passwordSign = StringUtils.encrypt(password);
        String encode = StringUtils.encrypt(passwordSign);
        // info stays empty when there is no old password (null or empty), so set and reset
        // requests carry an empty string instead of an encoded old password.
        String info = "";
        if (!TextUtils.isEmpty(oldPassword)) {
            String oldPasswordSign = StringUtils.encrypt(oldPassword);
            info = StringUtils.encrypt(oldPasswordSign);
        }
        // The loading dialog stays up until one of the two listeners dismisses it; both do so as
        // their first step.
        loadingDialog.show(this, "");
        // The 0 and 1 arguments are passed through unchanged. The success listener never inspects
        // the returned CommonStatus, so any success callback counts as a completed change.
        ApiCore.getInstance().passwordSet(this, phone, encode, code, info, 0, 1,
                new ResultCallback<CommonStatus>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(final CommonStatus result) {
                        if (PatchProxy.proxy(new Object[]{result}, this,
                                changeQuickRedirect, false, 4356,
                                new Class[]{CommonStatus.class},
                                Void.TYPE).isSupported) {
                            return;
                        }
                        loadingDialog.dismiss();
                        loadingDialog.showMessage(ModifyPasswordActivity.this, R.string.passport_change_password_success, false);
                        // After success the stored session token is emptied and auto-login is
                        // switched on. The plain new password is then returned under
                        // OUTPUT_PASSWORD with RESULT_OK before the activity finishes.
                        ServiceProvider.getService(LiveUserSession.class).setToken("");
                        ServiceProvider.getService(LiveLoginBridge.class).setAutoLogin(true);
                        Intent intent = new Intent();
                        intent.putExtra("OUTPUT_PASSWORD", password);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                },
                new NetRequest.ErrorListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(
                            NetError2 error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect,
                                false, 4358,
                                new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // On failure the dialog is dismissed and the server's message is shown.
                        // The screen stays open, so the user can edit and confirm again.
                        loadingDialog.dismiss();
                        loadingDialog.showMessage(ModifyPasswordActivity.this, error.getErrorCode().getMessage(), false);
                    }
                });
    }

    @Override
    public void sendVerifyCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                4353, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends the phone field as typed, without trimming, and shows no loading dialog. Success
        // only shows the sent-code message; failures go to the inherited handleError.
        ApiCore.getInstance().passwordToken(this, phoneEdit.getText().toString(),
                1, new ResultCallback<CommonStatus>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(CommonStatus result) {
                        if (PatchProxy.proxy(new Object[]{result}, this,
                                changeQuickRedirect, false, 4359,
                                new Class[]{CommonStatus.class},
                                Void.TYPE).isSupported) {
                            return;
                        }
                        loadingDialog.showMessage(ModifyPasswordActivity.this, R.string.passport_send_verify_code_success, false);
                    }
                }, new NetRequest.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError2 error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect,
                                false, 4361,
                                new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleError(error);
                    }
                });
    }
}
