/*
 * Builds a title bar in code: a back button with a system icon, then a text view, laid out side by
 * side and centred vertically. Callers reach both through the getters to set a click action or a
 * title.
 */
package com.syronix.design.title;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A screen's title bar: the back button at the left and the title beside it. */
public class CommonTitleBar extends LinearLayout {
    private final ImageButton leftButton;
    private final TextView titleTextView;

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        leftButton = new ImageButton(context);
        leftButton.setImageResource(android.R.drawable.ic_media_previous);
        leftButton.setContentDescription("Back");
        // The order of the two addView calls sets the order on screen, the button before the
        // title.
        addView(leftButton);
        titleTextView = new TextView(context);
        addView(titleTextView);
    }

    public ImageButton getLeftButton() {
        return leftButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }
}
