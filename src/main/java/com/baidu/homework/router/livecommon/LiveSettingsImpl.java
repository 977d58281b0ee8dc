/*
 * Routes the LiveSettings calls to the app's own screens and privacy switches. It opens the
 * more-settings activity, turns the privacy tip on or off through PrivacySwitch, and shows the
 * privacy-permission tip bound to a Checkable. Each method yields to a supported PatchProxy result
 * first.
 */
package com.baidu.homework.router.livecommon;

import android.app.Activity;
import android.content.Context;
import android.widget.Checkable;

import com.baidu.homework.activity.UserMoreSettingActivity;
import com.baidu.homework.activity.user.livecommon.service.LiveSettings;
import com.baidu.homework.switches.PrivacySwitch;
import com.baidu.homework.privacypermissions.PrivacyPermissionTip;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveSettingsImpl implements LiveSettings {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void openMoreSettings(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 15703, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starts the settings screen from the given activity with the intent that
        // UserMoreSettingActivity builds for it.
        activity.startActivity(UserMoreSettingActivity.createClearTopIntent(activity));
    }

    @Override
    public void setPrivacyTipEnabled(boolean enabled) {
        // As elsewhere, the boolean reaches PatchProxy as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 15701, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PrivacySwitch.setEnabled(enabled);
    }

    @Override
    public void showPrivacyTip(Context context, Checkable checkable) {
        if (PatchProxy.proxy(new Object[]{context, checkable}, this, changeQuickRedirect, false, 15702, new Class[]{Context.class, Checkable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes null as the third argument, so only the context and the Checkable are supplied to
        // the tip.
        PrivacyPermissionTip.show(context, checkable, null);
    }
}
