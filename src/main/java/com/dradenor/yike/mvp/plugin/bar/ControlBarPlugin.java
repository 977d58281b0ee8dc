package com.dradenor.yike.mvp.plugin.bar;

import android.view.View;

/** The room's control bar as its service hands it out: the bar's view, shown or hidden. */
public class ControlBarPlugin {
    private final View barView;

    public ControlBarPlugin(View barView) {
        this.barView = barView;
    }

    public void showControlBar(boolean show) {
        barView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
