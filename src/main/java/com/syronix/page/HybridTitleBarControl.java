package com.syronix.page;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.action.core.CoreShareWebAction;

import java.util.List;

/**
 * Title bar operations for a hybrid page. showShareButton takes a share bean, a visibility flag,
 * or separate strings plus an AdInfo.
 */
public interface HybridTitleBarControl {
    void setPageSwapBackEnabled(boolean z);

    void setTitleBarVisible(boolean z);

    void setTitleText(String str);

    void showRightProgress(boolean z);

    void showShareButton(CoreShareWebAction.CommonShareBean commonShareBean);

    void showShareButton(String str, String str2, String str3, String str4, String str5, String str6, List<Integer> list, HybridWebView.AdInfo adInfo);

    void showShareButton(boolean z);
}
