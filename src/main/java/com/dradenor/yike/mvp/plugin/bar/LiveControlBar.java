package com.dradenor.yike.mvp.plugin.bar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradenor.lib_teaching_mvp_ui.R;

/** The control bar's view at the bottom of a room, with the clock of the lesson on it. */
public class LiveControlBar {
    private final ViewGroup barView;

    public LiveControlBar(ViewGroup barView) {
        this.barView = barView;
    }

    public ViewGroup getBarView() {
        return barView;
    }

    public void showControlBar(boolean show) {
        barView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public TextView getTimeView() {
        return barView.findViewById(R.id.tv_control_bar_time);
    }
}
