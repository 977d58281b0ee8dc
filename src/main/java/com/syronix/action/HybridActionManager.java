package com.syronix.action;

import android.app.Activity;
import android.util.Log;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.WebActionContainer;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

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

    /**
     * Runs an action that a page asks for by name, from the tables, unless an action registered on
     * the web view answers the name; a failure is logged. Returns the action run, or null.
     */
    public WebAction runWebAction(Activity activity, CacheHybridWebView view, String name, JSONObject params,
                                  HybridWebView.AdInfo callback) {
        if (view.getHereditaryActions().containsKey(name)) {
            return null;
        }
        WebAction action = getWebAction(view, name);
        if (action == null) {
            Log.w("HybridActionManager", "no action " + name);
            return null;
        }
        try {
            action.onAction(activity, params, callback);
        } catch (JSONException e) {
            Log.w("HybridActionManager", "action " + name + " failed", e);
        }
        return action;
    }
}
