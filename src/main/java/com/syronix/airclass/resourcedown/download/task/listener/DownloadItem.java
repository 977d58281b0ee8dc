package com.syronix.airclass.resourcedown.download.task.listener;

/** Listeners of one courseware download. */
public final class DownloadItem {

    private DownloadItem() {
    }

    /** The user's answer to a question about the download: go on, or stop. */
    public interface Callback {
        void onConfirm();

        void onCancel();
    }
}
