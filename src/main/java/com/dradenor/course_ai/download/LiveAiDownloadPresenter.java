/*
 * Gates entry to an AI room on two things: the resource download run by the base presenter, and
 * two setup tasks, signal init and cocos install. Both tasks are queued on the shared
 * LiveAiTaskManager singleton. The constructor queues and starts the tasks at once. Download
 * events arrive through notifyDownloadStatus, which records first-download and size data in the
 * step cache and forwards events to the task manager. The flags isDownloadFinish and isTaskFinish
 * track the two sides, and whichever side finishes second reports true to the caller's callback.
 * Task start, success and failure are reported as enter-room steps, a failed task shows a blocking
 * screen, and onDestroy releases the task manager.
 */
package com.dradenor.course_ai.download;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.download.base.log.DownloadLogger;
import com.baidu.homework.download.base.model.DownloadBlock;
import com.baidu.homework.download.base.model.DownloadStatus;
import com.baidu.homework.download.base.plugin.api.DownloadUiManager;
import com.baidu.homework.download.base.presenter.LiveDownloadBasePresenter;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.EnterRoomRecord;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.cache.StepCache;
import com.baidu.homework.livecommon.baseroom.aienterroom.step.StepReporter;
import com.baidu.homework.livecommon.baseroom.aienterroom.step.id.StepId;
import com.baidu.homework.livecommon.baseroom.data.callback.DataCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.down.control.model.DownloadInfo;
import com.dradenor.course_ai.download.task.LiveAiTaskCocosInstall;
import com.dradenor.course_ai.download.task.LiveAiTaskManager;
import com.dradenor.course_ai.download.task.LiveAiTaskSignalInit;
import com.dradenor.course_ai.download.task.TaskManagerCallback;
import com.dradenor.yike.mvp.resourcedown.mix.EntryTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class LiveAiDownloadPresenter extends LiveDownloadBasePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held strongly here, but handed to the cocos task only through a WeakReference.
     */
    private final LiveBaseActivity activity;
    /**
     * Receives the final result once both sides are done. This class only ever passes true to it.
     */
    private final DataCallback<Boolean> callBack;
    /**
     * Set when OnComplete arrives, and read by onAllTaskDone to decide whether to fire the
     * callback.
     */
    private boolean isDownloadFinish;
    /**
     * Set by onAllTaskDone, and read when OnComplete arrives.
     */
    private boolean isTaskFinish;

    public LiveAiDownloadPresenter(LiveBaseActivity liveBaseActivity, long courseId, long lessonId, DataCallback<Boolean> dataCallback) {
        super(liveBaseActivity, courseId, lessonId);
        this.activity = liveBaseActivity;
        this.callBack = dataCallback;
        // Runs during construction, so the tasks are started before the caller holds the
        // presenter.
        initTask();
    }

    public final DataCallback<Boolean> getCallBack() {
        return this.callBack;
    }

    @Override
    public void notifyDownloadStatus(DownloadStatus downloadStatus, DownloadInfo downloadInfo) {
        if (PatchProxy.proxy(new Object[]{downloadStatus, downloadInfo}, this, changeQuickRedirect, false, 35196, new Class[]{DownloadStatus.class, DownloadInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class handles every event first, and the AI-specific bookkeeping follows.
        super.notifyDownloadStatus(downloadStatus, downloadInfo);
        if (downloadStatus == DownloadStatus.OnDownStart) {
            // Marks the first download start for this course and lesson. A cached record whose
            // isFirst is 0 is set to 1, so later starts leave it alone. A missing record is
            // skipped.
            EnterRoomRecord enterRoomRecord = (EnterRoomRecord) StepCache.INSTANCE.getValueForce(getCourseId(), getLessonId());
            boolean isFirstDownload = false;
            if (enterRoomRecord != null && enterRoomRecord.getIsFirst() == 0) {
                isFirstDownload = true;
            }
            if (isFirstDownload) {
                enterRoomRecord.setIsFirst(1);
            }
        }
        // Only successful items with a positive total size add their real size to the record. An
        // item with a total of 0 adds nothing.
        if (downloadStatus == DownloadStatus.OnDownSuccess && downloadInfo != null && downloadInfo.getTotalSize() > 0) {
            ((EnterRoomRecord) StepCache.INSTANCE.getValueForce(getCourseId(), getLessonId())).addDownloadRealSize(downloadInfo.getRealSize());
        }
        // The final event sets isDownloadFinish. If the tasks have already finished, the callback
        // fires and the event is not forwarded to the task manager. Otherwise the event falls
        // through and is forwarded, and onAllTaskDone fires the callback later.
        if (downloadStatus == DownloadStatus.OnComplete) {
            DownloadLogger.INSTANCE.info("下载全部完成 此时所有任务是否完成:" + this.isTaskFinish);
            this.isDownloadFinish = true;
            if (this.isTaskFinish) {
                this.callBack.onResult(true);
                return;
            }
        }
        // The task manager sees every event except an OnComplete that has just completed entry.
        LiveAiTaskManager.INSTANCE.onDownloadNotification(downloadStatus, downloadInfo);
    }

    private final void initTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both tasks are built with this presenter's course and lesson ids.
        LiveAiTaskCocosInstall liveAiTaskCocosInstall = new LiveAiTaskCocosInstall(getCourseId(), getLessonId(), new WeakReference<>(this.activity));
        LiveAiTaskSignalInit liveAiTaskSignalInit = new LiveAiTaskSignalInit(getCourseId(), getLessonId());
        DownloadLogger.INSTANCE.debug("AiTaskManager 执行开始");
        // Signal init is added first and cocos install second, then the callback is attached and
        // executeAllTask starts them. addTask and addCallback chain on the same singleton.
        LiveAiTaskManager.INSTANCE.addTask((EntryTask) liveAiTaskSignalInit).addTask((EntryTask) liveAiTaskCocosInstall).addCallback(new TaskManagerCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart(EntryTask entryTask) {
                if (PatchProxy.proxy(new Object[]{entryTask}, this, changeQuickRedirect, false, 35199, new Class[]{EntryTask.class}, Void.TYPE).isSupported) {
                    return;
                }
                DownloadLogger downloadLogger = DownloadLogger.INSTANCE;
                downloadLogger.debug("AiTaskManager initTask执行开始  " + (entryTask != null ? entryTask.getClass().getSimpleName() : null));
                // Only the two known task types map to step ids. Any other task is only logged.
                if (entryTask instanceof LiveAiTaskCocosInstall) {
                    StepReporter.INSTANCE.start(StepId.STEP_ID_COCOS, LiveAiDownloadPresenter.this.getCourseId(), LiveAiDownloadPresenter.this.getLessonId());
                } else if (entryTask instanceof LiveAiTaskSignalInit) {
                    StepReporter.INSTANCE.start(StepId.STEP_ID_SIGNAL, LiveAiDownloadPresenter.this.getCourseId(), LiveAiDownloadPresenter.this.getLessonId());
                }
            }

            @Override
            public void onSuccess(EntryTask entryTask) {
                if (PatchProxy.proxy(new Object[]{entryTask}, this, changeQuickRedirect, false, 35200, new Class[]{EntryTask.class}, Void.TYPE).isSupported) {
                    return;
                }
                DownloadLogger downloadLogger = DownloadLogger.INSTANCE;
                downloadLogger.debug("AiTaskManager initTask执行成功  " + (entryTask != null ? entryTask.getClass().getSimpleName() : null));
                // A success moves the matching step on with next.
                if (entryTask instanceof LiveAiTaskCocosInstall) {
                    StepReporter.INSTANCE.next(StepId.STEP_ID_COCOS, LiveAiDownloadPresenter.this.getCourseId(), LiveAiDownloadPresenter.this.getLessonId());
                } else if (entryTask instanceof LiveAiTaskSignalInit) {
                    StepReporter.INSTANCE.next(StepId.STEP_ID_SIGNAL, LiveAiDownloadPresenter.this.getCourseId(), LiveAiDownloadPresenter.this.getLessonId());
                }
            }

            @Override
            public void onFail(EntryTask entryTask, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{entryTask, errorMsg}, this, changeQuickRedirect, false, 35201, new Class[]{EntryTask.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                DownloadLogger downloadLogger = DownloadLogger.INSTANCE;
                downloadLogger.debug("AiTaskManager initTask执行失败：" + errorMsg + "  " + (entryTask != null ? entryTask.getClass().getSimpleName() : null));
                // A failure ends the matching step with the error message and shows a block:
                // BLOCK_800 for cocos install and BLOCK_801 for signal init. Without a UI manager
                // the block is skipped, but the step is still ended.
                if (entryTask instanceof LiveAiTaskCocosInstall) {
                    StepReporter.INSTANCE.end(StepId.STEP_ID_COCOS, LiveAiDownloadPresenter.this.getCourseId(), LiveAiDownloadPresenter.this.getLessonId(), errorMsg);
                    DownloadUiManager uiManager = LiveAiDownloadPresenter.this.getUiManager();
                    if (uiManager != null) {
                        DownloadUiManager.BlockHelper.showBlock$default(uiManager, DownloadBlock.BLOCK_800, null, null, 6, null);
                    }
                } else if (entryTask instanceof LiveAiTaskSignalInit) {
                    StepReporter.INSTANCE.end(StepId.STEP_ID_SIGNAL, LiveAiDownloadPresenter.this.getCourseId(), LiveAiDownloadPresenter.this.getLessonId(), errorMsg);
                    DownloadUiManager uiManager2 = LiveAiDownloadPresenter.this.getUiManager();
                    if (uiManager2 != null) {
                        DownloadUiManager.BlockHelper.showBlock$default(uiManager2, DownloadBlock.BLOCK_801, null, null, 6, null);
                    }
                }
            }

            @Override
            public void onAllTaskDone(ArrayList<EntryTask> arrayList) {
                if (PatchProxy.proxy(new Object[]{arrayList}, this, changeQuickRedirect, false, 35202, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                DownloadLogger.INSTANCE.info("AiTaskManager initTask全部完成 此时下载是否完成:" + LiveAiDownloadPresenter.this.isDownloadFinish);
                // Mirrors the OnComplete branch: this side's flag is set first, and the callback
                // fires only if the download is already done, so it comes from whichever side
                // finishes last.
                LiveAiDownloadPresenter.this.isTaskFinish = true;
                if (LiveAiDownloadPresenter.this.isDownloadFinish) {
                    LiveAiDownloadPresenter.this.getCallBack().onResult(true);
                }
            }
        }).executeAllTask();
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 35198, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(lifecycleOwner);
        // The task manager is a process-wide singleton holding this presenter's tasks and
        // callback, so it is released here after the base class cleanup.
        LiveAiTaskManager.INSTANCE.release();
    }
}
