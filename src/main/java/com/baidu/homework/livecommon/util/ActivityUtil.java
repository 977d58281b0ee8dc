/*
 * Finds the Activity behind a View or Context and tells whether it can still be used. The View
 * lookup goes through its Context, and the Context check first resolves the Activity, so a Context
 * with no Activity behind it counts as invalid. Each method first asks PatchProxy; when a hot
 * patch takes the call, its result is returned instead of the body.
 */
package com.baidu.homework.livecommon.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Activity 相关的工具方法
 */
public class ActivityUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取特定View所绑定的Activity
     * 通过context去查询activity
     */
    public static Activity getActivity(View view) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 14087, new Class[]{View.class}, Activity.class);
        if (patchProxyResult.isSupported) {
            return (Activity) patchProxyResult.result;
        } else if (view == null) {
            return null;
        } else {
            return getActivity(view.getContext());
        }
    }

    /**
     * 获取当前Context绑定的Activity
     */
    public static Activity getActivity(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14088, new Class[]{Context.class}, Activity.class);
        if (patchProxyResult.isSupported) {
            return (Activity) patchProxyResult.result;
        }
        // On API 21 and up, a Context that is itself an Activity returns at once. Older versions
        // reach the same result through the loop below, because Activity is a ContextWrapper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && (context instanceof Activity)) {
            return (Activity) context;
        }
        // Unwraps the chain of wrappers through getBaseContext() until an Activity turns up. A
        // null context, or a base that is not a wrapper, ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
    /**
     * 根据特定Activity判断当前Context是否可用
     * Context -> Activity
     */
    public static boolean isContextInvalid(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14089, new Class[]{Context.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return isActivityInvalid(getActivity(context));
    }

    /**
     * Activity 为空、正在结束或已销毁时视为不可用
     */
    public static boolean isActivityInvalid(Activity activity) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 14090, new Class[]{Activity.class}, Boolean.TYPE);
        // isDestroyed() exists only from API 17, so below that only null and isFinishing() decide.
        return patchProxyResult.isSupported ? ((Boolean) patchProxyResult.result).booleanValue() : activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }
}
