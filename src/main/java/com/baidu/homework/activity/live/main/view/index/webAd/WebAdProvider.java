/*
 * Declares what a web ad view needs from its data: layout params, HTML or URL content, height, and
 * initial visibility.
 */
package com.baidu.homework.activity.live.main.view.index.webAd;

import android.widget.LinearLayout;

public interface WebAdProvider<T> {
    LinearLayout.LayoutParams getWebAdLayoutParams();

    String getWebHtml();

    String getWebUrl();

    int height();

    int visiable();
}
