/*
 * Lists subject themes, each pairing a text color resource with a background drawable resource,
 * read through getTextColor and getBg.
 */
package com.syronix.yike.study.tab.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.airclass.sale.R;

public enum SubjectTheme {
    YELLOW(R.color.study_c_fe861e, R.drawable.calendar_lesson_item_tv_subject_bg_yellow),
    GRAY(R.color.study_c_a3a096, R.drawable.calendar_lesson_item_tv_subject_bg_gray),
    BLUE(R.color.study_c_5f62f4, R.drawable.calendar_lesson_item_tv_subject_bg_blue);
    
    public static ChangeQuickRedirect changeQuickRedirect;
    private int bg;
    private int textColor;

    /**
     * Takes the color first and the drawable second, matching the argument order in each constant.
     */
    SubjectTheme(int textColor, int bg) {
        this.textColor = textColor;
        this.bg = bg;
    }

    public final int getBg() {
        return this.bg;
    }

    public final int getTextColor() {
        return this.textColor;
    }

    /**
     * Each constant is a single shared instance, so a setter changes that theme for every user for
     * the rest of the process.
     */
    public final void setBg(int bg) {
        this.bg = bg;
    }

    public final void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
