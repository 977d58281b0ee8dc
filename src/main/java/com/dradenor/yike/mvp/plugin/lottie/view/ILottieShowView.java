package com.dradenor.yike.mvp.plugin.lottie.view;

/** Plays one effect animation at a time. */
public interface ILottieShowView {
    void show(int type);

    boolean isShowing();

    /** The courseware area went to or from full screen. */
    void onPositionChange(boolean isFull);

    void release();
}
