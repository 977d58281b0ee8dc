package com.baidu.homework.activity.live.eyeprotect;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * The eye-protection layer of a live room, turned on from the room's more menu: a warm tint over
 * the room's content (or over the whole window in full screen) that fades in and out while the
 * room is open; a tap is refused while it fades.
 */
public class MoreButtonView {
    private static final int TINT = 0x26FFAF00;
    private static final long FADE_MS = 300;
    private final Activity activity;
    private final View layer;
    private boolean busy;
    private boolean fullScreen;

    public MoreButtonView(Activity activity) {
        this.activity = activity;
        layer = new View(activity);
        layer.setBackgroundColor(TINT);
        layer.setClickable(false);
    }

    public boolean isEyeProtectOn() {
        return isShowing();
    }

    public boolean isShowing() {
        return layer.getParent() != null;
    }

    public boolean isBusy() {
        return busy;
    }

    public void show() {
        if (!isShowing()) {
            host().addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        fade(1f, null);
    }

    public void hide() {
        fade(0f, () -> {
            if (layer.getParent() != null) {
                ((ViewGroup) layer.getParent()).removeView(layer);
            }
        });
    }

    /** Moves the layer over the whole window in full screen, over the content otherwise. */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (isShowing() && layer.getParent() != host()) {
            ((ViewGroup) layer.getParent()).removeView(layer);
            host().addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private ViewGroup host() {
        return fullScreen ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
    }

    private void fade(float alpha, Runnable end) {
        busy = true;
        layer.animate().alpha(alpha).setDuration(FADE_MS).withEndAction(() -> {
            busy = false;
            if (end != null) {
                end.run();
            }
        }).start();
    }
}
