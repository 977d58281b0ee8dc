package com.baidu.homework.livecommon.sell;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework_livecommon.R;

/**
 * The sale bubble of a room: while the lesson recommends a course (the link of its page), a
 * bubble shows over the room; tapping it opens the recommended page in the recommend view and
 * the bubble gives way. With no recommendation nothing shows.
 */
public class SellBubblePlugin {
    private final LiveBaseActivity activity;
    private final long courseId;
    private final long lessonId;
    /** Where the bubble is shown from (1: the room). */
    private final int from;
    private final String recommend;
    private final SellCallback callback;
    private TextView bubble;
    private WebView recommendView;

    public SellBubblePlugin(LiveBaseActivity activity, long courseId, long lessonId, int from, String recommend, SellCallback callback) {
        this.activity = activity;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.from = from;
        this.recommend = recommend;
        this.callback = callback;
    }

    /** Closes the recommend page and shows the bubble again, unless the control bar covers it. */
    public void updateState() {
        closeRecommend();
        if (callback.isControlbarShowing()) {
            hideBubble();
        } else {
            showBubble();
        }
    }

    public void showBubble() {
        if (recommend == null || recommend.isEmpty() || recommendView != null) {
            return;
        }
        if (bubble == null) {
            bubble = new TextView(activity);
            bubble.setId(R.id.live_sell_bubble);
            bubble.setText(R.string.live_sell_bubble_text);
            bubble.setTextColor(activity.getResources().getColor(R.color.white));
            bubble.setBackgroundResource(R.color.live_common_blue_normal);
            bubble.setOnClickListener(view -> openRecommend());
            callback.getBubbleParentView().addView(bubble);
        }
        bubble.setVisibility(View.VISIBLE);
    }

    public void hideBubble() {
        if (bubble != null) {
            bubble.setVisibility(View.GONE);
        }
    }

    /** Hides the bubble and closes the recommend page. */
    public void hide() {
        hideBubble();
        closeRecommend();
    }

    private void openRecommend() {
        hideBubble();
        recommendView = new WebView(activity);
        recommendView.setId(R.id.live_sell_recommend);
        recommendView.loadUrl(recommend + (recommend.contains("?") ? "&" : "?") + "courseId=" + courseId
                + "&lessonId=" + lessonId + "&from=" + from);
        callback.getRecommendParentView().addView(recommendView);
    }

    private void closeRecommend() {
        if (recommendView != null) {
            callback.getRecommendParentView().removeView(recommendView);
            recommendView.destroy();
            recommendView = null;
        }
    }
}
