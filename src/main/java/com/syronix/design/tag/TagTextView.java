package com.syronix.design.tag;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A small label: its background is a rounded shape, either filled with one colour or outlined.
 * The corner radii are given as the eight values of a GradientDrawable (two per corner, from the
 * top left, clockwise).
 */
public class TagTextView extends AppCompatTextView {
    private static final float DP = Resources.getSystem().getDisplayMetrics().density;

    /** 2dp on every corner. */
    public static final float[] TAG_RADIUS_2DP = {2 * DP, 2 * DP, 2 * DP, 2 * DP, 2 * DP, 2 * DP, 2 * DP, 2 * DP};
    /** A subject's tag: 8dp on the top left and bottom right corners, 2dp on the others. */
    public static final float[] radiiSubject = {8 * DP, 8 * DP, 2 * DP, 2 * DP, 8 * DP, 8 * DP, 2 * DP, 2 * DP};

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** An outlined tag: a stroke of the given width and colour, no fill. */
    public TagTextView bindStrokeView(int strokeWidth, int strokeColor, float[] radii) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.TRANSPARENT);
        background.setStroke(strokeWidth, strokeColor);
        background.setCornerRadii(radii);
        setBackground(background);
        return this;
    }

    /** A filled tag of the given colour. */
    public TagTextView bindSolidView(int solidColor, float[] radii) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(solidColor);
        background.setCornerRadii(radii);
        setBackground(background);
        return this;
    }

    /** Sets the tag's size in pixels (or a ViewGroup.LayoutParams constant). */
    public TagTextView setWidthHeight(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        setLayoutParams(params);
        return this;
    }
}
