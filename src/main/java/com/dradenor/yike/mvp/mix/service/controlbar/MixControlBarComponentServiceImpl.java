/*
 * Builds the control bar setup for the mixed room mode. configComponentDiffConfigure reads the
 * cached init-room data for this course and lesson. It returns an anonymous configuration whose
 * visible* checks, timer choice and post-inflation hook decide which buttons appear and how
 * seeking and playback speed are wired. The seek bar controller and button extension are created
 * lazily there and shared with onLayoutInflated, debugForceVisibleSeekBarForLbp and onDestroy.
 * Every method first offers the call to PatchProxy and returns its result when isSupported is
 * true, so the body runs only when no patch takes the call.
 */
package com.dradenor.yike.mvp.mix.service.controlbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.event.EventBus;
import com.dradenor.course_ai.container.InteractCloseHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.chatbook.BigReaderStateUtil;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.bar.AbsLiveTimerManager;
import com.dradenor.yike.mvp.plugin.bar.LiveControlBar;
import com.dradenor.yike.mvp.plugin.bar.service.AbsControlBarComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.bar.service.ControlBarComponentDiffConfigure;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;
import com.dradenor.yike.mvp.record.service.controlbar.RecordLiveTimeManager;
import com.dradenor.yike.mvp.record.service.controlbar.RecordSeekBarController;
import com.dradenor.yike.mvp.record.widget.RecordSeekWidget;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * describe: 混合模式 控制栏 面向接口服务
 */

public class MixControlBarComponentServiceImpl extends AbsControlBarComponentServiceImpl {
    private static final String TAG = "MIX_ControlBar";
    /**
     * Static redirect handle passed into every PatchProxy.proxy call made by this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first configComponentDiffConfigure call with this service's courseId and
     * lessonId, initialized in onLayoutInflated and released in onDestroy.
     */
    private RecordSeekBarController recordSeekBarController;
    /**
     * Receives the root view, the book-style flag and the speed request in onLayoutInflated.
     */
    private MixControlBarBtnExt mixControlBarBtnExt;

    /**
     * Passes everything to the base class; the two controller fields stay null until
     * configComponentDiffConfigure runs.
     */
    public MixControlBarComponentServiceImpl(ControllerProvider controllerProvider, MvpVideoPlayerPresenter videoPresenter, ViewGroup mVideoRoot, UserStatusManager userStatusManager, long courseId, long lessonId, boolean isTalkStatus) {
        super(controllerProvider, videoPresenter, mVideoRoot, userStatusManager, courseId, lessonId, isTalkStatus);
    }

    @Override
    public ControlBarComponentDiffConfigure configComponentDiffConfigure(final Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 47167, new Class[]{Context.class}, ControlBarComponentDiffConfigure.class);
        if (result.isSupported) {
            return (ControlBarComponentDiffConfigure)result.result;
        }
        // The null checks make repeated calls reuse the same controller and button extension, so
        // onDestroy releases the instance that onLayoutInflated initialized.
        if (recordSeekBarController == null) {
            recordSeekBarController = new RecordSeekBarController(courseId, lessonId);
        }
        if (mixControlBarBtnExt == null) {
            mixControlBarBtnExt = new MixControlBarBtnExt();
        }
        // The reference is captured by every method of the returned configuration, and most of
        // them read its fields only when called. If data is null, each field access throws, the
        // catch runs, and that method's fallback value applies.
        final TeachingInitroom data = InitRoomCache.getInstance().getValue(courseId, lessonId);
        boolean tempShow = false;
        // The score button is shown only when both the inspire switch and inspireType are 1. For
        // example, inspire 1 with inspireType 2 gives false, and any null in the chain also leaves
        // false.
        try {
            tempShow = data.studentTplConf.selfDomain.showSwitch.inspire == 1 &&
                    data.studentTplConf.selfDomain.inspireType == 1;
        } catch (Exception e) {
            tempShow = false;
        }
        // Computed once here, so visibleScoreFunComponent returns a fixed value for the life of
        // this configuration object.
        final boolean finalInitShowScore = tempShow;
        return new ControlBarComponentDiffConfigure() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getLayout() {
                return R.layout.mix_plugin_control_bar_layout;
            }

            @Override
            public boolean visiblePauseAndResumeFunComponent() {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 47175, new Class[]{}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean)result.result).booleanValue();
                }

                // Pause and resume are shown only for isliveConf.type 0. configLiveTimeManager
                // treats type 1 as live, and missing config hides the button.
                try {
                    return data.studentTplConf.styleConfigDTO.isliveConf.type == 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public boolean visibleFullScreenComponent() {
                PatchProxyResult result3 = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 47179, new Class[]{}, Boolean.TYPE);
                if (result3.isSupported) {
                    return ((Boolean)result3.result).booleanValue();
                }
                // Defaults differ when config is missing: full screen, help center and fast mode
                // fall back to visible, while the label list, teacher-only chat and pause/resume
                // fall back to hidden.
                try {
                    return StyleConfigDTO.isSwitchOn(data.studentTplConf.styleConfigDTO.fullScreenConfig.showSwitch);
                } catch (Exception e) {
                    return true;
                }
            }

            @Override
            public boolean visibleDefinitionFunComponent() {
                PatchProxyResult patchProxyResult5 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47174, new Class[0], Boolean.TYPE);
                if (patchProxyResult5.isSupported) {
                    return (Boolean) patchProxyResult5.result;
                }
                boolean isClarityBtnShow = false;
                try {
                    // A null claritySwitchV2 skips the check, and other nulls land in the empty
                    // catch; either way the clarity button stays hidden.
                    if(null != data.studentTplConf.styleConfigDTO.claritySwitchV2) {
                        isClarityBtnShow = StyleConfigDTO.isSwitchOn(data.studentTplConf.styleConfigDTO.claritySwitchV2.showSwitch_v2);
                    }
                } catch (Exception e) {
                }
                return isClarityBtnShow;
            }

            @Override
            public boolean visibleLabelListFunComponent() {
                PatchProxyResult patchProxyResult5 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47182, new Class[0], Boolean.TYPE);
                if (patchProxyResult5.isSupported) {
                    return (Boolean) patchProxyResult5.result;
                }
                try {
                    return StyleConfigDTO.isSwitchOn(data.studentTplConf.styleConfigDTO.liveMarkList.showSwitch);
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            public boolean visibleClearChatMsgFunComponent() {
                // The clear-chat button is never shown in this mode, whatever the config says.
                return false;
            }

            @Override
            public boolean visibleOnlyTeacherChatComponent() {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47183, new Class[0], Boolean.TYPE);
                if (patchProxyResult.isSupported) {
                    return (Boolean)patchProxyResult.result;
                }
                try {
                    return StyleConfigDTO.isSwitchOn(data.studentTplConf.styleConfigDTO.showTeacherChat.showSwitch);
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            public boolean visibleScoreFunComponent() {
                return finalInitShowScore;
            }

            @Override
            public boolean visibleHelpCenterFunComponent() {
                PatchProxyResult patchProxyResult6 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47180, new Class[0], Boolean.TYPE);
                if (patchProxyResult6.isSupported) {
                    return (Boolean) patchProxyResult6.result;
                }
                try {
                    return StyleConfigDTO.isSwitchOn(data.studentTplConf.styleConfigDTO.helpCenter.showSwitch);
                } catch (Exception e) {
                    return true;
                }
            }

            @Override
            public boolean visibleKeyLabelFunComponent() {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47181, new Class[0], Boolean.TYPE);
                if (patchProxyResult.isSupported) {
                    return (Boolean)patchProxyResult.result;
                }
                try {
                    // Either liveMarkEntry or liveMarkEntryLive turning on is enough. The separate
                    // try blocks let a missing first object still fall through to the second
                    // check.
                    if(StyleConfigDTO.isSwitchOn(data.studentTplConf.styleConfigDTO.liveMarkEntry.showSwitch)) {
                        return true;
                    }
                } catch (Exception e) {
                }

                try {
                    if(StyleConfigDTO.isSwitchOn(data.studentTplConf.styleConfigDTO.liveMarkEntryLive.showSwitch)) {
                        return true;
                    }
                } catch (Exception e) {
                }
                return false;
            }

            @Override
            public boolean visibleFastModeFunComponent() {
                PatchProxyResult patchProxyResult8 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47178, new Class[0], Boolean.TYPE);
                if (patchProxyResult8.isSupported) {
                    return (Boolean) patchProxyResult8.result;
                }
                try {
                    return StyleConfigDTO.isSwitchOn(data.studentTplConf.styleConfigDTO.fastMode.showSwitch);
                } catch (Exception e) {
                    return true;
                }
            }

            @Override
            public AbsLiveTimerManager configLiveTimeManager(LiveControlBar controlBar) {
                PatchProxyResult patchProxyResult7 = PatchProxy.proxy(new Object[]{controlBar}, this, changeQuickRedirect, false, 47177, new Class[]{LiveControlBar.class}, AbsLiveTimerManager.class);
                if (patchProxyResult7.isSupported) {
                    return (AbsLiveTimerManager)patchProxyResult7.result;
                }

                // liveCall true means null is returned and no record timer is built. Traces: type
                // 1 that is not a fake live gives null. Type 1 with a fake live builds a
                // RecordLiveTimeManager with the flag true. Type 0 with isStyleVodUsesLiveTimer
                // true gives null. Null data throws at once, so both flags stay false and a record
                // timer with false is built.
                boolean liveCall = false;
                boolean isBigReadBookFakeLive = false;
                try {
                    if(data.studentTplConf.styleConfigDTO.isliveConf.type == 1) {
                        liveCall = true;
                        // a fake live of a big reading book still uses the record timer
                        if (BigReaderStateUtil.INSTANCE.isBigReadBookFakeLive(courseId,lessonId)) {
                            isBigReadBookFakeLive = true;
                            liveCall = false;
                        }
                    }
                    // Runs after the type check and can set liveCall back to true, overriding the
                    // fake-live case.
                    if(BigReaderStateUtil.INSTANCE.isStyleVodUsesLiveTimer(courseId,lessonId)) {
                        liveCall = true;
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }

                // context is the one passed to configComponentDiffConfigure, captured as a final
                // parameter.
                return liveCall ? null : new RecordLiveTimeManager(context, controlBar.getTimeView(), isBigReadBookFakeLive, courseId, lessonId);
            }


            @Override
            public void onLayoutInflated(ViewGroup groundView) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{groundView}, this, changeQuickRedirect, false, 47176, new Class[]{ViewGroup.class}, Void.TYPE);
                if (patchProxyResult.isSupported) {
                    return;
                }

                // The inflated layout must contain this id, since llTopLayer is used without a
                // null check. The seek widget is added full width and centred vertically before
                // init, so it is already in the hierarchy when the controller is given groundView.
                FrameLayout llTopLayer = groundView.findViewById(R.id.ll_mvp_control_bar_bottom_topLayer);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                llTopLayer.addView(new RecordSeekWidget(groundView.getContext()), params);
                recordSeekBarController.init(groundView);
                boolean isBigRead = false;
                boolean isShowSpeed = false;
                // If reading the speed switch throws, isBigRead is never evaluated, so both flags
                // stay false and the normal speed view id is used.
                try {
                    isShowSpeed = StyleConfigDTO.isSwitchOn(data.studentTplConf.styleConfigDTO.speedSwitch.showSwitch);
                    isBigRead = BigReaderStateUtil.INSTANCE.isXinControllerBar(courseId,lessonId);
                } catch (Exception e) {}
                // The book-style layout uses a different speed view id, chosen by isBigRead.
                View speedView = groundView.findViewById(isBigRead ? R.id.book_tv_control_bar_speed : R.id.tv_control_bar_speed);
                if (null != speedView) {
                    speedView.setVisibility(isShowSpeed ? View.VISIBLE : View.GONE);
                }

                // The request forwards a chosen speed to the player service when one is
                // registered. The stat event is sent even when no player service is found, with
                // the ids and speed turned into strings; for example, 1.5 becomes "1.5".
                if(null != mixControlBarBtnExt) {
                    mixControlBarBtnExt.setBookBarStyle(isBigRead);
                    mixControlBarBtnExt.setRootView(groundView);
                    mixControlBarBtnExt.setRequest(new MixControlBarBtnExt.Companion.Request() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void setSpeed(float speed) {
                            if(PatchProxy.proxy(new Object[]{Float.valueOf(speed)}, this, changeQuickRedirect, false, 47184, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            IPlayControllerComponentService playControlServiceImpl = ComponentServiceManager.getInstance().getService(IPlayControllerComponentService.class);
                            if(null != playControlServiceImpl) {
                                playControlServiceImpl.setPlaySpeed(speed);
                            }
                            EventBus.sendEvent(MvpStat.YK_N294_83_2, new String[]{"courseID",courseId+"","lessonID",lessonId+"","playback_speed",speed+""});
                        }
                    });
                }

                //播放状态
                View ivPause = groundView.findViewById(R.id.btn_pause_resume);
                // Pause stays hidden when playbackPlayInvisible.type is 1. Otherwise
                // BigReaderStateUtil decides. If reading the config throws, show keeps its default
                // of true.
                if (null != ivPause) {
                    boolean show = true;
                    try {
                        StyleConfigDTO.PlaybackPlayInvisible playbackPlayInvisible = data.studentTplConf.styleConfigDTO.playbackPlayInvisible;
                        if(null != playbackPlayInvisible && playbackPlayInvisible.type == 1) {
                            show = false;
                        }else {
                            show = BigReaderStateUtil.INSTANCE.isShowBottomPauseButton(courseId,lessonId);
                        }
                    } catch (Exception e) {}
                    ivPause.setVisibility(show ? View.VISIBLE : View.GONE);
                }

            }
        };
    }

    @Override
    public boolean isNeedStatusLoop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 47168, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean)result.result).booleanValue();
        }
        // With no cached data the status loop is off; otherwise it runs only when statusloop
        // equals 1.
        TeachingInitroom data = InitRoomCache.getInstance().getValue(courseId, lessonId);
        if(null == data) {
            return false;
        }

        try {
            return data.studentTplConf.styleConfigDTO.refreshBtnFuns.statusloop == 1;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void setFullScreenBtnClickable(boolean clickable, String from) {
        if (PatchProxy.proxy(new Object[]{new Byte(clickable ? (byte) 1 : (byte) 0), from}, this, changeQuickRedirect, false, 47169, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class updates the button first; recovery is attempted only when clickability
        // comes back and the inherited beforeForceLastIsFullScreen flag is set.
        super.setFullScreenBtnClickable(clickable, from);
        if (beforeForceLastIsFullScreen && clickable) {
            recoveryFull();
        }
    }

    @Override
    public void forceFinishAllInteracts(String from) {
        if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, 47170, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // After the base class finishes its interactions, the room's interaction closer
        // (InteractCloseHelper) finishes every open interaction too.
        super.forceFinishAllInteracts(from);
        InteractCloseHelper.forceFinishInteract();
    }

    public void recoveryFull() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47171, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The switch to full screen happens only when the animation service is registered and
        // currently in normal screen. The flag is cleared in every case, so a missing service
        // means no later retry.
        ILivingRoomComponentAnimExecutorDispatchComponentService animDispatchComponentService = ComponentServiceManager.getInstance().getService(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
        if (animDispatchComponentService != null && animDispatchComponentService.isInNormalScreenStatus()) {
            animDispatchComponentService.switchBetweenFullAndNormal(true);
        }
        beforeForceLastIsFullScreen = false;
    }

    @Override
    public void debugForceVisibleSeekBarForLbp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47172, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Null-checked because this can be called before configComponentDiffConfigure has created
        // the controller.
        if (recordSeekBarController != null) {
            recordSeekBarController.debugVisibleSeekBar();
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 47173, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base teardown runs first, then the seek bar controller is released if it was ever
        // created.
        super.onDestroy(owner);
        if (recordSeekBarController != null) {
            recordSeekBarController.release();
        }
    }
}
