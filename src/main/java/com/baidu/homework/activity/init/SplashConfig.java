/*
 * Shared static splash state: a logger tagged "splash" and a splashShown flag that starts false.
 */
package com.baidu.homework.activity.init;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.common.logger.Logger;

public class SplashConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Logger logger = new Logger("splash", true);
    public static boolean splashShown = false;
}
