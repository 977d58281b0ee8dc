/*
 * Styles a toast's view in place: it gives the view a rounded, mostly opaque black background and
 * even padding, scaled to screen density, and then turns every TextView under it white.
 */
package com.baidu.homework.common.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Gives a view that a toast shows the look of the app's toasts: light text on a dark, rounded box. */
public final class DialogViewHelper {

    private DialogViewHelper() {
    }

    public static void applyStyle(View view) {
        // A null view is ignored, so callers need not check first.
        if (view == null) {
            return;
        }
        // Sizes are in dp and multiplied by density; at density 2 the corner radius is 16px and
        // the padding 24px.
        float density = view.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        view.setBackground(background);
        // The cast drops the fraction, so at density 2.75 the padding is 33px.
        int padding = (int) (12 * density);
        view.setPadding(padding, padding, padding, padding);
        colorText(view);
    }

    /**
     * Walks the whole view tree. Subclasses of TextView, such as buttons, turn white too, and a
     * view that is neither a TextView nor a ViewGroup is left as it is.
     */
    private static void colorText(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(Color.WHITE);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                colorText(group.getChildAt(i));
            }
        }
    }
}
