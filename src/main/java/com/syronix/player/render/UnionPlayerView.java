package com.syronix.player.render;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container that a player controller puts its video surfaces in; a layout may extend it to
 * size the picture (AspectFrameLayout).
 */
public class UnionPlayerView extends FrameLayout {

    public UnionPlayerView(Context context) {
        this(context, null);
    }

    public UnionPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
