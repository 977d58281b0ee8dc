package com.syronix.hybrid;

import com.baidu.homework.base.HybridWebViewDelegate;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.export.HybridConfig;
import com.syronix.export.HybridManager;

/**
 * The hybrid pages' entry at launch: the config given here is the one that the pages read, and
 * every page's web view takes the app's additions (HybridWebViewDelegate).
 */
public final class HybridWebViewSdk {
    private HybridWebViewSdk() {
    }

    public static void init(HybridConfig config) {
        HybridManager.getInstance().getHybridConfig().setModulePreloadEnabled(config.isModulePreloadEnabled());
        HybridWebView.setCommonDelegate(new HybridWebViewDelegate());
    }
}
