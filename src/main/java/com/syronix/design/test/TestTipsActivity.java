/*
 * Demo screen whose single button opens a TipsPopup. createTestTipsIntent builds the launch intent
 * with a new-task flag. initViews sets the title and wires the click listener, and each click
 * builds and shows a new popup.
 */
package com.syronix.design.test;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.R;
import com.syronix.design.base.CompatTitleActivity;
import com.syronix.design.popup.TipsPopup;

public class TestTipsActivity extends CompatTitleActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Intent createTestTipsIntent(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 25142, new Class[]{Context.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(context, TestTipsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_tips_test;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25143, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTitleText("");

        // The anchor is found again by the same id, so it is the same view that was clicked.
        findViewById(R.id.pop_tips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the patch is supported, the click does nothing here.
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 25144, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A new popup is built on every click; text, direction, mode and anchor are all
                // set through the chained setters before show is called.
                new TipsPopup(TestTipsActivity.this)
                        .setText("")
                        .setDirection(2)
                        .setMode(1)
                        .setAnchorView(findViewById(R.id.pop_tips))
                        .show();
            }
        });
    }
}
