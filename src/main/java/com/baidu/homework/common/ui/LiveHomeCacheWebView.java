package com.baidu.homework.common.ui;

import android.content.Context;

import com.syronix.widget.CacheHybridWebView;

/** The web view of the home's web tabs (the discover tab's pages): a cached hybrid web view. */
public class LiveHomeCacheWebView extends CacheHybridWebView {

    public LiveHomeCacheWebView(Context context) {
        super(context);
    }
}
