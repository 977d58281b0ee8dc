/*
 * A presenter bound to the host Activity that owns an EndClassManager and shows the end-of-class
 * page or dialog through it. The constructor stores the ids and context, then calls init, which
 * builds the manager from the course, lesson, live room and group ids as strings. show reads the
 * display type from the room's cached template config and passes it to the manager with a button
 * listener. Cancel resumes playback through the play controller service, and confirm tells the
 * manager to exit.
 */
package com.dradenor.yike.mvp.plugin.endclass;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.box.EndClassManager;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;

public final class EndClassPlugin extends PluginPresenterV2<Activity> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be an Activity, because the constructor casts it for the superclass.
     */
    private Context context;
    private final long groupId;
    private final long courseId;
    private final long lessonId;
    /**
     * Set once by init; show and onConfirmClick read it through getBoxManager rather than the
     * field itself.
     */
    public EndClassManager boxManager;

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
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 50017, new Class[]{Context.class}, Void.TYPE).isSupported) {
            this.context = context;
        }
    }

    public final EndClassManager getBoxManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50018, new Class[0], EndClassManager.class);
        if (result.isSupported) {
            return (EndClassManager) result.result;
        } else {
            return this.boxManager;
        }
    }

    public final void setBoxManager(EndClassManager boxManager) {
        if (!PatchProxy.proxy(new Object[]{boxManager}, this, changeQuickRedirect, false, 50019, new Class[]{EndClassManager.class}, Void.TYPE).isSupported) {
            this.boxManager = boxManager;
        }
    }

    private final void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50020, new Class[0], Void.TYPE).isSupported) {
            // The ids are converted to strings, and the live room id is looked up from RoomData
            // for this course and lesson.
            this.setBoxManager(new EndClassManager(this.context, String.valueOf(this.courseId), String.valueOf(this.lessonId), String.valueOf(RoomData.getLiveRoomId(this.courseId, this.lessonId)), String.valueOf(this.groupId), false, 32, null));
        }
    }


    public void onDestroy(LifecycleOwner owner) {
        if (!PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 50021, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            super.onDestroy(owner);

        }
    }

    public final void show() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50022, new Class[0], Void.TYPE).isSupported) {
            try {
                // If any link in this chain is null, or the cache has no entry, an exception is
                // thrown and caught below, so nothing is shown; a null type is passed through as
                // is.
                Integer type = InitRoomCache.getInstance().getValue(this.courseId, this.lessonId).studentTplConf.styleConfigDTO.showEndPageConf.type;
                EndClassManager boxManager = this.getBoxManager();
                boxManager.show(type, (OnDialogBtnClickListener)(new OnDialogBtnClickListener() {
                    public void onCancelClick() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50023, new Class[0], Void.TYPE).isSupported) {
                            // Looked up at click time; if no play controller is registered, cancel
                            // does nothing here.
                            IPlayControllerComponentService playController = ComponentServiceManager.getInstance().getService(IPlayControllerComponentService.class);
                            if (playController != null) {
                                playController.startPlay();
                            }
                        }
                    }

                    public void onConfirmClick() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50024, new Class[0], Void.TYPE).isSupported) {
                            // Reaches the manager through the outer instance's getter.
                            EndClassPlugin.this.getBoxManager().exit();
                        }
                    }
                }));
            } catch (Exception e) {
                // A failure is only printed; show returns normally and no page appears.
                e.printStackTrace();
            }

        }
    }

    public EndClassPlugin(Context context, long groupId, long courseId, long lessonId) {
        // A non-Activity context makes this cast throw before any field is set.
        super((Activity)context);
        this.context = context;
        this.groupId = groupId;
        this.courseId = courseId;
        this.lessonId = lessonId;
        // init runs last, so the context and ids it reads are already assigned.
        this.init();
    }
}
