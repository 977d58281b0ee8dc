package com.baidu.homework.livecommon.config.keys;

import com.baidu.homework.livecommon.config.key.SwitchKey;

/** The keys of the web plugins' remote switches. */
public final class PluginSwitch {
    /** On (match 1): a web page's plugins show their error page when they fail. */
    public static final String h5PluginErrorPage = SwitchKey.h5PluginErrorPage;
    /** On (match 1): the web views may not open local files. */
    public static final String closeWebViewFile = "closeWebViewFile";

    private PluginSwitch() {
    }
}
