/*
 * Playback cache service, registered with ARouter under the path below, that keeps the locally
 * stored playback row of the current user in sync. The two row-updating methods query
 * DownloadDbHelper by videoId and the current user id. They rewrite columns only on the first
 * returned row. The table-list, pre/enter and pause calls are passed on to the
 * GuardVideoInfoDispatcher singleton.
 */
package com.baidu.homework.livecommon.service;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.homework.download.DownloadDbHelper;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.util.playback.GuardVideoInfoDispatcher;
import com.db.model.PlaybackScheduleModel;
import com.syronix.airclass.services.in.IPlaybackCacheServie;

import java.util.ArrayList;
import java.util.List;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/service/IPlaybackCacheServie")
public class PlaybackCacheServiceImpl implements IPlaybackCacheServie {

    @Override
    public void updateVideoPartList(String videoId, ArrayList<String> playList) {
        // An empty or null play list never replaces the stored one.
        if (playList == null || playList.isEmpty()) {
            return;
        }
        long userid = AppVersion.getInstance().getUserId();
        List<PlaybackScheduleModel> list = DownloadDbHelper.queryByVideoId(videoId, userid);
        if (list == null || list.isEmpty() || list.get(0) == null) {
            return;
        }
        // The list is rewritten only when the stored one does not already contain every new entry.
        // For example, stored [a,b,c] with new [a,b] causes no write, while new [a,d] replaces it
        // with [a,d].
        if (list.get(0).videoPartList == null || !list.get(0).videoPartList.containsAll(playList)) {
            String[] columns2 = {"videoPartList"};
            list.get(0).videoPartList = playList;
            DownloadDbHelper.update(list.get(0), columns2, "videoId=? and userid = ?", videoId, userid);
        }
    }

    @Override
    public void updateTableList(String videoId, ArrayList<String> playlist, String mediaId) {
        GuardVideoInfoDispatcher.getInstance().updateTableListInfo(videoId, playlist, mediaId);
    }

    @Override
    public void updatePreAndEnterJson(String videoId, String nodeInfo, String pptInfo) {
        // 只要有一个不空就更新
        if (TextUtils.isEmpty(nodeInfo) && TextUtils.isEmpty(pptInfo)) {
            return;
        }
        long userid = AppVersion.getInstance().getUserId();
        List<PlaybackScheduleModel> list = DownloadDbHelper.queryByVideoId(videoId, userid);
        if (list != null && !list.isEmpty()) {
            PlaybackScheduleModel model = list.get(0);
            if (model != null) {
                // Both columns are always written. An empty argument leaves the model's current
                // value in place, so that value is written back unchanged.
                String[] columns = {"preJson", "enterJson"};
                if (!TextUtils.isEmpty(nodeInfo)) {
                    model.preJson = nodeInfo;
                }

                if (!TextUtils.isEmpty(pptInfo)) {
                    model.enterJson = pptInfo;
                }
                DownloadDbHelper.update(model, columns, "videoId=? and userid = ?", videoId, userid);
            }
        }
        // Runs even when no stored row was found, so the dispatcher is updated in every case that
        // passed the empty check.
        GuardVideoInfoDispatcher.getInstance().updateTableInfo(videoId, nodeInfo, pptInfo);
    }


    @Override
    public void init(Context context) {
    }

    @Override
    public void pauseAllDownload2() {
        GuardVideoInfoDispatcher.getInstance().pauseAllDownload();
    }
}
