package com.dradenor.yike.mvp.container.preappImpl;

import android.view.View;
import android.view.ViewGroup;

/** The page that shows the pre-class containers: it places their views over its web page. */
public interface IContainerAddCallback {
    void addContainerView(View view, ViewGroup.LayoutParams layoutParams);

    void removeContainerView(View view);
}
