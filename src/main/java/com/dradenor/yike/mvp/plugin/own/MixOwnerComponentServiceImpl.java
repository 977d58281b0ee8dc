/*
 * Supplies the student's own video avatar for a mixed room and moves that view between its home
 * container and other components. Another component can borrow the whole avatar view or only its
 * surface layout. An owner-video LiveData event that is true puts the borrowed view back;
 * borrowBySurfaceLayout records which of the two was lent. While a full-screen animation runs, the
 * surface is hidden and mHasAvatarInvisible is set; the next owner-audio event shows it again. In
 * meeting mode a listener applies the teacher's mic and camera changes for this user, and
 * onDestroy removes it.
 */
package com.dradenor.yike.mvp.plugin.own;

import android.content.Context;
import android.os.Build;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.util.SwitchKey;
import com.baidu.homework.livecommon.baseroom.util.SwitchUtil;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework.livecommon.widget.ViewFinder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.model.RecordVideoViewModel;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.common.videolistener.MathPreviewModeStudentVideoListenerImpl;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.mix.service.own.MixOwnVideoAvatarView;
import com.dradenor.yike.mvp.plugin.plugin.meeting.MeetingLcsData;
import com.dradenor.yike.mvp.students.me.math.MathOwnerComponentDiffConfigure;
import com.dradenor.yike.mvp.students.me.math.service.AbsMathOwnerComponentServiceImpl;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

/**
 * Each method begins with a PatchProxy check; when the check reports supported, the patched result
 * is returned and the body below is skipped.
 */
public class MixOwnerComponentServiceImpl extends AbsMathOwnerComponentServiceImpl {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Room data read from InitRoomCache in configDiffConfigure and passed to every
     * MixOwnVideoAvatarView built afterwards, so configDiffConfigure must run before
     * configStudentAvatarView; it holds whatever the cache had at that moment, possibly null.
     */
    private TeachingInitroom data;
    /**
     * Home parent of the owner avatar, the same object as videoBorrowView; the avatar is detached
     * from it on loan and added back to it on return.
     */
    private ViewGroup container;
    /**
     * Set only when the surface is hidden for full screen, so the owner-audio observer restores
     * only a surface that this class hid.
     */
    private boolean mHasAvatarInvisible = false;
    /**
     * Kept in a field so onDestroy can remove this same instance; it stays null when meeting mode
     * is off.
     */
    private UserStatusManager.IMeetingUserStatesChangeListener meetingUserStatesChangeListener; // 连麦模式下负责监听老师的操作
    /**
     * True from borrowOwnerSurfaceViewLayout until the surface layout is put back, choosing which
     * branch of the owner-video observer runs.
     */
    private boolean borrowBySurfaceLayout = false;


    public MixOwnerComponentServiceImpl(ControllerProvider provider,
                                        MvpVideoPlayerPresenter videoPlayerPresenter, ViewGroup videoBorrowView,
                                        UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(provider, videoPlayerPresenter, videoBorrowView, userStatusManager, courseId, lessonId);
        container = videoBorrowView;
        // Both observers are bound to the activity's lifecycle, so LiveData drops them on its own
        // when the activity is destroyed; only the meeting listener needs manual removal.
        RecordVideoViewModel.getViewModel((FragmentActivity) context).getOwnerVideoLiveData().
                observe((FragmentActivity) context, new Observer<Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 51081, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only a true value means the borrowed view comes back; null or false
                        // leaves the layout as it is.
                        if (aBoolean == null || !aBoolean) return;
                        MixOwnVideoAvatarView ownerAvatarView = (MixOwnVideoAvatarView) plugin.getOwnerAvatarView();
                        // Whole-avatar loan: the avatar is moved back under videoBorrowView and
                        // its name label is shown again.
                        if (!borrowBySurfaceLayout) {
                            ownerAvatarView.setOwnNameViewVisible(true);
                            //转移SurfaceView
                            ViewGroup viewParent = (ViewGroup) ownerAvatarView.getParent();
                            if (ownerAvatarView.getSurfaceView() != null) {
                                // API 25 and below resets setZOrderOnTop, later levels reset
                                // setZOrderMediaOverlay; either way the surface stops being
                                // layered above the window before it is re-parented.
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                                    ownerAvatarView.getSurfaceView().setZOrderOnTop(false);
                                } else {
                                    ownerAvatarView.getSurfaceView().setZOrderMediaOverlay(false);
                                }
                            }
                            // A view that still has a parent cannot be added elsewhere, since
                            // addView would throw, so it is detached from whoever borrowed it
                            // first.
                            if (viewParent != null) {
                                viewParent.removeView(ownerAvatarView);
                            }
                            videoBorrowView.addView(ownerAvatarView);
                        } else {
                            // Surface-only loan: only the surface layout left the avatar, so it
                            // goes back inside the avatar view instead of the avatar moving.
                            FrameLayout surfaceLayout = ownerAvatarView.getSurfaceViewLayout();
                            ViewGroup parentView = (ViewGroup) surfaceLayout.getParent();

                            if (ownerAvatarView.getSurfaceView() != null) {
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                                    ownerAvatarView.getSurfaceView().setZOrderOnTop(false);
                                } else {
                                    ownerAvatarView.getSurfaceView().setZOrderMediaOverlay(false);
                                }
                            }
                            if (parentView != null) {
                                parentView.removeView(surfaceLayout);
                            }
                            // Index 0 makes it the first child, drawn beneath the avatar's other
                            // children such as labels and overlays.
                            ownerAvatarView.addView(surfaceLayout, 0);

                            surfaceLayout.setVisibility(View.VISIBLE);
                            if (ownerAvatarView.getSurfaceView() != null) {
                                ownerAvatarView.getSurfaceView().setVisibility(View.VISIBLE);
                            }
                            // Cleared here, so the next true event takes the whole-avatar branch
                            // unless the layout is borrowed again.
                            borrowBySurfaceLayout = false;
                        }
                        ILivingRoomComponentAnimExecutorDispatchComponentService markedService
                                = ComponentServiceManager.getInstance().getMarkedService(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
                        // If a full-screen animation is running, the returned surface is hidden at
                        // once; mHasAvatarInvisible is set only when a surface exists to hide.
                        if (markedService != null && markedService.isInFullScreenStatus()) {
                            if (ownerAvatarView.getSurfaceView() != null) {
                                ownerAvatarView.getSurfaceView().setVisibility(View.INVISIBLE);
                                mHasAvatarInvisible = true;
                            }
                        }
                    }
                });
        RecordVideoViewModel.getViewModel((FragmentActivity) context).getOwnerAudioLiveData().
                observe((FragmentActivity) context, new Observer<Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 51083, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Any owner-audio event, true or false, shows the surface again, but only
                        // once after each full-screen hide, because the flag is cleared first.
                        if (mHasAvatarInvisible) {
                            mHasAvatarInvisible = false;
                            MixOwnVideoAvatarView ownerAvatarView = (MixOwnVideoAvatarView) plugin.getOwnerAvatarView();
                            if (ownerAvatarView.getSurfaceView() != null) {
                                ownerAvatarView.getSurfaceView().setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
        // 连麦模式下，监听老师对本人麦克风、摄像头状态的操作
        if (SwitchUtil.getSwitchValue(courseId, lessonId, SwitchKey.MEETING_MODE) == 1) {
            userStatusManager.addMeetingUserStatesChangeListener(meetingUserStatesChangeListener = new UserStatusManager.IMeetingUserStatesChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onMeetingUserStates(MeetingLcsData meetingLcsData) {
                    if (PatchProxy.proxy(new Object[]{meetingLcsData}, this, changeQuickRedirect, false, 51085, new Class[]{MeetingLcsData.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Messages for other students, and null messages, are ignored by comparing the
                    // student uid with the logged-in uid.
                    if (meetingLcsData == null || meetingLcsData.getStudentUid() != AppVersion.getInstance().getUid())
                        return;
                    MixOwnVideoAvatarView ownerAvatarView = (MixOwnVideoAvatarView) plugin.getOwnerAvatarView();
                    if (ownerAvatarView != null) {
                        // Each mic branch runs only on a change relative to the view's
                        // lastMicStatesIsOpen, so repeated messages with the same status do not
                        // toast again; this code does not set that flag, unlike the camera flag
                        // below.
                        if (meetingLcsData.getMicStatus() == 1 && !ownerAvatarView.lastMicStatesIsOpen) {
                            ownerAvatarView.setPrimaryMicState(true, true);
                            ToastUtils.show((CharSequence) "\u8001\u5e08\u5df2\u6253\u5f00\u4f60\u7684\u9ea6\u514b\u98ce");
                        } else if (meetingLcsData.getMicStatus() == 0 && ownerAvatarView.lastMicStatesIsOpen) {
                            ownerAvatarView.setPrimaryMicState(true, false);
                            ToastUtils.show((CharSequence) "\u8001\u5e08\u5df2\u5173\u95ed\u4f60\u7684\u9ea6\u514b\u98ce");
                        }
                        // Camera changes are edge-triggered by lastCameraStatesIsOpen: status 1
                        // with the flag false removes the avatar, toasts and sets the flag true;
                        // another message with status 1 does nothing; status 0 later adds the
                        // avatar back and clears the flag.
                        if (meetingLcsData.getCameraStatus() == 1 && !ownerAvatarView.lastCameraStatesIsOpen) {
                            ownerAvatarView.removeAvatarView();
                            ToastUtils.show((CharSequence) "\u8001\u5e08\u5df2\u6253\u5f00\u4f60\u7684\u6444\u50cf\u5934");
                            ownerAvatarView.lastCameraStatesIsOpen = true;
                        } else if (meetingLcsData.getCameraStatus() == 0 && ownerAvatarView.lastCameraStatesIsOpen) {
                            ownerAvatarView.addAvatarView();
                            ToastUtils.show((CharSequence) "\u8001\u5e08\u5df2\u5173\u95ed\u4f60\u7684\u6444\u50cf\u5934");
                            ownerAvatarView.lastCameraStatesIsOpen = false;
                        }
                        // The presenter gets both statuses on every message for this user,
                        // including messages that changed neither flag above.
                        if (videoPlayerPresenter != null) {
                            videoPlayerPresenter.updateCameraAndAudio(meetingLcsData.getCameraStatus(), meetingLcsData.getMicStatus());
                        }
                    }
                }
            });
        }

    }

    @Override
    public MathOwnerComponentDiffConfigure configDiffConfigure() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51075, new Class[0], MathOwnerComponentDiffConfigure.class);
        if (result.isSupported) {
            return (MathOwnerComponentDiffConfigure) result.result;
        }
        // The cache is read at configuration time rather than when each avatar view is built, so
        // every view created later shares this snapshot.
        data = InitRoomCache.getInstance().getValue(courseId, lessonId);
        return new MathOwnerComponentDiffConfigure() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <AvatarView extends TeacherVideoAvatarView> AvatarView configStudentAvatarView(Context context) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 51086, new Class[]{Context.class}, TeacherVideoAvatarView.class);
                if (result.isSupported) {
                    return (AvatarView) result.result;
                }
                return (AvatarView) new MixOwnVideoAvatarView(context, MixOwnerComponentServiceImpl.this.data);
            }
        };
    }

    @Override
    public MathPreviewModeStudentVideoListenerImpl initialVideoListener() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51076, new Class[0], MathPreviewModeStudentVideoListenerImpl.class);
        if (result.isSupported) {
            return (MathPreviewModeStudentVideoListenerImpl) result.result;
        }
        return new MathPreviewModeStudentVideoListenerImpl(context, videoPlayerPresenter, userStatusManager,
                courseId, lessonId) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public BaseVideoAvatarView queryOwnerAvatarView() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51087, new Class[0], BaseVideoAvatarView.class);
                if (result.isSupported) {
                    return (BaseVideoAvatarView) result.result;
                }
                // Always asks the plugin for the current owner view instead of caching it, because
                // the view can be re-parented by the borrow methods.
                return MixOwnerComponentServiceImpl.this.plugin.getOwnerAvatarView();
            }

            @Override
            public void resetView() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51088, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Only the listener for the current user's own stream resets anything.
                if (!isSelf()) {
                    return;
                }
                ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.LOADING_VIEW);
                StyleConfigDTO.FastmodeOwnStreamDTO fastmodeConf = getFastmodeConf();
                // In fast mode, a missing config or preview 0 leads to dealOwnStreamFastMode; for
                // example a null config calls it, where the stream step is skipped because the
                // config is null.
                if (LivingRoomViewModel.isFastMode(context) && (fastmodeConf == null || fastmodeConf.preview == 0)) {
                    dealOwnStreamFastMode();
                }
            }

            @Override
            public void dealOwnStreamFastMode() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51089, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                StyleConfigDTO.FastmodeOwnStreamDTO fastmodeConf = getFastmodeConf();
                // Stream handling needs both a presenter and a config; without either, only the
                // view step below runs.
                if (videoPlayerPresenter != null && fastmodeConf != null) {
                    if (fastmodeConf.preview == 0) {
                        // Preview 0 outside meeting mode stops preview and fast-mode publishing
                        // entirely; in meeting mode the stream stays up with video muted.
                        if (SwitchUtil.getSwitchValue(MixOwnerComponentServiceImpl.this.courseId,
                                MixOwnerComponentServiceImpl.this.lessonId, SwitchKey.MEETING_MODE) != 1) {
                            videoPlayerPresenter.stopPreview();
                            videoPlayerPresenter.stopFastModePublish();
                        } else {
                            // 连麦模式下，禁止本地的视频流
                            videoPlayerPresenter.muteLocalVideo(true);
                            // muteVideoByMeeting is not declared here; it comes from the parent
                            // listener class and records that the mute came from meeting mode.
                            videoPlayerPresenter.uploadStatusByMeeting(true, 2);
                            muteVideoByMeeting = true;
                        }
                    } else {
                        // With preview on, video and audio are muted one by one; each is muted
                        // only when its config value is 0.
                        if (fastmodeConf.video == 0) {
                            videoPlayerPresenter.muteLocalVideo(true);
                        }
                        if (fastmodeConf.audio == 0) {
                            videoPlayerPresenter.muteLocalAudio(true);
                        }
                    }
                }
                // The meeting switch is queried again rather than cached, so the view step follows
                // the current switch value.
                if (SwitchUtil.getSwitchValue(MixOwnerComponentServiceImpl.this.courseId,
                        MixOwnerComponentServiceImpl.this.lessonId, SwitchKey.MEETING_MODE) != 1) {
                    // Outside meeting mode the camera view is torn down only for preview 0:
                    // default view with the user's info, no camera click handler, and the surface
                    // removed and released.
                    if (ownerVideoAvatarView != null && fastmodeConf != null && fastmodeConf.preview == 0) {
                        if (fastmodeConf.preview == 0) {
                            ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
                            ownerVideoAvatarView.updateOwnDefaultView(userStatusManager.getOwnUserInfo());
                            ownerVideoAvatarView.setCameraClickListener(null);
                            ownerVideoAvatarView.removeSurfaceView();
                            ownerVideoAvatarView.release();
                        }
                    }
                } else {
                    //连麦模式，隐藏camera
                    ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
                    ownerVideoAvatarView.updateOwnDefaultView(userStatusManager.getOwnUserInfo());
                }

            }

            @Override
            public StyleConfigDTO.FastmodeOwnStreamDTO getFastmodeConf() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51090, new Class[0], StyleConfigDTO.FastmodeOwnStreamDTO.class);
                if (result.isSupported) {
                    return (StyleConfigDTO.FastmodeOwnStreamDTO) result.result;
                }
                // Any exception along the cache chain, such as a missing room entry or a null
                // nested field, falls back to the parent's config.
                try {
                    return InitRoomCache.getInstance().getValue(MixOwnerComponentServiceImpl.this.courseId,
                            MixOwnerComponentServiceImpl.this.lessonId).studentTplConf.styleConfigDTO.fastmodeOwnStream;
                } catch (Exception e) {
                    return super.getFastmodeConf();
                }
            }
        };
    }

    @Override
    public void forceFinishNoneAnyFeedback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51077, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The parent's work always runs first; the avatar reset below is skipped when the plugin
        // or its avatar view is null, and a debug toast appears only in debug builds.
        super.forceFinishNoneAnyFeedback();
        if (plugin == null) {
            if (AppVersion.isDebug()) {
                ToastUtils.showText("plugin is null");
            }
            return;
        }
        TeacherVideoAvatarView teacherVideoAvatarView = plugin.getOwnerAvatarView();
        if (teacherVideoAvatarView == null) {
            if (AppVersion.isDebug()) {
                ToastUtils.showText("avatarView is null");
            }
            return;
        }
        teacherVideoAvatarView.resetAnswerAnimatorStatus();
    }

    @Override
    public <AvatarView extends BaseVideoAvatarView> AvatarView borrowOwnerAvatarView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51078, new Class[0], BaseVideoAvatarView.class);
        if (result.isSupported) {
            return (AvatarView) result.result;
        }
        // Unlike the surface-layout loan, this does not set borrowBySurfaceLayout, so a later true
        // owner-video event moves the whole avatar back into container.
        MixOwnVideoAvatarView ownerAvatarView = (MixOwnVideoAvatarView) plugin.getOwnerAvatarView();
        try {
            if (container != null) {
                container.removeView(ownerAvatarView);
                ownerAvatarView.setVisibility(View.VISIBLE);
                // Looks up a SurfaceView inside the avatar and makes it visible, reversing a hide
                // left by the full-screen path.
                View targetView = ViewFinder.find(ownerAvatarView, new ViewFinder.ViewMatcher() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean instanceOf(View view) {
                        return view instanceof SurfaceView;
                    }

                });
                if (targetView != null) {
                    targetView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (AvatarView) ownerAvatarView;
    }

    @Override
    public FrameLayout borrowOwnerSurfaceViewLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51079, new Class[0], FrameLayout.class);
        if (result.isSupported) {
            return (FrameLayout) result.result;
        }
        // Returns null when there is no avatar view; the layout is taken out of the avatar, not
        // out of container.
        MixOwnVideoAvatarView ownerAvatarView = (MixOwnVideoAvatarView) plugin.getOwnerAvatarView();
        FrameLayout frameLayout = null;
        try {
            if (ownerAvatarView != null) {
                frameLayout = ownerAvatarView.getSurfaceViewLayout();
                ownerAvatarView.removeView(frameLayout);
                frameLayout.setVisibility(View.VISIBLE);
                View targetView = ViewFinder.find(frameLayout, new ViewFinder.ViewMatcher() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean instanceOf(View view) {
                        return view instanceof SurfaceView;
                    }

                });
                if (targetView != null) {
                    targetView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set even when the avatar was null or detaching threw, so the next true owner-video event
        // always tries to reinsert a surface layout.
        borrowBySurfaceLayout = true;
        return frameLayout;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 51080, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        // The same meeting-mode test used when adding decides removal; the field is then nulled to
        // drop the reference.
        if (userStatusManager != null && SwitchUtil.getSwitchValue(courseId, lessonId, SwitchKey.MEETING_MODE) == 1) {
            userStatusManager.removeMeetingUserStatesChangeListener(meetingUserStatesChangeListener);
            meetingUserStatesChangeListener = null;
        }
    }
}
