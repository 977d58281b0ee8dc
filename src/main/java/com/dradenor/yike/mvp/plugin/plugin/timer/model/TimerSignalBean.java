package com.dradenor.yike.mvp.plugin.plugin.timer.model;

import java.io.Serializable;

/**
 * The teacher's timer as a signal carries it: the seconds to count, the timer's state and where
 * on the screen it stands.
 */
public class TimerSignalBean implements Serializable {
    public int time;
    public int timeState;
    public int timeX;
    public int timeY;
}
