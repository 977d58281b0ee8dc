/*
 * Runs a danmu overlay whose state is the layer, the running animators and the row counter. The
 * constructor adds the layer once; addDanmu moves to the main thread, builds a TextView, places it
 * on the next row and starts a translationX animator whose end removes both. pause and resume walk
 * the running list; release cancels it and detaches the layer, after which addDanmu drops every
 * message.
 */
package com.syronix.airclass.live.plugin.voicedanmu.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.syronix.airclass.live.plugin.voicedanmu.request.DanmuRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Danmu layer over the live room: each message runs once from the right edge to the left, on one
 * of a few rows taken in turn. The layer is added to the activity's content when built and taken
 * away on release; pause and resume follow the room.
 */
public class DanmuView {
    /**
     * Rows cycle by nextRow % ROWS, so the fifth message reuses the first row's top margin.
     */
    private static final int ROWS = 4;
    /**
     * Every message crosses in this fixed time whatever its width, so longer texts move faster.
     */
    private static final long DURATION_MS = 8000L;

    private final WeakReference<LiveBaseActivity> activityRef;
    private final DanmuRequest request;
    /**
     * addDanmu and its end listener change this list only on the main thread.
     */
    private final List<ObjectAnimator> running = new ArrayList<>();
    /**
     * Null when no activity or content view was found at construction, and after release; addDanmu
     * then drops messages.
     */
    private FrameLayout layer;
    private int nextRow;

    public DanmuView(WeakReference<LiveBaseActivity> activityRef, DanmuRequest request) {
        this.activityRef = activityRef;
        this.request = request;
        LiveBaseActivity activity = activityRef != null ? activityRef.get() : null;
        if (activity != null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content != null) {
                layer = new FrameLayout(activity);
                content.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /** Shows one message; one taken on the danmu queue's thread is shown on the main thread. */
    public void addDanmu(final long uid, final String content, final String uname, final String avatar) {
        // Off the main thread the call is reposted with the same arguments and this one returns,
        // so view work only runs on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> addDanmu(uid, content, uname, avatar));
            return;
        }
        // Null or empty content is dropped; a null or empty name shows the content alone.
        if (layer == null || content == null || content.isEmpty()) {
            return;
        }
        final TextView text = new TextView(layer.getContext());
        text.setText(uname == null || uname.isEmpty() ? content : uname + "：" + content);
        text.setTextColor(Color.WHITE);
        text.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        text.setSingleLine(true);
        // Row height is twice the text size in pixels; with 16px text the rows sit at top margins
        // 0, 32, 64 and 96.
        float rowHeight = text.getTextSize() * 2;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        params.topMargin = (int) (rowHeight * (nextRow++ % ROWS));
        layer.addView(text, params);
        // Before the first layout the layer's width is 0, so the screen width is used as the start
        // offset.
        int width = layer.getWidth() > 0 ? layer.getWidth() : layer.getResources().getDisplayMetrics().widthPixels;
        // Zero specs are UNSPECIFIED, so this yields the text's natural single-line width.
        text.measure(0, 0);
        // Starts just past the right edge and ends once fully off the left; with width 1080 and
        // text 300 it runs from 1080 to -300.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(text, "translationX", width, -text.getMeasuredWidth());
        animator.setDuration(DURATION_MS);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                running.remove(animator);
                if (layer != null) {
                    layer.removeView(text);
                }
            }
        });
        running.add(animator);
        animator.start();
    }

    public void pause() {
        for (ObjectAnimator animator : running) {
            animator.pause();
        }
    }

    public void resume() {
        for (ObjectAnimator animator : running) {
            animator.resume();
        }
    }

    public void release() {
        // Iterates a copy because each cancel fires onAnimationEnd, which removes that animator
        // from running during the loop.
        for (ObjectAnimator animator : new ArrayList<>(running)) {
            animator.cancel();
        }
        running.clear();
        // The layer is taken from whatever parent holds it, without going back through the
        // activity, which may already be gone.
        if (layer != null && layer.getParent() instanceof ViewGroup) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        layer = null;
    }
}
