/*
 * Contract through which a signal consumer checks whether its receiver is released and hands it
 * parsed animation requests.
 */
package com.dradenor.yike.mvp.plugin.lottie.consumer;

import com.baidu.homework.livecommon.config.LcsModel;
import com.dradenor.yike.mvp.plugin.lottie.data.ShowLottieData;

public interface LottieSignHandler {
    boolean isRelease();

    void showLottie(LcsModel lcsModel, ShowLottieData showLottieData);
}
