/*
 * Quick login button that only sets its labels. setupView runs the base setup, then sets the idle
 * text from quick_approve_login_content. The loading text is reused from the password login, with
 * a "..." suffix. All request and validation behaviour comes from AbsCommitButton.
 */
package com.baidu.homework.activity.user.newpassport.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.usercenter.R;

public class QuickLoginButton extends AbsCommitButton<QuickLoginButton.QuickLoginButtonConfig> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public QuickLoginButton(Context context) {
        super(context);
    }

    public QuickLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickLoginButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setupView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4280, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.setupView();
        String id = getResources().getString(R.string.quick_approve_login_content);
        String idLoadingStr = getResources().getString(R.string.user_new_login_btn_content_ing);

        // The chained setters are cast back to QuickLoginButtonConfig to match the button's config
        // type parameter.
        config((QuickLoginButtonConfig) QuickLoginButtonConfig.create()
                .setText(id)
                .setLoadingText(idLoadingStr)
                .setLoadingSuffix("..."));
    }

    /**
     * Adds no fields to the base config; it fixes the generic type that QuickLoginButton
     * configures itself with.
     */
    public static class QuickLoginButtonConfig extends AbsCommitButtonConfig {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static QuickLoginButtonConfig create() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4281, new Class[0], QuickLoginButtonConfig.class);
            if (proxy.isSupported) {
                return (QuickLoginButtonConfig) proxy.result;
            }
            return new QuickLoginButtonConfig();
        }
    }
}
