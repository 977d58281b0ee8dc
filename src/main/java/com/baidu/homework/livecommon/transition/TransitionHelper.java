package com.baidu.homework.livecommon.transition;

import android.app.Activity;
import android.view.View;

/**
 * The exit animation of a page that opened with its picture growing into place: on the way out
 * the picture shrinks and fades.
 */
public class TransitionHelper {
    private static final long EXIT_DURATION_MS = 200L;

    private final View view;

    TransitionHelper(View view) {
        this.view = view;
    }

    public void exit(Activity activity) {
        activity.overridePendingTransition(0, 0);
        view.animate().scaleX(0.5f).scaleY(0.5f).alpha(0.0f).setDuration(EXIT_DURATION_MS).start();
    }
}
