/*
 * Runs the cocos install step of room entry once the LBP bundle and CPK resources it depends on
 * have all been unzipped. The constructor scans the valid download list once to collect these
 * focus source types. notifyDownloadStatus records each unzipped type and makes the task
 * executable once every focus type has been seen. executeTask then reports start, hands the shared
 * data to ExtractMethodHelper.doCocosInstall, and maps its callback to taskSuccess or taskError.
 * cleanTask drops the data and empties both sets.
 */
package com.dradenor.yike.mvp.resourcedown.mix;

import com.baidu.homework.download.base.state.DownloadState;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;
import com.syronix.down.control.task.DownTask;
import com.dradenor.yike.mvp.resourcedown.core.download.ResourcesType;

import java.util.HashSet;
import java.util.List;

/**
 * 任务，cocos 安装
 *
 */
public class TaskCocosInstall extends EntryTask {

    /**
     * Shared download data; it is passed whole to the install helper and set to null by cleanTask.
     */
    private MixDownData data;
    /**
     * Source types that must unzip before this task may run. It is filled only in the constructor,
     * and the HashSet keeps each type once however many items share it.
     */
    private HashSet<Integer> focusTypeSet;
    /**
     * Types seen with UnzipSuccess so far; repeated notifications for the same type leave the set
     * unchanged.
     */
    private HashSet<Integer> downTypeSet;

    public TaskCocosInstall(MixDownData data) {
        super(false);
        this.data = data;
        focusTypeSet = new HashSet<>();
        downTypeSet = new HashSet<>();
        List<RoomDownInfoList.RoomDownInfo> tempRoomDownList = data.downInfoList.getValidInfoList();
        // With a null or empty list the focus set stays empty and nothing is logged;
        // notifyDownloadStatus then treats the gate as already met.
        if (tempRoomDownList != null && !tempRoomDownList.isEmpty()) {
            for (RoomDownInfoList.RoomDownInfo info : tempRoomDownList) {
                if (info.sourceList != null && info.sourceList.size() > 0) {
                    for (SourceListItem sourceItem : info.sourceList) {
                        // 类型 82 不参与关注
                        if (sourceItem.sourceType == 82) {
                            continue;
                        }
                        // A type that passes both checks is still stored only once.
                        if (ResourcesType.isLbpBundleResource(sourceItem.sourceType)) {
                            focusTypeSet.add(sourceItem.sourceType);
                        }
                        if (ResourcesType.isLbpCPKResource(sourceItem.sourceType)) {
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
        ExtractMethodHelper.doCocosInstall(data, new ExtractMethodHelper.CocosInstallCallback() {


            @Override
            public void onSuccess() {
                taskSuccess();
            }

            @Override
            public void onError() {
                taskError("cocos install failure");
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
        // Only unzip completions count; every other download state is ignored.
        if (iComState != DownloadState.UnzipSuccess) {
            return;
        }
        // Once the task is executable, later notifications change nothing.
        if (isExecutable()) {
            return;
        }
        downTypeSet.add(task.getSourceType());
        // 所有关注类型都解压完成后才可执行
        boolean isAllDown = true;
        // Every focus type must appear in the seen set. Example: with focus {a, b} and seen {a}
        // the result is false, and after b unzips it is true. With an empty focus set the loop
        // never runs, so the first UnzipSuccess of any type makes the task executable.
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
