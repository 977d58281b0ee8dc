/*
 * Collects a new phone number, checks it locally, asks the server to send a verification code to
 * it, and on success opens UserBindVerificationCodeActivity for the code step. onCreate leaves at
 * once when the user-center service is off. Otherwise it reads the cached user's current phone
 * into currentPhone, which the send button's click handler later uses to reject the number that is
 * already bound. The click handler shares requestHandle with the waiting dialog's cancel listener.
 * onActivityResult closes this screen when the code step reports a successful bind.
 */
package com.baidu.homework.activity.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.baidu.homework.activity.user.livecommon.base.BaseUserActivity;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.NetRequest.ErrorListener;
import com.baidu.homework.common.net.NetRequest.ResponseListener;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.UserGetBindVcode;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.utils.StringUtils;
import com.syronix.airclass.usercenter.R;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;

/**
 * Lets the user enter a phone number to bind and requests a verification code for it.
 */
public class UserBindPhoneNumberActivity extends BaseUserActivity {

    private EditText phoneNumberInput;

    /*
     * Request instance 
     */
    private Request requestHandle;

    /**
     * One helper serves both the toasts and the waiting dialog; each request listener dismisses
     * the dialog that the click opened before showing its toast.
     */
    private CommonDialog loadingDialog = new CommonDialog();

    //Old phone number
    private String currentPhone = "";

    /**
     * Builds a plain launch intent with no extras, since onCreate reads the current phone from
     * UserCenterBridge itself.
     */
    public static Intent createIntent(Context context){

        return new Intent(context, UserBindPhoneNumberActivity.class);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the user-center service is disabled, the screen closes before any layout is set;
        // the return is needed so the findViewById calls below do not run.
        if(!ServiceProvider.getService(UserCenterBridge.class).isEnabled()){
            finish();
            return;
        }
        setContentView(R.layout.user_activity_bind_input_phone_number);
        TextView completePrompt = (TextView) findViewById(R.id.user_tv_phone_number_complete_prompt);

        LiveUserInfo infoObj = ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo();
        // The assignment inside the test stores the cached phone whether or not it is empty, and a
        // non-empty one switches the prompt to the bind-another wording. A null phone leaves
        // currentPhone null, and the later equals check then simply returns false.
        if (!TextUtils.isEmpty(currentPhone = infoObj.phone)) {
            completePrompt.setText(R.string.user_phone_number_bind_another_prompt);
        }
        initViews();
    }

    public void initViews() {
        setActivityTitle(R.string.user_phone_number_complete_title);
        // The phone number input box 
        phoneNumberInput = (EditText) findViewById(R.id.user_et_phone_number);
        // Click to send a verification message 
        Button sendVerificationButton = (Button) findViewById(R.id.user_bt_phone_number_send_verify_message);
        sendVerificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order empty, format, then same as current. For example, typing
                // the already bound number passes the first two checks and stops at the duplicate
                // toast without sending any request.
                Editable inputPhoneNumber = phoneNumberInput.getText();
                String inputPhoneNumberStr = (inputPhoneNumber == null ? null : inputPhoneNumber.toString());
                if (TextUtils.isEmpty(inputPhoneNumberStr)) {
                    loadingDialog.showToast(UserBindPhoneNumberActivity.this, getString(R.string.user_phone_number_input_empty), false);
                } else {
                    if (!StringUtils.isValidNumber(inputPhoneNumberStr)) {
                        // Check failed
                        loadingDialog.showToast(UserBindPhoneNumberActivity.this, getString(R.string.user_phone_number_update_input_invalid), false);
                    } else if (inputPhoneNumberStr.equals(currentPhone)) {
                        loadingDialog.showToast(UserBindPhoneNumberActivity.this, getString(R.string.user_phone_number_bind_another_duplicate), false);
                    } else {
                        //Show loading dialog
                        loadingDialog.showWaitingDialog(UserBindPhoneNumberActivity.this, null,
                                getString(R.string.user_phone_number_send_verify_message_waiting), true, false,
                                new DialogInterface.OnCancelListener() {
                                    // Cancelling the waiting dialog cancels the request held in
                                    // requestHandle; the null check covers a cancel that happens
                                    // before NetRequest.request has returned a handle.
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        // Cancel request 
                                        if (requestHandle != null) {
                                            requestHandle.cancel();
                                        }
                                    }
                                });
                        UserGetBindVcode.Input input = UserGetBindVcode.Input.buildInput(inputPhoneNumberStr);
                        // This final copy of the number is captured by the anonymous response
                        // listener, which hands exactly the number that was sent to the next
                        // screen.
                        final String phoneNumber = inputPhoneNumberStr;
                        requestHandle = NetRequest.request(UserBindPhoneNumberActivity.this, input,
                                new ResponseListener<UserGetBindVcode>() {
                                    @Override
                                    public void onResponse(UserGetBindVcode response) {
                                        // The waiting dialog is dismissed first in both outcomes,
                                        // so it does not stay over the toast or the next screen.
                                        loadingDialog.dismissWaitingDialog();
                                        loadingDialog.showToast(UserBindPhoneNumberActivity.this, getString(R.string.user_phone_number_send_verify_message_success), false);
                                        Intent intent =
                                            UserBindVerificationCodeActivity.createIntent(UserBindPhoneNumberActivity.this, phoneNumber);
                                        // The request code is not checked later; onActivityResult
                                        // reacts only to the result code.
                                        startActivityForResult(intent, 0);
                                    }
                                }
                                , new ErrorListener() {
                                            @Override
                                            public void onErrorResponse(NetError2 error) {
                                                // The toast shows the error text carried by the
                                                // NetError2 error code rather than a fixed string.
                                                loadingDialog.dismissWaitingDialog();
                                                loadingDialog.showToast(UserBindPhoneNumberActivity.this,
                                                        error.getErrorCode().getErrorInfo(), false);
                                            }
                                        });
                    }

                }

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Finish after binding successfully 
        if(resultCode == 8738)  {
            // 8738 is the result code UserBindVerificationCodeActivity sets after a successful
            // bind, so both screens close together. Any other result, such as the cancel result
            // from pressing back, keeps this screen open so another number can be entered.
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
