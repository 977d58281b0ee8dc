/*
 * Callback for a view's scroll change, with new and old offsets.
 */
package com.syronix.yike.study.tab.widget;

import android.view.View;

public interface ScrollChangeListener {

    void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
