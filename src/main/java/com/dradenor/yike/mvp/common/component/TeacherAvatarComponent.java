package com.dradenor.yike.mvp.common.component;

import android.content.Context;
import android.widget.FrameLayout;

/** The container of the teacher's video in a group live room. */
public class TeacherAvatarComponent extends FrameLayout {
    public TeacherAvatarComponent(Context context) {
        super(context);
    }
}
