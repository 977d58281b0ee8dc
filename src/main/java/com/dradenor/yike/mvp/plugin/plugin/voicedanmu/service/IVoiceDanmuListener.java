package com.dradenor.yike.mvp.plugin.plugin.voicedanmu.service;

/** Told when the teacher opens and closes the voice danmu. */
public interface IVoiceDanmuListener {
    void startDanmu();

    void endDanmu();
}
