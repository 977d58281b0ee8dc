package com.syronix.export;

import com.baidu.homework.activity.web.actions.WebAction;
import com.syronix.action.HybridActionManager;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONException;

/**
 * Whether a web view's page calls pass through to its container (switch 1: the container's own
 * action listener answers them) or the hybrid core answers each from the app's action tables.
 */
public final class HybridCoreActionConfig {
    private HybridCoreActionConfig() {
    }

    public static void applySwitch(CacheHybridWebView webView, int useSwitch) {
        if (useSwitch == 1) {
            return;
        }
        webView.addActionListener((action, params, callback) -> {
            WebAction webAction = HybridActionManager.getInstance().getWebAction(webView, action);
            if (webAction != null && webView.getContext() instanceof android.app.Activity) {
                try {
                    webAction.onAction((android.app.Activity) webView.getContext(), params, callback);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
