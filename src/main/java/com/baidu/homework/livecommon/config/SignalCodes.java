/*
 * Integer signal-number constants. The PPT range runs from 34000 to 35999, and the start and
 * change-page codes share the value 34000.
 */
package com.baidu.homework.livecommon.config;

public class SignalCodes {
    public static final int MVP_PPT_H5_START_SIGN = 34000;
    public static final int MVP_PPT_H5_CHANGE_PAGE = 34000;
    public static final int SIGN_NO_INSERT_PAGE = 34001;

    public static final int MVP_PPT_H5_END_SIGN = 35999;

    public static final int MVP_INTERACT_COMMON_WEB = 36002;

    public static final int SIGN_NO_NOTIFY_CLASS_LOGOUT = 31039;
}
