package com.syronix.hybrid;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.widget.HybridWebView;

/** Finds the hybrid web views that a screen shows, so that one step reaches each of them. */
public final class HybridWebViewLifecycleHelper {

    public interface Visitor {
        void visit(HybridWebView view);
    }

    private HybridWebViewLifecycleHelper() {
    }

    /** Hands every hybrid web view in the screen's view tree to the visitor. */
    public static void traverse(Activity activity, Visitor visitor) {
        if (activity == null || visitor == null || activity.getWindow() == null) {
            return;
        }
        traverse(activity.getWindow().getDecorView(), visitor);
    }

    private static void traverse(View view, Visitor visitor) {
        if (view instanceof HybridWebView) {
            visitor.visit((HybridWebView) view);
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                traverse(group.getChildAt(i), visitor);
            }
        }
    }
}
