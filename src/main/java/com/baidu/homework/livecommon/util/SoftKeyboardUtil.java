/*
 * Registers itself on the activity's content view when constructed, and on each global layout
 * derives the keyboard height from the visible window frame and the root view's height. The
 * listener is called only when that height differs from the last one reported. release clears the
 * listener and unregisters, so later layouts report nothing.
 */
package com.baidu.homework.livecommon.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;

/**
 * Follows the soft keyboard of an activity: on each layout of its content it measures how much of
 * the window the keyboard covers and tells the listener when that changes, until release.
 */
public class SoftKeyboardUtil implements ViewTreeObserver.OnGlobalLayoutListener {
    public interface Listener {
        void resize(boolean showKeyboard, int keyboardHeight, int contentHeight);
    }

    private final View content;
    private Listener listener;
    /**
     * Starts at -1, which no computed height can equal because heights are clamped at 0, so the
     * first layout always reports, even a closed keyboard (0).
     */
    private int lastKeyboardHeight = -1;

    public SoftKeyboardUtil(Activity activity, Listener listener) {
        this.content = activity.findViewById(android.R.id.content);
        this.listener = listener;
        content.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Copied to a local so that the null check and the call use the same reference; after
        // release it is null and nothing is measured.
        Listener l = listener;
        if (l == null) {
            return;
        }
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int contentHeight = content.getRootView().getHeight();
        int navigationBarHeight = 0;
        // Before API 23 nothing is subtracted for the navigation bar, so its height counts as
        // keyboard height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsets insets = content.getRootWindowInsets();
            if (insets != null) {
                navigationBarHeight = insets.getStableInsetBottom();
            }
        }
        // Example: root height 2000, visible bottom 1200 and navigation bar 100 give 700; with the
        // keyboard closed the visible bottom is near 1900, giving 0, and any negative result is
        // clamped to 0.
        int keyboardHeight = Math.max(0, contentHeight - visible.bottom - navigationBarHeight);
        if (keyboardHeight != lastKeyboardHeight) {
            lastKeyboardHeight = keyboardHeight;
            l.resize(keyboardHeight > 0, keyboardHeight, contentHeight);
        }
    }

    public void release() {
        listener = null;
        content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
