/*
 * Stand-in for the LCS SDK's channel settings (no registry serves the SDK): the stream that the
 * open long connection carries, and the connection timing that the SDK's host provides.
 */
package com.baidu.homework.imsdk;

import com.alibaba.android.arouter.launcher.ARouter;

public class ChannelConfig {
    private static final ChannelConfig INSTANCE = new ChannelConfig();

    public String streamId = "";

    public static ChannelConfig getInstance() {
        return INSTANCE;
    }

    /** The timing from the SDK's host (LcsRouterService), or null when no host is registered. */
    public static LcsConfig getLcsConfig() {
        LcsRouterService host = ARouter.getInstance().navigation(LcsRouterService.class);
        return host == null ? null : host.getLcsConfig();
    }
}
