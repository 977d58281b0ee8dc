package com.baidu.homework.common.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

/** A frame animation built from an animation-list drawable resource. */
public class AnimDrawable extends AnimationDrawable {

    /** Copies the frames, their durations and the one-shot flag of the resource's animation-list. */
    public static AnimDrawable create(Context context, int resId) {
        AnimDrawable drawable = new AnimDrawable();
        Drawable source = context.getResources().getDrawable(resId, context.getTheme());
        if (source instanceof AnimationDrawable) {
            AnimationDrawable frames = (AnimationDrawable) source;
            for (int i = 0; i < frames.getNumberOfFrames(); i++) {
                drawable.addFrame(frames.getFrame(i), frames.getDuration(i));
            }
            drawable.setOneShot(frames.isOneShot());
        } else if (source != null) {
            drawable.addFrame(source, 0);
            drawable.setOneShot(true);
        }
        return drawable;
    }
}
