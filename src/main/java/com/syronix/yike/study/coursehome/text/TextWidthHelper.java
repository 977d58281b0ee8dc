package com.syronix.yike.study.coursehome.text;

import android.widget.TextView;

public class TextWidthHelper {
    /** Width of charCount CJK characters, measured from a single "一". */
    public static int measureWidth(TextView textView, int charCount) {
        // The cast truncates, e.g. 14.6px × 3 = 43.8 → 43.
        return (int) (textView.getPaint().measureText("\u4e00") * charCount);
    }
}
