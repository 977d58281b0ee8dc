/*
 * Callback contract for a web view bridge: supplying ad info to a HybridWebView callback and
 * resizing an ad's impression box, both keyed by ad number.
 */
package com.baidu.homework.livecommon;

import com.baidu.homework.common.ui.widget.HybridWebView;

public interface AdWebBridge {

    void getAdInfo(int adNum, HybridWebView.AdInfo callback);

    void resizeImpBoxSize(int adNum, int height);
}
