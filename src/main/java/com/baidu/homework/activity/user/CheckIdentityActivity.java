/*
 * Checks the signed-in user's phone with a code sent to it, then opens ModifyPhoneActivity.
 * onCreate builds a countdown, wires the views and reads LiveUserInfo, so userInfo is set before
 * the get-code button can use it. Tapping that button requests a code for userInfo.phone and
 * starts the countdown. The countdown keeps the button disabled and shows the seconds left until
 * onFinish2 or handleError restores it. Typing a code enables the finish view; tapping that sends
 * the trimmed code behind a waiting dialog and, on success, starts ModifyPhoneActivity for a
 * result.
 */
package com.baidu.homework.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.homework.activity.user.livecommon.base.BaseUserActivity;
import com.baidu.homework.activity.user.passport.ModifyPhoneActivity;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.usercenter.R;
import com.syronix.services.api.navigation.WebIntentFactory;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CommonStatus;

public class CheckIdentityActivity extends BaseUserActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by the tick listener and handleError, which both toggle its enabled state and label
     * and check it for null first.
     */
    Button changeCodeButton;
    /**
     * Created in onCreate. sendVerifyCode starts it, handleError cancels it, and onDestroy cancels
     * it if it is still running. Its ticks drive countDownListener.
     */
    CountDownHelper countDownTimer;
    View finishView;
    /**
     * One dialog instance: checkPhone shows it, and both the success and the error callback of
     * that request dismiss it.
     */
    CommonDialog loadingDialog = new CommonDialog();
    private TextView appealTip1;
    /**
     * Registered on appealTip2 in initViews. It asks the WebIntentFactory service for a web Intent
     * to APPEAL_URL and starts it.
     */
    View.OnClickListener appealTipListener = new View.OnClickListener() {
        // Each anonymous class carries its own static hook field, so PatchProxy can redirect its
        // methods apart from the activity's.
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3644, new Class[]{View.class}, Void.TYPE).isSupported) {
                CheckIdentityActivity checkIdentityActivity = CheckIdentityActivity.this;
                checkIdentityActivity.startActivity(ServiceProvider.getService(WebIntentFactory.class).createWebIntent(CheckIdentityActivity.this, ModifyPhoneIndexActivity.APPEAL_URL));
            }
        }
    };
    private View appealLayout;
    private TextView appealTip2;
    /**
     * Assigned only in loadUserInfo. sendVerifyCode reads its phone field, so it has to be loaded
     * before the get-code button is used.
     */
    private LiveUserInfo userInfo;
    EditText verifyCodeInput;

    public static Intent createIntent(Context context) {
        // The method is static, so null is the target and true the static flag. A handled call
        // returns the hook's Intent.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3634, new Class[]{Context.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        return new Intent(context, CheckIdentityActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every method here follows the same pattern: when PatchProxy reports the call handled,
        // the whole body is skipped, super calls included.
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3635, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.passport_activity_check_identity);
            // Passes 60000 and 1000 to the helper. onTick2 divides the remaining value by 1000 for
            // the label, so 45000 shows as 45.
            this.countDownTimer = new CountDownHelper(60000, 1000);
            // countDownListener is already set here, because field initializers run during
            // construction, before onCreate.
            this.countDownTimer.setListener(this.countDownListener);
            // Must run before any request or tick, because the callbacks touch changeCodeButton
            // and finishView.
            initViews();
            loadUserInfo();
        }
    }

    @Override
    public void onStart() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3636, new Class[0], Void.TYPE).isSupported) {
            super.onStart();
        }
    }

    @Override
    public void onStop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3637, new Class[0], Void.TYPE).isSupported) {
            super.onStop();
        }
    }

    private void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3638, new Class[0], Void.TYPE).isSupported) {
            this.appealLayout = findViewById(R.id.appeal_layout);
            this.appealTip1 = (TextView) findViewById(R.id.appeal_tip1);
            this.appealTip2 = (TextView) findViewById(R.id.appeal_tip2);
            this.appealTip2.setOnClickListener(this.appealTipListener);
            this.verifyCodeInput = (EditText) findViewById(R.id.verify_code);
            this.verifyCodeInput.addTextChangedListener(this.verifyCodeWatcher);
            this.changeCodeButton = (Button) findViewById(R.id.change_verify_code);
            this.changeCodeButton.setOnClickListener(this.changeCodeListener);
            this.finishView = findViewById(R.id.finish_check);
            this.finishView.setOnClickListener(this.finishListener);
            // Starts disabled; verifyCodeWatcher enables it once the input holds any text.
            this.finishView.setEnabled(false);
            setTitleText(R.string.passport_check_Identity);
        }
    }

    private void loadUserInfo() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3639, new Class[0], Void.TYPE).isSupported) {
            this.userInfo = ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo();
        }
    }

    void checkPhone() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3640, new Class[0], Void.TYPE).isSupported) {
            this.loadingDialog.showWaitingDialog(this, R.string.passport_loading, false);
            // The trimmed text is sent, so surrounding spaces never reach the request. Input made
            // only of spaces is sent as an empty string.
            ApiCore.getInstance().userPhoneCheck(this, this.verifyCodeInput.getText().toString().trim(), new ResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void callback(Object returnObject) {
                    if (!PatchProxy.proxy(new Object[]{returnObject}, this, changeQuickRedirect, false, 3651, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        // The response fields are not inspected; reaching this callback alone
                        // counts as a pass.
                        onPhoneCheckPassed((CommonStatus) returnObject);
                    }
                }

                public void onPhoneCheckPassed(CommonStatus response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3650, new Class[]{CommonStatus.class}, Void.TYPE).isSupported) {
                        // The dialog is dismissed before navigating, so it is not still showing
                        // over this screen when the next one returns.
                        CheckIdentityActivity.this.loadingDialog.dismissWaitingDialog();
                        CheckIdentityActivity checkIdentityActivity = CheckIdentityActivity.this;
                        checkIdentityActivity.startActivityForResult(ModifyPhoneActivity.createIntent(checkIdentityActivity), 1);
                    }
                }
            }, new NetRequest.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.baidu.homework.common.net.NetRequest.ErrorListener
                public void onErrorResponse(NetError2 error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3652, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                        CheckIdentityActivity.this.loadingDialog.dismissWaitingDialog();
                        // Unlike the error path in sendVerifyCode, this leaves the countdown and
                        // the get-code button alone and only shows the error info.
                        CommonDialog.showToast(error.getErrorCode().getErrorInfo().toString());
                    }
                }
            });
        }
    }

    void sendVerifyCode() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3641, new Class[0], Void.TYPE).isSupported) {
            // The phone comes from userInfo, not from any input field on this screen.
            ApiCore.getInstance().sendPhoneToken(this, this.userInfo.phone, 1, new ResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void callback(Object returnObject) {
                    if (!PatchProxy.proxy(new Object[]{returnObject}, this, changeQuickRedirect, false, 3654, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        onPhoneCheckPassed((CommonStatus) returnObject);
                    }
                }

                public void onPhoneCheckPassed(CommonStatus response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3653, new Class[]{CommonStatus.class}, Void.TYPE).isSupported) {
                        // Only confirms that the code was sent; the countdown was already started
                        // when the request went out.
                        CommonDialog.showToast((Context) CheckIdentityActivity.this, R.string.passport_send_verify_code_success, false);
                    }
                }
            }, new NetRequest.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.baidu.homework.common.net.NetRequest.ErrorListener
                public void onErrorResponse(NetError2 error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3655, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                        // Goes through handleError, which stops the countdown and re-enables the
                        // button so another code can be requested.
                        CheckIdentityActivity.this.handleError(error);
                    }
                }
            });
            // Started right after the request is issued, without waiting for the reply; if the
            // send fails, handleError cancels it.
            this.countDownTimer.startTimer();
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3642, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            // Guarded by isRunning, so a timer that has already finished or been cancelled is left
            // alone.
            if (this.countDownTimer.isRunning()) {
                this.countDownTimer.cancelTimer();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Resets the code-sending state after a failed send: the countdown stops, the button comes
     * back with its default label, and the error info is shown as a toast.
     */
    void handleError(NetError2 error) {
        if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3643, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
            // Cancelled without checking isRunning, unlike onDestroy.
            this.countDownTimer.cancelTimer();
            Button button = this.changeCodeButton;
            if (button != null) {
                button.setEnabled(true);
                this.changeCodeButton.setText(getString(R.string.passport_get_verify_code));
            }
            CommonDialog.showToast((Context) this, (CharSequence) error.getErrorCode().getErrorInfo(), false);
        }
    }

    /**
     * Recomputes whether the finish view is enabled after every edit; the other two callbacks do
     * nothing.
     */
    TextWatcher verifyCodeWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.text.TextWatcher
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override // android.text.TextWatcher
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable s) {
            if (!PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 3646, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                // Reads the input field rather than s. Any character, spaces included, enables the
                // finish view, because trimming happens only in checkPhone.
                if (!TextUtils.isEmpty(CheckIdentityActivity.this.verifyCodeInput.getText())) {
                    CheckIdentityActivity.this.finishView.setEnabled(true);
                } else {
                    CheckIdentityActivity.this.finishView.setEnabled(false);
                }
            }
        }
    };
    /**
     * Driven by countDownTimer: onTick2 keeps the button disabled and shows the seconds left, and
     * onFinish2 restores its default state.
     */
    CountDownHelper.TickListener countDownListener = new CountDownHelper.TickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onFinish2() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3647, new Class[0], Void.TYPE).isSupported) {
                if (CheckIdentityActivity.this.changeCodeButton != null) {
                    CheckIdentityActivity.this.changeCodeButton.setEnabled(true);
                    CheckIdentityActivity.this.changeCodeButton.setText(CheckIdentityActivity.this.getString(R.string.passport_get_verify_code));
                }
            }
        }

        @Override
        public void onTick2(long currentRemain) {
            if (!PatchProxy.proxy(new Object[]{new Long(currentRemain)}, this, changeQuickRedirect, false, 3648, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                // The update is skipped when isRunning is false or currentRemain is zero or less,
                // so such a tick does not overwrite a label that was already restored.
                if (CheckIdentityActivity.this.changeCodeButton != null && CheckIdentityActivity.this.countDownTimer.isRunning() && currentRemain > 0) {
                    CheckIdentityActivity.this.changeCodeButton.setEnabled(false);
                    // Integer division truncates: 59999 shows as 59, and 999 passes the guard but
                    // shows as 0.
                    CheckIdentityActivity.this.changeCodeButton.setText(CheckIdentityActivity.this.getString(R.string.passport_verify_code_remaining_time, new Object[]{Long.valueOf(currentRemain / 1000)}));
                }
            }
        }
    };
    /**
     * Bound to finishView, so it fires only after verifyCodeWatcher has enabled that view.
     */
    View.OnClickListener finishListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3645, new Class[]{View.class}, Void.TYPE).isSupported) {
                CheckIdentityActivity.this.checkPhone();
            }
        }
    };
    /**
     * Bound to changeCodeButton; while the countdown keeps that button disabled, no second code
     * can be requested.
     */
    View.OnClickListener changeCodeListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3649, new Class[]{View.class}, Void.TYPE).isSupported) {
                CheckIdentityActivity.this.sendVerifyCode();
            }
        }
    };
}
