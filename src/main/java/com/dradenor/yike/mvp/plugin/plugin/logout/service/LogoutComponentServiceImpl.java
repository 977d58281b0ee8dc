/*
 * Runs the voluntary exit flow. showLogoutView() opens an MvpExitDialogHelper prompt on the
 * controller's activity and sends a stat event once it is shown. Choosing to leave sends a second
 * event, then exit() returns the lesson and course ids through the activity result and finishes
 * the activity. The ids are fixed at construction and used only in that result.
 */
package com.dradenor.yike.mvp.plugin.plugin.logout.service;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.livecommon.baseroom.component.log.ComponentLogger;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.ServiceAlias;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.util.ActivityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.dialog.MvpExitDialogHelper;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;

@ServiceAlias(alias = "登出")
public class LogoutComponentServiceImpl extends AbsComponentService implements ILogoutComponentService {

    private static final String TAG = "service-logout";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Copied into the result Intent under live_class_lesson_id and live_class_course_id.
     */
    private long lessonId;
    private long courseId;

    public LogoutComponentServiceImpl(ControllerProvider controllerProvider, long courseId, long id) {
        super(controllerProvider);
        this.courseId = courseId;
        this.lessonId = id;
    }

    @Override
    public void showLogoutView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52245, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showExitDialog();
    }


    private void showExitDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52246, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Activity activity = (Activity) controllerProvider.getContext();
        // A null or finishing activity gets no dialog and no shown event.
        if (activity != null && !activity.isFinishing()) {
            MvpExitDialogHelper dialogHelper = new MvpExitDialogHelper();
            dialogHelper.init(activity);
            dialogHelper.updateAttrs("确认要离开教室吗？", null, "离开", "留下");

            dialogHelper.setListener(new OnDialogBtnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onConfirmClick() {

                }

                // The "cancel" button is labelled "离开" and leaves the room
                @Override
                public void onCancelClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52249, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    ComponentLogger.debug(TAG, "确认退出教室");
                    // whether_playback is always sent as "0" on this path.
                    EventBus.sendEvent(MvpStat.YK_N294_1_2, "whether_playback", String.valueOf(0));
                    exit();

                }
            });
            dialogHelper.show();
            // Sent only after show() has been called on the helper.
            EventBus.sendEvent(MvpStat.YK_N294_1_1, "whether_playback", String.valueOf(0));
        }
    }

    private void exit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52247, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Activity activity = (Activity) controllerProvider.getContext();
        // Checked again because the activity may have become invalid between showing the prompt
        // and the tap.
        if (ActivityUtil.isActivityInvalid(activity)) {
            return;
        }
        // LiveExitHelper.onExit() runs before the result is set and the activity closes.
        com.syronix.airclass.live.exit.LiveExitHelper.onExit();
        Intent intent = new Intent();
        intent.putExtra("live_class_lesson_id", lessonId);
        intent.putExtra("live_class_course_id", courseId);
        // setResult must come before finish() for the caller to receive code 8713 and the ids in
        // onActivityResult.
        activity.setResult(8713, intent);
        activity.finish();
    }

}
