package com.work.debugplugin.util;

import com.baidu.homework.activity.web.actions.WebAction;
import com.syronix.action.HybridActionManager;

/**
 * Finds a page action by its name in the action tables, for native code that runs an action
 * without a page. Null when no table names it or its class can't be loaded.
 */
public final class WebActionUtil {
    private WebActionUtil() {
    }

    public static WebAction getWebAction(String actionName) {
        return HybridActionManager.getInstance().getWebAction(null, actionName);
    }

    public static WebAction getAction(String actionName) {
        return getWebAction(actionName);
    }
}
