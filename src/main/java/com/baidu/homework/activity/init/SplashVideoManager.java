/*
 * Plays a full-screen video over an activity's window as a splash and notifies a listener once,
 * when it ends. showSplash stores the listener and calls setSplashBackground, which adds a
 * VideoView inside a hidden container on top of the decor view. On success it registers a
 * lifecycle observer and a 6-second timeout. The container becomes visible only when rendering
 * starts, and either completion or the timeout calls dismissSplash, which notifies and clears the
 * listener and cancels the timeout. The observer pauses playback on stop and restarts it on
 * resume, and detach removes the observer and any pending callback.
 */
package com.baidu.homework.activity.init;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.common.utils.ScreenUtils;
import com.baidu.homework.common.utils.StatusBarUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SplashVideoManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in setSplashBackground; it is null until then, which is why the observer checks it.
     */
    private VideoView videoView;
    /**
     * Reset to false right after start; set to true on onStop when the video can be paused;
     * onResume restarts playback only when it is true.
     */
    private boolean wasPlaying = false;
    /**
     * Set on completion so that a later onResume does not restart a video that has already
     * finished.
     */
    private boolean completed = false;
    /**
     * Bound to the main looper, so the timeout runs on the UI thread;
     * removeCallbacksAndMessages(null) clears everything it has queued.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Cleared after the first notification, so whichever of completion or timeout runs second
     * finds it null and does not notify again.
     */
    private volatile SplashVideoListener listener;

    public interface SplashVideoListener {
        void onSplashFinished();
    }
    private DefaultLifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onStop(LifecycleOwner owner) {
            if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 895, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
                return;
            }
            DefaultLifecycleObserver.super.onStop(owner);
            // canPause is checked so wasPlaying is only marked when a pause actually applies.
            if (videoView != null && videoView.canPause()) {
                wasPlaying = true;
                videoView.pause();
            }
        }

        @Override
        public void onResume(LifecycleOwner owner) {
            if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 896, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
                return;
            }
            DefaultLifecycleObserver.super.onResume(owner);
            // Restarts only when onStop paused the video and playback has not completed.
            if (wasPlaying && videoView != null && !completed) {
                videoView.start();
            }
        }
    };

    /**
     * Calling it again is harmless: the listener is already null and there is nothing left to
     * remove.
     */
    private void dismissSplash() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 889, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onSplashFinished();
            listener = null;
        }
        // Cancels the pending timeout, so it cannot fire after completion has already dismissed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns false without storing anything when lis is null or the activity is gone; otherwise
     * the result is that of setSplashBackground.
     */
    public boolean showSplash(FragmentActivity activity, SplashVideoListener lis) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, lis}, this, changeQuickRedirect, false, 890, new Class[]{FragmentActivity.class, SplashVideoListener.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (lis == null) {
            return false;
        }
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return false;
        }
        this.listener = lis;
        boolean ret = setSplashBackground(activity);
        if (ret) {
            // The observer and the timeout are only added when the video view was set up
            // successfully.
            activity.getLifecycle().addObserver(lifecycleObserver);
            handler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 894, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    dismissSplash();
                }
            }, 1000 * 6);
        }
        return ret;
    }

    /**
     * Casts the decor view to FrameLayout; if that or any later step throws, the error is caught
     * and the method returns false.
     */
    public boolean setSplashBackground(final Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 891, new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Log.i("TAG", "------setSplashBg------");
        try {
            final FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
            FrameLayout mContainerFrameLayout = new FrameLayout(activity);
            mContainerFrameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            decorView.addView(mContainerFrameLayout);
            final FrameLayout container = mContainerFrameLayout;
            videoView = new VideoView(activity);
            container.addView(videoView);
            // The container stays invisible until MEDIA_INFO_VIDEO_RENDERING_START arrives in the
            // info listener below.
            container.setVisibility(View.INVISIBLE);
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            videoView.setLayoutParams(layoutParams);
            String path = "android.resource://" + activity.getPackageName() + "";
            videoView.setVideoURI(Uri.parse(path));
            videoView.requestFocus();
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 897, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Preparation is asynchronous, so the activity may have closed in the
                    // meantime; in that case sizing is skipped.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    DisplayMetrics dm = ScreenUtils.getDisplayMetrics(activity);
                    int width = ScreenUtils.getScreenWidth(dm);
                    // The height adds the status bar so the video covers the whole window under
                    // the decor view.
                    int heights = ScreenUtils.getScreenHeight(dm) + StatusBarUtils.getStatusBarHeight((Context) activity);
                    float bHeight = heights;
                    float bWidth = width;
                    float videoHeight = mp.getVideoHeight();
                    float videoWidth = mp.getVideoWidth();
                    // Center-crop: on a 1080x2400 screen (ratio about 2.22), a 1920x1080 video
                    // (ratio 0.5625) gets height 2400, width 4266 and leftMargin -1593; a
                    // 1080x2700 video (ratio 2.5) gets width 1080, height 2700 and topMargin -150.
                    float videoRate =  videoHeight / videoWidth;
                    if (videoRate < bHeight / bWidth) {
                        //视频高矮，以屏幕高为准,,多的宽度左右对称(视频过宽？）
                        layoutParams.height = heights;
                        layoutParams.width = (int) (bHeight / videoRate);
                        layoutParams.leftMargin = (int) (-(layoutParams.width - width) / 2f);
                    } else {
                        layoutParams.width = width;
                        layoutParams.height = (int) (bWidth * videoRate);
                        layoutParams.topMargin = (int) (-(layoutParams.height - heights) / 2f);
                    }
                    videoView.setLayoutParams(layoutParams);
                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                            PatchProxyResult infoResult = PatchProxy.proxy(new Object[]{mediaPlayer, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 898, new Class[]{MediaPlayer.class, int.class, int.class}, Boolean.TYPE);
                            if (infoResult.isSupported) {
                                return (Boolean) infoResult.result;
                            }
                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                // 视频开始渲染，显示容器
                                container.setVisibility(View.VISIBLE);
                            }
                            // Reports every info event as handled.
                            return true;
                        }
                    });

                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 899, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Set before dismissing, so the resume observer sees it.
                    completed = true;
                    dismissSplash();
                }
            });
            // Playback begins once the VideoView has prepared the URI; wasPlaying then starts out
            // false.
            videoView.start();
            wasPlaying = false;
        } catch (Throwable t) {
            // 处理失败时无视
            t.printStackTrace();
            // On failure, showSplash registers neither the observer nor the timeout.
            return false;
        }
        return true;
    }

    /**
     * Cancels the timeout without notifying the listener; an exception, for example from a null
     * activity, is printed and ignored.
     */
    public void detach(FragmentActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 892, new Class[]{FragmentActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            handler.removeCallbacksAndMessages(null);
            activity.getLifecycle().removeObserver(lifecycleObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
