/*
 * Finds the Activity behind a Context and checks whether an Activity is still usable. Each method
 * first lets PatchProxy return a result and otherwise runs its own logic.
 */
package com.baidu.homework.activity.user.newpassport.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ActivityUtils2 {

    public static Activity getActivity(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4127, new Class[]{Context.class}, Activity.class);
        if (proxyResult.isSupported)
            return (Activity) proxyResult.result;

        // From Lollipop on, a Context that is already an Activity returns at once; the loop below
        // gives the same answer on any version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && context instanceof Activity) {
            return (Activity) context;
        }

        // Peels ContextWrapper layers through getBaseContext until an Activity appears; a plain
        // Context or null ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity)
                return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }

        return null;
    }

    public static boolean isActivityDestroyed(final Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 4129, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxyResult.isSupported)
            return (Boolean) proxyResult.result;

        // Null, finishing or destroyed all count as destroyed; isDestroyed is checked only from
        // Jelly Bean MR1, where that API exists.
        return activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    /**
     * Read by every PatchProxy.proxy call in this class to decide whether a patch takes over the
     * method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
