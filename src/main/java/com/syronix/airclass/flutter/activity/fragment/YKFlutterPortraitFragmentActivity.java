/*
 * A YKFlutterFragmentActivity subclass with nothing of its own; onCreate passes straight through
 * to the parent's intent handling and fragment loading, after the usual redirect check.
 */
package com.syronix.airclass.flutter.activity.fragment;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class YKFlutterPortraitFragmentActivity extends YKFlutterFragmentActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18322, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }
}
