package com.baidu.homework.activity.live.lesson.event;

/** The entrance parameters of the last home banner tapped, which its jump URL carries on. */
public class LoadMoreEvent {
    public static String logParams = "";
}
