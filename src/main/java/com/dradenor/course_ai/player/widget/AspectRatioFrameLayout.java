/*
 * Measures the player view as its parent allows, then shrinks one side so the box keeps the set
 * width-to-height ratio, and measures again with those exact sizes.
 */
package com.dradenor.course_ai.player.widget;

import android.content.Context;
import android.view.View;

import com.syronix.player.render.UnionPlayerView;

/** The player's view at the video's width-to-height ratio, as large as fits in its space. */
public class AspectRatioFrameLayout extends UnionPlayerView {
    private float aspectRatio;

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }

    /**
     * Layout is asked for again only when the ratio really changes.
     */
    public void setAspectRatio(float widthHeightRatio) {
        if (aspectRatio != widthHeightRatio) {
            aspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // A ratio of zero or less, or an empty first measure, keeps the parent's sizes.
        if (aspectRatio <= 0 || width == 0 || height == 0) {
            return;
        }
        // Example: in a 1000x1000 space at ratio 1.6, 1000 is not above 1600, so height becomes
        // 625; at ratio 0.5, 1000 is above 500, so width becomes 500.
        if (width > height * aspectRatio) {
            width = (int) (height * aspectRatio);
        } else {
            height = (int) (width / aspectRatio);
        }
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
}
