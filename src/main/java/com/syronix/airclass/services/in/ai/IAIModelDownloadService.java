package com.syronix.airclass.services.in.ai;

import com.syronix.airclass.services.abs.AbsServiceProvider;

/** Downloads the AI lesson models and tells where they lie. */
public interface IAIModelDownloadService extends AbsServiceProvider {
    void downloadIfNeeded(boolean force);

    boolean isModelDownloaded();

    String getCommonModelPath();

    String getHumanModelPath();
}
