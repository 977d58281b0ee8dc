/*
 * Sets a click listener that drops a click when the shared NoDoubleClickUtils timer reports it
 * came within 200 ms of the last accepted click.
 */
package com.dradenor.coding.unity.view;

import android.view.View;

/**
 * 常用扩展方法
 */
public final class ExtKt {

    /**
     * 快速点击
     */
    public static final void setFastClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(clickedView -> {
            if (NoDoubleClickUtils.INSTANCE.isDoubleClick()) {
                return;
            }
            listener.onClick(clickedView);
        });
    }

}
