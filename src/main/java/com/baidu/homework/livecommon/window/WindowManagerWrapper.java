package com.baidu.homework.livecommon.window;

import android.util.Log;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

/**
 * A page's window manager that outlives its page: adding, changing or removing a view after the
 * page's window is gone is logged instead of ending the app.
 */
public class WindowManagerWrapper {
    private static final String TAG = "WindowManagerWrapper";
    private static final List<String> GUARDED = Arrays.asList("addView", "updateViewLayout", "removeView", "removeViewImmediate");

    public static WindowManager wrap(WindowManager base) {
        if (base == null || Proxy.isProxyClass(base.getClass())) {
            return base;
        }
        return (WindowManager) Proxy.newProxyInstance(WindowManager.class.getClassLoader(),
                new Class<?>[]{WindowManager.class}, (proxy, method, args) -> {
                    try {
                        return method.invoke(base, args);
                    } catch (InvocationTargetException e) {
                        if (GUARDED.contains(method.getName())) {
                            Log.w(TAG, method.getName(), e.getCause());
                            return null;
                        }
                        throw e.getCause();
                    }
                });
    }
}
