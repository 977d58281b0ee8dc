/*
 * Gives the reset-password button a pad layout. It reuses all the validation and request chaining
 * of ResetPswdCommitButton and only swaps the inflated view in init.
 */
package com.baidu.homework.activity.user.newpassport.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.usercenter.R;

/**
 * des: 找回密码按钮,pad UI规范适配
 */
public class ResetPswdCommitPadButton extends ResetPswdCommitButton {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ResetPswdCommitPadButton(Context context) {
        this(context, null);
    }

    public ResetPswdCommitPadButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResetPswdCommitPadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4297, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The layout is inflated with attachToRoot false and then added explicitly. initView and
        // setupView follow in that order, and super.init() is not called.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.login_commit_inner_widget_pad, this, false));
        initView();
        setupView();
    }
}
