/*
 * Shows a notice that the lesson has ended, and when its one button is confirmed it closes the
 * hosting activity with a result that carries the course and lesson ids. showPeopleExitDialog
 * skips activities that are already finishing, builds the dialog through MvpExitDialogHelper,
 * shows it and logs a display event. The confirm listener logs a click event and then calls exit.
 * exit checks the activity again, marks the live room closed, sets the result and finishes.
 */
package com.dradenor.yike.mvp.plugin.teacher;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.util.ActivityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.exit.LiveExitHelper;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.dialog.MvpExitDialogHelper;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;

public final class PeopleFinishDialogUtil {
    private PeopleFinishDialogUtil(){

    }
    /**
     * Stateless shared instance; the constructor is private, so callers always go through
     * INSTANCE.
     */
    public static final PeopleFinishDialogUtil INSTANCE = new PeopleFinishDialogUtil();

    /**
     * Robust patch hook: when a patch is installed, each method's PatchProxy.proxy call can handle
     * the call itself, and the method then returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final void showPeopleExitDialog(final Activity activity, final long courseId, final long lessonId) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(courseId), new Long(lessonId)}, PeopleFinishDialogUtil.this, changeQuickRedirect, false, 53813, new Class[]{Activity.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Don't attach a dialog to an activity that is already being torn down.
        if(activity.isFinishing()) {
            return;
        }
        MvpExitDialogHelper helper = new MvpExitDialogHelper();
        helper.init(activity);
        helper.updateAttrs("\u8BFE\u7A0B\u5DF2\u7ED3\u675F\uFF0C\u5982\u679C\u60F3\u518D\u4E0A\u8BF7\u8054\u7CFB\u8F85\u5BFC\u8001\u5E08", null, "", "知道了");
        // Only confirm does anything; cancel is deliberately a no-op, so the dialog's single real
        // outcome is leaving the activity.
        helper.setListener(new OnDialogBtnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onConfirmClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53816, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                EventBus.sendEvent(MvpStat.YK_N294_1_2, new String[]{"whether_playback", "0"});
                PeopleFinishDialogUtil.this.exit(activity, courseId, lessonId);
            }

            @Override
            public void onCancelClick() {
            }
        });
        // Touching outside and cancelling are both disabled, so the dialog can't be dismissed
        // without reaching onConfirmClick.
        helper.setOutsideTouchCancel(false);
        helper.setCancelable(false);
        helper.show();
        // The display event is sent after show() and carries whether_playback "0", matching the
        // click event sent from the listener.
        EventBus.sendEvent(MvpStat.YK_N294_1_1, new String[]{"whether_playback", "0"});
        return;
    }

    final void exit(Activity activity, long courseId, long lessonId) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 53814, new Class[]{Activity.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The activity may have become invalid between showing the dialog and the click, so
        // validity is checked again here.
        if(ActivityUtil.isActivityInvalid(activity)) {
            return;
        }
        LiveExitHelper.onExit();

        Intent intent = new Intent();
        intent.putExtra("live_class_lesson_id",lessonId);
        intent.putExtra("live_class_course_id",courseId);
        // Whoever started this activity for a result receives code 8713 with the lesson and course
        // ids as extras.
        activity.setResult(8713,intent);
        activity.finish();
    }
}
