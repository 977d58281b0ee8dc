package com.baidu.homework.livecommon.util;

import android.view.View;

/** Keeps the navigation bar hidden over a view's window, as the room's full-screen activity does. */
public class NavigationBarUtil {
    private NavigationBarUtil() {
    }

    public static void hideNavigationBar(View view) {
        if (view == null) {
            return;
        }
        view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
