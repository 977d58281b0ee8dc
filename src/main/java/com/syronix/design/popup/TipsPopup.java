package com.syronix.design.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A tip bubble beside a view: its text, shown above (direction 1) or below (any other direction)
 * the anchor, dark with white text (mode 1) or light with dark text (any other mode). A tap
 * outside closes it.
 */
public class TipsPopup {
    private final Activity activity;
    private String text = "";
    private int direction;
    private int mode;
    private View anchorView;

    public TipsPopup(Activity activity) {
        this.activity = activity;
    }

    public TipsPopup setText(String text) {
        this.text = text;
        return this;
    }

    public TipsPopup setDirection(int direction) {
        this.direction = direction;
        return this;
    }

    public TipsPopup setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public TipsPopup setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        return this;
    }

    /** Shows the bubble, or does nothing without an anchor or once the screen is closing. */
    public PopupWindow show() {
        if (anchorView == null || activity.isFinishing()) {
            return null;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        TextView tips = new TextView(activity);
        tips.setText(text);
        int padding = (int) (8 * density);
        tips.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(4 * density);
        background.setColor(mode == 1 ? 0xCC000000 : 0xFFF5F5F5);
        tips.setTextColor(mode == 1 ? Color.WHITE : 0xFF333333);
        tips.setBackground(background);
        PopupWindow popup = new PopupWindow(tips, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        if (direction == 1) {
            tips.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            popup.showAsDropDown(anchorView, 0, -anchorView.getHeight() - tips.getMeasuredHeight());
        } else {
            popup.showAsDropDown(anchorView);
        }
        return popup;
    }
}
