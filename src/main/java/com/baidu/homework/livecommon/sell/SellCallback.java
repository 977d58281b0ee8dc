package com.baidu.homework.livecommon.sell;

import android.view.ViewGroup;

/** Where the sale bubble and its recommend page show in a room, and whether the control bar covers them. */
public interface SellCallback {
    ViewGroup getRecommendParentView();

    ViewGroup getBubbleParentView();

    boolean isControlbarShowing();
}
