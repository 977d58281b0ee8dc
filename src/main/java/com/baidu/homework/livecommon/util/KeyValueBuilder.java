package com.baidu.homework.livecommon.util;

import com.baidu.homework.livecommon.log.LogBuilder;

/** Collects the fields of an event's log line, as {@link LogBuilder} does. */
public class KeyValueBuilder extends LogBuilder {
}
