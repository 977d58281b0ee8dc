package com.baidu.homework.livecommon.helper;

import com.baidu.homework.livecommon.util.AppConfig;

public class HelperStrings {
    /**
     * Read once when the class is initialized. Later config changes are not seen.
     */
    public static final String weixinAppId = AppConfig.getWeixinAppId();
    public static final String weixinMiniAppId = AppConfig.getWeixinMiniAppId();
    public static final String weixinOriginalId = AppConfig.getWeixinOriginalId();
}
