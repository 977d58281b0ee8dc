package com.dradenor.yike.mvp.plugin.lottie.view;

import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Where the click-panel effect plays: over the whole screen, or over the courseware (4:3 at the start). */
public final class MixLottieSizeUtil {
    public static final MixLottieSizeUtil INSTANCE = new MixLottieSizeUtil();

    private MixLottieSizeUtil() {
    }

    public FrameLayout.LayoutParams getLayoutParam(boolean isFull) {
        if (isFull) {
            return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;
        return new FrameLayout.LayoutParams(height * 4 / 3, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
