package com.dradenor.yike.mvp.plugin.groupappearance.bubble;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dradenor.lib_teaching_mvp_plugin.R;

import org.json.JSONObject;

/** Shows a student's chat message of the group appearance as a bubble over the room. */
public class BubblePlugin {
    private final ViewGroup container;
    private TextView bubble;

    public BubblePlugin(ViewGroup container) {
        this.container = container;
    }

    /** The message's sender and content; one without content shows nothing. */
    public void onReceiveChatMessage(JSONObject message) {
        String content = message.optString("content");
        if (content.isEmpty()) {
            return;
        }
        if (bubble == null) {
            bubble = new TextView(container.getContext());
            bubble.setId(R.id.mvp_group_appear_bubble);
            container.addView(bubble);
        }
        bubble.setText(container.getContext().getString(R.string.mvp_group_appear_bubble, message.optString("uname"), content));
    }
}
