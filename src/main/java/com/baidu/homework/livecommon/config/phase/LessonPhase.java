package com.baidu.homework.livecommon.config.phase;

/** The part of a lesson in which a remote config is requested: before class or in class. */
public enum LessonPhase {
    PRE_CLASS, IN_CLASS
}
