/*
 * Click listener base that drops clicks for which FastClickUtils.isFastClick returns true and
 * passes every other click to onClickEvent.
 */
package com.baidu.homework.livecommon.view;

import android.view.View;

import com.baidu.homework.livecommon.util.FastClickUtils;

public abstract class SafeClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (FastClickUtils.isFastClick()) {
            return;
        }
        onClickEvent(v);
    }

    public abstract void onClickEvent(View v);
}
