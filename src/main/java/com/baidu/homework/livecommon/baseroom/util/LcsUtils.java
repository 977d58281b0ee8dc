package com.baidu.homework.livecommon.baseroom.util;

import com.baidu.homework.imsdk.LcsConfig;
import com.baidu.homework.imsdk.common.net.model.LcsConfigModel;
import com.syronix.common.logger.Logger;

/** The room's side of the long connection: its log, and the connection config made from the server's settings. */
public class LcsUtils {
    public static final Logger LOG = new Logger("lcs", true);

    private LcsUtils() {
    }

    /** The config of the server's settings; null without settings. */
    public static LcsConfig toLcsConfig(LcsConfigModel model) {
        if (model == null) {
            return null;
        }
        LcsConfig config = new LcsConfig();
        config.heartbeatInterval = model.heartbeatInterval;
        config.reconnectDelay = model.reconnectDelay;
        config.retryInterval = model.retryInterval;
        return config;
    }
}
