package com.dradenor.yike.mvp.plugin.plugin.interactchat.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One of the chat's buttons (input or hot words) in the room's bottom bar: it shows its picture,
 * is greyed while the student may not talk, and waits out the chat interval after each message.
 */
public class InteractButtonView {
    public enum ButtonType {
        editButton,
        hotWordButton
    }

    private static final float DISABLED_ALPHA = 0.4f;

    private final Activity activity;
    private final int imageRes;
    private View button;
    private boolean clickEnabled = true;
    private boolean loading;
    private final Runnable endLoading = this::hideLoading;

    public InteractButtonView(Activity activity, ButtonType type, int imageRes) {
        this.activity = activity;
        this.imageRes = imageRes;
    }

    /** Dresses the bar's button with this button's picture; rootView is the bar that holds it. */
    public void addInteractButton(ViewGroup rootView, View bottomBtn) {
        button = bottomBtn != null ? bottomBtn : new ImageView(activity);
        if (button instanceof ImageView) {
            ((ImageView) button).setImageResource(imageRes);
        } else {
            button.setBackgroundResource(imageRes);
        }
        if (bottomBtn == null && rootView != null) {
            rootView.addView(button);
        }
        refresh();
    }

    /** Status 0 starts the wait of intervalMs after a message, during which the button is greyed. */
    public void setShowLoading(int status, long intervalMs) {
        if (status != 0 || button == null) {
            return;
        }
        loading = true;
        button.removeCallbacks(endLoading);
        button.postDelayed(endLoading, intervalMs);
        refresh();
    }

    public void hideLoading() {
        loading = false;
        if (button != null) {
            button.removeCallbacks(endLoading);
        }
        refresh();
    }

    public void setClickStatus(boolean enabled) {
        clickEnabled = enabled;
        refresh();
    }

    private void refresh() {
        if (button == null) {
            return;
        }
        boolean usable = clickEnabled && !loading;
        button.setEnabled(!loading);
        button.setAlpha(usable ? 1f : DISABLED_ALPHA);
    }
}
