package com.dradenor.yike.mvp.plugin.permission.util;

import com.syronix.common.logger.Logger;

/** The log of the room's permission requests, under one tag. */
final class LogCat {
    private static final Logger LOGGER = new Logger("LivePermission", true);

    private LogCat() {
    }

    static void e(String msg) {
        LOGGER.e("PermissionCheckUtil", msg);
    }
}
