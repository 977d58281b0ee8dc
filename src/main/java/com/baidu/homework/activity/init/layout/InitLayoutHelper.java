package com.baidu.homework.activity.init.layout;

import android.app.Activity;

/** Puts the launch screen's layout up once: a screen that already shows its root keeps it. */
public final class InitLayoutHelper {

    private InitLayoutHelper() {
    }

    public static void inflate(Activity activity, int layoutId, int rootId) {
        if (activity.findViewById(rootId) == null) {
            activity.setContentView(layoutId);
        }
    }
}
