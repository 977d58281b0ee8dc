package com.baidu.homework.livecommon.widget;

import android.view.View;
import android.view.ViewGroup;

/** Finds a view in a view tree by a test on the view. */
public class ViewFinder {
    private ViewFinder() {
    }

    public interface ViewMatcher {
        boolean instanceOf(View view);
    }

    /** The first view, root included, that the matcher accepts, searching depth first; or null. */
    public static View find(View root, ViewMatcher matcher) {
        if (root == null || matcher == null) {
            return null;
        }
        if (matcher.instanceOf(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), matcher);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View findView(View root, ViewMatcher matcher) {
        return find(root, matcher);
    }

    /** An attach listener whose callers override only the callback they need. */
    public static class AttachStateListener implements View.OnAttachStateChangeListener {
        @Override
        public void onViewAttachedToWindow(View view) {
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
        }
    }
}
