package com.baidu.homework.livecommon.baseroom.model.switchvalue;

import java.io.Serializable;

/** The homework switch of a lesson: the random delays, in seconds, before the status is asked and before the jump. */
public class HomeworkSwitchConfig implements Serializable {
    public int statusRandom;
    public int jumpRandom;
}
