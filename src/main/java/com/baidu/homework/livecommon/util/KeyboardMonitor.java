package com.baidu.homework.livecommon.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Follows the soft keyboard over an attached view: once started, each layout of the view measures
 * how much of its window the keyboard covers and tells the listener when that changes.
 */
public class KeyboardMonitor implements ViewTreeObserver.OnGlobalLayoutListener {
    /** The time the keyboard takes to slide in or out, in ms. */
    private static final int ANIMATION_DURATION = 250;

    public interface Listener {
        void resize(boolean visible, int height, int animationDuration);
    }

    private final Activity activity;
    private Listener listener;
    private View view;
    private int lastHeight = -1;
    private int baseHeight = -1;
    private boolean started;

    public KeyboardMonitor(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void attach(View view) {
        this.view = view;
    }

    /** Starts following the keyboard; a monitor already started stays as it is. */
    public void start() {
        if (started) {
            return;
        }
        View target = view != null ? view : activity.findViewById(android.R.id.content);
        if (target == null) {
            return;
        }
        view = target;
        started = true;
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Listener l = listener;
        if (l == null || view == null) {
            return;
        }
        Rect visible = new Rect();
        view.getWindowVisibleDisplayFrame(visible);
        int covered = Math.max(0, view.getRootView().getHeight() - visible.bottom);
        if (baseHeight < 0 || covered < baseHeight) {
            baseHeight = covered;
        }
        int height = covered - baseHeight;
        if (height != lastHeight) {
            lastHeight = height;
            l.resize(height > 0, height, ANIMATION_DURATION);
        }
    }

    public void release() {
        listener = null;
        if (view != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            view = null;
        }
    }
}
