/*
 * Flutter activity that leaves creation and background mode to FalconFlutterActivity and changes
 * only how it leaves the screen. onPause calls overridePendingTransition(0, 0) before
 * super.onPause, so the exit runs without the default transition animation.
 */
package com.syronix.airclass.flutter.activity;

import android.os.Bundle;
import android.os.PersistableBundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zbk.falcon_prepare_module.FalconFlutterActivity;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

public class YKFlutterDialogActivity extends FalconFlutterActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState, persistentState}, this, changeQuickRedirect, false, 18307, new Class[]{Bundle.class, PersistableBundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public FlutterActivityLaunchConfigs.BackgroundMode getBackgroundMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18308, new Class[0], FlutterActivityLaunchConfigs.BackgroundMode.class);
        if (result.isSupported) {
            return (FlutterActivityLaunchConfigs.BackgroundMode) result.result;
        }
        return super.getBackgroundMode();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        overridePendingTransition(0, 0);
        super.onPause();
    }
}
