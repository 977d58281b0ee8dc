package com.dradenor.yike.mvp.aidetect.service;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.util.SwitchKey;
import com.baidu.homework.livecommon.baseroom.util.SwitchUtil;
import com.dradenor.yike.mvp.aidetect.AiDetectPlugin;
import com.dradenor.yike.mvp.aidetect.AiRequester;
import com.dradenor.yike.mvp.aidetect.AiViewConfig;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerCheckHelper;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * A room's AI detection (hand gestures, distance, concern): it reads the room's mode, its AI
 * switch and what the device can do, takes the room's look from configDiffConfigure and its
 * answers from initAiRequester, and runs the recognition through its plug-in. A recorded lesson's
 * requester recognises nothing.
 */
public abstract class AbsAiDetectComponentServiceImpl extends AbsComponentService {
    protected final MvpVideoPlayerPresenter videoPlayerPresenter;
    protected final long courseId;
    protected final long lessonId;
    protected final LivingRoomViewModel lrvm;
    protected final AiDetectComponentDiffConfigure diffConfigure;
    /** 1 for a room in which the camera can't take part. */
    protected final int roomMode;
    protected final int aiDistinguishSwitch;
    protected final boolean isSupportDevice;
    protected final AiDetectPlugin plugin;

    public AbsAiDetectComponentServiceImpl(ControllerProvider controllerProvider, MvpVideoPlayerPresenter videoPlayerPresenter, long courseId, long lessonId) {
        super(controllerProvider);
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.courseId = courseId;
        this.lessonId = lessonId;
        Context context = controllerProvider.getContext();
        lrvm = LivingRoomViewModel.get(context);
        diffConfigure = configDiffConfigure(context);
        roomMode = RoomData.getCurrentRoomMode(courseId, lessonId);
        aiDistinguishSwitch = SwitchUtil.getSwitch(courseId, lessonId, SwitchKey.AI_DISTINGUISH);
        isSupportDevice = !MvpDevPerCheckHelper.isDevLowPerFastMode((Activity) context);
        plugin = new AiDetectPlugin(initAiRequester());
    }

    public abstract AiDetectComponentDiffConfigure configDiffConfigure(Context context);

    /** The answers of the room; this one, of a recorded lesson, lets no recognition run. */
    public AiRequester initAiRequester() {
        return new AiRequester() {
            public MvpVideoPlayerPresenter getVideoPresenter() {
                return videoPlayerPresenter;
            }

            public ViewGroup getContainer() {
                return getAiParentView();
            }

            public boolean hasPermission() {
                return false;
            }

            public void onRecognisedNear(String message) {
            }

            public void onRecognisedConcern(int extraTips) {
            }

            public boolean canRecognise() {
                return false;
            }

            public void grantCamera() {
            }

            public boolean isFastMode() {
                return LivingRoomViewModel.isFastMode(controllerProvider.getContext());
            }

            public boolean getCameraPermission() {
                return false;
            }

            public boolean isSupportDevice() {
                return isSupportDevice;
            }

            public AiViewConfig getAiViewConfig() {
                return diffConfigure.configAiView();
            }

            public boolean supportDistance() {
                return false;
            }

            public boolean supportConcern() {
                return false;
            }

            public void startAiHand() {
            }

            public void stopAiHand() {
            }
        };
    }

    /** Where the detection's views go, as the room's look sets it. */
    public ViewGroup getAiParentView() {
        return diffConfigure.configComponentServiceAttachToContainer(controllerProvider.getContext()).getContainer();
    }

    /** The device can run the camera's automatic detection (distance, concern). */
    public boolean isAutoAiSupportDevice() {
        return isSupportDevice && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
