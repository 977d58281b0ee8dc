package com.syronix.design.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The design library's name of the rounded image view that layouts and binders use: the app's
 * {@link com.baidu.homework.common.ui.widget.RoundRecyclingImageView}.
 */
public class RoundRecyclingImageView extends com.baidu.homework.common.ui.widget.RoundRecyclingImageView {

    public RoundRecyclingImageView(Context context) {
        super(context);
    }

    public RoundRecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundRecyclingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
