package com.dradenor.yike.screen.plugin.bar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.syronix.airclass.lib_teaching_ui.R;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;
import com.syronix.airclass.live.plugin.base.PluginType;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;

/**
 * The live room's control bar over the video: the chat button and the student's total score,
 * which the room's score signals (ScreenMediaControllerParser) update. A tap on the video shows or
 * hides it.
 */
public class ScreenMediaControllerPlugin extends BasePluginPresenter {
    private final View barView;
    private final TextView rankView;
    private final ScreenMediaControllerParser parser;

    public ScreenMediaControllerPlugin(LiveBaseActivity activity, ViewGroup parent, PluginType type, View.OnClickListener chatListener) {
        super(activity);
        barView = LayoutInflater.from(activity).inflate(R.layout.live_media_controller, parent, false);
        parent.addView(barView);
        rankView = barView.findViewById(R.id.live_controller_rank);
        barView.findViewById(R.id.live_controller_chat).setOnClickListener(chatListener);
        parser = new ScreenMediaControllerParser(this, type);
        SignalMessageDispatcher.getInstance().addConsumer(parser);
    }

    public View getBarView() {
        return barView;
    }

    public void showAndHide() {
        barView.setVisibility(barView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void showSelf() {
        barView.setVisibility(View.VISIBLE);
    }

    /** Hides the bar, as when an input bar of the room's page closes. */
    public void hideSelf() {
        barView.setVisibility(View.GONE);
    }

    public void showRankInfo(int totalScore) {
        rankView.setText(rankView.getContext().getString(R.string.live_controller_score, totalScore));
        rankView.setVisibility(View.VISIBLE);
    }

    @Override
    public void release() {
        super.release();
        SignalMessageDispatcher.getInstance().removeConsumer(parser);
    }
}
