package com.syronix.yike.study.coursehome.model;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;

/** One row of an entry's study timetable: when and what. */
public class SyTimeList implements INoProguard, Serializable {
    public String time = "";
    public String title = "";
}
