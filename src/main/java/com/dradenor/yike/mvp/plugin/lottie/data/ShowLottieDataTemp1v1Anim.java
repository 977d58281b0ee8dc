package com.dradenor.yike.mvp.plugin.lottie.data;

import java.io.Serializable;

/** The 1v1 lessons' effect signal (36111): the effect is named by its id in the lesson's template. */
public class ShowLottieDataTemp1v1Anim implements Serializable {
    public int gid;

    /** The LottieConfig type of the effect: the template numbers its effects as the configs do. */
    public int gid2Type() {
        return gid;
    }
}
