/*
 * Takes per-video updates keyed by videoId: a part playlist, a table list with its media id, and
 * node and ppt info strings, plus a call that pauses every download.
 */
package com.syronix.airclass.services.in;

import java.util.ArrayList;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface IPlaybackCacheServie extends AbsServiceProvider {
    void updateVideoPartList(String videoId, ArrayList<String> playList);

    void updateTableList(String videoId, ArrayList<String> playlist, String mediaId);

    void updatePreAndEnterJson(String videoId, String nodeInfo, String pptInfo);

    void pauseAllDownload2();
}
