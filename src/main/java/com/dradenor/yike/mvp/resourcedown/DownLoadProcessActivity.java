/*
 * Download screen that counts how often it is created, reads the course and lesson ids from the
 * launching intent, and restarts the PointTask once an IPC check passes. The ids read in onCreate
 * are reused by onStop and onRestart to record stop and restart events, so they stay 0 if the
 * intent is null or lacks the extras. If the IPC check throws, PointTask is registered as a
 * server-connect observer instead of being started directly.
 */
package com.dradenor.yike.mvp.resourcedown;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.homework.livecommon.baseroom.enterroom.record.EnterRoomRecorder;
import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.event.EventKeys;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.arc.gate.Arc;
import com.syronix.common.logger.Logger;
import com.dradenor.communication.core.connect.IPCInvoker;
import com.dradenor.communication.core.connect.listener.ServerConnectObserver;
import com.dradenor.yike.mvp.resourcedown.monitor.PointTask;
import com.dradenor.yike.mvp.util.deviceperformance.RestoreHelper;

public class DownLoadProcessActivity extends DownLoadActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static Logger L = new Logger("DownLoadProcessActivity", true);

    private long courseId;
    private long lessonId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a Robust patch reports the call as handled, the original body is skipped; the same
        // guard opens each of the three methods here.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 54660, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The counter is static, so it keeps growing across instances; on the second creation it
        // reads 2 and the event carries "2" as a string.
        RestoreHelper.downloadActivityStartCount++;
        // 下载页被重复启动时上报启动次数
        if (RestoreHelper.downloadActivityStartCount > 1) {
            EventBus.sendEvent(EventKeys.DOWNLOAD_ACTIVITY_START_REPEAT, new String[]{"count", "" + RestoreHelper.downloadActivityStartCount});
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            courseId = intent.getLongExtra("courseId", 0L);
            lessonId = intent.getLongExtra("lessonId", 0L);
            // A lessonId of 0, as with a missing extra, is logged as a fixed string instead of
            // "0".
            Arc.logUpdateLessonID(lessonId == 0 ? "233" : String.valueOf(lessonId));
        }
        try {
            // The task is cancelled before the check, so it is only started again when the check
            // does not throw.
            PointTask.getInstance().cancelTask();
            IPCInvoker.getInstance().check("");
            PointTask.getInstance().startTask();
        } catch (Exception e) {
            // Any exception from the check or the task calls lands here, leaving PointTask to the
            // connect observer rather than starting it now.
            ServerConnectObserver.getInstance().register(PointTask.getInstance());
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54661, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // isFinishing() tells the recorder whether this stop ends the activity or only sends it to
        // the background.
        EnterRoomRecorder.recordStop(courseId, lessonId, 1, isFinishing());
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54662, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRestart();
        EnterRoomRecorder.recordRestart(courseId, lessonId, 1);
    }
}
