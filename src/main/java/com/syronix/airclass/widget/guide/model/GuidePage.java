package com.syronix.airclass.widget.guide.model;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.LayoutRes;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a guide: the areas it highlights and the layout shown over the dimmed screen.
 */
public class GuidePage {
    private final List<HighLight> highLights = new ArrayList<>();
    private int layoutRes;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** Highlights a view; padding holds the offsets added to its left, top, right and bottom. */
    public GuidePage addHighLight(View view, HighLight.Shape shape, int round, Rect padding, View.OnClickListener onClick) {
        highLights.add(new HighLight(view, null, shape, round, padding, onClick));
        return this;
    }

    public GuidePage addHighLight(RectF rect, HighLight.Shape shape, int round, View.OnClickListener onClick) {
        highLights.add(new HighLight(null, rect, shape, round, null, onClick));
        return this;
    }

    public GuidePage setLayoutRes(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public List<HighLight> getHighLights() {
        return highLights;
    }
}
