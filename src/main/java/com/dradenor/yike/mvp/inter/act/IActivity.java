package com.dradenor.yike.mvp.inter.act;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/** A live room screen, as the services and pages inside it reach it. */
public interface IActivity {
    Presenter getPresenter();

    /** The room screen itself. */
    LiveBaseActivity getContext();

    /** The ids of the lesson and the live room that the screen shows. */
    MvpData getData();

    /** What the room screen runs: its video among others. */
    interface Presenter {
        MvpVideoPlayerPresenter getVideoPresenter();
    }
}
