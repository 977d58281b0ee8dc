package com.work.debugplugin.page;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The debug panel's overlay on the host screen: a small text box in the top corner that the panel
 * fills with the user and the server time.
 */
public class LoadMoreEvent {
    private final Activity activity;
    public TextView infoView;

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
        content.addView(infoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** Takes the info box off the screen. */
    public void release() {
        if (infoView != null && infoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) infoView.getParent()).removeView(infoView);
        }
        infoView = null;
    }
}
