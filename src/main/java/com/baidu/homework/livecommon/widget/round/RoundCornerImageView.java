/*
 * Clips the image view's drawing to a rectangle whose corner radius is half the current height,
 * rebuilt from the size on each draw.
 */
package com.baidu.homework.livecommon.widget.round;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view with round ends: its corners are rounded by half its height. */
public class RoundCornerImageView extends AppCompatImageView {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public RoundCornerImageView(Context context) {
        super(context);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A view 40 px high gets radius 20, so its short sides become semicircles and a view wider
        // than it is high becomes a pill.
        float radius = getHeight() / 2f;
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // The save and restore keep the clip to this image's drawing; the background is drawn
        // before onDraw and stays square.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
