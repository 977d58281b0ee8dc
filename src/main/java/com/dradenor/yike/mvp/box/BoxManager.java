package com.dradenor.yike.mvp.box;

import android.app.Activity;
import android.content.Context;

import com.dradenor.lib_teaching_mvp_plugin.R;
import com.dradenor.yike.mvp.plugin.plugin.dialog.LiveRoomDialog;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The completion box of a lesson that the student has finished: show opens it over the room, and
 * its button (or closing it) is reported to the listener, when one is given.
 */
public class BoxManager {
    private final Context context;
    private LiveRoomDialog dialog;

    /** The room's ids as strings; the flag at bit 32 of mask is left at its default. */
    public BoxManager(Context context, String courseId, String lessonId, String liveRoomId, String groupId,
                      boolean flag, int mask, DefaultConstructorMarker marker) {
        this.context = context;
    }

    public void show(OnDialogBtnClickListener listener) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new LiveRoomDialog();
        dialog.init((Activity) context);
        dialog.updateAttrs(context.getString(R.string.mvp_box_content), context.getString(R.string.mvp_box_title),
                null, context.getString(R.string.mvp_box_confirm));
        dialog.setListener(listener);
        dialog.show();
    }
}
