/*
 * A screen under the shared title bar that shows the new-user gift list by inflating
 * task_activity_newuser_gifts. createIntent builds the Intent that opens it.
 */
package com.baidu.homework.activity.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.gift.list.GiftListContract;
import com.baidu.homework.activity.base.TitleActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;

public class NewUserGiftListActivity extends TitleActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private GiftListContract.Presenter presenter = new GiftListContract.PresenterImpl();

    public static Intent createIntent(Context context) {
        // The method is static, so null is passed as the target and true as the static flag. A
        // handled call returns the hook's Intent instead of a new one.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3599, new Class[]{Context.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        return new Intent(context, NewUserGiftListActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the hook handles the call, neither super.onCreate nor setContentView runs.
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3600, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.task_activity_newuser_gifts);
        }
    }
}
