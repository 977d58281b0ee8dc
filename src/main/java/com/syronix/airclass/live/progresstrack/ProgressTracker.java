package com.syronix.airclass.live.progresstrack;

/**
 * The player's side of a recorded lesson's progress: each position the player reaches (in
 * seconds) is tracked as the student's latest step, and a step with an action (the video played
 * to its end, the room left) is reported at once through ProgressTrackManager. Position -1 stands
 * for the end of the video.
 */
public final class ProgressTracker {
    private static final ProgressTracker INSTANCE = new ProgressTracker();
    private int total;

    private ProgressTracker() {
    }

    public static ProgressTracker getInstance() {
        return INSTANCE;
    }

    /** The video's length in seconds. */
    public synchronized void setTotal(int total) {
        this.total = total;
    }

    /** The player stands at second of a video total seconds long. */
    public synchronized void updateProgress(int second, int total) {
        this.total = total;
        ProgressTrackManager.getInstance().track(-1, second < 0 ? total : second, "播放进度");
    }

    /** The player stands at second, where action happened; reported at once. */
    public void updateProgress(int second, int total, String action) {
        setTotal(total);
        reportExit(-1, second, action);
    }

    /** The student leaves the video at second for reason (a normal exit, the app sent to the background). */
    public synchronized void reportExit(int type, int second, String reason) {
        ProgressTrackManager.getInstance().track(type, second < 0 ? total : second, reason);
        ProgressTrackManager.getInstance().uploadProgress();
    }
}
