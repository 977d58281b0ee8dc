/*
 * Shows a screen titled by a string resource passed in the Intent, with the app version and four
 * buttons that each start a web intent from WebIntentFactory.createForceLoginWebIntent built from
 * one piece of the current user's state. createIntent stores the title id under TITLE; onCreate
 * inflates the layout before initViews reads that id back and wires the buttons, so the layout
 * must be set first. Back presses and the title bar's left button both end in finish. Each method
 * first offers the call to the Robust PatchProxy and returns early when a patch reports it handled
 * the call.
 */
package com.baidu.homework.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.homework.activity.user.UserStateProvider;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;
import com.syronix.services.api.account.AccountBridge;
import com.syronix.services.api.navigation.WebIntentFactory;
import com.syronix.services.provider.ServiceProvider;

/**
 * 用户协议 关于我们
 */
@Deprecated
public class UserAgreementActivity extends LiveBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Intent createIntent(Context context, int titleId) {
        // A static call, so the patch gets null as the target; when patched, the returned Intent
        // comes from the patch.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(titleId)},null, changeQuickRedirect, true, 209, new Class[]{Context.class, Integer.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, UserAgreementActivity.class);
        // Stores a string resource id, not text; initViews resolves it with getString.
        intent.putExtra("TITLE", titleId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 210, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_agreement);
        initViews();
        // Long-pressing the image shows a short toast with the phone value from AccountBridge;
        // returning false leaves the long press unconsumed.
        findViewById(R.id.imageView).setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View view) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 214, new Class[]{View.class}, Boolean.TYPE);
                if (result.isSupported) {
                   return (Boolean) result.result;
                }
                Toast.makeText(UserAgreementActivity.this,"当前渠道=="+ServiceProvider.getService(AccountBridge.class).getPhone(), Toast.LENGTH_SHORT).show();
                return false;
            }
        });
    }

    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 211, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a TITLE extra the title falls back to R.string.user_protocol.
        int title = getIntent().getIntExtra("TITLE",R.string.user_protocol);
        setTitleText(getString(title));

        TextView textView = findViewById(com.dradenor.ai.R.id.textView);
        // The version name from AppVersion is read when the views are set up and shown after a V
        // prefix.
        textView.setText("版本号:V"+AppVersion.getVersionName());
        findViewById(R.id.btn_item).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 215, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Services are looked up on each click, so the value passed is the user state at
                // click time; this button passes the user id, and the next three pass the
                // nickname, phone and token.
                startActivity(ServiceProvider.getService(WebIntentFactory.class).createForceLoginWebIntent(UserAgreementActivity.this, ServiceProvider.getService(UserStateProvider.class).getUserId()));
            }
        });

        findViewById(R.id.btn_item_1).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 216, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                startActivity(ServiceProvider.getService(WebIntentFactory.class).createForceLoginWebIntent(UserAgreementActivity.this, ServiceProvider.getService(UserStateProvider.class).getNickname()));
            }
        });

        findViewById(R.id.btn_item_2).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 217, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                startActivity(ServiceProvider.getService(WebIntentFactory.class).createForceLoginWebIntent(UserAgreementActivity.this,ServiceProvider.getService(UserStateProvider.class).getPhone()));
            }
        });
       findViewById(R.id.btn_item_3).setOnClickListener(new View.OnClickListener() {
           public static ChangeQuickRedirect changeQuickRedirect;

           @Override
           public void onClick(View view) {
               if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 218, new Class[]{View.class}, Void.TYPE).isSupported) {
                   return;
               }
               startActivity(ServiceProvider.getService(WebIntentFactory.class).createForceLoginWebIntent(UserAgreementActivity.this, ServiceProvider.getService(UserStateProvider.class).getToken()));
           }
       });

    }
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 212, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calls finish directly instead of super.onBackPressed, so the base class's back handling
        // is skipped.
        finish();
    }

    public void onLeftButtonClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 213, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Goes through onBackPressed so both exits share one path, including any patch applied to
        // it.
        onBackPressed();
    }
}
