/*
 * Hosts the ContainerManager's content inside the room's view group and exposes it through the
 * courseware component service interface. The constructor attaches the content view and registers
 * a ready callback that reports load time once. Resume and pause are forwarded to the Cocos
 * lecture container and the global audio player. onDestroy releases the manager, detaches its view
 * and clears the container reference. Visibility changes go to the AI player, the controller bar
 * and AIDataManager, and every public method first offers its call to the PatchProxy hook,
 * skipping its body when the hook handles it.
 */
package com.dradenor.course_ai.container;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.activity.web.actions.audio.AudioPlayer;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.log.RoomEvents;
import com.baidu.homework.livecommon.event.EventBus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Logger;
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService;
import com.dradenor.course_ai.player.interfacePlayer.IAiControllerBarServiceImpl;
import com.dradenor.course_ai.service.menu.AIDataManager;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.appimpl.CocosNaMixAppContainer;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.xlsy.CommonParamUtil;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService;

/**
 * 课件容器组件服务，内容由ContainerManager提供
 */
public final class AiContainerComponentServiceImpl extends AbsComponentService implements ICourseWareComponentService {


    public static ChangeQuickRedirect changeQuickRedirect;

    private ViewGroup container;
    /**
     * Kept alongside the superclass copy so onGetActivityResult can read the current context from
     * it.
     */
    private final ControllerProvider componentProvider;
    /**
     * Obtained from ContainerManager.getInstance() in the constructor; its content view is the one
     * added to and later removed from container.
     */
    private ContainerManager containerManager;
    private final long courseId;
    private long lessonId;


    /**
     * Set on the first ready=true callback, so the ready stats are sent at most once per instance.
     */
    private boolean isReadyStat;
    /**
     * 日志配置
     */
    private final Logger log = new Logger("AiContainerComponentServiceImpl", true);


    /**
     * Base time in milliseconds for the load duration, which is computed as currentTimeMillis
     * minus this value. It should therefore be set through setPPT_INIT_TIME before the container
     * reports ready.
     */
    private long PPT_INIT_TIME = 0;

    public final Logger getLog() {
        return this.log;
    }

    public final long getPPT_INIT_TIME() {
        return this.PPT_INIT_TIME;
    }

    public final void setPPT_INIT_TIME(long time) {
        this.PPT_INIT_TIME = time;
    }


    public AiContainerComponentServiceImpl(ControllerProvider controllerProvider, ViewGroup viewGroup, long courseId, long lessonId) {
        super(controllerProvider);
        this.componentProvider = controllerProvider;
        this.container = viewGroup;
        this.courseId = courseId;
        this.lessonId = lessonId;
        ContainerManager containerManager2 = ContainerManager.getInstance();
        this.containerManager = containerManager2;
        RoomEvents.reportRoomEvent(RoomEvents.startLoadCourseEvent, courseId, this.lessonId);
        // The lambda captures this instance; onContainerReady runs on every ready signal but acts
        // only on the first true one.
        this.containerManager.setReadyCall(ready -> onContainerReady(this, ready));
        ViewGroup viewGroup2 = this.container;
        // A null view group leaves the content unattached; onDestroy checks the same field before
        // removing the content.
        if (viewGroup2 != null) {
            this.containerManager.detachContent();
            viewGroup2.addView(this.containerManager.getContent());
        }
    }

    // 课件首次就绪时上报加载耗时
    private static void onContainerReady(AiContainerComponentServiceImpl service, Boolean ready) {
        if (!PatchProxy.proxy(new Object[]{service, ready}, null, changeQuickRedirect, true, 35120, new Class[]{AiContainerComponentServiceImpl.class, Boolean.class}, Void.TYPE).isSupported) {
            // Example: with PPT_INIT_TIME at 1000 and the first ready at 4500, both the stat and
            // the room event report about 3500 ms, with isNew fixed at 1. Later true signals, and
            // any false, are ignored.
            if (ready && !service.isReadyStat) {
                service.isReadyStat = true;
                EventBus.sendEvent(MvpStat.YK_N325_COURSE_WARE_READY,
                        new String[]{"loadTime", "" + (System.currentTimeMillis() - service.PPT_INIT_TIME)});
                RoomEvents.reportRoomEvent(RoomEvents.courseLoadSuccessEvent, service.courseId, service.lessonId, "duration",
                        "" + (System.currentTimeMillis() - service.PPT_INIT_TIME), "isNew", "1");
            }
        }
    }


    @Override
    public void visibilityCourseWareComponent(final boolean visible) {
        if (!PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 35114, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // The player is told of the visibility first, whether or not the controller bar
            // service is present.
            IAIPlayService iAIPlayService = ComponentServiceManager.getInstance().getMarkedService(IAIPlayService.class);
            if (iAIPlayService != null) {
                iAIPlayService.isVideoVisible(visible);
            }
            IAiControllerBarServiceImpl controllerBarService = ComponentServiceManager.getInstance().getMarkedService(IAiControllerBarServiceImpl.class);
            // Showing the courseware hides both the controller bar and the speech credit; hiding
            // it only shows the speech credit again and leaves the bar as it is.
            if (visible) {
                if (controllerBarService != null) {
                    controllerBarService.hideView();
                }
                if (controllerBarService != null) {
                    controllerBarService.hideSpeechCredit();
                }
            } else if (controllerBarService != null) {
                controllerBarService.showSpeechCredit();
            }
            // The flag in AIDataManager is updated on every call, after the UI changes above.
            AIDataManager.INSTANCE.setShowCocos(visible);
        }
    }




    @Override
    public void onGetActivityResult(int requestCode, int resultCode, Intent intent) {
        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 35115, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            // The container manager sees the result first. The activity forward below runs
            // afterwards, and its exceptions are logged rather than thrown.
            this.containerManager.onGetActivityResult(requestCode, resultCode, intent);

            try {
                Context context = this.componentProvider.getContext();
                // Only a LiveBaseActivity context receives the result, which is passed with a null
                // first argument.
                LiveBaseActivity liveBaseActivity = context instanceof LiveBaseActivity ? (LiveBaseActivity) context : null;
                if (liveBaseActivity != null) {
                    liveBaseActivity.onWebActionActivityResult(null, requestCode, resultCode, intent);
                }
            } catch (Exception e) {
                this.log.e("onGetActivityResult", "exception = " + e.getMessage());
            }
        }
    }

    @Override
    public void injectData2CourseWare(String type, String data) {
        if (!PatchProxy.proxy(new Object[]{type, data}, this, changeQuickRedirect, false, 35116, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            this.containerManager.getAppContainerPresenter().injectDataToContainer(type, data);
        }
    }

    @Override
    public void onResume(LifecycleOwner lifecycleOwner) {
        if (!PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 35117, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            super.onResume(lifecycleOwner);
            // Only the container stored under COCOS_LECTURE_ID_1 is resumed, and only when it is a
            // CocosNaMixAppContainer; other container types are left alone.
            AbsAppContainer obtainAppContainer = this.containerManager.obtainAppContainer("COCOS_LECTURE_ID_1");
            if (obtainAppContainer != null && (obtainAppContainer instanceof CocosNaMixAppContainer)) {
                ((CocosNaMixAppContainer) obtainAppContainer).onResume();
            }
            // Audio resumes on every resume whether or not a Cocos container exists, matching
            // pauseAudio in onPause.
            AudioPlayer.getInstance().playAudio();
        }
    }




    @Override
    public void onPause(LifecycleOwner lifecycleOwner) {
        if (!PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 35118, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            super.onPause(lifecycleOwner);
            AbsAppContainer obtainAppContainer = this.containerManager.obtainAppContainer("COCOS_LECTURE_ID_1");
            if (obtainAppContainer != null && (obtainAppContainer instanceof CocosNaMixAppContainer)) {
                ((CocosNaMixAppContainer) obtainAppContainer).onPause();
            }
            AudioPlayer.getInstance().pauseAudio();
        }
    }



    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        if (!PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 35119, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            super.onDestroy(lifecycleOwner);
            // The manager is released before its content view is detached. container is then
            // nulled, so later calls cannot detach the view from it again.
            this.containerManager.release();
            ViewGroup viewGroup = this.container;
            if (viewGroup != null) {
                viewGroup.removeView(this.containerManager.getContent());
            }
            this.container = null;
            // CommonParamUtil's instance is released together with this service.
            CommonParamUtil.getInstance().release();
        }
    }



    /**
     * Stream render mode is not supported here. The stream id is ignored, and the queries below
     * return an empty string, a null video area and false.
     */
    @Override
    public void configStreamIdWhenStreamRenderMode(String streamId) {
    }

    @Override
    public String getStreamIdWhenStreamRenderMode() {
        return "";
    }


    @Override
    public ViewGroup getVideoArea(int i) {
        return null;
    }


    @Override
    public boolean isCanCapture() {
        return false;
    }


    @Override
    public boolean isStreamRenderMode() {
        return false;
    }

}
