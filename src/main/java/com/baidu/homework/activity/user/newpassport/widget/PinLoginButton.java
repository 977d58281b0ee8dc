/*
 * Provides a phone-and-pin login commit button. setupView sets its normal and loading texts, and
 * setData stores phone, pin and fr. The inner button is enabled only when the pin reaches
 * minPinLength and the space-stripped phone has 11 characters.
 */
package com.baidu.homework.activity.user.newpassport.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.syronix.airclass.usercenter.R;

/**
 * 动态口令登陆按钮
 */
public class PinLoginButton extends AbsCommitButton<PinLoginButton.LoginConfig> {

    private String phone, pin, fr;

    public static class LoginConfig extends AbsCommitButtonConfig {
        // 密码形式 设置密码最小长度
        public int minPinLength = 4;

        public static LoginConfig create() {
            return new LoginConfig();
        }
    }

    public PinLoginButton(Context context) {
        this(context, null);
    }

    public PinLoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinLoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupView() {
        super.setupView();

        String content = getResources().getString(R.string.user_new_login_btn_content);
        String contentIng = getResources().getString(R.string.user_new_login_btn_content_ing);

        // Sets the config before any setData call, because setData reads getConfig().minPinLength.
        config((LoginConfig) LoginConfig.create().setText(content).setLoadingText(contentIng).setLoadingSuffix("..."));
    }

    public PinLoginButton setData(String phone, String pin, String fr) {
        if (phone != null) {
            phone = phone.replace(" ", "");
        }
        this.phone = phone;
        this.pin = pin;
        this.fr = fr;
        // With the default of 4 and phone "13800138000", pin "123" disables the button and "1234"
        // enables it; the phone's first digit is not checked.
        if (!TextUtils.isEmpty(pin) && pin.length() >= getConfig().minPinLength && (phone != null && phone.length() == 11)) {
            btnCommit.setEnabled(true);
        } else {
            btnCommit.setEnabled(false);
        }

        return this;
    }

}
