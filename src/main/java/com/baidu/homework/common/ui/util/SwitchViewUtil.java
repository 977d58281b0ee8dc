package com.baidu.homework.common.ui.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Swaps a content view for another view in the same place: the other view takes the content
 * view's slot and layout in its parent while the content view is hidden, until the content view
 * is shown again.
 */
public class SwitchViewUtil {
    private final View mainView;
    private View shownView;
    private boolean touchEnabled = true;

    public SwitchViewUtil(Activity activity, View mainView) {
        this.mainView = mainView;
    }

    /** Whether the view shown in place of the content takes touches. */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
        if (shownView != null) {
            shownView.setClickable(enabled);
            shownView.setEnabled(enabled);
        }
    }

    public void setEnabled(boolean enabled) {
        setTouchEnabled(enabled);
    }

    /** Shows view in the content view's place. */
    public void showCustomView(View view) {
        if (view == null || view == shownView) {
            return;
        }
        removeShown();
        ViewGroup parent = (ViewGroup) mainView.getParent();
        if (parent == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        parent.addView(view, parent.indexOfChild(mainView), mainView.getLayoutParams());
        view.setClickable(touchEnabled);
        view.setEnabled(touchEnabled);
        mainView.setVisibility(View.GONE);
        shownView = view;
    }

    /** Shows the content view again. */
    public void showMainView() {
        removeShown();
        mainView.setVisibility(View.VISIBLE);
    }

    private void removeShown() {
        if (shownView != null && shownView.getParent() instanceof ViewGroup) {
            ((ViewGroup) shownView.getParent()).removeView(shownView);
        }
        shownView = null;
    }
}
