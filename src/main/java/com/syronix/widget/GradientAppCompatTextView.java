/*
 * Paints the text with a horizontal gradient whose span is the measured width of the text at the
 * moment setGradientColor is called.
 */
package com.syronix.widget;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text view whose letters are filled with a left-to-right colour gradient. */
public class GradientAppCompatTextView extends AppCompatTextView {
    public GradientAppCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGradientColor(int[] colors, float[] positions) {
        // The gradient runs from x 0 to this width. CLAMP repeats the end colours beyond it, so
        // text drawn wider than this measure ends in a flat colour.
        float width = getPaint().measureText(getText().toString());
        getPaint().setShader(new LinearGradient(0, 0, width, 0, colors, positions, Shader.TileMode.CLAMP));
        invalidate();
    }
}
