package com.baidu.homework.common.ui.list;

import android.content.Context;
import android.util.AttributeSet;

/** The list layout that screens place in their layout files. */
public class ListViewLayout extends ListPullView {

    public ListViewLayout(Context context) {
        super(context);
    }

    public ListViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
