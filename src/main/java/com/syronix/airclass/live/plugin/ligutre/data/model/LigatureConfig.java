package com.syronix.airclass.live.plugin.ligutre.data.model;

import com.syronix.airclass.live.plugin.ligutre.exercise.ExerciseData;
import com.syronix.airclass.live.plugin.ligutre.exercise.plugin.ExerciseView;

/**
 * What the room gives the matching exercise: the room's lowest layer (its menus) that closes when
 * the exercise opens, and whether the room's eye protection shows.
 */
public class LigatureConfig implements ExerciseView {
    private final Runnable closeLowestLevel;
    private final java.util.function.BooleanSupplier eyeShow;

    public LigatureConfig(Runnable closeLowestLevel, java.util.function.BooleanSupplier eyeShow) {
        this.closeLowestLevel = closeLowestLevel;
        this.eyeShow = eyeShow;
    }

    @Override
    public void onCommitFinish(ExerciseData exerciseData) {
    }

    @Override
    public void closeLowestLevel() {
        closeLowestLevel.run();
    }

    @Override
    public boolean isEyeShow() {
        return eyeShow.getAsBoolean();
    }
}
