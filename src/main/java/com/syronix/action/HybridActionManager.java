package com.syronix.action;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.WebActionContainer;

/**
 * Hands out the handler of a web page's action by its name, from the action tables that
 * WebActionContainer loads: a new handler for each call, or null when no table names the action.
 */
public class HybridActionManager {
    private static final HybridActionManager INSTANCE = new HybridActionManager();

    public static HybridActionManager getInstance() {
        return INSTANCE;
    }

    /** The web view may be null: the tables are the same for every page. */
    public WebAction getWebAction(HybridWebView webView, String actionName) {
        Object action = WebActionContainer.newAction(actionName);
        return action instanceof WebAction ? (WebAction) action : null;
    }
}
