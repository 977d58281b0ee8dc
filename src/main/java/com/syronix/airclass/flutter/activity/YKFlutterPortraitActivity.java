/*
 * A YKFlutterBaseActivity subclass whose onCreate only defers to the base class, and which answers
 * false when isOrientationFixEnabled is asked.
 */
package com.syronix.airclass.flutter.activity;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class YKFlutterPortraitActivity extends YKFlutterBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If the redirect held in changeQuickRedirect handles this call, its isSupported flag
        // skips the normal body, including super.onCreate.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18311, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isOrientationFixEnabled() {
        return false;
    }
}
