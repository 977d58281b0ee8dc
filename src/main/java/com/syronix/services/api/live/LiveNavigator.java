/*
 * Contract for building live intents and opening live pages by URL, activity, flag or level, plus
 * reading the live id and running state.
 */
package com.syronix.services.api.live;

import android.app.Activity;
import android.content.Intent;

public interface LiveNavigator {
    Intent createIntent(Activity activity);
    Intent createLiveIntent(Activity activity);

    void openLiveUrl(String url);
    void openLive(Activity activity);
    public void openLiveWithFlag(Activity activity, boolean flag, int level);
    void openLiveUrlIn(String url, Activity activity);
    public void openLiveAt(Activity activity, int level);

    public String getLiveId();
    public boolean isLiveRunning();


    /**
     * Single-method callback for signalling that a live flow finished.
     */
    public interface  LiveCallback {
        public void onFinished();
    }

}
