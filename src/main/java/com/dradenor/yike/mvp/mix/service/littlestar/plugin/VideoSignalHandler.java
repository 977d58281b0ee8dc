package com.dradenor.yike.mvp.mix.service.littlestar.plugin;

import com.baidu.homework.common.net.model.v1.HxStageONOFF;

/** The students-on-stage video part: opens or closes the stage as the data's state says (0 closes). */
public interface VideoSignalHandler {
    void openOrCloseStage(HxStageONOFF data, Runnable onDone);
}
