/*
 * Reports an action's outcome, optionally with a string value, for a hybrid web request.
 */
package com.syronix.airclass.deviceconfig.ble_conn;

import com.baidu.homework.common.ui.widget.HybridWebView;

public interface ResultCallback {
    void onResult(String action, HybridWebView.AdInfo adInfo);

    void onResultWithValue(String action, String value, HybridWebView.AdInfo adInfo);
}
