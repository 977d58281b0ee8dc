/*
 * Sends the enter-room request and keeps its response for later steps. executeTask stamps a fresh
 * request key and passes a callback bound to that key, so only the latest request can finish the
 * task. onResult stores the entity, which getResult returns, before calling taskSuccess. The task
 * becomes executable when the download side reports OnDownComplete, and cleanTask blanks the key
 * so any reply still in flight is ignored.
 */
package com.dradenor.yike.mvp.resourcedown.mix;

import android.app.Activity;
import android.os.SystemClock;

import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.download.base.state.DownloadState;
import com.baidu.homework.livecommon.baseroom.data.callback.DataCallback;
import com.baidu.homework.livecommon.baseroom.enterroom.loader.LoadMoreEvent;
import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.EnterRoomEnter;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.syronix.down.control.task.DownTask;

import java.lang.ref.WeakReference;

/**
 * 任务，进入房间请求
 *
 */
public class TaskEnterRequest extends EntryTask {

    /**
     * Stays null until the matching request succeeds.
     */
    private EnterRoomEnter result;
    private String requestKey;
    private MixDownData data;

    public TaskEnterRequest(MixDownData data) {
        super(false);
        this.data = data;
    }

    @Override
    public void executeTask() {
        taskStart();
        StepInfo stepInfo = StepInfoCache.getInstance().getValue(data.courseId, data.lessonId);
        // Time since boot, as text, serves as a per-request token; a callback from an earlier call
        // holds an older token and is dropped.
        requestKey = "" + SystemClock.elapsedRealtime();
        // The activity is held through a WeakReference, so a pending request does not keep it
        // reachable.
        LoadMoreEvent.requestEnter(stepInfo, new WeakReference<Activity>(data.activity), new EnterDataCallback(requestKey));
    }

    @Override
    public void cleanTask() {
        // An empty key matches no callback, because every key issued here is a string of digits.
        requestKey = "";
        data = null;
    }

    @Override
    public void notifyDownloadStatus(DownloadState iComState, DownTask task) {
        // Any OnDownComplete, for whatever task, enables execution.
        if (iComState == DownloadState.OnDownComplete) {
            setExecutable(true);
        }
    }

    public EnterRoomEnter getResult() {
        return result;
    }

    public class EnterDataCallback implements DataCallback<EnterRoomEnter> {

        private String localRequestKey;

        public EnterDataCallback(String key) {
            this.localRequestKey = key;
        }

        // 只处理最近一次发出的请求
        private boolean isSameRequest() {
            return localRequestKey.equals(requestKey);
        }

        @Override
        public void onStart() {
            if (!isSameRequest()) {
                return;
            }
        }
        @Override
        public void onResult(EnterRoomEnter entity) {
            if (!isSameRequest()) {
                return;
            }
            result = entity;
            taskSuccess();
        }

        @Override
        public void onError(String errMsg, NetError2 netError) {
            if (!isSameRequest()) {
                return;
            }
            taskError(errMsg);
        }
    }


}
