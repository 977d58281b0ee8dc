/*
 * Builds and owns the tutor avatar feature for one course and lesson. The constructor loads the
 * room data, picks a theme from the classroom container service, creates the avatar plugin, and
 * registers a signal consumer with it. Incoming tutor signals reach this service through the
 * consumer and are passed on to the plugin. Calls through ITutorComponentService are forwarded the
 * same way. After onDestroy both references are null, so updates become no-ops and isOnline
 * returns false.
 */
package com.dradenor.yike.mvp.plugin.tutor;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.data.model.RoomData2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.tutor.data.TutorStateInfo;
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService;

public final class TutorComponentServiceImpl extends AbsComponentService implements ITutorComponentService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final long courseId;
    private final long lessonId;
    /**
     * Handles tutor state signals and points back at this service, not directly at the plugin.
     */
    private TutorSignalConsumer consumer;
    private TutorAvatarPlugin plugin;

    public TutorComponentServiceImpl(ControllerProvider controllerProvider, ViewGroup container, long courseId, long lessonId) {
        super(controllerProvider);
        this.courseId = courseId;
        this.lessonId = lessonId;
        // Loaded once here and handed to the plugin. The plugin reads assistant info from it at
        // start-up and for analytics.
        RoomData2 data = RoomData2.load(courseId, lessonId);
        // Created before the plugin exists. That works because it only calls back into this
        // service, which looks up the plugin when a message arrives.
        this.consumer = new TutorSignalConsumer(this);
        IClassRoomContainerService iClassRoomContainerService = ComponentServiceManager.getInstance().getMarkedService(IClassRoomContainerService.class);
        // Example: no container service registered, or one that reports a non-tutor-style site,
        // gives 1 (record_tutor_avater layout). A tutor-style site gives 2 (the seat layout).
        int themeType = (iClassRoomContainerService != null && iClassRoomContainerService.isTutorStyleSite()) ? 2 : 1;
        Context context = controllerProvider.getContext();
        // The plugin's constructor already adds the avatar view to the container and schedules the
        // one-second state report.
        this.plugin = new TutorAvatarPlugin(context, container, data, themeType);
        TutorAvatarPlugin tutorAvatarPlugin = this.plugin;
        if (tutorAvatarPlugin == null) {
            return;
        }
        // Registering on the plugin is what lets the consumer receive its signal codes.
        tutorAvatarPlugin.registerReceiver(this.consumer);
    }

    public final long getCourseId() {
        return this.courseId;
    }

    public final long getLessonId() {
        return this.lessonId;
    }

    @Override // com.dradenor.yike.mvp.plugin.tutor.ITutorComponentService
    public void changeStatus(TutorStateInfo tutorStateInfo) {
        if (PatchProxy.proxy(new Object[]{tutorStateInfo}, this, changeQuickRedirect, false, 53849, new Class[]{TutorStateInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        TutorAvatarPlugin tutorAvatarPlugin = this.plugin;
        if (tutorAvatarPlugin == null) {
            return;
        }
        tutorAvatarPlugin.changeState(tutorStateInfo);
    }

    @Override // com.dradenor.yike.mvp.plugin.tutor.ITutorComponentService
    public void changeStatus(boolean isOnline) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOnline ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 53850, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TutorAvatarPlugin tutorAvatarPlugin = this.plugin;
        if (tutorAvatarPlugin == null) {
            return;
        }
        tutorAvatarPlugin.changeStatus(isOnline);
    }

    @Override // com.dradenor.yike.mvp.plugin.tutor.ITutorComponentService
    public boolean isOnline() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53851, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        TutorAvatarPlugin tutorAvatarPlugin = this.plugin;
        if (tutorAvatarPlugin != null) {
            return tutorAvatarPlugin.isOnline();
        }
        return false;
    }

    @Override // com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 53852, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parent teardown runs first. After the references are dropped, every interface method
        // is a no-op, and isOnline reports false.
        super.onDestroy(lifecycleOwner);
        this.consumer = null;
        this.plugin = null;
    }
}
