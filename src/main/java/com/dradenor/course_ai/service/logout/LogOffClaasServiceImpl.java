/*
 * Handles a voluntary exit from the AI classroom. showLogoutView pauses AI playback if it is
 * running, then shows an exit confirmation dialog. Dismissing the dialog or pressing cancel
 * resumes playback, but only if this call paused it. Pressing confirm logs the exit and runs the
 * exit Runnable supplied at construction.
 */
package com.dradenor.course_ai.service.logout;

import android.app.Activity;
import android.content.DialogInterface;

import com.baidu.homework.livecommon.baseroom.component.log.ComponentLogger;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.course_ai.dialog.AiRoomDialog;
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.plugin.plugin.logout.service.ILogoutComponentService;

public class LogOffClaasServiceImpl extends AbsComponentService implements ILogoutComponentService {
    private static final String TAG = "service-logout";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Supplied by the caller; it may be null, in which case confirming does nothing beyond
     * logging.
     */
    Runnable exitRunnable = null;
    private long courseId;
    private long lessonId;

    public LogOffClaasServiceImpl(ControllerProvider controllerProvider, long courseId, long lessonId, Runnable exitRunnable) {
        super(controllerProvider);
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.exitRunnable = exitRunnable;
    }

    @Override
    public void showLogoutView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showExitDialog();
    }

    private void showExitDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean needResume = false;
        IAIPlayService aiPlayService = ComponentServiceManager.getInstance().getMarkedService(IAIPlayService.class);
        // needResume records whether this call paused playback, so a later dismiss or cancel does
        // not start playback that was already stopped.
        if (aiPlayService != null && aiPlayService.isPlaying()) {
            aiPlayService.pause(false);
            needResume = true;
        }

        Activity activity = (Activity) controllerProvider.getContext();
        // With no usable activity, the method returns before any dialog is created.
        if (activity == null || activity.isFinishing()) return;

        AiRoomDialog dialog = new AiRoomDialog();
        dialog.init(activity);

        // The anonymous listeners below can capture only an effectively final local, and
        // needResume is reassigned above, so a copy is taken here.
        boolean needResumeCopy = needResume;
        // Covers the dialog being dismissed without a button press.
        dialog.setOutListener(new DialogInterface.OnCancelListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 35733, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (needResumeCopy) {
                    // The play service is looked up again when the event fires, and a null service
                    // is skipped.
                    IAIPlayService aiPlayService = ComponentServiceManager.getInstance().getMarkedService(IAIPlayService.class);
                    if (aiPlayService != null) {
                        aiPlayService.resume();
                    }
                }
            }
        });
        dialog.updateAttrs("离开后会中断你的学习哦", "确认要离开教室吗？", "取消", "确定");
        dialog.setListener(new OnDialogBtnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancelClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35734, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Same resume rule as the dismiss listener, so both ways of backing out leave
                // playback as it was before the dialog.
                if (needResumeCopy) {
                    IAIPlayService aiPlayService = ComponentServiceManager.getInstance().getMarkedService(IAIPlayService.class);
                    if (aiPlayService != null) {
                        aiPlayService.resume();
                    }
                }
            }

            @Override
            public void onConfirmClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35735, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ComponentLogger.debug(TAG, "确认退出教室");
                // Confirming never resumes playback; the exit Runnable takes over.
                if (exitRunnable != null) {
                    exitRunnable.run();
                }
            }
        });
        dialog.show();
    }
}
