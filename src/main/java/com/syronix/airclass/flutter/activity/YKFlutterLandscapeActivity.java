/*
 * Landscape variant of the base Flutter activity. isOrientationFixEnabled returns false, so the
 * base onCreate skips its forced portrait or landscape choice and leaves the orientation
 * untouched.
 */
package com.syronix.airclass.flutter.activity;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class YKFlutterLandscapeActivity extends YKFlutterBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18310, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isOrientationFixEnabled() {
        return false;
    }
}
