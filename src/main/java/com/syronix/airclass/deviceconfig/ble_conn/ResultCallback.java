package com.syronix.airclass.deviceconfig.ble_conn;

import com.baidu.homework.common.ui.widget.HybridWebView;

/**
 * Reports a result string, with or without a value, alongside the caller's AdInfo.
 */
public interface ResultCallback {
    void onResult(String str, HybridWebView.AdInfo adInfo);

    void onResultWithValue(String str, String str2, HybridWebView.AdInfo adInfo);
}
