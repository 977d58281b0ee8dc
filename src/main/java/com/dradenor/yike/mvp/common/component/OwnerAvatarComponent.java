package com.dradenor.yike.mvp.common.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The container of the own avatar in a group live room. */
public class OwnerAvatarComponent extends FrameLayout {
    public OwnerAvatarComponent(Context context) {
        super(context);
    }

    public OwnerAvatarComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
