/*
 * Serializable record of a log entry's level, message and tag strings.
 */
package com.baidu.homework.action.feaction.log;

import java.io.Serializable;

public class FeActionLog implements Serializable {
    public String level;
    public String msg; // 日志信息
    public String tag; // 日志tag
}
