package com.baidu.homework.livecommon.util;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.WindowInsets;

/** What the navigation bar takes of an activity's screen, read from the window's insets. */
public final class ScreenInfoUtil {
    private ScreenInfoUtil() {
    }

    public static ScreenInfo screenInfo(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        WindowInsets insets = decorView.getRootWindowInsets();
        int barHeight = insets == null ? 0 : insets.getStableInsetBottom();
        int barWidth = insets == null ? 0
                : Math.max(insets.getStableInsetLeft(), insets.getStableInsetRight());
        Point barSize = barHeight == 0 && barWidth > 0
                ? new Point(barWidth, decorView.getHeight())
                : new Point(decorView.getWidth(), barHeight);
        return new ScreenInfo(activity.getWindowManager().getDefaultDisplay().getRotation(),
                barSize);
    }

    public static final class ScreenInfo {
        private final int rotation;
        private final Point navigationBarSize;

        ScreenInfo(int rotation, Point navigationBarSize) {
            this.rotation = rotation;
            this.navigationBarSize = navigationBarSize;
        }

        public boolean isNavigationBarVisible() {
            return navigationBarSize.y > 0;
        }

        /** The display's rotation (Surface.ROTATION_*); 0 is the natural orientation. */
        public int orientation() {
            return rotation;
        }

        /** The size that the navigation bar takes of the display, in pixels. */
        public Point displaySize() {
            return navigationBarSize;
        }
    }
}
