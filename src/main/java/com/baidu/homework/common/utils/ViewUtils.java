package com.baidu.homework.common.utils;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

/** Small view operations: top padding, and taking a surface view out of its parent. */
public class ViewUtils {

    /** Sets the top padding and keeps the other three. */
    public static void setTopPadding(View view, int top) {
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public static void setPaddingTop(View view, int top) {
        setTopPadding(view, top);
    }

    /** Detaches a surface view from its parent, which releases its surface. */
    public static void releaseSurfaceView(SurfaceView view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
