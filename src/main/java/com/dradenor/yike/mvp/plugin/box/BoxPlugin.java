/*
 * Wraps a BoxManager for one course, lesson and group so a box can be shown from an Activity-based
 * plugin presenter. The constructor stores the ids, then init builds the BoxManager straight away,
 * so getBoxManager has a value by the time show runs. show hands off to the manager and catches
 * any exception it throws, printing the stack trace instead.
 */
package com.dradenor.yike.mvp.plugin.box;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.box.BoxManager;

import kotlin.jvm.internal.Intrinsics;

public final class BoxPlugin extends PluginPresenterV2<Activity> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private final long courseId;
    private final long groupId;
    private final long lessonId;
    public BoxManager boxManager;

    public BoxPlugin(Context context, long groupId, long courseId, long lessonId) {
        // The context is cast to Activity for the presenter base, so any other Context type fails
        // here with a ClassCastException.
        super((Activity) context);
        this.context = context;
        this.groupId = groupId;
        this.courseId = courseId;
        this.lessonId = lessonId;
        // Must run after the id fields are set, because the BoxManager is built from them.
        init();
    }

    public final Context getContext() {
        return this.context;
    }

    public final long getCourseId() {
        return this.courseId;
    }

    public final long getLessonId() {
        return this.lessonId;
    }

    public final void setContext(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 49646, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.context = context;
    }

    public final BoxManager getBoxManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49647, new Class[0], BoxManager.class);
        if (result.isSupported) {
            return (BoxManager) result.result;
        }
        BoxManager boxManager = this.boxManager;
        if (boxManager != null) {
            return boxManager;
        }
        // Throws UninitializedPropertyAccessException when no manager has been set, so the return
        // after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("boxManager");
        return null;
    }

    public final void setBoxManager(BoxManager boxManager) {
        if (PatchProxy.proxy(new Object[]{boxManager}, this, changeQuickRedirect, false, 49648, new Class[]{BoxManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null manager is rejected with an exception instead of being stored.
        Intrinsics.checkNotNullParameter(boxManager, "<set-?>");
        this.boxManager = boxManager;
    }

    private final void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49649, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The course, lesson, live room and group ids are passed as decimal strings, and the live
        // room id is derived from the course and lesson.
        setBoxManager(new BoxManager(this.context, String.valueOf(this.courseId), String.valueOf(this.lessonId), String.valueOf(RoomData.getLiveRoomId(this.courseId, this.lessonId)), String.valueOf(this.groupId), false, 32, null));
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 49650, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
        super.onDestroy(lifecycleOwner);
    }

    public final void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49651, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Failures inside the manager's show never reach the caller; they are only printed.
            getBoxManager().show(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
