package com.baidu.homework.base;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * What the launch screen sets up before it routes anywhere: the page router, which the screens
 * and services are looked up through.
 */
public final class LaunchInitializer {

    private static boolean initialized;

    private LaunchInitializer() {
    }

    public static synchronized void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;
        ARouter.init(BaseApplication.getApplication());
    }
}
