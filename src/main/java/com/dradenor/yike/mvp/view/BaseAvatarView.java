package com.dradenor.yike.mvp.view;

import android.content.Context;
import android.widget.FrameLayout;

/** The seat of a person in the live room (teacher or student), that a room's parts look up by its owner. */
public class BaseAvatarView extends FrameLayout {
    public BaseAvatarView(Context context) {
        super(context);
    }
}
