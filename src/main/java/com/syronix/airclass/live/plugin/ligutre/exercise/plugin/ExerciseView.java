/*
 * Callbacks a host view gives exercise plugins; the drag presenter calls closeLowestLevel right
 * after showing its dialog.
 */
package com.syronix.airclass.live.plugin.ligutre.exercise.plugin;

import com.syronix.airclass.live.plugin.base.PluginListener;
import com.syronix.airclass.live.plugin.ligutre.exercise.ExerciseData;

/**
 * 类描述: 习题接口
 */

public interface ExerciseView extends PluginListener {
    void onCommitFinish(ExerciseData exerciseData);
    void closeLowestLevel();
    boolean isEyeShow();
}
