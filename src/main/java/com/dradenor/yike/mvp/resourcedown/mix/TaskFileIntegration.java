/*
 * Checks file integrity before room entry, gated on type 9 resources having been unzipped. The
 * constructor gathers the type 9 source items from the valid download list into the focus set.
 * notifyDownloadStatus adds each unzipped type and marks the task executable once all focus types
 * are present. executeTask succeeds at once for mix-screen lessons; otherwise it calls
 * ExtractMethodHelper.checkFileIntegrity and turns its callback into taskSuccess, or into a
 * taskError carrying the error number and message.
 */
package com.dradenor.yike.mvp.resourcedown.mix;

import com.baidu.homework.download.base.state.DownloadState;
import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomLog;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;
import com.syronix.down.control.task.DownTask;
import com.dradenor.yike.mvp.resourcedown.IFileCallBack;

import java.util.HashSet;
import java.util.List;

/**
 * 任务，文件完整性检查
 *
 */
public class TaskFileIntegration extends EntryTask {

    private MixDownData data;
    /**
     * Holds at most the single value 9, or nothing when no item has that type.
     */
    private HashSet<Integer> focusTypeSet;
    /**
     * Unzipped types seen so far, kept until cleanTask.
     */
    private HashSet<Integer> downTypeSet;

    public TaskFileIntegration(MixDownData data) {
        super(false);
        this.data = data;
        focusTypeSet = new HashSet<>();
        downTypeSet = new HashSet<>();
        List<RoomDownInfoList.RoomDownInfo> tempRoomDownList = data.downInfoList.getValidInfoList();
        // If there is no valid info the focus set stays empty, and then the first unzip event of
        // any type makes the task executable.
        if (tempRoomDownList != null && !tempRoomDownList.isEmpty()) {
            for (RoomDownInfoList.RoomDownInfo info : tempRoomDownList) {
                if (info.sourceList != null && info.sourceList.size() > 0) {
                    for (SourceListItem sourceItem : info.sourceList) {
                        // 只关注类型 9
                        if (sourceItem.sourceType == 9) {
                            focusTypeSet.add(sourceItem.sourceType);
                        }
                    }
                }
            }
            MixDownloadPresenterV2.L.e("MixEntryTask", this + "关注类型 = " + focusTypeSet);
        }
    }

    @Override
    public void executeTask() {
        taskStart();
        // Mix-screen lessons skip the check entirely and succeed right after taskStart.
        if (RoomData.isMixScreen(data.courseId, data.lessonId)) {
            taskSuccess();
            return;
        }
        ExtractMethodHelper.checkFileIntegrity(data, new IFileCallBack() {
            @Override
            public void onSuccess() {
                EnterRoomLog.debug("loadEntryData 文件完整性检查成功");
                taskSuccess();
            }

            @Override
            public void onError(int errorNo, String errorMsg) {
                EnterRoomLog.error("文件完整性检查失败, errorNo: " + errorNo + ", errorMsg: " + errorMsg);
                // The same text goes to the log and to taskError, so both show the error number
                // and message.
                taskError("文件完整性检查失败, errorNo: " + errorNo + ", errorMsg: " + errorMsg);
            }
        });
    }

    @Override
    public void cleanTask() {
        data = null;
        focusTypeSet.clear();
        downTypeSet.clear();
    }

    @Override
    public void notifyDownloadStatus(DownloadState iComState, DownTask task) {
        if (iComState != DownloadState.UnzipSuccess) {
            return;
        }
        // After the gate opens, further unzip events are not recorded.
        if (isExecutable()) {
            return;
        }
        downTypeSet.add(task.getSourceType());
        // 所有关注类型都解压完成后才可执行
        boolean isAllDown = true;
        // Example: with focus {9}, an unzip of another type leaves isAllDown false, and the first
        // unzip of type 9 sets it true. Any focus type missing from the seen set ends the scan
        // early.
        for (Integer mustType : focusTypeSet) {
            boolean isAt = false;
            for (Integer downType : downTypeSet) {
                if (mustType.intValue() == downType.intValue()) {
                    isAt = true;
                    break;
                }
            }
            if (!isAt) {
                isAllDown = false;
                break;
            }
        }
        if (isAllDown) {
            MixDownloadPresenterV2.L.e("MixEntryTask", this + ", 关注类型都下载完成");
            setExecutable(true);
        }
    }

}
