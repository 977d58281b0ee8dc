package com.baidu.homework.router.service.sale;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;

/** Pays for a sale page's order and answers the page through its callback. */
public interface FePayService {
    void pay(Activity activity, int payPrice, String payInfo, int payChannel, HybridWebView.AdInfo callback);
}
