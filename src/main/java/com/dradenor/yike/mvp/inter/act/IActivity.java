package com.dradenor.yike.mvp.inter.act;

import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/** A live room screen, as the services and pages inside it reach it. */
public interface IActivity {
    Presenter getPresenter();

    /** What the room screen runs: its video among others. */
    interface Presenter {
        MvpVideoPlayerPresenter getVideoPresenter();
    }
}
