/*
 * Player contract with play, pause and release, position and duration reads, and a
 * ProgressListener that receives position with duration.
 */
package com.syronix.services.api.playback;

public interface PlaybackController {
    public void play();
    public void pause();
    public void release();
    public int getPosition();
    public int getDuration();


    public void setProgressListener(ProgressListener listener);

    public interface ProgressListener {
        public void onProgress(int position, int duration);
    }
}
