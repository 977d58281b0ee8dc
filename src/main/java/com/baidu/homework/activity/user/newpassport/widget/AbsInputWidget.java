package com.baidu.homework.activity.user.newpassport.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * An input row of the login pages: the text field, then the subclass's own views (a get-code
 * button, a show-password toggle). The config gives the hint and the longest input; the callback
 * hears of clicks on the field and of each change of its text.
 */
public abstract class AbsInputWidget<C extends AbsInputWidget.InputConfig, L> extends LinearLayout {

    /** Told of the field of an input widget. */
    public interface Listener {
        void onInputClick();

        void onTextChanged(String text);
    }

    /** Told of the field of a code input widget. */
    public interface InputCallback {
        void onCodeInputClick();

        void onCodeChanged(String code);

        void onInvalidPhone();
    }

    /** The hint of the field and the longest input it takes (0: no limit). */
    public static class InputConfig {
        public String hint;
        public int codeLength;

        public InputConfig() {
        }

        public InputConfig(String hint, int codeLength) {
            this.hint = hint;
            this.codeLength = codeLength;
        }
    }

    /** The config under the name the password widget gives it. */
    public static class AbsInputWidgetConfig extends InputConfig {
        public AbsInputWidgetConfig() {
        }

        public AbsInputWidgetConfig(String hint, int maxLength) {
            super(hint, maxLength);
        }
    }

    public EditText etInput;
    protected C config;
    protected L callback;

    public AbsInputWidget(Context context) {
        this(context, null);
    }

    public AbsInputWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsInputWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        etInput = new EditText(context);
        etInput.setSingleLine(true);
        etInput.setBackground(null);
        addView(etInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        LayoutInflater.from(context).inflate(configContentViewLayout(), this, true);
        setupView();
    }

    /** The layout of the views that follow the field. */
    public abstract int configContentViewLayout();

    /** Passes clicks on the field and changes of its text to the callback. */
    public void setupView() {
        etInput.setOnClickListener(v -> {
            if (callback instanceof Listener) {
                ((Listener) callback).onInputClick();
            } else if (callback instanceof InputCallback) {
                ((InputCallback) callback).onCodeInputClick();
            }
        });
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (callback instanceof Listener) {
                    ((Listener) callback).onTextChanged(text);
                } else if (callback instanceof InputCallback) {
                    ((InputCallback) callback).onCodeChanged(text);
                }
            }
        });
    }

    /** Shows the config on the field. */
    public void reInitData() {
        if (config == null) {
            return;
        }
        if (!TextUtils.isEmpty(config.hint)) {
            etInput.setHint(config.hint);
        }
        etInput.setFilters(config.codeLength > 0
                ? new InputFilter[]{new InputFilter.LengthFilter(config.codeLength)} : new InputFilter[0]);
    }

    public AbsInputWidget<C, L> config(C config) {
        this.config = config;
        reInitData();
        return this;
    }

    public C getConfig() {
        return config;
    }

    public AbsInputWidget<C, L> setCallback(L callback) {
        this.callback = callback;
        return this;
    }

    /** Gives the field the focus and the keyboard after delayMillis, or takes both away. */
    public void switchToFocus(boolean focus, long delayMillis) {
        postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (focus) {
                etInput.requestFocus();
                etInput.setSelection(etInput.getText().length());
                if (imm != null) {
                    imm.showSoftInput(etInput, InputMethodManager.SHOW_IMPLICIT);
                }
            } else {
                etInput.clearFocus();
                if (imm != null) {
                    imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
                }
            }
        }, delayMillis);
    }
}
