package com.dradenor.coding.unity.v2;

import android.widget.FrameLayout;

/**
 * The step-by-step build view as its plugin drives it.
 */
public interface IUnityView2 {
    void show();

    void loadPreviewImage(boolean isShow);

    FrameLayout getVideoParentView();

    void onResume();

    void onPause();

    void onStop();

    void release();
}
