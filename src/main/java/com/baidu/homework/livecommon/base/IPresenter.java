package com.baidu.homework.livecommon.base;

import android.app.Activity;

/**
 * A presenter of a live screen. The screen it is added to hands it its lifecycle: init once it
 * is added, then start, resume, pause, stop and destroy as the screen goes through them.
 */
public interface IPresenter {
    void init();

    Activity getActivity();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    /** The screen is finishing. */
    void finish();
}
