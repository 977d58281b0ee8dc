package com.baidu.homework.livecommon.util.playback;

import android.app.Activity;

import com.baidu.homework.common.net.model.v1.TeacherInfo;
import com.baidu.homework.download.DownloadDbHelper;
import com.baidu.homework.livecommon.AppVersion;
import com.db.model.PlaybackScheduleModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the cached lesson videos of the signed-in user in memory: the offline pages read them
 * from here, and a logout drops them. A task that a page starts is kept here and gets its row in
 * the playback store, which a removal drops again.
 */
public class GuardVideoInfoDispatcher {
    private static volatile GuardVideoInfoDispatcher instance;

    private final List<VideoInfo> memoryList = new ArrayList<>();

    private GuardVideoInfoDispatcher() {
    }

    public static GuardVideoInfoDispatcher getInstance() {
        if (instance == null) {
            synchronized (GuardVideoInfoDispatcher.class) {
                if (instance == null) {
                    instance = new GuardVideoInfoDispatcher();
                }
            }
        }
        return instance;
    }

    /** A copy of the kept list, so that callers may sort or filter it. */
    public synchronized List<VideoInfo> getVideoInfoList() {
        return new ArrayList<>(memoryList);
    }

    public synchronized void clearMemoryList() {
        memoryList.clear();
    }

    /**
     * Queues the lesson video under the task id, waiting for download; a task already kept under
     * the id is queued again only when it was paused or failed.
     */
    public synchronized void startTask(String taskId, long videoSize, String lessonName, long expireTime, long courseId,
                                       int lessonIndex, String courseName, String courseTag, String playbackUrl,
                                       String teacherAvatar, String subTitle, String courseDateTitle, int courseType,
                                       int is3Screen, TeacherInfo teacherInfo, String teacherAvatarSize) {
        VideoInfo info = find(taskId);
        if (info == null) {
            info = new VideoInfo();
            info.resourceId = taskId;
            memoryList.add(info);
        } else if (info.state != VideoInfo.STATE_PAUSED && info.state != VideoInfo.STATE_ERROR) {
            return;
        }
        info.state = VideoInfo.STATE_WAITING;
        info.fileSize = videoSize;
        info.lessonName = lessonName;
        info.expireTime = expireTime;
        info.courseId = courseId;
        info.lessonIndex = lessonIndex;
        info.courseName = courseName;
        info.courseTag = courseTag;
        info.playbackUrl = playbackUrl;
        info.subTitle = subTitle;
        info.courseDateTitle = courseDateTitle;
        info.courseType = courseType;
        PlaybackScheduleModel model = new PlaybackScheduleModel();
        model.videoId = taskId;
        model.userid = AppVersion.getInstance().getUserId();
        DownloadDbHelper.insert(model);
    }

    /** Drops the tasks of the ids, with their rows in the playback store. */
    public synchronized void removeTasks(Activity activity, List<String> taskIds) {
        long userid = AppVersion.getInstance().getUserId();
        for (Iterator<VideoInfo> it = memoryList.iterator(); it.hasNext(); ) {
            VideoInfo info = it.next();
            if (taskIds.contains(info.resourceId)) {
                it.remove();
            }
        }
        for (String taskId : taskIds) {
            DownloadDbHelper.delete(taskId, userid);
        }
    }

    /** Keeps the part list and media id that the player gives for the video. */
    public synchronized void updateTableListInfo(String videoId, ArrayList<String> playlist, String mediaId) {
        VideoInfo info = find(videoId);
        if (info != null) {
            info.videoPartList = playlist;
            info.mediaId = mediaId;
        }
    }

    /** Keeps the node and page data of the video's lesson; an empty value keeps the one held. */
    public synchronized void updateTableInfo(String videoId, String nodeInfo, String pptInfo) {
        VideoInfo info = find(videoId);
        if (info == null) {
            return;
        }
        if (nodeInfo != null && !nodeInfo.isEmpty()) {
            info.preJson = nodeInfo;
        }
        if (pptInfo != null && !pptInfo.isEmpty()) {
            info.enterJson = pptInfo;
        }
    }

    /** Pauses every task that is downloading or waiting. */
    public synchronized void pauseAllDownload() {
        for (VideoInfo info : memoryList) {
            if (info.state == VideoInfo.STATE_DOWNLOADING || info.state == VideoInfo.STATE_WAITING) {
                info.state = VideoInfo.STATE_PAUSED;
            }
        }
    }

    private VideoInfo find(String taskId) {
        for (VideoInfo info : memoryList) {
            if (info.resourceId != null && info.resourceId.equals(taskId)) {
                return info;
            }
        }
        return null;
    }
}
