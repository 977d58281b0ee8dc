package com.baidu.homework.activity.user.passport;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.baidu.homework.activity.user.livecommon.base.BaseUserActivity;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.syronix.airclass.usercenter.R;

/**
 * The form that changing the phone number and setting or changing the password share: a phone row
 * with the get-code button, the code row, the two new-password rows and the confirm button. A full
 * phone number that passes validatePhoneChanged is checked by checkPhoneRegistered, which enables
 * the get-code button; the screens send the code and submit the form.
 */
public abstract class BaseModifyActivity extends BaseUserActivity {

    private static final int PHONE_LENGTH = 11;

    protected EditText phoneEdit;
    protected EditText codeEdit;
    protected EditText newPasswordEdit;
    protected EditText confirmPasswordEdit;
    protected View newPasswordClear;
    protected View confirmPasswordClear;
    protected View phoneLayout;
    protected View codeLayout;
    protected View verifyCodeLayout;
    protected View oldPasswordLayout;
    /** Holds the get-code button. */
    protected View sendCodeView;
    /** The get-code button. */
    protected View submitButton;
    protected View confirmButton;
    protected final CommonDialog loadingDialog = new CommonDialog();
    /** Set by a screen whose confirm button follows the code row alone. */
    protected boolean viewsReady;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_activity_modify);
        initViews();
    }

    public void initViews() {
        phoneLayout = findViewById(R.id.modify_phone_layout);
        phoneEdit = findViewById(R.id.modify_phone_edit);
        sendCodeView = findViewById(R.id.modify_send_code_layout);
        submitButton = findViewById(R.id.modify_send_code);
        codeLayout = findViewById(R.id.modify_code_layout);
        verifyCodeLayout = findViewById(R.id.modify_verify_code_layout);
        codeEdit = findViewById(R.id.modify_code_edit);
        oldPasswordLayout = findViewById(R.id.modify_old_password_layout);
        newPasswordEdit = findViewById(R.id.modify_new_password_edit);
        newPasswordClear = findViewById(R.id.modify_new_password_clear);
        confirmPasswordEdit = findViewById(R.id.modify_confirm_password_edit);
        confirmPasswordClear = findViewById(R.id.modify_confirm_password_clear);
        confirmButton = findViewById(R.id.modify_confirm_button);

        phoneEdit.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                submitButton.setEnabled(false);
                if (s.length() == PHONE_LENGTH && validatePhoneChanged()) {
                    checkPhoneRegistered();
                }
            }
        });
        codeEdit.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (viewsReady) {
                    confirmButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
                }
            }
        });
        newPasswordClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newPasswordEdit.setText("");
            }
        });
        confirmPasswordClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPasswordEdit.setText("");
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVerifyCode();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick();
            }
        });
    }

    public void setPageTitle(int titleRes) {
        setTitleText(titleRes);
    }

    public void setPageTitleText(String title) {
        setTitleText(title);
    }

    /** Whether the typed phone may be used; the password screens take any. */
    public boolean validatePhoneChanged() {
        return true;
    }

    /** Enables the get-code button for the typed phone. */
    public void checkPhoneRegistered() {
        submitButton.setEnabled(true);
    }

    /** Both passwords typed and the same; otherwise says what is wrong. */
    public boolean checkPasswords(String password, String confirmPassword) {
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
            CommonDialog.showMessage(this, R.string.user_dialog_input_password_invalid, false);
            return false;
        }
        if (!password.equals(confirmPassword)) {
            CommonDialog.showMessage(this, R.string.passport_password_not_same, false);
            return false;
        }
        return true;
    }

    /** Closes the waiting dialog and shows the request's error. */
    public void handleError(NetError2 error) {
        loadingDialog.dismiss();
        CommonDialog.showMessage(this, error.getErrorCode().getMessage(), false);
    }

    public abstract void onConfirmClick();

    public abstract void sendVerifyCode();

    private abstract static class SimpleWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
