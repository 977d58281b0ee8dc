package com.work.debugplugin.config.bridge;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.work.debugplugin.DebugPlugin;

/**
 * Stands in for a page action's callback while the debug panel runs: each answer goes to the
 * page as before, and to the panel's action list, paired with the request by its callback.
 */
public class ActionResponder extends HybridWebView.AdInfo {
    private final String action;

    public ActionResponder(HybridWebView.AdInfo adInfo, String action) {
        super(adInfo == null ? null : adInfo.getCallbackFun(), adInfo == null ? null : adInfo.getWebview());
        this.action = action;
    }

    @Override
    public void call(String result) {
        DebugPlugin.getInstance().logEntry(getCallbackFun(), action, result);
        super.call(result);
    }
}
