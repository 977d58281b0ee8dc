package com.baidu.homework.activity.live.main.event;

/** Asks the discover tab to show its page at index. */
public class TabSelectEvent {
    public final int index;

    public TabSelectEvent(int index) {
        this.index = index;
    }
}
