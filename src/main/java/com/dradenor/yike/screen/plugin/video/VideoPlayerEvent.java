/*
 * Receives stream-player callbacks and turns them into logging, buffering-view changes and
 * recovery steps on the owning video plugin. Connect, play, buffering, disconnect and
 * connect-failure callbacks log events tagged with the lesson, user and current stream address,
 * and report numeric codes through the plugin. UI work runs either on the plugin's handler or on
 * the activity's UI thread. A disconnect stops playback and, while the lesson status is 1, changes
 * CDN line after three seconds; a connect failure changes line after three seconds whatever the
 * status. Screenshots arrive as RGB565 bytes and are rebuilt into a bitmap for the requester, and
 * onDestroy releases the weakly held activity.
 */
package com.dradenor.yike.screen.plugin.video;

import android.graphics.Bitmap;

import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomStatistics;
import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomLog;
import com.baidu.homework.livecommon.baseroom.event.LoadMoreEvent;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.log.LiveLog;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.streamplayer.LivePlayerCallback;
import com.dradenor.yike.screen.lcs.delay.MessageDelayManager;
import com.dradenor.yike.screen.plugin.video.input.VideoPlayerRequester;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

/**
 * 视频播放监听
 */
public class VideoPlayerEvent implements LivePlayerCallback {
    /**
     * Robust redirect hook: whenever PatchProxy.proxy reports isSupported, the replacement has
     * handled the call and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ScreenVideoPlayerPlugin videoPlayerPlugin;
    private VideoPlayerRequester videoPlayerRequester;
    private VideoPluginInfo mainData;
    /**
     * Held weakly so this callback does not keep the activity alive; switchBufferingView and
     * onScreenshot do nothing once it has been collected or cleared.
     */
    private WeakReference<LiveBaseActivity> mActivityReference;
    /**
     * True until the first onLivePlay runnable has run; it separates the first start of playback
     * from every later onLivePlay call.
     */
    private boolean firstStart = true;

    public VideoPlayerEvent(ScreenVideoPlayerPlugin plugin, VideoPluginInfo main, VideoPlayerRequester requester, LiveBaseActivity activity) {
        videoPlayerPlugin = plugin;
        videoPlayerRequester = requester;
        mainData = main;
        mActivityReference = new WeakReference<LiveBaseActivity>(activity);
    }

    /**
     * 连接成功
     */
    @Override
    public void onLiveConnected(int useTime) {
        if (PatchProxy.proxy(new Object[]{new Integer(useTime)}, this, changeQuickRedirect, false, 57015, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LiveLog.info("live onLiveConnected -- delay "+useTime);
        // The boolean is true only when mainData.cdnDotSwitch is 1; with its default of 0 the
        // plugin receives false.
        videoPlayerPlugin.notifyStudentCDNLog(10002, useTime, mainData.cdnDotSwitch == 1);
        EventLogger.logEvent("LIVE_CONNECTED", new String[]{"cost", useTime + "", "lesson_id", mainData.lessonId + "", "uid", AppVersion.getInstance().getUid() + "", "cdn", ScreenVideoPlayerPlugin.mStreamUrl});
    }

    @Override
    public void onLivePlay(int useTime, int width, int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(useTime), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 57016, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LiveLog.info("live VideoPlayerEvent.onLivePlay width "+width+"height "+height);
        switchBufferingView(false);

        // Re-applies the player's maximum buffer from the message delay manager's current delay in
        // seconds each time playback starts, naming the caller.
        videoPlayerPlugin.updateStreamPlayerMaxBuf(MessageDelayManager.getInstance().getDelayTimeSecond(), "onLivePlay");

        // Without a handler the reporting and updateLivePlay below are skipped entirely, and
        // firstStart stays true.
        if (videoPlayerPlugin.mHandler == null) {
            return;
        }
        // Reporting and updateLivePlay run on the plugin's handler, using the width, height and
        // useTime captured from this call.
        videoPlayerPlugin.mHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57026, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LoadMoreEvent.report(LoadMoreEvent.PULL_STREAM, mainData.courseId, mainData.lessonId, "isSuccess", "1", "isNew", "1");
                EnterRoomLog.log("进教室拉流成功_VideoPlayerEvent firstStart=" + firstStart);
                EnterRoomStatistics.report(mainData.courseId, mainData.lessonId, 1, "进教室拉流成功");
                // For example, the first onLivePlay(850, 1280, 720) logs a player-start event with
                // cost 850; any later call logs a buffer-full event instead.
                if (firstStart) {
                    LiveLog.info("VideoPlayerEvent.onLivePlay updateLessonStatus 1");
                    videoPlayerPlugin.notifyStudentCDNLog(10003, useTime, mainData.cdnDotSwitch == 1);
                    EventLogger.logEvent("LIVE_PLAYER_START", new String[]{"cost", useTime + "", "lesson_id", mainData.lessonId + "", "uid", AppVersion.getInstance().getUid() + "", "cdn", ScreenVideoPlayerPlugin.mStreamUrl});
                }
                if (!firstStart) {
                    videoPlayerPlugin.notifyStudentCDNLog(10009, useTime, mainData.cdnDotSwitch == 1);
                    EventLogger.logEvent("LIVE_PLAYER_BUFFER_FULL", new String[]{"cost", useTime + "", "lesson_id", mainData.lessonId + "", "uid", AppVersion.getInstance().getUid() + "", "cdn", ScreenVideoPlayerPlugin.mStreamUrl});
                }
                // Cleared only after both checks, so exactly one of the two branches above runs
                // for each play.
                firstStart = false;
                videoPlayerPlugin.updateLivePlay(width, height);
            }
        });
    }

    @Override
    public void onLiveBuffering() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57017, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LiveLog.info("live VideoPlayerEvent.onLiveBuffering ");
        // Shows the buffering view, then logs a buffer-empty event with no cost field and reports
        // cost 0 before asking the plugin for its weak-network dialog.
        switchBufferingView(true);
        EventLogger.logEvent("LIVE_PLAYER_BUFFER_EMPTY", new String[]{"lesson_id", mainData.lessonId + "", "uid", AppVersion.getInstance().getUid() + "", "cdn", ScreenVideoPlayerPlugin.mStreamUrl});
        videoPlayerPlugin.notifyStudentCDNLog(10008, 0, mainData.cdnDotSwitch == 1);
        videoPlayerPlugin.showNetWeakDialog();
    }

    @Override
    public void onLiveDisconnect(int delayTime) {
        if (PatchProxy.proxy(new Object[]{new Integer(delayTime)}, this, changeQuickRedirect, false, 57018, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LiveLog.info("live VideoPlayerEvent.onLiveDisconnect ");
        // Any buffering view left up by onLiveBuffering is hidden before recovery starts.
        switchBufferingView(false);
        EventLogger.logEvent("LIVE_DISCONNECT", new String[]{"lesson_id", mainData.lessonId + "", "uid", AppVersion.getInstance().getUid() + "", "cdn", ScreenVideoPlayerPlugin.mStreamUrl});
        videoPlayerPlugin.notifyStudentCDNLog(10006, 0, mainData.cdnDotSwitch == 1);
        if (videoPlayerPlugin.mHandler == null) {
            return;
        }
        videoPlayerPlugin.mHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57027, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ToastUtils.showToast((CharSequence) "视频断开连接");
                // Weak-network data is reset before the player is stopped.
                videoPlayerPlugin.resetWeakData();
                videoPlayerPlugin.stop("disconnect");
                // A reconnect is scheduled only while the lesson status is 1; any other status
                // leaves playback stopped after the toast.
                if (videoPlayerPlugin.getLessonStatus() != 1 || videoPlayerPlugin.mHandler == null) {
                    return;
                }
                videoPlayerPlugin.mHandler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57028, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Passes 6 where onLiveConnectFailed passes 4, so the plugin gets a
                        // different second argument depending on which callback started the
                        // switch.
                        videoPlayerPlugin.changeCDNLine(true, 6);
                    }
                }, 3000);
            }
        });
    }

    @Override
    public void onLiveCompleted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57019, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LiveLog.info("live VideoPlayerEvent.onLiveCompleted ");
        switchBufferingView(false);
    }

    @Override
    public void onLiveConnectFailed(int useTime, int errorCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(useTime), new Integer(errorCode)}, this, changeQuickRedirect, false, 57020, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LiveLog.info("live VideoPlayerEvent.onLiveConnectFailed ");
        switchBufferingView(false);
        videoPlayerPlugin.notifyStudentCDNLog(10004, useTime, mainData.cdnDotSwitch == 1);
        EventLogger.logEvent("LIVE_CONNECT_FAIL", new String[]{"cost", useTime + "", "lesson_id", mainData.lessonId + "", "uid", AppVersion.getInstance().getUid() + "", "cdn", ScreenVideoPlayerPlugin.mStreamUrl});
        if (videoPlayerPlugin.mHandler == null) {
            return;
        }
        // Unlike a disconnect, there is no toast, stop or lesson-status check before the delayed
        // line change.
        videoPlayerPlugin.mHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57029, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                videoPlayerPlugin.changeCDNLine(true, 4);
            }
        }, 3000);
    }

    @Override
    public void onFirstFrame() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57021, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LiveLog.info("live player first render video ");
    }

    /**
     * 直播截图回调
     */
    @Override
    public void onScreenshot(int width, int height, byte[] rgb565) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), rgb565}, this, changeQuickRedirect, false, 57022, new Class[]{Integer.TYPE, Integer.TYPE, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        LiveLog.info("live VideoPlayerEvent.onScreenshot  width " + width + " height " + height);
        try {
            // A collected activity drops the screenshot here, before any bitmap is allocated.
            LiveBaseActivity activity = mActivityReference.get();
            if (activity == null) {
                return;
            }
            // rgb565 must hold at least width*height*2 bytes, e.g. 1280x720 needs 1,843,200; a
            // shorter array makes copyPixelsFromBuffer throw, which the catch below logs.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            ByteBuffer buffer = ByteBuffer.wrap(rgb565);
            bitmap.copyPixelsFromBuffer(buffer);
            // The frame is paired with the plugin's media timestamp read now, when the callback is
            // handled.
            videoPlayerRequester.screenShot(bitmap, videoPlayerPlugin.getCurrentMediaTimeStamp());
        } catch (Exception e) {
            e.printStackTrace();
            LiveLog.error(e.getMessage(), e);
        }
    }

    @Override
    public void onBufferAnalysis(int code, String desc) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), desc}, this, changeQuickRedirect, false, 57023, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (videoPlayerPlugin != null) {
            LiveLog.info("buffer Analysis   videoPlayerEvent"+ desc);
            // Forwards the player's own code and description unchanged, with cost 0 and the flag
            // forced to true regardless of cdnDotSwitch.
            videoPlayerPlugin.notifyStudentCDNLog(code, 0,true, desc);
        }
    }

    /**
     * View changes are posted to the activity's UI thread rather than run on the caller's thread;
     * nothing happens if the plugin is null or the activity is gone.
     */
    private void switchBufferingView(final boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 57024, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LiveBaseActivity activity = mActivityReference.get();
        if (videoPlayerPlugin != null && activity != null) {
            activity.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57030, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (!isShow) {
                        videoPlayerPlugin.dismissBufferingView();
                    } else {
                        videoPlayerPlugin.showBufferingView();
                    }
                }
            });
        }
    }

    /**
     * Clears the weak reference so later buffering-view and screenshot callbacks do nothing; the
     * plugin, requester and lesson data are kept.
     */
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57025, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mActivityReference != null) {
            mActivityReference.clear();
        }
    }
}
