package com.baidu.homework.livecommon.helper;

import com.baidu.homework.livecommon.util.AppConfig;

public class HelperStrings {
    /**
     * Read once when the class is initialized. Later config changes are not seen.
     */
    public static final String weixinAppId = AppConfig.getWeixinAppId();
    public static final String weixinMiniAppId = AppConfig.getWeixinMiniAppId();
    public static final String weixinOriginalId = AppConfig.getWeixinOriginalId();
    /** The names the WeChat callers use: the app id, and the mini program's original id. */
    public static final String releaseAppId = weixinAppId;
    public static final String debugAppId = weixinAppId;
    public static final String DEFAULT_WX_APP_ID = weixinAppId;
    public static final String miniProgramUserName = weixinOriginalId;
    public static final String DEFAULT_MINI_PROGRAM_USER_NAME = weixinOriginalId;
}
