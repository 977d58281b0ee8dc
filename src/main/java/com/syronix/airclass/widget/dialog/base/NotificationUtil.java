/*
 * Reports whether the user allows this app to post notifications, via NotificationManagerCompat so
 * older Android versions are covered too; HomePagePushDialog uses it to show its prompt only while
 * notifications are off.
 */
package com.syronix.airclass.widget.dialog.base;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NotificationUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean areNotificationsEnabled2(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 22510,
                new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
