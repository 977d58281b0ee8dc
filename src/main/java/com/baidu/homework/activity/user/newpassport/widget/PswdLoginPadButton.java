/*
 * Pad variant of the password login button. init inflates the pad commit layout into this view,
 * then runs initView and setupView in that order. The views are therefore taken from the pad
 * layout, while labels, validation and the login flow stay those of PswdLoginButton.
 */
package com.baidu.homework.activity.user.newpassport.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.usercenter.R;

/**
 * Desc : 密码登录按钮 pad ui
 * @see PswdLoginButton
 */
public class PswdLoginPadButton extends PswdLoginButton {

    public static ChangeQuickRedirect changeQuickRedirect;

    public PswdLoginPadButton(Context context) {
        this(context, null);
    }

    public PswdLoginPadButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PswdLoginPadButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4271, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with attachToRoot false and then added explicitly, so the layout gets this
        // view's layout params without being attached twice.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.login_commit_inner_widget_pad, this, false));
        initView();
        setupView();
    }
}
