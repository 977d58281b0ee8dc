package com.syronix.page;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.action.core.CoreWindowConfigAction;

/**
 * Operations a hybrid page offers, in addition to hiding the load view and controlling the title
 * bar.
 */
public interface HybridPage extends LoadViewHost, HybridTitleBarControl {
    void backWindow(int i);

    void onBackPressed();

    void onWebPause();

    void onWebResume();

    void setBlockNetWorkImage(boolean z);

    void setBlockStartActivityException(boolean z);

    void setFinishPage(boolean z);

    void setForbidBack(boolean z);

    void setReturnCallback(HybridWebView.AdInfo adInfo);

    void setSwapEnable(boolean z);

    void setWindowConfig(CoreWindowConfigAction.WindowConfigBean windowConfigBean, HybridWebView.AdInfo adInfo);
}
