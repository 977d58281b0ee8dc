/*
 * Records the user's voice over a background track, plays the recording back, and reports events
 * to the web page as JSON through HybridWebView.AdInfo: code 203 when the recording times
 * out, 204 when playback finishes and 205 when the page stops. startRecord makes sure the app has
 * microphone permission, then dealStartRecord clears the cache file, passes the background and
 * output paths to MvpVideoPlayerPresenter.startAudioListener and starts a one-second countdown on
 * a Timer thread. When the countdown reaches zero, the timeout message and the stop are posted to
 * the main thread. stopRecord is guarded by the mIsRecordIng flag and stops the presenter and the
 * timer. startPlay plays outPath through a new MediaPlayer, and releaseFlower tears down the
 * recording, the player, the timer and the file.
 */
package com.dradenor.yike.mvp.plugin.flowerrecord;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.ServiceAlias;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.configkey.ConfigKey;
import com.baidu.homework.livecommon.configkey.MercuryConfigStore;
import com.baidu.homework.router.service.PermissionCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionHelper;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 妙笔生花录音服务实现类
 */
@ServiceAlias(alias = "妙笔生花混音")
public class FlowerRecordComponentServiceImpl extends AbsComponentService implements IFlowerRecordComponentService {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Logger L = new Logger("FlowerRecordComponentServiceImpl", true);
    private Activity mActivity;
    private long courseId;
    private long lessonId;
    /**
     * Callback from the latest recording start; it receives 203 on timeout or 205 from onStop, and
     * stopRecord sets it to null, so each recording reports through it at most once.
     */
    private HybridWebView.AdInfo mFirstCallback;
    /**
     * Seconds left in the current recording, copied from the caller's timeMax and counted down by
     * the timer thread.
     */
    private int mParamsTimeMax;
    /**
     * True from a started recording until the first stopRecord; any later stopRecord returns
     * early, so the presenter listener is stopped only once per recording.
     */
    private volatile boolean mIsRecordIng = false;
    private MvpVideoPlayerPresenter mvpVideoPlayerPresenter;
    private Timer timer;
    /**
     * Absolute path of the recording; null until the first recording starts, and not reset by
     * releaseFlower, so getOutputPath and startPlay still see the old path after the file is
     * deleted.
     */
    private String outPath;
    private File file;
    private MediaPlayer mediaPlayer;
    private HybridWebView.AdInfo playReturnCallback;

    public FlowerRecordComponentServiceImpl(ControllerProvider provider, MvpVideoPlayerPresenter mvpVideoPlayerPresenter,
                                            long courseId, long lessonId) {
        super(provider);
        this.mvpVideoPlayerPresenter = mvpVideoPlayerPresenter;
        // If the provider's context is not an Activity, this cast throws ClassCastException and
        // the service is never built.
        this.mActivity = (Activity) controllerProvider.getContext();
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    /**
     * 开始录制
     */
    @Override
    public void startRecord(final String backgroundSoundPath, final int timeMax, final HybridWebView.AdInfo firstCallback) {
        if (PatchProxy.proxy(new Object[]{backgroundSoundPath, Integer.valueOf(timeMax), firstCallback}, this,
                changeQuickRedirect, false, 50095, new Class[]{String.class, Integer.TYPE, HybridWebView.AdInfo.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        //获取 麦克风权限
        PermissionHelper permissionHelper = new PermissionHelper(this.mActivity);
        // With permission already granted, recording starts at once; otherwise it starts only from
        // onPermissionSuccess, and a denied or always-denied request does nothing, so
        // firstCallback is never called.
        if (!PermissionCheckUtil.hasAudioPermissions(mActivity)) {
            L.i("", "妙笔生花获取权限");
            permissionHelper.applyAudioPermissionWithDialog(mActivity, new PermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPermissionFail() {

                }

                @Override
                public void onHasAlwaysDeniedPermissionFail() {

                }

                @Override
                public void onPermissionSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50107, new Class[0], Void.TYPE)
                            .isSupported) {
                        return;
                    }
                    dealStartRecord(backgroundSoundPath, timeMax, firstCallback);
                }
            });
        } else {
            dealStartRecord(backgroundSoundPath, timeMax, firstCallback);
        }


    }

    /**
     * 开始处理录制
     */
    private void dealStartRecord(String backgroundSoundPath, int paramsTimeMax, HybridWebView.AdInfo firstCallback) {
        if (PatchProxy.proxy(new Object[]{backgroundSoundPath, Integer.valueOf(paramsTimeMax), firstCallback}, this,
                changeQuickRedirect, false, 50096, new Class[]{String.class, Integer.TYPE, HybridWebView.AdInfo.class},
                Void.TYPE).isSupported) {
            return;
        }
        //背景音乐，判断背景音乐是否为 空
        if (TextUtils.isEmpty(backgroundSoundPath)) {
            return;
        }
        this.mFirstCallback = firstCallback;
        L.e("", "backgroundSoundPath==  " + backgroundSoundPath);
        //录制时长
        this.mParamsTimeMax = paramsTimeMax;
        //录音文件的输出文件
        file = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.CACHE), "recordflower.mp3");
        if (file.exists()) {
            L.e("", "flower file  delete" + file.delete());
        }
        outPath = file.getAbsolutePath();
        L.i("", "flower outPath  " + outPath);
        mIsRecordIng = true;
        // getHighPass is read on every start, so a config change applies from the next recording
        // onward.
        mvpVideoPlayerPresenter.startAudioListener(false, null, getHighPass(), backgroundSoundPath, outPath);

        //计时功能，每秒递减一次，归零时超时停止录制
        if (this.timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        final Timer currentTimer = timer;
        timer.schedule(new TimerTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50108, new Class[0], Void.TYPE)
                        .isSupported) {
                    return;
                }
                // The first tick runs 1000 ms after scheduling and then every second; with timeMax
                // 3 the counter reads 2, 1 and then 0 on the third tick at about 3 s, which posts
                // the timeout. A timeMax of 0 or less goes below zero, never equals 0 and posts
                // nothing.
                mParamsTimeMax -= 1;
                L.e("", "flower timeMax " + mParamsTimeMax);
                if (mParamsTimeMax == 0) {
                    // The timeout work is posted to the main looper, so the callback and the
                    // presenter stop run on the main thread, not on the Timer thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50109, new Class[0],
                                    Void.TYPE).isSupported) {
                                return;
                            }
                            if (timer != currentTimer) {
                                return;
                            }
                            timer.cancel();
                            // callTimeout must run before stopRecord, because stopRecord sets
                            // mFirstCallback to null and the 203 message would then be dropped.
                            callTimeout();
                            stopRecord();
                        }
                    });
                }
            }
        }, 1000, 1000);
    }

    /**
     * 回调妙笔生花 超时情况
     */
    private void callTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50097, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // No message is sent once a recording has been stopped, because stopRecord has already
        // cleared mFirstCallback.
        if (mFirstCallback != null) {
            JSONObject param = new JSONObject();
            try {
                param.put("code", 203);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonStr = param.toString();
            mFirstCallback.call(jsonStr);
        }
    }

    /**
     * 通过动态配置获取 androidHighPass 的值，默认 2000
     */
    private int getHighPass() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50098, new Class[0],
                Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // A config with androidHighPass set to 1500 returns 1500; a value that is missing, 0 or
        // negative keeps the default of 2000, and a null or unparsable config string throws inside
        // the try, is caught, and also yields 2000.
        String config = MercuryConfigStore.getConfig(ConfigKey.FlowerRecordHighPass);
        int highPass = 2000;
        try {
            JSONObject jsonObject = new JSONObject(config);
            int androidHighPass = jsonObject.optInt("androidHighPass");
            L.e("", "androidHighPass=" + androidHighPass);
            if (androidHighPass > 0) {
                highPass = androidHighPass;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return highPass;
    }

    /**
     * 停止录制
     */
    @Override
    public void stopRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50099, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        L.e("", "flower stopRecord  " + mIsRecordIng);
        // The early return makes repeated calls from the timeout, onStop and releaseFlower do
        // nothing after the first one.
        if (!mIsRecordIng) {
            return;
        }
        mIsRecordIng = false;
        mFirstCallback = null;
        mvpVideoPlayerPresenter.stopAudioListener(false);
        if (null != timer) {
            timer.cancel();
        }
    }

    /**
     * 播放
     */
    @Override
    public void startPlay(final HybridWebView.AdInfo returnCallback) {
        if (PatchProxy.proxy(new Object[]{returnCallback}, this, changeQuickRedirect, false, 50100, new Class[]{HybridWebView.AdInfo.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        this.playReturnCallback = returnCallback;
        // Each call with a recorded path releases the previous player and builds a new MediaPlayer
        // over outPath, and prepare blocks until the file is loaded, so start only follows a ready
        // player; an IOException from a missing or unreadable file is only printed and no callback
        // is sent.
        if (outPath == null) {
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(outPath);
            mediaPlayer.prepare();
            mediaPlayer.start();
            //播放完毕调取回调
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 50110, new Class[]{MediaPlayer.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    JSONObject param = new JSONObject();
                    try {
                        param.put("code", 204);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String json = param.toString();
                    returnCallback.call(json);
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止播放
     */
    @Override
    public void stopPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50101, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing playReturnCallback keeps onStop from sending 205 to the play caller; the player
        // is stopped but not released, and it stays held until releaseFlower or the next startPlay.
        playReturnCallback = null;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    /**
     * 返回录制的声音输出文件地址
     */
    @Override
    public String getOutputPath() {
        return outPath;
    }

    /**
     * 停止录制，释放播放器、计时器并删除录音文件
     */
    @Override
    public void releaseFlower() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50102, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // stopRecord runs first so the presenter listener stops before the timer and file are
        // dropped; the file is deleted but outPath keeps its string.
        stopRecord();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (file != null && file.exists()) {
            file.delete();
            file = null;
        }
    }

    /**
     * 获取课程id
     */
    @Override
    public long getCourseId() {
        return courseId;
    }

    /**
     * 获取课节id
     */
    @Override
    public long getLessonId() {
        return lessonId;
    }

    /**
     * 页面回到前台
     */
    @Override
    public void onResume(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 50103, new Class[]{LifecycleOwner.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        super.onResume(lifecycleOwner);
    }

    /**
     * 页面停止了，转后台
     */
    @Override
    public void onStop(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 50104, new Class[]{LifecycleOwner.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        super.onStop(lifecycleOwner);
        // Playback is only stopped here, so releaseFlower can still release the player later.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        // stopRecord 会清空 mFirstCallback，先保留以便通知
        HybridWebView.AdInfo firstCallback = mFirstCallback;
        stopRecord();

        JSONObject stopJson = new JSONObject();
        try {
            stopJson.put("code", 205);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = stopJson.toString();

        // The saved recording callback gets 205 only if a recording was active; the play callback
        // gets 205 whenever startPlay stored one and stopPlay has not cleared it, even if playback
        // already finished.
        if (firstCallback != null) {
            firstCallback.call(json);
        }
        if (playReturnCallback != null) {
            playReturnCallback.call(json);
        }
    }
}
