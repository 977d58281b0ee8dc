package com.baidu.homework.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Test helper: finds the text view under a view that shows the given text. */
public final class ShownText {
    private ShownText() {
    }

    /** The first text view at or under view whose text is text, or null. */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
