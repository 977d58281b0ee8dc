package com.work.debugplugin.page;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The debug panel's overlay on the host screen: a small text box in the top corner that the panel
 * fills with the user and the server time; a tap on it opens or closes the panel's pages over the
 * lower half of the screen.
 */
public class LoadMoreEvent {
    private final Activity activity;
    public TextView infoView;
    private MessagePanel panel;

    public LoadMoreEvent(Activity activity) {
        this.activity = activity;
    }

    /** Puts the info box over the activity's content, hidden until the panel shows it. */
    public void create() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        infoView = new TextView(activity);
        infoView.setTextColor(Color.WHITE);
        infoView.setBackgroundColor(0x99000000);
        infoView.setTextSize(10f);
        infoView.setPadding(8, 4, 8, 4);
        infoView.setVisibility(android.view.View.GONE);
        infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel();
            }
        });
        content.addView(infoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    private void togglePanel() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (panel == null) {
            panel = new MessagePanel(activity);
            content.addView(panel.getView(), content.indexOfChild(infoView), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDisplayMetrics().heightPixels / 2,
                    Gravity.BOTTOM));
        } else {
            View view = panel.getView();
            view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /** Takes the info box and the panel off the screen. */
    public void release() {
        if (panel != null) {
            panel.refresh();
            if (panel.rootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) panel.rootView.getParent()).removeView(panel.rootView);
            }
            panel = null;
        }
        if (infoView != null && infoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) infoView.getParent()).removeView(infoView);
        }
        infoView = null;
    }
}
