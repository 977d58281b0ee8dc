/*
 * Keeps one TextView with the tutor's name, which the constructor adds to the top-end corner of
 * the given container. setName changes only the text, and changeOnlineStatus only switches the
 * colour between the two constants.
 */
package com.dradenor.yike.mvp.plugin.assist.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows the tutor's name in the room, green while the tutor is online and grey while offline.
 */
public class AssistOnlineView {
    private static final int COLOR_ONLINE = Color.parseColor("#1DB954");
    private static final int COLOR_OFFLINE = Color.parseColor("#9E9E9E");
    private final TextView nameView;

    public AssistOnlineView(ViewGroup container) {
        nameView = new TextView(container.getContext());
        nameView.setGravity(Gravity.CENTER);
        // A new view counts as offline until changeOnlineStatus(true) is called.
        nameView.setTextColor(COLOR_OFFLINE);
        container.addView(nameView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void changeOnlineStatus(boolean online) {
        nameView.setTextColor(online ? COLOR_ONLINE : COLOR_OFFLINE);
    }
}
