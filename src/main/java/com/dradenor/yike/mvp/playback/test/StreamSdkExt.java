/*
 * Builds a debug menu of streaming and video-speech tests on a TestView. actionExt adds one entry;
 * tapping it adds a set of buttons that act on the live room. The first tap fetches the room's
 * video presenter, and the audio buttons share that one instance. The other buttons look up
 * component services through ComponentServiceManager when they run, and do nothing if a service is
 * not registered. Most speech buttons wait one second on the main thread before calling their
 * service.
 */
package com.dradenor.yike.mvp.playback.test;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.allspeak.IBookSpeakServiceImpl;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;
import com.dradenor.yike.mvp.schoolspeak.IPrimarySchoolSpeakService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * Has only static members and is used through actionExt, so it holds no state of its own apart
 * from the patch redirect field.
 */
public class StreamSdkExt {
    /**
     * Patch redirect read by each PatchProxy.proxy check in this class; each anonymous class below
     * has its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private entry point that only registers the top-level entry. No button exists until
     * that entry is tapped, and each tap adds the whole set again.
     */
    static void actionExt(final TestView testView) {
        // When PatchProxy reports the call as supported, the method returns at once and the body
        // below does not run; every method in this file starts with the same guard.
        if (PatchProxy.proxy(new Object[]{testView}, null, changeQuickRedirect, true, 48546, new Class[]{TestView.class}, Void.TYPE).isSupported) {
            return;
        }

        // The callback's argument is never read; the callback only uses the TestView captured from
        // actionExt to add the buttons.
        testView.addNewClickFunction("流媒体相关", new ResultCallback<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Runs each time the entry is tapped. Each run reads the presenter again and adds
            // another copy of every button below.
            public void callback(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 48547, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Assumes the root view's context is an AbsLiveRoomActivity whose mPresenter is
                // set, or this line throws. The presenter is read once here and kept by the four
                // audio buttons, so they keep acting on it even if the activity later replaces it.
                final MvpVideoPlayerPresenter videoPresenter = ((AbsLiveRoomActivity) testView.getRootView().getContext()).mPresenter
                        .getVideoPresenter();
                // The control-bar service is looked up on every click rather than once, so a
                // service registered after the menu was built is still found.
                testView.addClickFunction("数字人开启seekBar", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 48548, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        IControlBarComponentService componentService = ComponentServiceManager.getInstance()
                                .getService(IControlBarComponentService.class);
                        // When the service is not registered, neither the activity's control bar
                        // nor the service is touched, so the two calls below always run together.
                        if (componentService != null) {
                            AbsLiveRoomActivity absLiveRoomActivity = (AbsLiveRoomActivity) testView.getRootView()
                                    .getContext();
                            // The activity's control bar is updated before the service's seek-bar
                            // override runs. The activity is fetched again here instead of reusing
                            // the outer cast.
                            absLiveRoomActivity.getPresenter().getControlBar().showSeekWhenPeopleDebug();
                            componentService.debugForceVisibleSeekBarForLbp();
                        }
                    }
                });
                // The open and close audio buttons differ only in the first argument to
                // muteLocalAudio. The open button passes false and the close button passes true;
                // both pass false as the second argument.
                testView.addClickFunction("打开自己音频", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 48559, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // No null check is made on videoPresenter, so this button needs
                        // getVideoPresenter to have returned a non-null presenter when the entry
                        // was tapped.
                        videoPresenter.muteLocalAudio(false, false);
                    }
                });
                testView.addClickFunction("关闭自己音频", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 48560, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        videoPresenter.muteLocalAudio(true, false);
                    }
                });
                // The start and stop listener buttons act on the same captured presenter. Start
                // passes false and a null second argument, and stop passes only false.
                testView.addClickFunction("startAudioListener", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 48561, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // A null second argument is passed, so whatever startAudioListener reports
                        // back is not handled here.
                        videoPresenter.startAudioListener(false, null);
                    }
                });
                testView.addClickFunction("stopAudioListener", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 48562, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        videoPresenter.stopAudioListener(false);
                    }
                });
                // Each speech-related button from here on follows the same pattern. It makes a new
                // main-looper Handler, posts a Runnable delayed by 1000 ms, and in the Runnable
                // looks up a service and calls it only if found.
                testView.addClickFunction("开启直播视频发言", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 48563, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // A fresh Handler is made on every click, and the Runnable is never kept
                        // or removed. Tapping twice therefore queues two calls, and a call still
                        // runs if the room closes within the second.
                        android.os.Handler mainHandler = new Handler(Looper.getMainLooper());
                        // The 1000 ms delay means the service call runs about one second after the
                        // tap, on the main thread, whatever thread delivered the click.
                        mainHandler.postDelayed(new Runnable() {
                                                    public static ChangeQuickRedirect changeQuickRedirect;

                                                    public void run() {
                                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48564, new Class[0], Void.TYPE).isSupported) {
                                                            return;
                                                        }

                                                        // The service is looked up when the Runnable runs,
                                                        // not at click time, so a service registered during
                                                        // the delay is still used.
                                                        IPrimarySchoolSpeakService speakService = ComponentServiceManager.getInstance()
                                                                .getService(IPrimarySchoolSpeakService.class);
                                                        // With no registered speech service the Runnable
                                                        // does nothing, and the tap has no visible effect.
                                                        if (speakService != null) {
                                                            // Passes 0 as the only argument to
                                                            // showPrimarySchoolSpeak; the button's label marks
                                                            // it as the "start live video speech" action.
                                                            speakService.showPrimarySchoolSpeak(0);
                                                        }
                                                    }
                                                }, 1000);
                    }
                });
                // Mirrors the open button above: same delay and lookup, but calls the hide method.
                testView.addClickFunction("关闭直播视频发言", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 48565, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        android.os.Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.postDelayed(new Runnable() {
                                                    public static ChangeQuickRedirect changeQuickRedirect;

                                                    public void run() {
                                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48566, new Class[0], Void.TYPE).isSupported) {
                                                            return;
                                                        }

                                                        IPrimarySchoolSpeakService speakService = ComponentServiceManager.getInstance()
                                                                .getService(IPrimarySchoolSpeakService.class);
                                                        if (speakService != null) {
                                                            // Calls hidePrimarySchoolSpeak with false; this file
                                                            // has no caller that passes true.
                                                            speakService.hidePrimarySchoolSpeak(false);
                                                        }
                                                    }
                                                }, 1000);
                    }
                });
                // The next four buttons all call testForbid with a uid and a flag. Buttons
                // labelled as blocking pass 1 and those labelled as unblocking pass 0.
                testView.addClickFunction("视频发言自己被屏蔽", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 48567, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        android.os.Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.postDelayed(new Runnable() {
                                                    public static ChangeQuickRedirect changeQuickRedirect;

                                                    public void run() {
                                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48568, new Class[0], Void.TYPE).isSupported) {
                                                            return;
                                                        }

                                                        IPrimarySchoolSpeakService speakService = ComponentServiceManager.getInstance()
                                                                .getService(IPrimarySchoolSpeakService.class);
                                                        if (speakService != null) {
                                                            // Uses the current user's uid from AppVersion, read
                                                            // when the Runnable runs, with flag 1, matching the
                                                            // "self blocked" label.
                                                            speakService.testForbid(AppVersion.getInstance().getUid(), 1);
                                                        }
                                                    }
                                                }, 1000);
                    }
                });
                testView.addClickFunction("视频发言自己被解除屏蔽", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 48569, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        android.os.Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.postDelayed(new Runnable() {
                                                    public static ChangeQuickRedirect changeQuickRedirect;

                                                    public void run() {
                                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48570, new Class[0], Void.TYPE).isSupported) {
                                                            return;
                                                        }

                                                        IPrimarySchoolSpeakService speakService = ComponentServiceManager.getInstance()
                                                                .getService(IPrimarySchoolSpeakService.class);
                                                        if (speakService != null) {
                                                            // Same uid source as the blocking button, with flag
                                                            // 0 for the "self unblocked" label.
                                                            speakService.testForbid(AppVersion.getInstance().getUid(), 0);
                                                        }
                                                    }
                                                }, 1000);
                    }
                });
                // The two group-student buttons pass a fixed uid literal instead of the current
                // user's. Both use the same literal, so they act on one student only.
                testView.addClickFunction("视频发言同组学生被屏蔽", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 48549, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        android.os.Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.postDelayed(new Runnable() {
                                                    public static ChangeQuickRedirect changeQuickRedirect;

                                                    public void run() {
                                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48550, new Class[0], Void.TYPE).isSupported) {
                                                            return;
                                                        }

                                                        IPrimarySchoolSpeakService speakService = ComponentServiceManager.getInstance()
                                                                .getService(IPrimarySchoolSpeakService.class);
                                                        if (speakService != null) {
                                                            // The fixed uid is paired with flag 1 here, matching
                                                            // the "same-group student blocked" label.
                                                            speakService.testForbid(2135409520L, 1);
                                                        }
                                                    }
                                                }, 1000);
                    }
                });
                testView.addClickFunction("视频发言同组学生被解除屏蔽", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 48551, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        android.os.Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.postDelayed(new Runnable() {
                                                    public static ChangeQuickRedirect changeQuickRedirect;

                                                    public void run() {
                                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48552, new Class[0], Void.TYPE).isSupported) {
                                                            return;
                                                        }

                                                        IPrimarySchoolSpeakService speakService = ComponentServiceManager.getInstance()
                                                                .getService(IPrimarySchoolSpeakService.class);
                                                        if (speakService != null) {
                                                            // Same fixed uid as the button above, now with flag
                                                            // 0 for the unblock label.
                                                            speakService.testForbid(2135409520L, 0);
                                                        }
                                                    }
                                                }, 1000);
                    }
                });
                // Calls isNoRecom after the one-second delay; its return value, if it has one, is
                // not used.
                testView.addClickFunction("标记为非推荐设备", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 48553, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        android.os.Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.postDelayed(new Runnable() {
                                                    public static ChangeQuickRedirect changeQuickRedirect;

                                                    public void run() {
                                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48554, new Class[0], Void.TYPE).isSupported) {
                                                            return;
                                                        }

                                                        IPrimarySchoolSpeakService speakService = ComponentServiceManager.getInstance()
                                                                .getService(IPrimarySchoolSpeakService.class);
                                                        if (speakService != null) {
                                                            speakService.isNoRecom();
                                                        }
                                                    }
                                                }, 1000);
                    }
                });
                // These last two buttons use IBookSpeakServiceImpl instead of the primary-school
                // speech service. The lookup, the null check and the one-second delay work the
                // same way.
                testView.addClickFunction("开启大阅读视频发言", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 48555, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        android.os.Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.postDelayed(new Runnable() {
                                                    public static ChangeQuickRedirect changeQuickRedirect;

                                                    public void run() {
                                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48556, new Class[0], Void.TYPE).isSupported) {
                                                            return;
                                                        }

                                                        // Looks up the service by the implementation type
                                                        // IBookSpeakServiceImpl rather than an interface.
                                                        // The call only finds it if the manager registered
                                                        // it under that class.
                                                        IBookSpeakServiceImpl impl = ComponentServiceManager.getInstance()
                                                                .getService(IBookSpeakServiceImpl.class);
                                                        if (impl != null) {
                                                            // Passes 0 to showAllSpeakView, which is the same
                                                            // argument the primary-school open button passes to
                                                            // its own show method.
                                                            impl.showAllSpeakView(0);
                                                        }
                                                    }
                                                }, 1000);
                    }
                });
                testView.addClickFunction("关闭大阅读视频发言", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 48557, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        android.os.Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.postDelayed(new Runnable() {
                                                    public static ChangeQuickRedirect changeQuickRedirect;

                                                    public void run() {
                                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48558, new Class[0], Void.TYPE).isSupported) {
                                                            return;
                                                        }

                                                        IBookSpeakServiceImpl impl = ComponentServiceManager.getInstance()
                                                                .getService(IBookSpeakServiceImpl.class);
                                                        if (impl != null) {
                                                            // Takes no arguments, unlike the primary-school hide
                                                            // call, which takes a boolean.
                                                            impl.hideAllSpeakView();
                                                        }
                                                    }
                                                }, 1000);
                    }
                });
            }
        });
    }
}
