/*
 * Pad layout for the quick login button. init inflates login_commit_inner_widget_pad, adds it as
 * this view's child, then calls initView and setupView in that order. The inherited quick-login
 * labels are therefore applied to the pad views.
 */
package com.baidu.homework.activity.user.newpassport.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.usercenter.R;

/**
 * 快捷登录按钮 pad ui
 */

public class QuickLoginPadButton extends QuickLoginButton {

    public static ChangeQuickRedirect changeQuickRedirect;

    public QuickLoginPadButton(Context context) {
        super(context);
    }

    public QuickLoginPadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickLoginPadButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4282, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        addView(LayoutInflater.from(getContext()).inflate(R.layout.login_commit_inner_widget_pad, this, false));
        initView();
        setupView();
    }
}
