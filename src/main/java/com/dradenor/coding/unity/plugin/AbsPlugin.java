/*
 * Base presenter for plugins attached to an Activity. The constructor hands the activity to
 * PluginPresenterV2, and the resume, pause and stop callbacks each forward to the superclass
 * unless a PatchProxy patch claims the call.
 */
package com.dradenor.coding.unity.plugin;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AbsPlugin<T extends Activity> extends PluginPresenterV2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AbsPlugin(Activity poptart) {
        super(poptart);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        // When a patch reports isSupported the method returns early, so super.onResume is skipped
        // and the patch must do that work itself; onPause and onStop follow the same pattern.
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 34371, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume(owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 34372, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPause(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 34373, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStop(owner);
    }
}
