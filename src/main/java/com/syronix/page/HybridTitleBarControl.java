/*
 * Declares title-bar controls for a hybrid page: swipe-back, visibility, title text, a right-side
 * progress indicator and a share button, which can be set from a share bean, from explicit fields
 * or by a plain show/hide flag.
 */
package com.syronix.page;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.action.core.CoreShareWebAction;

import java.util.List;

public interface HybridTitleBarControl {
    void setPageSwapBackEnabled(boolean enable);

    void setTitleBarVisible(boolean visible);

    void setTitleText(String title);

    void showRightProgress(boolean show);

    void showShareButton(CoreShareWebAction.CommonShareBean commonShareBean);

    void showShareButton(String title, String text, String img, String url, String origin, String type, List<Integer> channels, HybridWebView.AdInfo adInfo);

    void showShareButton(boolean show);
}
