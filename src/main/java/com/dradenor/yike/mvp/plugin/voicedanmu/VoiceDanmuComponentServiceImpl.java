/*
 * Puts a voice-danmu overlay into a live-class room and keeps it in step with the room. The
 * constructor finds or adds a VoiceDanmuComponent layer in the given container, then init builds a
 * VoiceDanmuPlugin from room data and wires its callbacks. These callbacks drive the service
 * status (1 shown, 0 hidden), the microphone audio listener and the teacher volume.
 * monitorScreenStatus resizes the layer whenever the room enters or leaves full screen. onDestroy
 * undoes the receiver, the observer and the player listener that the setup code added.
 */
package com.dradenor.yike.mvp.plugin.voicedanmu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.log.ComponentLogger;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.ServiceAlias;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.data.model.RoomData2;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.widget.ViewFinder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.gson.GsonUtils;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.syronix.airclass.live.plugin.base.PluginType;
import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.VoiceDanmuPlugin;
import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.VoiceDanmuPraise;
import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.input.VoiceDanmuInfo;
import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.input.VoiceDanmuRequest;
import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.service.IVoiceDanmuComponentService;
import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.service.IVoiceDanmuListener;
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.video.VideoListenerImpl;

@ServiceAlias(alias = "语音弹幕")
public class VoiceDanmuComponentServiceImpl extends AbsComponentService implements IVoiceDanmuComponentService {

    /**
     * When PatchProxy.proxy reports a call as supported, each method returns at once, using the
     * proxy's result where it has one, instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The course and lesson ids select the RoomData2 record in init and are sent as strings in the
     * statistics event.
     */
    private long courseId;

    private long lessonId;

    private MvpVideoPlayerPresenter videoPlayerPresenter;

    private VoiceDanmuPraise praise;

    private VoiceDanmuPlugin plugin;

    /**
     * The observer is kept so that onDestroy can remove the same instance from fullScreenLiveData;
     * a fresh instance would not be found.
     */
    private Observer<LivingRoomViewModel.RoomState> fullScreenLiveDataO = null;

    /**
     * Holds the VoiceDanmuComponent layer, not the container passed to the constructor; resizing
     * and getParentView act on this layer.
     */
    private ViewGroup container;

    private IVoiceDanmuListener voiceDanmuListener;

    public VoiceDanmuComponentServiceImpl(ControllerProvider controllerProvider, MvpVideoPlayerPresenter videoPlayerPresenter, ViewGroup container, long courseId, long lessonId) {
        super(controllerProvider);
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.courseId = courseId;
        this.lessonId = lessonId;
        // An existing VoiceDanmuComponent anywhere under the container is reused, so building the
        // service again does not stack a second overlay layer.
        ViewGroup myComponent = (ViewGroup) ViewFinder.findView(container, new ViewFinder.ViewMatcher() {
            @Override
            public boolean instanceOf(View view) {
                return view instanceof VoiceDanmuComponent;
            }
        });
        if (myComponent == null) {
            myComponent = new VoiceDanmuComponent(container.getContext());
            // A new layer fills its parent until resizeView gives it the full-screen video size.
            container.addView(myComponent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // init must run before monitorScreenStatus: the observer ignores changes while plugin is
        // still null.
        init(myComponent);
        monitorScreenStatus();
    }

    private void init(ViewGroup container) {
        if (PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 54117, new Class[]{ViewGroup.class}, void.class).isSupported) {
            return;
        }
        this.container = container;
        // Assumes the controller's context is a LiveBaseActivity, since the cast fails otherwise.
        LiveBaseActivity context = (LiveBaseActivity) controllerProvider.getContext();
        RoomData2 roomData = RoomData2.load(courseId, lessonId);
        final long clsId = roomData.studentInfo.classId;
        final long groupId = roomData.studentInfo.groupInfos.groupId;
        final boolean isNm = RoomData.isNm(courseId, lessonId);
        final TeachingInitroom.StudentInfo studentInfo = roomData.studentInfo;
        // In the isNm case the extra student data is serialised to JSON from stuExtData; otherwise
        // the stored stuExtStr string is passed as is.
        final String stuExtStr = isNm ? GsonUtils.toJson(studentInfo.stuExtData) : studentInfo.stuExtStr;
        //init plugin
        plugin = new VoiceDanmuPlugin(new VoiceDanmuInfo(context, lessonId, courseId, PluginType.WHAT_EVER, clsId, groupId, stuExtStr), new VoiceDanmuRequest() {
            @Override
            public void onShow() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54127, new Class[0], void.class).isSupported) {
                    return;
                }
                // Mark the service active while the plugin shows its UI; onHide and endDanmu set
                // it back to 0.
                setServiceStatus(1);
            }

            @Override
            public void onHide() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54128, new Class[0], void.class).isSupported) {
                    return;
                }
                setServiceStatus(0);
            }

            @Override
            public ViewGroup getParentView() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54129, new Class[0], ViewGroup.class);
                if (result.isSupported) {
                    return (ViewGroup) result.result;
                }
                // The layer is resized each time the plugin asks for its parent, so a plugin that
                // opens during full screen gets the full-screen size.
                resizeView();
                return container;
            }

            @Override
            public void onStartRecord() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54130, new Class[0], void.class).isSupported) {
                    return;
                }
                if (videoPlayerPresenter != null) {
                    // Recording starts listening to the published voice stream and mutes the
                    // teacher's playback to 0, so the teacher's audio is not picked up while the
                    // student speaks; stopping the recording turns it back up to 100.
                    videoPlayerPresenter.startAudioListener(MvpController.publishVoice, null);
                    videoPlayerPresenter.setTeacherPlayVolume(0);
                }
                dealDanmuPerformance();
            }

            @Override
            public void onStopRecord() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54131, new Class[0], void.class).isSupported) {
                    return;
                }
                if (videoPlayerPresenter != null) {
                    videoPlayerPresenter.stopAudioListener(MvpController.publishVoice);
                    videoPlayerPresenter.setTeacherPlayVolume(100);
                }
            }
        });
        //listen to the own sound level
        videoPlayerPresenter.addListeners(6, new VideoListenerImpl() {
            @Override
            public void onSelfSoundLevel(String streamId, float level) {
                if (PatchProxy.proxy(new Object[]{streamId, new Float(level)}, this, changeQuickRedirect, false, 54132, new Class[]{String.class, float.class}, void.class).isSupported) {
                    return;
                }
                super.onSelfSoundLevel(streamId, level);
                // Forwards the student's own stream level to the plugin, which uses it for its
                // volume display.
                plugin.updateSelfVolume(level);
            }
        });
        //init a danmu receiver and register it
        voiceDanmuListener = new IVoiceDanmuListener() {
            @Override
            public void startDanmu() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54133, new Class[0], void.class).isSupported) {
                    return;
                }
                setServiceStatus(1);
            }

            @Override
            public void endDanmu() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54134, new Class[0], void.class).isSupported) {
                    return;
                }
                setServiceStatus(0);
            }
        };
        // The praise receiver gets both the plugin and the listener, so danmu start and end events
        // from it also toggle the service status.
        praise = new VoiceDanmuPraise(plugin, courseId, lessonId, voiceDanmuListener);
        // Registered here and unregistered in onDestroy; without that step the plugin would keep a
        // reference to praise.
        plugin.registerReceiver(praise);
    }

    private void resizeView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54118, new Class[0], void.class).isSupported) {
            return;
        }
        // Only the full-screen case needs a fixed size; otherwise the layer keeps its current
        // layout params.
        if (!isFull() || container == null) {
            return;
        }
        Size fullSize = RcdInClassSizeUtils.getInstance().getVideoFullScreenSize();
        // Takes its width and height from RcdInClassSizeUtils' full-screen video size and centres
        // the layer, so the overlay lines up with the enlarged video rather than the whole window.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(fullSize.getWidth(), fullSize.getHeight());
        layoutParams.gravity = Gravity.CENTER;
        container.setLayoutParams(layoutParams);
    }

    private boolean isFull() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54119, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Full screen is judged by the animation dispatch service; when that service is not
        // registered the result is false.
        ILivingRoomComponentAnimExecutorDispatchComponentService dispatchService = ComponentServiceManager.getInstance().getMarkedService(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
        return dispatchService != null && dispatchService.isInFullScreenStatus();
    }

    @Override
    public void forceFinishNoneAnyFeedback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54120, new Class[0], void.class).isSupported) {
            return;
        }
        // Does nothing when the service is not active, so a repeated call neither logs nor closes
        // the danmu twice.
        if (isServiceActive()) {
            // The status is cleared before praise.closeDanmu runs.
            setServiceStatus(0);
            ComponentLogger.debug("danmu", "danmu force close ");
            if (this.praise != null) {
                this.praise.closeDanmu();
            }
        }
    }

    private void dealDanmuPerformance() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54121, new Class[0], void.class).isSupported) {
            return;
        }
        // The array alternates keys and values; for course 12 and lesson 34 it sends courseID=12,
        // lessonID=34, pid=DANMU and isMix=1.
        EventBus.sendEvent(MvpStat.E8A_045, new String[]{"courseID", courseId + "", "lessonID", lessonId + "", "pid", "DANMU", "isMix", "1"});
    }

    private void monitorScreenStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54122, new Class[0], void.class).isSupported) {
            return;
        }
        FragmentActivity context = (FragmentActivity) controllerProvider.getContext();
        final LivingRoomViewModel viewModel = LivingRoomViewModel.get(context);
        // The activity is the lifecycle owner, so the observer stops on activity destruction even
        // if onDestroy is never called.
        viewModel.fullScreenLiveData.observe(context, fullScreenLiveDataO = new Observer<LivingRoomViewModel.RoomState>() {
            @Override
            public void onChanged(LivingRoomViewModel.RoomState roomState) {
                if (PatchProxy.proxy(new Object[]{roomState}, this, changeQuickRedirect, false, 54135, new Class[]{LivingRoomViewModel.RoomState.class}, void.class).isSupported) {
                    return;
                }
                // A null plugin means the service was not initialised or was already destroyed, so
                // layout changes are ignored.
                if (plugin == null) {
                    return;
                }
                if (isFull()) {
                    resizeView();
                } else {
                    // Leaving full screen restores a layer that fills its parent, undoing the
                    // fixed size set by resizeView.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    if (container != null) {
                        container.setLayoutParams(layoutParams);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 54123, new Class[]{LifecycleOwner.class}, void.class).isSupported) {
            return;
        }
        // Teardown removes the receiver, then the screen observer, then clears plugin, and last
        // removes the sound-level listener.
        super.onDestroy(owner);
        if (plugin != null && praise != null) {
            plugin.unRegisterReceiver(praise);
        }
        if (fullScreenLiveDataO != null) {
            // Uses the same activity-scoped view model as monitorScreenStatus, so the stored
            // observer is found and removed.
            LivingRoomViewModel.get((FragmentActivity) controllerProvider.getContext()).fullScreenLiveData.removeObserver(fullScreenLiveDataO);
            fullScreenLiveDataO = null;
        }
        // Clearing plugin makes any change that is still delivered return early in onChanged.
        plugin = null;
        videoPlayerPresenter.removeListernr(6);
    }

    /**
     * Empty FrameLayout subclass whose type lets the constructor's ViewFinder match find an
     * earlier overlay layer.
     */
    public static class VoiceDanmuComponent extends FrameLayout {
        public VoiceDanmuComponent(Context context) {
            super(context);
        }
    }
}
