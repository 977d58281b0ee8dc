package com.baidu.homework.base;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Method;

/**
 * What the launch screen sets up before it routes anywhere: the page router, which the screens
 * and services are looked up through.
 */
public final class LaunchInitializer {

    /**
     * The route tables that arouter-compiler writes for the library ("arouterapi") and for this
     * app (-AAROUTER_MODULE_NAME=app), in package com.alibaba.android.arouter.routes.
     */
    private static final String[] ROUTE_TABLES = {
            "ARouter$$Root$$arouterapi", "ARouter$$Providers$$arouterapi",
            "ARouter$$Root$$app", "ARouter$$Providers$$app", "ARouter$$Interceptors$$app"};

    private static boolean initialized;

    private LaunchInitializer() {
    }

    public static synchronized void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;
        registerRouteTables();
        ARouter.init(BaseApplication.getApplication());
    }

    /**
     * Loads the generated route tables by name, as ARouter's register build step does inside
     * LogisticsCenter, so that routes resolve without ARouter's scan of the installed dex files.
     * A table that was not generated (no interceptor, say) is skipped.
     */
    private static void registerRouteTables() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : ROUTE_TABLES) {
                String name = "com.alibaba.android.arouter.routes." + table;
                try {
                    Class.forName(name);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                register.invoke(null, name);
            }
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
