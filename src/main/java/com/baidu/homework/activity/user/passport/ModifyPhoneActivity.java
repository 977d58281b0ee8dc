/*
 * Runs the phone-number change screen on top of BaseModifyActivity. Callers set a title, a success
 * hint and whether to refresh login through the createIntent overloads; initViews copies these
 * into fields, sets the title and hides the password row. validatePhoneChanged rejects the number
 * already on the cached user. checkPhoneRegistered asks the server about the typed number and
 * enables submitButton only for an allowed reply. onConfirmClick posts the new phone with the
 * typed code and stored secret; on success it updates the cached user, the stored access token and
 * the activity result.
 */
package com.baidu.homework.activity.user.passport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.activity.user.ModifyPhoneIndexActivity;
import com.baidu.homework.activity.user.livecommon.bridge.LiveLoginBridge;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.onepass.OnePassConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.usercenter.R;
import com.syronix.services.api.preference.PreferenceStore;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CheckPhoneStatus;
import com.dradenor.api.entity.CommonStatus;

public class ModifyPhoneActivity extends BaseModifyActivity {
    /**
     * Robust patch hook; while it is null, each PatchProxy.proxy check below reports unsupported
     * and the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read from INPUT_JUMP, defaulting to false when the extra is missing. When true, a successful
     * change also asks LiveLoginBridge to refresh.
     */
    private boolean jumpOnSuccess;
    /**
     * A null or empty title makes initViews fall back to the default change-phone title.
     */
    private String title;
    /**
     * Used as the text of the success dialog; null or empty shows an empty message.
     */
    private String hint;

    public static Intent createIntent(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},
                null, changeQuickRedirect, true, 4362, new Class[]{Context.class},
                Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        // The no-argument form passes an empty title and hint with jumpOnSuccess true. The default
        // title therefore shows, and a successful change triggers a refresh.
        return createIntent(context, "", "", true);
    }

    public static Intent createIntent(Context context, String title, String hint) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, title, hint},
                null, changeQuickRedirect, true, 4363,
                new Class[]{Context.class, String.class, String.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        // Same as the four-argument form with jumpOnSuccess false.
        return createIntent(context, title, hint, false);
    }

    public static Intent createIntent(Context context, String title, String hint,
                                      boolean isJumpOnSuccess) {
        // The boolean is boxed as a Byte only for the patch proxy's argument array; the Intent
        // still receives the real boolean.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, title,
                        hint, new Byte(isJumpOnSuccess ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 4364,
                new Class[]{Context.class, String.class, String.class, boolean.class},
                Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent intent = new Intent(context, ModifyPhoneActivity.class);
        intent.putExtra("INPUT_TITLE", title);
        intent.putExtra("INPUT_HINT", hint);
        intent.putExtra("INPUT_JUMP", isJumpOnSuccess);
        return intent;
    }

    /**
     * Must run before title, hint or jumpOnSuccess is read. initViews calls it right after the
     * base setup.
     */
    private void readIntentExtras() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4365,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        title = intent.getStringExtra("INPUT_TITLE");
        hint = intent.getStringExtra("INPUT_HINT");
        jumpOnSuccess = intent.getBooleanExtra("INPUT_JUMP", false);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4366,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        readIntentExtras();
        if (!TextUtils.isEmpty(title)) {
            setPageTitleText(title);
        } else {
            setPageTitle(R.string.passport_change_phone);
        }
        // Hides the password row, which this flow never submits, and relabels the confirm button.
        // viewsReady is set only after all of this configuration is done.
        findViewById(R.id.account_password_layout).setVisibility(View.GONE);
        ((TextView) confirmButton.findViewById(R.id.confirm_text)).setText(R.string.passport_verify_confirm);
        viewsReady = true;
    }

    /**
     * Returns false and shows same_phone_error_tip when the typed text equals the cached user's
     * phone. For example, a cached '12345' with '12345' typed gives false. With no cached user, or
     * a different number, it returns true.
     */
    @Override
    public boolean validatePhoneChanged() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 4367, new Class[0],
                boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        String phoneNumber = phoneEdit.getText().toString();
        LiveUserInfo userInfo = ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo();
        if (userInfo != null && TextUtils.equals(userInfo.phone, phoneNumber)) {
            CommonDialog.showMessage(ModifyPhoneActivity.this, R.string.same_phone_error_tip, false);
            return false;
        }
        return true;
    }

    /**
     * Sends the typed number, held in a variable named token, to checkPhoneStatus with the loading
     * dialog showing. Both listeners dismiss the dialog first.
     */
    @Override
    public void checkPhoneRegistered() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4368,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadingDialog.show(ModifyPhoneActivity.this, getString(R.string.modify_password_waiting));
        String token = phoneEdit.getText().toString();
        ApiCore.getInstance().checkPhoneStatus(ModifyPhoneActivity.this, token, new ResultCallback<CheckPhoneStatus>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(CheckPhoneStatus result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4371,
                        new Class[]{CheckPhoneStatus.class}, Void.TYPE).isSupported) {
                    return;
                }
                loadingDialog.dismiss();
                // A null result or a loginType of 1 enables submitButton. Any other loginType
                // shows the account-exists message with the app name and leaves the button
                // unchanged.
                if (result != null && result.loginType != 1) {
                    String appName = ServiceProvider.getService(OnePassConfig.class).getAppName();
                    CommonDialog.showMessage(getString(R.string.modify_password_account_exist_content, appName));
                } else {
                    submitButton.setEnabled(true);
                }
            }

        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError2 error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4373,
                        new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                loadingDialog.dismiss();
                // PHONE_FORMAT_ERROR gets a local message; every other error shows the server's
                // own message.
                if (error.getErrorCode() == NetError.PHONE_FORMAT_ERROR) {
                    CommonDialog.showMessage(ModifyPhoneActivity.this,
                            getString(R.string.modify_password_phone_number_not_standard), false);
                } else {
                    CommonDialog.showMessage(ModifyPhoneActivity.this, error.getErrorCode().getMessage(), false);
                }
            }

        });
    }

    @Override
    public void onConfirmClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4369,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The phone checks are not re-run here. The code is trimmed but the phone is sent as
        // typed, along with the secret from PreferenceStore.
        final String phone = phoneEdit.getText().toString();
        ApiCore.getInstance().userPhoneSet(this, phone, codeEdit.getText().toString().trim(),
                ServiceProvider.getService(PreferenceStore.class).getSecret(), new ResultCallback<CommonStatus>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(CommonStatus result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4374,
                                new Class[]{CommonStatus.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Writes the new phone into the cached user and clears needBindPhone
                        // before saving it back. The phone is also stored through setAccessToken,
                        // which ModifyPasswordActivity reads to prefill its phone field.
                        LiveUserInfo userInfo = ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo();
                        userInfo.phone = phone;
                        userInfo.needBindPhone = 0;
                        ServiceProvider.getService(UserCenterBridge.class).setLiveUser(userInfo);
                        ServiceProvider.getService(PreferenceStore.class).setAccessToken(phone);
                        // The dialog shows the caller's hint, or an empty string when the hint is
                        // null or empty.
                        CommonDialog.showMessage(ModifyPhoneActivity.this, TextUtils.isEmpty(hint) ? "" : hint, false);

                        // RESULT_OK is set, but the activity does not finish itself. When
                        // jumpOnSuccess is true, LiveLoginBridge.refresh receives this activity.
                        setResult(Activity.RESULT_OK);
                        if (jumpOnSuccess) {
                            ServiceProvider.getService(LiveLoginBridge.class).refresh(ModifyPhoneActivity.this);
                        }
                    }
                }, new NetRequest.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError2 error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4376,
                                new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // 21021: the phone number cannot be used again, go back to the start of the flow
                        if (error.getErrorCode().getCode() == 21021) {
                            startActivity(ModifyPhoneIndexActivity.createIntentClearTop(ModifyPhoneActivity.this));
                        }
                        // The message is shown for every error code, including after the restart
                        // started for 21021.
                        CommonDialog.showMessage(error.getErrorCode().getMessage());
                    }
                });
    }


    @Override
    public void sendVerifyCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4370,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses sendPhoneToken with the argument 2, unlike the password screen's passwordToken
        // call. No loading dialog is shown, and failures go to the inherited handleError.
        ApiCore.getInstance().sendPhoneToken(this, phoneEdit.getText().toString(),
                2, new ResultCallback<CommonStatus>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(CommonStatus result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4377,
                                new Class[]{CommonStatus.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        CommonDialog.showMessage(ModifyPhoneActivity.this, R.string.passport_send_verify_code_success, false);
                    }
                }, new NetRequest.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError2 error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4379,
                                new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleError(error);
                    }
                });
    }
}
