/*
 * Password input widget. setupView masks the base class's etInput, finds the visibility toggle in
 * the layout named by configContentViewLayout, and wires two listeners. The toggle switches
 * etInput between hidden and visible password input. Losing focus with text present runs
 * checkNewPassWord, which shows a CommonDialog for the first rule the text breaks.
 * checkPswdWidgetPassword runs the same check on demand and returns the result. Listeners supplied
 * from outside are called after the widget's own handling.
 */
package com.baidu.homework.activity.user.newpassport.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.usercenter.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * pswd widget
 */

public class PswdWidget extends AbsInputWidget<PswdWidget.PswdWidgetConfig, InputWidgetListener> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Extra toggle listener, called after the input type has been changed; may be null.
     */
    public CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    /**
     * Read each time focus changes, not at setup, so it can be set before or after setupView.
     */
    private View.OnFocusChangeListener mOnFocusChangeListener;
    public ToggleButton tbPswdVisibility;

    public PswdWidget(Context context) {
        super(context);
    }

    public PswdWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PswdWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int configContentViewLayout() {
        return R.layout.login_pswd_input_inner_widget;
    }


    public void setEditFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        this.mOnFocusChangeListener = onFocusChangeListener;
    }

    @Override
    public void setupView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4272, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.setupView();
        // Text starts masked whatever the toggle's initial state, because the toggle's listener
        // runs only when its checked state changes.
        etInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // Must be found before setDataAndListener, which attaches a listener to it.
        tbPswdVisibility = (ToggleButton) findViewById(R.id.tb_hide_visible);

        setDataAndListener();
    }

    public boolean checkPswdWidgetPassword() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4273, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Trimmed before checking, so leading or trailing spaces don't count toward the 8 to 14
        // length; the focus-loss check uses the untrimmed text.
        return checkNewPassWord(etInput.getText().toString().trim());
    }

    private void setDataAndListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4274, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Checked means hidden: setInputType with TYPE_TEXT_VARIATION_PASSWORD brings the masking
        // back, while VISIBLE_PASSWORD shows the characters.
        tbPswdVisibility.setOnCheckedChangeListener((button, isChecked) -> {
            if (PatchProxy.proxy(new Object[]{button, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4276, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (isChecked) {
                etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
            // Changing the input type resets the cursor, so it is moved back to the end of any
            // existing text.
            if (!TextUtils.isEmpty(etInput.getText().toString())) {
                etInput.setSelection(etInput.getText().length());
            }
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(button, isChecked);
            }
        });

        etInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4278, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                EditText et = (EditText) v;
                // Runs only on focus loss with text present, so leaving an empty field shows no
                // dialog; the boolean result is not used here.
                if (!hasFocus && !TextUtils.isEmpty(et.getText().toString())) {
                    checkNewPassWord(et.getText().toString());
                }
                if (mOnFocusChangeListener != null) {
                    mOnFocusChangeListener.onFocusChange(v, hasFocus);
                }
            }
        });
    }


    /**
     * Rules are tried in order and only the first failure is shown: empty, then length, then
     * character mix.
     */
    private boolean checkNewPassWord(String newPassWord) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{newPassWord}, this, changeQuickRedirect, false, 4275, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }

        if (TextUtils.isEmpty(newPassWord)) {
            CommonDialog.show(getContext(), "新密码不能为空", false);
            return false;
        }
        // Length is tested before the pattern so that, for example, a 7-character entry gets the
        // length message rather than the mix message; lengths 8 and 14 are accepted.
        if (newPassWord.length() < 8 || newPassWord.length() > 14) {
            CommonDialog.show(getContext(), "密码长度要多于8位，少于14位哦~", false);
            return false;
        }
        // Rejects whitespace and characters from U+4E00 to U+FFFF, and rejects text that is only
        // digits, only ASCII letters, or only symbols (underscore counts as a symbol). Examples:
        // "12345678", "abcdefgh" and "!!!!____" fail; "abc12345" and "abc!defg" pass.
        Pattern p = Pattern.compile("^(?!\\d+$)(?![a-zA-Z]+$)(?!([^\\u4E00-\\uFFFF\\s\\w]|_)+$)([^\\u4E00-\\uFFFF\\s]){8,14}$");
        Matcher pswdMatcher = p.matcher(newPassWord);
        if (!pswdMatcher.matches()) {
            CommonDialog.show(getContext(), "密码要至少包含字母、数字、符号中的2种", false);
            return false;
        }
        return true;
    }

    /**
     * Both constructors are private, so instances come only from create.
     */
    public static class PswdWidgetConfig extends AbsInputWidget.AbsInputWidgetConfig {
        public static ChangeQuickRedirect changeQuickRedirect;

        private PswdWidgetConfig() {
        }

        private PswdWidgetConfig(String defaultStr, int leftIcon) {
            super(defaultStr, leftIcon);
        }

        /**
         * Passes the default text and the left icon resource straight to the base config.
         */
        public static PswdWidgetConfig create(String defaultStr, int leftIcon) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{defaultStr, new Integer(leftIcon)}, null, changeQuickRedirect, true, 4279, new Class[]{String.class, Integer.TYPE}, PswdWidgetConfig.class);
            if (proxy.isSupported) {
                return (PswdWidgetConfig) proxy.result;
            }
            return new PswdWidgetConfig(defaultStr, leftIcon);
        }
    }
}
