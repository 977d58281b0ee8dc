package com.baidu.homework.bean;

/**
 * One lesson download: its id, the playlist url, the folder that it is saved in and how far it
 * has come. Two tasks with one id are the same task.
 */
public class DownloadTask {
    public static final int STATE_WAITING = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_FINISHED = 3;
    public static final int STATE_ERROR = 4;

    public String id;
    public String url;
    public String savePath;
    public int state = STATE_WAITING;
    /** Segments saved, of all the playlist's segments. */
    public int finishedCount;
    public int totalCount;
    /** Bytes saved so far. */
    public long downloadSize;

    public DownloadTask(String id, String url, String savePath) {
        this.id = id;
        this.url = url;
        this.savePath = savePath;
    }

    /** Percent of the segments saved. */
    public int getProgress() {
        return totalCount == 0 ? 0 : finishedCount * 100 / totalCount;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DownloadTask && id != null && id.equals(((DownloadTask) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
