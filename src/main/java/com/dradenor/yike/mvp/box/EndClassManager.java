package com.dradenor.yike.mvp.box;

import android.app.Activity;
import android.content.Context;

import com.dradenor.lib_teaching_mvp_plugin.R;
import com.dradenor.yike.mvp.plugin.plugin.dialog.LiveRoomDialog;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The end of a recorded lesson: show puts up the end dialog with a watch-again and a leave button
 * (whatever end-page type the room's template gives); exit closes the room.
 */
public class EndClassManager {
    private final Context context;
    private LiveRoomDialog dialog;

    /** The room's ids as strings; the flag at bit 32 of mask is left at its default. */
    public EndClassManager(Context context, String courseId, String lessonId, String liveRoomId, String groupId,
                           boolean flag, int mask, DefaultConstructorMarker marker) {
        this.context = context;
    }

    public void show(Integer type, OnDialogBtnClickListener listener) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new LiveRoomDialog();
        dialog.init((Activity) context);
        dialog.updateAttrs(context.getString(R.string.mvp_end_class_content), context.getString(R.string.mvp_end_class_title),
                context.getString(R.string.mvp_end_class_again), context.getString(R.string.mvp_end_class_leave));
        dialog.setListener(listener);
        dialog.show();
    }

    public void exit() {
        ((Activity) context).finish();
    }
}
