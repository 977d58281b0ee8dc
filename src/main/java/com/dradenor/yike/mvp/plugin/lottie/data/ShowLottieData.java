package com.dradenor.yike.mvp.plugin.lottie.data;

import java.io.Serializable;

/**
 * The effect that signal 36110 (or a mapped 36111) asks the room to play: the LottieConfig type.
 */
public class ShowLottieData implements Serializable {
    public int type;

    public ShowLottieData() {
    }

    public ShowLottieData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
