/*
 * Serializable record of one exercise attempt: its id and type, whether it was answered, whether
 * it was right, and the time spent.
 */
package com.syronix.airclass.live.plugin.ligutre.exercise;

import java.io.Serializable;

public class ExerciseData implements Serializable {
    public int exerciseId = 0;
    public int exerciseType = 0;
    public boolean isAnswer = false;
    /**
     * 练习题是否成功
     */
    public boolean isRight = false;
    /**
     * 做题花的时间
     */
    public int time = 0;
}
