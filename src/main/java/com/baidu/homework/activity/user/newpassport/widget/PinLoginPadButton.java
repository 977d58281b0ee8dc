/*
 * Gives a pad variant of PinLoginButton that swaps in a pad-specific inner layout and keeps the
 * parent's texts and enable rules.
 */
package com.baidu.homework.activity.user.newpassport.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.syronix.airclass.usercenter.R;

/**
 * pad 登录按钮
 */
public class PinLoginPadButton extends PinLoginButton {

    public PinLoginPadButton(Context context) {
        this(context, null);
    }

    public PinLoginPadButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinLoginPadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        // The layout is inflated without attaching, then added, before initView and setupView run
        // in that order.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.login_commit_inner_widget_pad, this, false));
        initView();
        setupView();
    }
}
