/*
 * Second step of phone binding: it shows the number passed in the intent, takes the code the user
 * received and sends it with that number to bind the phone, while a 60-second countdown controls
 * when a new code may be requested. initViews wires the resend and confirm buttons, disables
 * resend, and starts the countdown last. The timer's onFinish re-enables resend, and a successful
 * resend restarts the timer. Both buttons store their request in the shared requestHandle, so
 * either waiting dialog cancels the latest request. On a successful bind, the cached user's phone
 * is updated and result code 8738 is returned before finishing.
 */
package com.baidu.homework.activity.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.baidu.homework.activity.user.livecommon.base.BaseUserActivity;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.NetRequest.ErrorListener;
import com.baidu.homework.common.net.NetRequest.ResponseListener;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.UserBindPhone;
import com.baidu.homework.common.net.model.v1.UserGetBindVcode;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.utils.StringUtils;
import com.syronix.airclass.usercenter.R;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;

public class UserBindVerificationCodeActivity extends BaseUserActivity {

    //After 60 seconds, you can click to send it again.
    private static final int COUNT_DOWN_TIME_TOTAL = 60 * 1000;

    /**
     * This is the tick spacing in milliseconds; with the 60000 ms total, the remaining-seconds
     * text updates about once a second.
     */
    private static final int COUNT_DOWN_INTERVAL = 1000;

    //phone number
    private String phoneNumber;

    private EditText codeInput;

    // Count-down timer 
    private VerifyCodeCountDownTimer countDownTimer;


    //cd text 
    private TextView countDownText;

    //Re-Send 
    private TextView resendButton;

    /**
     * Holds whichever request started last, resend or bind. Both waiting dialogs cancel through
     * it, and starting a request replaces the handle of the earlier one.
     */
    private Request requestHandle;

    private CommonDialog loadingDialog = new CommonDialog();


    /**
     * The "phone_number" extra key must match the one read in onCreate.
     * UserBindPhoneNumberActivity builds this intent only after its own empty, format and
     * duplicate checks have passed.
     */
    public static Intent createIntent(Context context, String phoneNumber){
        Intent intent= new Intent(context, UserBindVerificationCodeActivity.class);
        intent.putExtra("phone_number", phoneNumber);
        return intent;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing intent or extra leaves phoneNumber null. That null is then passed to the label
        // format and to both request inputs.
        if (intent != null) {
            phoneNumber = intent.getStringExtra("phone_number");
        }
        setContentView(R.layout.user_activity_bind_input_verification_code);
        TextView validatedPhoneNumber = (TextView) findViewById(R.id.user_tv_validated_phone_number);
        validatedPhoneNumber.setText(getString(R.string.user_phone_number_enter_content, phoneNumber));
        initViews();
    }

    public void initViews() {
        setActivityTitle(R.string.user_verify_code_complete_title);
        // Input box 
        codeInput = (EditText) findViewById(R.id.user_et_input_verified_code);
        countDownText = (TextView) findViewById(R.id.user_tv_remaining_time_cnt_down);
        resendButton = (TextView) findViewById(R.id.user_tv_resend_code);

        // Send it again 
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After clicking, change Resend to gray 
                setResendEnabled(true);
                // Show waiting 
                loadingDialog
                        .showWaitingDialog(UserBindVerificationCodeActivity.this, null,
                                getString(R.string.user_phone_number_resend_verify_message_waiting), true, false,
                                new DialogInterface.OnCancelListener() {

                                    @Override
                                    public void onCancel(DialogInterface dialogI) {
                                        if (requestHandle != null) {
                                            requestHandle.cancel();
                                        }
                                    }
                                });
                // The code is requested again for the number received in the intent, not for
                // anything typed on this screen.
                UserGetBindVcode.Input input = UserGetBindVcode.Input.buildInput(phoneNumber);
                requestHandle = NetRequest.request(UserBindVerificationCodeActivity.this, input,
                        new ResponseListener<UserGetBindVcode>() {
                            @Override
                            public void onResponse(UserGetBindVcode response) {
                                loadingDialog.dismissWaitingDialog();

                                // Countdown again 
                                loadingDialog.showToast(UserBindVerificationCodeActivity.this,
                                        getString(R.string.user_phone_number_update_verify_code_get_success), false);
                                // start begins the full 60-second countdown again, and resend
                                // stays disabled until onFinish re-enables it. countDownTimer is
                                // not null here, because initViews creates it before any click can
                                // reach this handler.
                                countDownTimer.start();
                            }
                        }, new ErrorListener() {
                            @Override
                            public void onErrorResponse(NetError2 error) {
                                loadingDialog.dismissWaitingDialog();
                                // On failure the button is re-enabled straight away, so the user
                                // can retry without waiting; the countdown is not restarted on
                                // this path.
                                setResendEnabled(false);
                                //Pop up failure notification 
                                loadingDialog.showToast(UserBindVerificationCodeActivity.this,
                                        getString(R.string.user_phone_number_get_verification_code_failed), false);
                            }
                        });
            }
        });
        // Disable "Send" for the first time 
        resendButton.setEnabled(false);

        // Confirm binding 
        Button bindConfirmButton = (Button) findViewById(R.id.user_bt_bind_confirm);
        bindConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable inputCode = codeInput.getText();
                String inputCodeStr = (inputCode == null ? null : inputCode.toString());
                // Empty input is rejected first, then anything failing StringUtils.isValidNumber,
                // the same check the previous screen applies to phone numbers. Only a code that
                // passes both checks is sent.
                if (TextUtils.isEmpty(inputCodeStr)) {
                    loadingDialog.showToast(UserBindVerificationCodeActivity.this, getString(R.string.user_phone_number_bind_input_empty), false);
                } else {
                    if (!StringUtils.isValidNumber(inputCodeStr)) {
                        // Check code verification failed
                        loadingDialog.showToast(UserBindVerificationCodeActivity.this, getString(R.string.user_phone_number_update_verify_code_input_failed), false);
                    } else {
                        //Send binding request
                        // Show waiting 
                        loadingDialog.showWaitingDialog(UserBindVerificationCodeActivity.this, null,
                                getString(R.string.user_phone_number_update_bind_waiting), true, false,
                                new DialogInterface.OnCancelListener() {

                                    @Override
                                    public void onCancel(DialogInterface dialogI) {
                                        if (requestHandle != null) {
                                            requestHandle.cancel();
                                        }
                                    }
                                });
                        // The bind request pairs the typed code with the phone number from the
                        // intent, which is the same number the code was requested for.
                        UserBindPhone.Input input = UserBindPhone.Input.buildInput(inputCodeStr, phoneNumber);
                        requestHandle = NetRequest.request(UserBindVerificationCodeActivity.this, input,
                                new ResponseListener<UserBindPhone>() {
                                    @Override
                                    public void onResponse(UserBindPhone response) {
                                        // The event is logged only after a successful bind
                                        // response.
                                        EventLogger.logEvent("USER_PHONE_BIND");
                                        loadingDialog.dismissWaitingDialog();
                                        loadingDialog.showToast(UserBindVerificationCodeActivity.this, getString(R.string.user_phone_number_update_bind_success), false);
                                        // Update user information 
                                        LiveUserInfo liveUserInfo = ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo();
                                        // The cached LiveUserInfo is changed in place and then
                                        // handed back through setLiveUser, so the bridge receives
                                        // the record with the new number.
                                        liveUserInfo.phone = phoneNumber;
                                        ServiceProvider.getService(UserCenterBridge.class).setLiveUser(liveUserInfo);
                                        Intent intent = new Intent(UserBindVerificationCodeActivity.this, UserBindPhoneNumberActivity.class);
                                        // 8738 is the result code that
                                        // UserBindPhoneNumberActivity.onActivityResult checks
                                        // before closing itself, and setResult must come before
                                        // finish for the caller to receive it. The target class of
                                        // this intent plays no part there, because only the result
                                        // code is checked.
                                        setResult(8738, intent);
                                        finish();
                                    }
                                }
                                , new ErrorListener() {
                                    @Override
                                    public void onErrorResponse(NetError2 error) {
                                        // On failure the screen stays open with the typed code
                                        // kept, so the user can correct it or request a new one.
                                        loadingDialog.dismissWaitingDialog();
                                        loadingDialog.showToast(UserBindVerificationCodeActivity.this,
                                                error.getErrorCode().getErrorInfo(), false);
                                    }
                                });
                    }

                }
            }
        });
        // Trigger the first countdown operation 
        countDownTimer = new VerifyCodeCountDownTimer(COUNT_DOWN_TIME_TOTAL, COUNT_DOWN_INTERVAL);
        // The countdown is started once, at the end of setup. Its onTick and onFinish write to
        // countDownText and resendButton, which are both assigned earlier in this method.
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Set the status of Resend
     *
     * @param isDisabled true disables it to gray, otherwise it is available in blue.
     */
    private void setResendEnabled(boolean isDisabled) {
        // false enables the button in its active color and true disables it in grey. The first
        // setEnabled(false) in initViews changes only the enabled state, not the color.
        if (!isDisabled) {
            resendButton.setEnabled(true);
            resendButton.setTextColor(Color.parseColor("#1CD0f7"));
        } else {
            resendButton.setEnabled(false);
            resendButton.setTextColor(Color.parseColor("#B1B1B1"));
        }
    }

    /**
     * This is an inner class so its callbacks can reach the activity's views and getString. It is
     * created on the main thread, so its callbacks run there and can update views directly.
     */
    public class VerifyCodeCountDownTimer extends CountDownTimer {
        public VerifyCodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Out of date 
            countDownText.setText(getString(R.string.user_phone_number_verify_code_receive_timeout));
            // Apart from a failed resend, this is the only path that re-enables the resend button.
            setResendEnabled(false);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 59500 ms left shows as 59, and anything
            // under 1000 ms would show as 0.
            countDownText.setText(getString(R.string.user_phone_number_verify_code_remaning_time,
                    (millisUntilFinished / 1000)));
            // Modify countdown text 
        }


    }
}
