package com.baidu.homework.livecommon.choose;

import android.content.Context;

/**
 * The grade texts of a page: a grade's name where it is known, and the catch-all "其他" (other)
 * for a grade with no name, which the profile page takes as "no grade chosen".
 */
public class ChooseItem {
    public static final String OTHER = "其他";

    private final boolean fromSelect;

    public ChooseItem(Context context, boolean fromSelect) {
        this.fromSelect = fromSelect;
    }

    public boolean isFromSelect() {
        return fromSelect;
    }

    public static String getText(Context context, int gradeId, ChooseItem item) {
        String name = gradeId > 0 ? ChooseUtil.getName(gradeId) : null;
        return name != null ? name : OTHER;
    }

    /** The grade's name, or "" when it has none. */
    public static String getLabel(Context context, int gradeId, ChooseItem item) {
        String name = gradeId > 0 ? ChooseUtil.getName(gradeId) : null;
        return name != null ? name : "";
    }
}
