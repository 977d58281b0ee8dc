package com.baidu.homework.download.base.plugin.api;

/** The steps of a lesson's resource download, in the order the download flow runs them. */
public enum DownloadStep {
    STEP_ID_PERMISSION,
    STEP_ID_SPACE_CHECK,
    STEP_ID_4G_HINT,
    STEP_ID_DOWNLOADING
}
