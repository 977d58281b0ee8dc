/*
 * Declares a hybrid web page host that combines hiding the load view and title-bar control with
 * back navigation, web pause and resume, image and activity-start blocking, swipe and back
 * settings, return callbacks and window configuration.
 */
package com.syronix.page;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.action.core.CoreWindowConfigAction;

public interface HybridPage extends LoadViewHost, HybridTitleBarControl {
    void backWindow(int steps);

    void onBackPressed();

    void onWebPause();

    void onWebResume();

    void setBlockNetWorkImage(boolean block);

    void setBlockStartActivityException(boolean block);

    void setFinishPage(boolean finish);

    void setForbidBack(boolean forbid);

    void setReturnCallback(HybridWebView.AdInfo adInfo);

    void setSwapEnable(boolean enable);

    void setWindowConfig(CoreWindowConfigAction.WindowConfigBean windowConfigBean, HybridWebView.AdInfo adInfo);
}
