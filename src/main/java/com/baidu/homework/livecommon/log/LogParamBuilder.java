package com.baidu.homework.livecommon.log;


/** Collects the fields of an event's log line, as {@link LogBuilder} does. */
public class LogParamBuilder extends LogBuilder {
}
