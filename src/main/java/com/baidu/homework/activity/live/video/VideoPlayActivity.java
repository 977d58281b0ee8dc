/*
 * Runs a full-screen player for one video URL passed in the launching Intent, using a VideoView
 * that reports preparation, completion and errors back to this activity. A touch listener on the
 * video container turns swipes into volume changes or seek previews and turns taps into controller
 * toggles or play/pause. The seek bar, the Handler messages and the 3-second progressRunnable
 * share the fields isSeeking, hasEnded, progressStopped, seekTargetPosition and savedPosition to
 * keep the controls in step with the player. A connectivity receiver pauses playback on a
 * non-Wi-Fi network until LiveHelper grants permission. The lifecycle methods save and restore the
 * position and log play-time analytics. In the game-calculator mode the activity returns a result
 * that carries the level id.
 */
package com.baidu.homework.activity.live.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.ClientInfo;
import com.baidu.homework.livecommon.base.YKBaseActivity;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.PageDurationTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.sale.R;
import com.syronix.common.logger.Logger;
import com.syronix.services.api.usercenter.UserCenter;
import com.syronix.services.provider.ServiceProvider;

import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class VideoPlayActivity extends YKBaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener {
    /**
     * Handed to every PatchProxy.proxy call in this class; when that call reports isSupported, the
     * method returns the proxy's result and skips its own body, so every method below starts with
     * that check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleNameView;
    private View titleBarView;
    VideoView videoView;
    View mediaController;
    SeekBar seekBar;
    ImageView pauseButton;
    TextView timeView;
    TextView timeCurrentView;
    TextView topTimeView;
    TextView topTimeCurrentView;
    StringBuilder formatBuilder;
    private Formatter formatter;
    /**
     * Length of the video in milliseconds, read in onPrepared. onPause, onDestroy and
     * forwardPreview fall back to videoView.getDuration() while it is still 0 or negative.
     */
    int duration;
    private float screenWidth;
    private float screenHeight;
    /**
     * Target of a swipe seek in milliseconds. A finger-down event resets it to the current
     * position, forwardPreview and rewindPreview move it, and applySeek commits it on release.
     */
    int seekTargetPosition;
    /**
     * Position in milliseconds to restore. It is read from the saved state in onCreate and
     * refreshed in onPause, then sought to in onCreate and onResume and compared against by
     * handler message 3.
     */
    int savedPosition;
    private View loadingProgress;
    /**
     * True while the user drags the seek bar. It stops updateProgress from overwriting the thumb
     * and stops message 2 from rescheduling itself.
     */
    boolean isSeeking;
    /**
     * Set by onCompletion. It keeps updateProgress and the 1-second refresh from running after the
     * video ends, and every path that restarts playback clears it.
     */
    boolean hasEnded;
    String linkUrl;
    private int srcType;
    private String statKey;
    private String tid;
    private String from;
    private String title;
    private long gameLevelId;
    /**
     * A single dialog instance, so the confirm dialog shown by handleExit can be dismissed by its
     * own right-hand button.
     */
    CommonDialog exitDialog = new CommonDialog();
    private boolean isGameCalculator;
    private boolean autoExit = false;
    static final Logger logger = new Logger("video-base1", true);
    /**
     * Set whenever playback is paused, by the user in togglePlayPause as well as by the network
     * receiver. onPrepared reads it to decide whether to post message 3.
     */
    boolean pausedByNetwork;
    /**
     * Becomes true only when the permission callback returns "allow". While it is false, every
     * switch to a connected non-Wi-Fi network pauses playback and asks again.
     */
    boolean allow4GPlay;
    // 1: hide the controller, 2: refresh the progress, 3: wait until playback has moved on
    Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 3186, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (message.what) {
                case 1:
                    VideoPlayActivity.this.hideController();
                    return;
                case 2:
                    VideoPlayActivity.this.updateProgress();
                    // The 1-second refresh chain continues only while the controller is visible
                    // (visibility 0), playback runs, no drag is in progress and the video has not
                    // ended. hideController and onStartTrackingTouch also remove pending message
                    // 2, so the chain stops as soon as any of these conditions fails.
                    if (!VideoPlayActivity.this.isSeeking && VideoPlayActivity.this.mediaController.getVisibility() == 0 && VideoPlayActivity.this.videoView.isPlaying() && !VideoPlayActivity.this.hasEnded) {
                        sendEmptyMessageDelayed(2, 1000L);
                        return;
                    }
                    return;
                case 3:
                    // Polls every 20 ms until the player's position differs from savedPosition,
                    // then calls togglePlayPause once and drops any queued copies. If playback is
                    // running at that moment, that call pauses it.
                    if (VideoPlayActivity.this.videoView.getCurrentPosition() != VideoPlayActivity.this.savedPosition) {
                        VideoPlayActivity.this.togglePlayPause();
                        removeMessages(3);
                        return;
                    }
                    sendEmptyMessageDelayed(3, 20L);
                    return;
                default:
                    return;
            }
        }
    };
    private AudioManager audioManager;
    private Uri uri;
    /**
     * The last seek toast shown. The swipe previews cancel it so it does not cover the top
     * progress overlay.
     */
    Toast toast;
    /**
     * The platform's scaled touch slop in pixels. It sets the threshold for telling a tap from a
     * swipe and the size of one volume step.
     */
    int touchSlop;
    private boolean isError;
    /**
     * startTime and stopTime are in whole seconds taken from System.currentTimeMillis(); onStop
     * subtracts them to get the visible play time.
     */
    private int startTime = 0;
    private int stopTime = 0;
    private String userType;
    private View maskContainer;
    private View topProgressLayout;
    private ImageView topProgressIcon;
    private BroadcastReceiver networkReceiver;
    /**
     * Set in onResume; -1 until then, so onPause logs a play-time event only after at least one
     * resume.
     */
    long lastResumeTime = -1;
    // Swipes seek or change the volume; a single tap toggles the controller, a double tap toggles playback
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        private float lastX;
        private float lastY;
        private int downX;
        private int downY;
        // 0 means no axis yet, 1 means horizontal (seek) and 2 means vertical (volume).
        // setGestureDirection fixes it once per touch, and the next finger-down clears it.
        private int gestureDirection;
        private boolean tapEnabled = true;
        private long downTime = 0;
        // Counts the taps that land inside the 300 ms window. The delayed runnable reads it to
        // tell a single tap from a double tap and then resets it to 0.
        private AtomicInteger tapCount = new AtomicInteger(0);
        // Delay in milliseconds before a tap is acted on. A second tap within this time cancels
        // the first runnable and turns the gesture into a double tap.
        private int longPressDelay = 300;
        private Runnable pendingTap = null;

        // Removes the pending tap runnable from the shared handler so that only the runnable of
        // the latest tap ever runs.
        public void cancelPendingTap() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3190, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (VideoPlayActivity.this.handler != null) {
                VideoPlayActivity.this.handler.removeCallbacks(this.pendingTap);
            }
        }

        @Override // android.view.View.OnTouchListener
        public boolean onTouch(View view, MotionEvent event) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view, event}, this, changeQuickRedirect, false, 3189, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            float curX = event.getX();
            float curY = event.getY();
            switch (event.getAction()) {
                // Finger down (action 0): records the anchor point and clears the axis lock.
                // Seeding seekTargetPosition with the live position makes a horizontal swipe start
                // its preview from where playback is now.
                case 0:
                    this.lastX = curX;
                    this.lastY = curY;
                    this.downX = (int) curX;
                    this.downY = (int) curY;
                    this.gestureDirection = 0;
                    if (VideoPlayActivity.this.videoView != null) {
                        VideoPlayActivity.this.seekTargetPosition = VideoPlayActivity.this.videoView.getCurrentPosition();
                    }
                    break;
                // Finger up (1) and cancel (3) share this path. A release far from the down point
                // ends a swipe, and a release near it counts as a tap.
                case 1:
                case 3:
                    // Moving more than touchSlop on either axis marks a swipe. A horizontal swipe
                    // commits its preview through applySeek. Both swipe kinds re-arm the 5-second
                    // auto-hide and refresh the progress once.
                    if (Math.abs(curX - this.downX) > VideoPlayActivity.this.touchSlop || Math.abs(curY - this.downY) > VideoPlayActivity.this.touchSlop) {
                        this.tapEnabled = false;
                        if (this.gestureDirection == 1) {
                            VideoPlayActivity.this.applySeek();
                        }
                        VideoPlayActivity.this.handler.sendEmptyMessageDelayed(1, 5000L);
                        VideoPlayActivity.this.handler.sendEmptyMessage(2);
                    }
                    // Clears the anchor for the next touch; downY is left as it is because the
                    // next finger-down overwrites it.
                    this.lastX = 0.0f;
                    this.lastY = 0.0f;
                    this.downX = 0;
                    // A tap increments tapCount and replaces any pending runnable. The new
                    // runnable captures this tap's timestamp. Two taps 200 ms apart leave one
                    // runnable that sees tapCount 2, which shows the controller and clicks the
                    // pause button. Three quick taps reach neither branch and only reset the
                    // count.
                    if (this.tapEnabled) {
                        final long time = System.currentTimeMillis();
                        this.downTime = time;
                        this.tapCount.incrementAndGet();
                        cancelPendingTap();
                        this.pendingTap = new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3191, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // Acts only if no later tap has replaced downTime after this
                                // runnable was posted.
                                if (time == downTime) {
                                    if (tapCount.get() == 1) {
                                        VideoPlayActivity.this.toggleController();
                                    } else if (tapCount.get() == 2) {
                                        VideoPlayActivity.this.showController();
                                        VideoPlayActivity.this.pauseButton.performClick();
                                    }
                                    tapCount.set(0);
                                }
                            }
                        };
                        VideoPlayActivity.this.handler.postDelayed(this.pendingTap, this.longPressDelay);
                    }
                    // Re-armed on every release so that a swipe blocks only its own tap handling.
                    this.tapEnabled = true;
                    break;
                // Move (action 2): disX and disY are measured from the last accepted point, not
                // from the down point, so every step of a swipe is handled separately.
                case 2:
                    float disX = curX - this.lastX;
                    float disY = curY - this.lastY;
                    float xDis = Math.abs(disX);
                    float yDis = Math.abs(disY);
                    // Both axes above the slop pick the larger one. Exactly one axis above the
                    // slop picks that axis. Smaller moves return early without moving the anchor,
                    // so with a slop of 16 px, steps of 5 px build up until the total passes 16
                    // px.
                    if (xDis > VideoPlayActivity.this.touchSlop && yDis > VideoPlayActivity.this.touchSlop) {
                        if (xDis < yDis) {
                            setGestureDirection(2);
                        } else {
                            setGestureDirection(1);
                        }
                    } else if (xDis < VideoPlayActivity.this.touchSlop && yDis > VideoPlayActivity.this.touchSlop) {
                        setGestureDirection(2);
                    } else {
                        if (!(xDis > VideoPlayActivity.this.touchSlop) || !(yDis < VideoPlayActivity.this.touchSlop)) {
                            return true;
                        }
                        setGestureDirection(1);
                    }
                    // Once the axis is locked, later moves use it even if they lean the other way.
                    // A downward move (positive disY) lowers the volume. A horizontal step of zero
                    // does nothing.
                    if (this.gestureDirection == 2) {
                        if (disY > 0.0f) {
                            VideoPlayActivity.this.decreaseVolume(yDis);
                        } else if (disY < 0.0f) {
                            VideoPlayActivity.this.increaseVolume(yDis);
                        }
                    } else if (disX > 0.0f) {
                        VideoPlayActivity.this.forwardPreview(xDis);
                    } else if (disX < 0.0f) {
                        VideoPlayActivity.this.rewindPreview(xDis);
                    }
                    // The anchor moves only after a step has been handled, which keeps each volume
                    // or seek step in proportion to the distance moved since the last one.
                    this.lastX = curX;
                    this.lastY = curY;
                    return true;
                default:
                    return true;
            }
            return true;
        }

        // Only the first direction of a touch counts, so a swipe cannot switch from seeking to
        // volume partway through.
        private void setGestureDirection(int direction) {
            if (this.gestureDirection == 0) {
                this.gestureDirection = direction;
            }
        }
    };
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        // Last user-chosen position in milliseconds. onStopTrackingTouch seeks to it and then
        // resets it to 0.
        long newPosition = 0;

        // Stops the 1-second refresh and the auto-hide while the thumb is being dragged, so
        // neither moves the thumb or hides the bar under the finger.
        public void onStartTrackingTouch(SeekBar bar) {
            if (PatchProxy.proxy(new Object[]{bar}, this, changeQuickRedirect, false, 3192, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                return;
            }
            VideoPlayActivity.this.isSeeking = true;
            VideoPlayActivity.this.handler.removeMessages(2);
            VideoPlayActivity.this.handler.removeMessages(1);
            this.newPosition = VideoPlayActivity.this.hasEnded ? 0 : VideoPlayActivity.this.videoView.getCurrentPosition();
        }

        // Ignores changes made by code, such as updateProgress calling setProgress, and maps user
        // changes on the 0–1000 scale to milliseconds.
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (PatchProxy.proxy(new Object[]{bar, Integer.valueOf(progress), new Byte(fromuser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3193, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported || !fromuser) {
                return;
            }
            long duration = VideoPlayActivity.this.videoView.getDuration();
            // The product is computed in long because duration is long. Example: progress 500 of a
            // 600000 ms video gives 300000 ms.
            long position = (progress * duration) / 1000;
            VideoPlayActivity.logger.e("VideoPlayActivity", "VideoPlayActivity.onProgressChanged duration = [" + duration + "], progress = [" + progress + "], fromuser = [" + fromuser + "]");
            // Dragging to the very end (progress 1000) would seek to the last frame, so the target
            // moves back 10 seconds and is clamped at 0 for videos shorter than that.
            if (position == duration) {
                position = duration - 10000;
                if (position < 0) {
                    position = 0;
                }
            }
            this.newPosition = position;
        }

        // Seeks, makes sure playback runs, shows the new time at once, then re-arms the 5-second
        // hide and the 1-second refresh. If a pause or the network receiver had stopped the stall
        // watcher, it is started again.
        public void onStopTrackingTouch(SeekBar bar) {
            if (PatchProxy.proxy(new Object[]{bar}, this, changeQuickRedirect, false, 3194, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                return;
            }
            VideoPlayActivity.logger.e("VideoPlayActivity", "VideoPlayActivity.onStopTrackingTouch isPlaying = [" + VideoPlayActivity.this.videoView.isPlaying() + "] ,newposition=" + this.newPosition);
            VideoPlayActivity.this.isSeeking = false;
            VideoPlayActivity.this.hasEnded = false;
            // If no user-driven change arrived during this drag, newPosition still holds the
            // position taken when the drag began.
            VideoPlayActivity.this.videoView.seekTo((int) this.newPosition);
            if (!VideoPlayActivity.this.videoView.isPlaying()) {
                VideoPlayActivity.this.videoView.start();
            }
            if (VideoPlayActivity.this.timeCurrentView != null) {
                VideoPlayActivity.this.timeCurrentView.setText(VideoPlayActivity.this.formatTime((int) this.newPosition));
            }
            if (VideoPlayActivity.this.topTimeCurrentView != null) {
                VideoPlayActivity.this.topTimeCurrentView.setText(VideoPlayActivity.this.formatTime((int) this.newPosition));
            }
            this.newPosition = 0;
            VideoPlayActivity.this.updateProgress();
            VideoPlayActivity.this.updatePlayPauseIcon("onStopTrackingTouch");
            VideoPlayActivity.this.handler.sendEmptyMessageDelayed(1, 5000L);
            VideoPlayActivity.this.handler.sendEmptyMessage(2);
            if (VideoPlayActivity.this.progressStopped) {
                VideoPlayActivity.this.startProgressUpdate();
            }
        }
    };
    long lastSeekTime = 0;
    /**
     * Set whenever playback is paused, completed or destroyed. progressRunnable checks it both
     * before and after its work, so setting it ends the 3-second chain.
     */
    boolean progressStopped = false;
    /**
     * Position seen at the previous 3-second tick, used to detect a stall.
     */
    int lastPosition = 0;
    // Shows the loading indicator while the playback position does not move
    Runnable progressRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3195, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (VideoPlayActivity.this.progressStopped) {
                return;
            }
            int position = VideoPlayActivity.this.videoView.getCurrentPosition();
            // A non-zero position that has not moved in 3 seconds while the player claims to be
            // playing means it is buffering, so the spinner is shown. Example: two ticks both
            // reading 42000 ms during playback.
            if (position != 0 && VideoPlayActivity.this.lastPosition == position && VideoPlayActivity.this.videoView.isPlaying()) {
                VideoPlayActivity.this.setLoadingVisible(true);
            } else if (VideoPlayActivity.this.duration != 0 || VideoPlayActivity.this.lastPosition != position || VideoPlayActivity.this.videoView.isPlaying()) {
                VideoPlayActivity.this.setLoadingVisible(false);
            } else {
                VideoPlayActivity.this.setLoadingVisible(true);
            }
            VideoPlayActivity.this.lastPosition = position;
            if (!VideoPlayActivity.this.progressStopped) {
                VideoPlayActivity.this.handler.postDelayed(VideoPlayActivity.this.progressRunnable, 3000L);
            }
        }
    };

    /**
     * Builds the launch Intent without title, link URL or source type, so the activity opens with
     * an empty title and no link button, because srcType then defaults to 0.
     */
    public static Intent createIntentLandCustomStatKey(Context context, String url, String stringKey, String tid, String from, boolean needLandscape) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, url, stringKey, tid, from, new Byte(needLandscape ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 3149, new Class[]{Context.class, String.class, String.class, String.class, String.class, Boolean.TYPE}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("INPUT_URL", url);
        intent.putExtra("INPUT_NEED_LANDSCAPE", needLandscape);
        // The stat key is added only when it is non-empty. onDestroy sends its analysis event only
        // when this extra exists.
        if (!TextUtils.isEmpty(stringKey)) {
            intent.putExtra("INPUT_STAT_STRINGKEY", stringKey);
        }
        intent.putExtra("INPUT_TID", tid);
        intent.putExtra("INPUT_FROM", from);
        return intent;
    }

    /**
     * Full launch Intent. srcType 6 together with a non-empty linkUrl makes setupLinkButton show
     * the link button.
     */
    public static Intent createIntentCustomStatKey(Context context, String url, String stringKey, String tid, String from, String title, String linkUrl, int srcType, boolean needLandscape) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, url, stringKey, tid, from, title, linkUrl, new Integer(srcType), new Byte(needLandscape ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 3148, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, Boolean.TYPE}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("INPUT_URL", url);
        intent.putExtra("INPUT_NEED_LANDSCAPE", needLandscape);
        if (!TextUtils.isEmpty(stringKey)) {
            intent.putExtra("INPUT_STAT_STRINGKEY", stringKey);
        }
        intent.putExtra("INPUT_TID", tid);
        intent.putExtra("INPUT_FROM", from);
        intent.putExtra("INPUT_TITLE", title);
        intent.putExtra("INPUT_LINK_URL", linkUrl);
        intent.putExtra("INPUT_SRC_TYPE", srcType);
        return intent;
    }

    /**
     * Without an INPUT_URL extra the activity finishes immediately. Otherwise it reads the extras,
     * inflates the layout, attaches the player listeners and starts playback. Gestures are not
     * wired until onPrepared.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3151, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().hasExtra("INPUT_URL")) {
            // The window flags are set before setContentView so the layout is inflated with them
            // already in effect.
            getWindow().setFlags(1024, 1024);
            getWindow().addFlags(256);
            getWindow().addFlags(512);
            this.screenWidth = ScreenUtil.getScreenWidth();
            this.screenHeight = ScreenUtil.getScreenHeight();
            this.touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
            // All Intent extras are read before setContentView and findViews, because findViews
            // uses title, and setupLinkButton uses srcType and linkUrl.
            this.statKey = getIntent().getStringExtra("INPUT_STAT_STRINGKEY");
            this.tid = getIntent().getStringExtra("INPUT_TID");
            this.from = getIntent().getStringExtra("INPUT_FROM");
            this.title = getIntent().getStringExtra("INPUT_TITLE");
            this.linkUrl = getIntent().getStringExtra("INPUT_LINK_URL");
            this.srcType = getIntent().getIntExtra("INPUT_SRC_TYPE", 0);
            this.isGameCalculator = getIntent().getBooleanExtra("INPUT_GAME_CALCULATOR_VIDEO_TYPE", false);
            this.gameLevelId = getIntent().getLongExtra("INPUT_GAME_CALCULATOR_LEVEL_ID", 0);
            this.autoExit = getIntent().getBooleanExtra("AUTO_EXIT", false);
            this.userType = getIntent().getStringExtra("userType");
            setContentView(R.layout.activity_video_play);
            // Restores the position saved under CURRENT_POS when the activity is recreated.
            if (savedInstanceState != null) {
                this.savedPosition = savedInstanceState.getInt("CURRENT_POS");
            }
            // The receiver is registered before findViews assigns videoView. Its callback reads
            // videoView, so this order matters if the broadcast arrives early.
            registerNetworkReceiver();
            this.audioManager = (AudioManager) getSystemService("audio");
            this.uri = Uri.parse(getIntent().getStringExtra("INPUT_URL"));
            findViews();
            setSwapBackEnabled(false);
            logger.e("VideoPlayActivity", "VideoPlayActivity.onCreate uri = [" + this.uri + "]");
            try {
                this.videoView.setVideoURI(this.uri);
                this.videoView.requestFocus();
                this.videoView.setOnPreparedListener(this);
                this.videoView.setOnErrorListener(this);
                this.videoView.setOnCompletionListener(this);
                // VideoView.setOnInfoListener exists only from API 17, so older devices do not get
                // the info callback.
                if (Build.VERSION.SDK_INT >= 17) {
                    this.videoView.setOnInfoListener(this);
                }
            } catch (Throwable th) {
                // A failure while setting up the URI or the listeners goes through the same error
                // dialog as a player error, with a null player and zero codes.
                onError(null, 0, 0);
            }
            // At this point duration is still 0, so only the time labels show the restored
            // position; the seek bar stays where it is until the first refresh.
            if (this.savedPosition > 0) {
                updateProgressFromPosition(this.savedPosition, this.duration);
            }
            // The seek is issued before start so playback resumes at the restored point. The toast
            // naming that time appears 1 second later.
            if (!this.videoView.isPlaying()) {
                if (this.savedPosition > 0) {
                    this.videoView.seekTo(this.savedPosition);
                    this.handler.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3198, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            VideoPlayActivity.this.showSeekToast(VideoPlayActivity.this.formatTime(VideoPlayActivity.this.savedPosition));
                        }
                    }, 1000);
                }
                this.videoView.start();
            }
            // The pause icon, the spinner and the hidden controller show the state while the video
            // is still loading; onPrepared clears the spinner and shows the controller again.
            updatePauseIcon("oncreate");
            setLoadingVisible(true);
            hideController();
            // The tracker is keyed by this activity's toString(). onDestroy stops it with the same
            // key to get the time spent on the page.
            PageDurationTracker.getInstance().start(toString());
            String[] strArr = new String[10];
            strArr[0] = "playType";
            strArr[1] = this.statKey;
            strArr[2] = "url";
            strArr[3] = this.uri.toString();
            strArr[4] = "tid";
            strArr[5] = this.tid;
            strArr[6] = "from";
            strArr[7] = this.from;
            strArr[8] = "isError";
            strArr[9] = String.valueOf(this.isError);
            // The create event carries the same key–value pairs as the completion event, with
            // isError being false unless setup already failed.
            EventLogger.logEvent("ANDROID_VIDEO_PLAY_CREATE", strArr);
            EventLogger.logEvent("YK_N325_35_1", "pos", "VideoPlayActivity");
        } else {
            finish();
        }
    }

    /**
     * Creates and registers a receiver for connectivity broadcasts. A failed registration is only
     * printed, so playback continues without network checks.
     */
    public void registerNetworkReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.networkReceiver = new BroadcastReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 3199, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                    return;
                }
                VideoPlayActivity.logger.e("VideoPlayActivity", "VideoPlayActivity.onReceive  mVideo.isPlaying() = [" + VideoPlayActivity.this.videoView.isPlaying() + "], mAllow4GPlay = [" + VideoPlayActivity.this.allow4GPlay + "]net=" + (ClientInfo.isNetworkConnected() && !ClientInfo.isWifi()));
                // Losing the network only produces a toast; playback is left to run on whatever is
                // buffered.
                if (VideoPlayActivity.this.videoView != null && VideoPlayActivity.this.videoView.isPlaying() && !ClientInfo.isNetworkConnected()) {
                    CommonDialog.showToast("咦，没有网络了，检查网络后再来试试吧");
                } else if (!VideoPlayActivity.this.allow4GPlay && ClientInfo.isNetworkConnected() && !ClientInfo.isWifi()) {
                    // On a mobile network, pause and ask whether to keep playing
                    VideoPlayActivity.this.videoView.pause();
                    // Setting progressStopped ends the stall watcher so it does not show the
                    // spinner while playback is paused on purpose.
                    VideoPlayActivity.this.progressStopped = true;
                    VideoPlayActivity.this.pausedByNetwork = true;
                    VideoPlayActivity.this.updatePlayIcon("doPauseResume");
                    // The pause stays in place until the callback answers. Any answer other than
                    // "true" or "allow", including null, closes the player.
                    LiveHelper.checkPlayPermission(VideoPlayActivity.this, VideoPlayActivity.this.allow4GPlay, new ResultCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // com.baidu.homework.base.ResultCallback
                        public void callback(Object data) {
                            boolean allowed = true;
                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3200, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            VideoPlayActivity.logger.e("VideoPlayActivity", "VideoPlayActivity.callback data = [" + data + "]");
                            // "true" resumes this time but leaves allow4GPlay false, so the next
                            // mobile-network broadcast asks again. "allow" sets allow4GPlay, which
                            // stops later prompts, and also resumes playback.
                            if (data != null && (data.equals("true") || data.equals("allow"))) {
                                if (data == null || !data.equals("allow")) {
                                    allowed = false;
                                }
                                VideoPlayActivity.this.allow4GPlay = allowed;
                                if (!VideoPlayActivity.this.videoView.isPlaying()) {
                                    VideoPlayActivity.this.videoView.start();
                                    VideoPlayActivity.this.pausedByNetwork = false;
                                    VideoPlayActivity.this.hasEnded = false;
                                    VideoPlayActivity.this.startProgressUpdate();
                                    // Message 2 is sent only if none is queued, so only one
                                    // 1-second refresh chain runs.
                                    if (!VideoPlayActivity.this.handler.hasMessages(2)) {
                                        VideoPlayActivity.this.handler.sendEmptyMessage(2);
                                    }
                                    VideoPlayActivity.this.updatePauseIcon("doPauseResume");
                                }
                            } else {
                                VideoPlayActivity.this.finish();
                            }
                        }
                    });
                }
            }
        };
        try {
            registerReceiver(this.networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"), null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every view used by the other methods; it must run before anything touches
     * videoView, seekBar, pauseButton or the time labels. It also wires the title bar, the pause
     * button, the seek bar and the link button.
     */
    private void findViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3153, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.videoView = (VideoView) findViewById(R.id.videoview);
        this.loadingProgress = findViewById(R.id.video_loading_progress);
        this.titleBarView = findViewById(R.id.video_titlebar);
        // Pushes the title bar down by the status bar height so it is not covered in the
        // full-screen window.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.titleBarView.getLayoutParams();
        layoutParams.topMargin = LiveHelper.getStatusBarHeight(this);
        this.titleBarView.requestLayout();
        this.titleNameView = (TextView) findViewById(R.id.video_titlebar_name);
        // A null or empty title shows as a blank title bar.
        String textString = TextUtils.isEmpty(this.title) ? "" : this.title;
        TextView textView = this.titleNameView;
        textView.setText(textString);
        findViewById(R.id.video_titlebar_button).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3201, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                VideoPlayActivity.this.handleExit();
            }
        });
        this.mediaController = findViewById(R.id.mediacontroller);
        this.seekBar = (SeekBar) findViewById(R.id.mediacontroller_seekbar);
        // The seek bar works in per mille of the duration. updateProgress, applySeek and
        // onProgressChanged all convert with this 1000 scale.
        this.seekBar.setMax(1000);
        this.seekBar.setOnSeekBarChangeListener(this.seekBarListener);
        this.pauseButton = (ImageView) findViewById(R.id.pause);
        this.timeView = (TextView) findViewById(R.id.time);
        this.timeCurrentView = (TextView) findViewById(R.id.time_current);
        this.topTimeView = (TextView) findViewById(R.id.top_time);
        this.topProgressLayout = findViewById(R.id.video_top_progress_layout);
        this.topTimeCurrentView = (TextView) findViewById(R.id.top_time_current);
        this.topProgressIcon = (ImageView) findViewById(R.id.video_top_progress_icon);
        this.formatBuilder = new StringBuilder();
        this.formatter = new Formatter(this.formatBuilder, Locale.getDefault());
        this.pauseButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3202, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The toggle goes through doDelayClick, and the double-tap path reaches it by
                // calling performClick on this button.
                VideoPlayActivity.this.doDelayClick(new ResultCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void callback(Object data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3203, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        VideoPlayActivity.this.togglePlayPause();
                    }
                });
            }
        });
        // Returning true consumes every touch on the controller bar so it never reaches the views
        // behind it.
        this.mediaController.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });
        setupLinkButton();
        this.maskContainer = findViewById(R.id.mask_container);
    }

    /**
     * Once the player is ready, it hides the spinner, wires gestures and the first-use guide,
     * reads the duration into the labels and starts the auto-hide, the refresh loop and the stall
     * watcher.
     */
    public void onPrepared(MediaPlayer mp) {
        if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 3154, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }
        // After any seek completes while playback is stopped, it hides the spinner and restarts
        // playback, so every seek ends with the video playing.
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSeekComplete(MediaPlayer mp) {
                if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 3204, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!VideoPlayActivity.this.videoView.isPlaying()) {
                    VideoPlayActivity.this.setLoadingVisible(false);
                    VideoPlayActivity.this.videoView.start();
                    VideoPlayActivity.logger.e("VideoPlayActivity", "VideoPlayActivity.onSeekComplete mVideo.start()");
                }
                VideoPlayActivity.this.updatePauseIcon("onSeekComplete");
            }
        });
        setLoadingVisible(false);
        // Gestures are attached only now, so swipes before preparation cannot preview or seek in a
        // video whose duration is unknown.
        findViewById(R.id.video_fl_container).setOnTouchListener(this.touchListener);
        showOperateGuide();
        updatePauseIcon("onPrepared");
        // When the player becomes ready after a pause, message 3 waits for playback to move away
        // from savedPosition and then toggles play/pause once.
        if (this.pausedByNetwork) {
            this.handler.sendEmptyMessage(3);
        }
        this.duration = this.videoView.getDuration();
        this.timeView.setText(formatTime(this.duration));
        this.topTimeView.setText(formatTime(this.videoView.getDuration()));
        // Any older hide request is dropped first, so the controller hides exactly 5 seconds after
        // preparation.
        this.handler.removeMessages(1);
        this.handler.sendEmptyMessageDelayed(1, 5000L);
        this.handler.sendEmptyMessage(2);
        startProgressUpdate();
    }

    /**
     * Ends playback: stops every timer, resets the controls to zero with the play icon, and logs
     * completion. It then finishes the activity in game mode or when AUTO_EXIT was requested.
     */
    public void onCompletion(MediaPlayer mp) {
        if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 3155, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.e("VideoPlayActivity", "VideoPlayActivity.onCompletion mp = [" + mp + "]");
        // Clearing all callbacks also drops the stall watcher, any pending tap and the hide timer.
        // hasEnded then keeps updateProgress from running.
        this.handler.removeCallbacksAndMessages(null);
        this.progressStopped = true;
        setLoadingVisible(false);
        this.hasEnded = true;
        updatePlayIcon("onCompletion");
        this.handler.removeMessages(2);
        this.timeCurrentView.setText("00:00");
        this.topTimeCurrentView.setText("00:00");
        this.seekBar.setProgress(0);
        String[] strArr = new String[10];
        strArr[0] = "playType";
        strArr[1] = this.statKey;
        strArr[2] = "url";
        strArr[3] = this.uri.toString();
        strArr[4] = "tid";
        strArr[5] = this.tid;
        strArr[6] = "from";
        strArr[7] = this.from;
        strArr[8] = "isError";
        strArr[9] = String.valueOf(this.isError);
        EventLogger.logEvent("ANDROID_VIDEO_PLAY_COMPLETE", strArr);
        // Game mode returns result code 15 with the level id; isGameCalculator and autoExit can
        // both be set, in which case finish is simply called twice.
        if (this.isGameCalculator) {
            setResult(15, createResultIntent());
            finish();
        }
        if (this.autoExit) {
            finish();
        }
    }

    /**
     * Logs the seconds between onStart and onStop, and only for activities started with AUTO_EXIT.
     */
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        this.stopTime = (int) (System.currentTimeMillis() / 1000);
        // Whole seconds; a stop 95 s after start logs "95", and gradeid comes from the user center
        // service.
        int playingtime = this.stopTime - this.startTime;
        if (this.autoExit) {
            EventLogger.logEvent("LIVE_INDEX_ABOUT_COURSE_VIDEO_PLAYINGTIME", "playingtime", playingtime + "", "gradeid", ServiceProvider.getService(UserCenter.class).getCount() + "", "userType", this.userType);
        }
    }

    /**
     * Saves the position, pauses the player and stops every handler task. It then logs the
     * milliseconds spent since the last onResume.
     */
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (this.videoView != null) {
            if (this.duration <= 0) {
                this.duration = this.videoView.getDuration();
            }
            int pos = this.videoView.getCurrentPosition();
            // A position of 0 does not overwrite an earlier saved position, so a pause before
            // playback starts keeps the restore point.
            if (pos > 0) {
                this.savedPosition = pos;
            }
            this.videoView.pause();
            // progressRunnable is always set here, so this branch always clears all handler
            // callbacks and messages and marks the stall watcher stopped.
            if (this.progressRunnable != null) {
                this.handler.removeCallbacksAndMessages(null);
                this.progressStopped = true;
            }
        }
        if (this.lastResumeTime > 0) {
            EventLogger.logEvent("ANDROID_VIDEO_PLAY_TIME", "times", (System.currentTimeMillis() - this.lastResumeTime) + "", "url", this.uri.toString(), "from", this.from);
        }
    }

    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        this.startTime = (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * Resumes the player and seeks back to savedPosition. It restarts playback if needed and
     * starts the play-time clock that onPause reads.
     */
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3159, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        try {
            this.videoView.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a saved position restarts the stall watcher; on a first launch onPrepared starts it
        // instead.
        if (this.savedPosition > 0) {
            this.videoView.seekTo(this.savedPosition);
            startProgressUpdate();
        }
        // Clearing pausedByNetwork and hasEnded lets the refresh loop and updateProgress run again
        // after a pause or a completion.
        if (!this.videoView.isPlaying()) {
            this.videoView.start();
            this.pausedByNetwork = false;
            this.hasEnded = false;
        }
        this.lastResumeTime = System.currentTimeMillis();
    }

    /**
     * Returns false, so info events get no special handling here.
     */
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Hides the spinner, records isError for the analytics events, and shows a dialog that always
     * ends in finish. Returning true tells MediaPlayer the error was handled, so onCompletion is
     * not called afterward.
     */
    public boolean onError(MediaPlayer mp, int what, int extra) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 3160, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        logger.e("VideoPlayActivity", "VideoPlayActivity.onError what = [" + what + "]extra = [" + extra + "]");
        setLoadingVisible(false);
        this.isError = true;
        // An ACTION_VIEW Intent with the same URI and type video/mp4 is used to check whether
        // another installed app can play the video.
        final Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(this.uri, "video/mp4");
        CommonDialog dialog = new CommonDialog();
        // The two-button dialog is offered only when some app resolves the Intent; otherwise a
        // single acknowledge button closes the player.
        if (intent.resolveActivity(getPackageManager()) != null) {
            dialog.show(this, "播放失败", "取消", "尝试", new CommonDialog.ButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.baidu.homework.common.ui.dialog.CommonDialog.ButtonClickListener
                public void OnLeftButtonClick() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3205, new Class[0], Void.TYPE).isSupported) {
                        VideoPlayActivity.this.finish();
                    }
                }

                @Override // com.baidu.homework.common.ui.dialog.CommonDialog.ButtonClickListener
                public void OnRightButtonClick() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3206, new Class[0], Void.TYPE).isSupported) {
                        try {
                            VideoPlayActivity.this.startActivity(intent);
                        } catch (Throwable th) {
                            th.printStackTrace();
                            CommonDialog.showToast("系统播放器调起失败！");
                        }
                        // The activity finishes whether or not the external player starts; a start
                        // failure shows a toast first.
                        VideoPlayActivity.this.finish();
                    }
                }
            }, "播放视频失败，是否尝试用您安装的其他播放器播放？", false, false, null);
        } else {
            dialog.show(this, "播放失败", "我知道了", null, new CommonDialog.ButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.baidu.homework.common.ui.dialog.CommonDialog.ButtonClickListener
                public void OnLeftButtonClick() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3207, new Class[0], Void.TYPE).isSupported) {
                        VideoPlayActivity.this.finish();
                    }
                }

                @Override // com.baidu.homework.common.ui.dialog.CommonDialog.ButtonClickListener
                public void OnRightButtonClick() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3208, new Class[0], Void.TYPE).isSupported) {
                        VideoPlayActivity.this.finish();
                    }
                }
            }, "可能是您的手机不支持该视频格式或者网络环境不佳", false, false, null);
        }
        return true;
    }

    /**
     * Shows the gesture guide overlay once. The first touch on it removes it and stores
     * VIDEO_PLAY_GUIDE, so later launches skip it.
     */
    private void showOperateGuide() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3161, new Class[0], Void.TYPE).isSupported && !LivePreferenceUtils.getBoolean(LiveCommonPreference.VIDEO_PLAY_GUIDE)) {
            View guideView = View.inflate(this, R.layout.live_base_player_operate_guide, null);
            final FrameLayout container = (FrameLayout) findViewById(R.id.contrainer);
            container.addView(guideView);
            guideView.setOnTouchListener(new View.OnTouchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public boolean onTouch(View v, MotionEvent event) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 3187, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    container.removeView(v);
                    LivePreferenceUtils.putBoolean(LiveCommonPreference.VIDEO_PLAY_GUIDE, true);
                    return true;
                }
            });
        }
    }

    /**
     * The link button becomes visible and clickable only for source type 6 with a non-empty
     * linkUrl; otherwise it keeps its layout visibility.
     */
    private void setupLinkButton() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3162, new Class[0], Void.TYPE).isSupported && this.srcType == 6 && !TextUtils.isEmpty(this.linkUrl)) {
            ImageView link = (ImageView) findViewById(R.id.video_link_button);
            link.setVisibility(0);
            link.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3188, new Class[]{View.class}, Void.TYPE).isSupported) {
                        LiveHelper.openLink(VideoPlayActivity.this, VideoPlayActivity.this.linkUrl);
                        EventLogger.logEvent("ANDROID_VIDEO_PLAY_LINK_CLICK");
                    }
                }
            });
        }
    }

    /**
     * Sends the play analysis event and unregisters the network receiver. It also stops every
     * handler task so nothing runs after destruction.
     */
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Stopping the tracker with the same toString() key used in onCreate gives the page
        // duration that is sent as "duration".
        long durationTime = PageDurationTracker.getInstance().stop(toString());
        // Analysis is sent only when a stat key was put in the launch Intent, which the create
        // methods do only for a non-empty key.
        if (getIntent() != null && getIntent().hasExtra("INPUT_STAT_STRINGKEY")) {
            this.statKey = getIntent().getStringExtra("INPUT_STAT_STRINGKEY");
            if (this.duration <= 0) {
                this.duration = this.videoView.getDuration();
            }
            if (this.duration > 0) {
                // Uses savedPosition from onPause, rounded to two decimals. Example: 45000 of
                // 120000 ms gives 0.375, then 37.5, which rounds to 38 and becomes 0.38.
                float ratio = Math.round((float) this.savedPosition / this.duration * 100.0f) / 100.0f;
                String[] strArr = new String[20];
                strArr[0] = "playType";
                strArr[1] = this.statKey;
                strArr[2] = "url";
                strArr[3] = this.uri.toString();
                strArr[4] = "tid";
                strArr[5] = this.tid;
                strArr[6] = "from";
                strArr[7] = this.from;
                strArr[8] = "isError";
                strArr[9] = String.valueOf(this.isError);
                strArr[10] = "pos";
                strArr[11] = String.valueOf(this.savedPosition);
                strArr[12] = "playRatio";
                strArr[13] = String.valueOf(ratio);
                strArr[14] = "srcType";
                strArr[15] = String.valueOf(this.srcType);
                strArr[16] = "duration";
                strArr[17] = "" + durationTime;
                strArr[18] = "type";
                // The type field is "online" only for the LIVE_REPLAY_ONLINE stat key; every other
                // key reports "download".
                strArr[19] = "LIVE_REPLAY_ONLINE".equals(this.statKey) ? "online" : "download";
                EventLogger.logEvent("ANDROID_VIDEO_PLAY_ANALYSE", strArr);
            } else {
                String[] strArr2 = new String[18];
                strArr2[0] = "playType";
                strArr2[1] = this.statKey;
                strArr2[2] = "url";
                strArr2[3] = this.uri.toString();
                strArr2[4] = "tid";
                strArr2[5] = this.tid;
                strArr2[6] = "from";
                strArr2[7] = this.from;
                strArr2[8] = "isError";
                strArr2[9] = String.valueOf(this.isError);
                strArr2[10] = "pos";
                strArr2[11] = String.valueOf(this.savedPosition);
                strArr2[12] = "srcType";
                strArr2[13] = String.valueOf(this.srcType);
                strArr2[14] = "duration";
                strArr2[15] = "" + durationTime;
                strArr2[16] = "type";
                strArr2[17] = "LIVE_REPLAY_ONLINE".equals(this.statKey) ? "online" : "download";
                EventLogger.logEvent("ANDROID_VIDEO_PLAY_ANALYSE", strArr2);
            }
        }
        // The field is nulled after unregistering, so the receiver is unregistered only once.
        if (this.networkReceiver != null) {
            unregisterReceiver(this.networkReceiver);
            this.networkReceiver = null;
        }
        this.progressStopped = true;
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Clears the stop flag and runs the stall watcher at once; from then on it reposts itself
     * every 3 seconds.
     */
    void startProgressUpdate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3164, new Class[0], Void.TYPE).isSupported) {
            this.progressStopped = false;
            this.handler.postDelayed(this.progressRunnable, 0);
        }
    }

    /**
     * Flips the controller by its current visibility; a single tap on the video ends up here.
     */
    void toggleController() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3165, new Class[0], Void.TYPE).isSupported) {
            if (this.mediaController.getVisibility() == 0) {
                hideController();
            } else {
                showController();
            }
        }
    }

    /**
     * Does nothing if the controller is already visible. Otherwise it shows the mask, the title
     * bar and the controls, refreshes the progress at once and restarts the 5-second auto-hide. It
     * also shows the system UI.
     */
    void showController() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3166, new Class[0], Void.TYPE).isSupported && this.mediaController.getVisibility() != 0) {
            this.maskContainer.setVisibility(0);
            this.titleBarView.setVisibility(0);
            this.mediaController.setVisibility(0);
            this.handler.sendEmptyMessage(2);
            this.handler.removeMessages(1);
            this.handler.sendEmptyMessageDelayed(1, 5000L);
            LiveHelper.setSystemUiHidden(this, false);
        }
    }

    /**
     * Does nothing if the controller is already gone. Otherwise it hides the overlays and the
     * system UI and removes message 2, which ends the 1-second refresh loop.
     */
    void hideController() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3167, new Class[0], Void.TYPE).isSupported && this.mediaController.getVisibility() != 8) {
            this.maskContainer.setVisibility(8);
            this.titleBarView.setVisibility(8);
            this.mediaController.setVisibility(8);
            LiveHelper.setSystemUiHidden(this, true);
            this.handler.removeMessages(2);
        }
    }

    /**
     * Starting playback hides the controller, clears pausedByNetwork and hasEnded, restarts the
     * stall watcher and makes sure one refresh chain runs. Pausing stops the watcher and shows the
     * play icon.
     */
    void togglePlayPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3168, new Class[0], Void.TYPE).isSupported) {
            if (!this.videoView.isPlaying()) {
                this.videoView.start();
                hideController();
                this.pausedByNetwork = false;
                this.hasEnded = false;
                startProgressUpdate();
                if (!this.handler.hasMessages(2)) {
                    this.handler.sendEmptyMessage(2);
                }
                updatePauseIcon("doPauseResume");
                return;
            }
            // A user pause also sets pausedByNetwork, which onPrepared treats the same way as a
            // network pause.
            this.videoView.pause();
            this.progressStopped = true;
            this.pausedByNetwork = true;
            updatePlayIcon("doPauseResume");
        }
    }

    /**
     * Chooses the icon from the player's actual state; source is used only in the log line.
     */
    void updatePlayPauseIcon(String source) {
        if (!PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 3169, new Class[]{String.class}, Void.TYPE).isSupported && this.pauseButton != null) {
            if (this.videoView.isPlaying()) {
                logger.e("VideoPlayActivity", "VideoPlayActivity.updatePausePlay pause = [" + source + "]");
                this.pauseButton.setImageResource(R.drawable.video_pause_btn);
                return;
            }
            logger.e("VideoPlayActivity", "VideoPlayActivity.updatePausePlay play = [" + source + "]");
            this.pauseButton.setImageResource(R.drawable.video_play_btn);
        }
    }

    /**
     * updatePauseIcon and updatePlayIcon set a fixed icon whatever the player state, for callers
     * that already know what they just did.
     */
    void updatePauseIcon(String source) {
        if (!PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 3170, new Class[]{String.class}, Void.TYPE).isSupported && this.pauseButton != null) {
            logger.e("VideoPlayActivity", "VideoPlayActivity.updatePause pause = [" + source + "]");
            this.pauseButton.setImageResource(R.drawable.video_pause_btn);
        }
    }

    void updatePlayIcon(String source) {
        if (!PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 3171, new Class[]{String.class}, Void.TYPE).isSupported && this.pauseButton != null) {
            logger.e("VideoPlayActivity", "VideoPlayActivity.updateIconPlay play = [" + source + "]");
            this.pauseButton.setImageResource(R.drawable.video_play_btn);
        }
    }

    /**
     * Truncates milliseconds to whole seconds before formatting; 65999 ms is passed as 65.
     */
    String formatTime(int timeMs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(timeMs)}, this, changeQuickRedirect, false, 3172, new Class[]{Integer.TYPE}, String.class);
        return proxy.isSupported ? (String) proxy.result : LiveHelper.formatDuration(timeMs / 1000);
    }

    /**
     * Skipped while the user drags or after completion. A positive position updates the thumb, the
     * buffer bar and both time labels. A position of 0 resets them to zero.
     */
    void updateProgress() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3173, new Class[0], Void.TYPE).isSupported && this.videoView != null && !this.isSeeking && !this.hasEnded) {
            int currPosition = this.videoView.getCurrentPosition();
            int videoDuration = this.videoView.getDuration();
            if (currPosition > 0) {
                if (this.seekBar != null) {
                    if (videoDuration > 0) {
                        // The 1000L keeps the product in long. For a 2500000 ms position, times
                        // 1000 is 2.5 billion, which would overflow an int. Example: 30000 of
                        // 120000 ms gives 250.
                        this.seekBar.setProgress((int) (currPosition * 1000L / videoDuration));
                    }
                    // The buffer percentage, from 0 to 100, is scaled by 10 to the seek bar's
                    // 0–1000 range.
                    this.seekBar.setSecondaryProgress(this.videoView.getBufferPercentage() * 10);
                }
                if (this.timeCurrentView != null) {
                    this.timeCurrentView.setText(formatTime(currPosition));
                }
                if (this.topTimeCurrentView != null) {
                    this.topTimeCurrentView.setText(formatTime(currPosition));
                    return;
                }
                return;
            }
            if (this.seekBar != null) {
                this.seekBar.setProgress(0);
            }
            if (this.timeCurrentView != null) {
                this.timeCurrentView.setText("00:00");
            }
            if (this.topTimeCurrentView != null) {
                this.topTimeCurrentView.setText("00:00");
            }
        }
    }

    /**
     * Same drawing as updateProgress, but with the values passed in and without the isSeeking and
     * hasEnded checks. A duration of 0 leaves the thumb where it is.
     */
    private void updateProgressFromPosition(int currPosition, int videoDuration) {
        if (!PatchProxy.proxy(new Object[]{new Integer(currPosition), new Integer(videoDuration)}, this, changeQuickRedirect, false, 3174, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            if (currPosition > 0) {
                if (this.seekBar != null) {
                    if (videoDuration > 0) {
                        this.seekBar.setProgress((int) (currPosition * 1000L / videoDuration));
                    }
                    this.seekBar.setSecondaryProgress(this.videoView.getBufferPercentage() * 10);
                }
                if (this.timeCurrentView != null) {
                    this.timeCurrentView.setText(formatTime(currPosition));
                }
                if (this.topTimeCurrentView != null) {
                    this.topTimeCurrentView.setText(formatTime(currPosition));
                    return;
                }
                return;
            }
            if (this.seekBar != null) {
                this.seekBar.setProgress(0);
            }
            if (this.timeCurrentView != null) {
                this.timeCurrentView.setText("00:00");
            }
            if (this.topTimeCurrentView != null) {
                this.topTimeCurrentView.setText("00:00");
            }
        }
    }

    void decreaseVolume(float disYAbs) {
        if (!PatchProxy.proxy(new Object[]{new Float(disYAbs)}, this, changeQuickRedirect, false, 3175, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            this.audioManager.getStreamMaxVolume(3);
            // One volume step per touchSlop of movement, clamped at 0. With a slop of 16 px a 40
            // px step lowers the stream-3 volume by 2.
            this.audioManager.setStreamVolume(3, Math.max(this.audioManager.getStreamVolume(3) - ((int) (disYAbs / ((float) this.touchSlop))), 0), 1);
        }
    }

    /**
     * Same step size as decreaseVolume, clamped at the stream's maximum.
     */
    void increaseVolume(float disYAbs) {
        if (!PatchProxy.proxy(new Object[]{new Float(disYAbs)}, this, changeQuickRedirect, false, 3176, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            int maxVolume = this.audioManager.getStreamMaxVolume(3);
            this.audioManager.setStreamVolume(3, Math.min(this.audioManager.getStreamVolume(3) + ((int) (disYAbs / ((float) this.touchSlop))), maxVolume), 1);
        }
    }

    /**
     * Moves the seek preview back without seeking. It hides the controller, shows the top overlay
     * with the back icon, and moves seekTargetPosition down, stopping at 0.
     */
    void rewindPreview(float disXAbs) {
        if (!PatchProxy.proxy(new Object[]{new Float(disXAbs)}, this, changeQuickRedirect, false, 3177, new Class[]{Float.TYPE}, Void.TYPE).isSupported && this.videoView.getDuration() > 0) {
            hideController();
            // A swipe across the full screen width equals 60 seconds. On a 1080 px screen a 270 px
            // step rewinds 15000 ms.
            int step = (int) ((disXAbs / this.screenWidth) * 60000.0f);
            int nextPosition = Math.max(this.seekTargetPosition - step, 0);
            if (this.toast != null) {
                this.toast.cancel();
            }
            this.topTimeCurrentView.setText(formatTime(nextPosition));
            if (this.topProgressLayout.getVisibility() != 0) {
                this.topProgressLayout.setVisibility(0);
                setLoadingVisible(false);
            }
            this.topProgressIcon.setImageResource(R.drawable.video_icon_back);
            this.seekTargetPosition = nextPosition;
        }
    }

    /**
     * Commits a swipe preview on release: it seeks, makes sure playback runs, moves the thumb and
     * the labels to the target, and shows the controller bar. It then restarts the stall watcher
     * if it had stopped.
     */
    void applySeek() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3178, new Class[0], Void.TYPE).isSupported) {
            long videoDuration = (long) this.videoView.getDuration();
            logger.e("VideoPlayActivity", "VideoPlayActivity.seekTo duration=" + videoDuration);
            // The top overlay is visible only after forwardPreview or rewindPreview has run.
            // Checking it means a swipe that never previewed (for example a vertical volume swipe)
            // does not seek.
            if (videoDuration > 0 && this.topProgressLayout.getVisibility() != 8) {
                this.topProgressLayout.setVisibility(8);
                // A preview clamped exactly at the end moves back 10 seconds, the same as the seek
                // bar does, and stays at 0 or more.
                if (this.seekTargetPosition == videoDuration) {
                    this.seekTargetPosition -= 10000;
                    if (this.seekTargetPosition < 0) {
                        this.seekTargetPosition = 0;
                    }
                }
                logger.e("VideoPlayActivity", "VideoPlayActivity.seekTo mCurrentPosition=" + this.seekTargetPosition + ",isPlaying=" + this.videoView.isPlaying());
                this.videoView.seekTo(this.seekTargetPosition);
                if (!this.videoView.isPlaying()) {
                    this.videoView.start();
                }
                this.lastSeekTime = System.currentTimeMillis();
                // Example: a 30000 ms target in a 120000 ms video puts the thumb at 250 of 1000.
                this.seekBar.setProgress((int) ((((long) this.seekTargetPosition) * 1000) / videoDuration));
                this.timeCurrentView.setText(formatTime(this.seekTargetPosition));
                this.topTimeCurrentView.setText(formatTime(this.seekTargetPosition));
                this.handler.removeMessages(1);
                this.handler.removeMessages(2);
                // Only the control bar is made visible here, not the mask or title bar. The
                // 5-second hide and the refresh are re-armed by the touch listener after this
                // returns.
                if (this.mediaController.getVisibility() == 8) {
                    this.mediaController.setVisibility(0);
                }
                if (this.progressStopped) {
                    startProgressUpdate();
                }
            }
        }
    }

    /**
     * Builds a fresh custom-view toast each time and keeps it in toast, so the swipe previews can
     * cancel it.
     */
    void showSeekToast(String msg) {
        if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3179, new Class[]{String.class}, Void.TYPE).isSupported) {
            View layout = LayoutInflater.from(this).inflate(R.layout.video_seekto_toast_layout, null);
            ((TextView) layout.findViewById(R.id.textView)).setText(msg);
            this.toast = new Toast(this);
            this.toast.setGravity(17, 0, 0);
            this.toast.setDuration(0);
            this.toast.setView(layout);
            this.toast.show();
        }
    }

    /**
     * Mirror of rewindPreview: it moves the target forward, capped at the duration, and reads the
     * duration from the player if it is still unknown. With no known duration nothing happens.
     */
    void forwardPreview(float disXAbs) {
        if (!PatchProxy.proxy(new Object[]{new Float(disXAbs)}, this, changeQuickRedirect, false, 3180, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            if (this.duration <= 0) {
                this.duration = this.videoView.getDuration();
            }
            if (this.duration > 0) {
                hideController();
                if (this.toast != null) {
                    this.toast.cancel();
                }
                if (this.topProgressLayout.getVisibility() != 0) {
                    this.topProgressLayout.setVisibility(0);
                    setLoadingVisible(false);
                }
                this.topProgressIcon.setImageResource(R.drawable.video_icon_forward);
                // Same scale as rewind. On a 1080 px screen a 540 px step adds 30000 ms, and the
                // result never passes duration.
                int previewPosition = (int) ((disXAbs / this.screenWidth) * 60000.0f);
                int nextPosition = Math.min(this.seekTargetPosition + previewPosition, this.duration);
                this.topTimeCurrentView.setText(formatTime(nextPosition));
                this.seekTargetPosition = nextPosition;
            }
        }
    }

    /**
     * Shows the spinner (visibility 0) or removes it (8); the player callbacks, the stall watcher
     * and the previews all share it.
     */
    synchronized void setLoadingVisible(boolean visible) {
        if (!PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 3181, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (visible) {
                this.loadingProgress.setVisibility(0);
            } else {
                this.loadingProgress.setVisibility(8);
            }
        }
    }

    /**
     * Back goes through the same exit logic as the title bar button, so game mode can ask for
     * confirmation.
     */
    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3182, new Class[0], Void.TYPE).isSupported) {
            handleExit();
        }
    }

    /**
     * A normal launch simply finishes. Game mode asks for confirmation while shouldConfirmExit
     * holds. The left button leaves with result code 0 and the level id, and the right button only
     * closes the dialog.
     */
    void handleExit() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3183, new Class[0], Void.TYPE).isSupported) {
            if (!this.isGameCalculator) {
                finish();
            } else if (shouldConfirmExit()) {
                this.exitDialog.showDialog(this, "", getString(R.string.game_video_hint_dialog_cancel), getString(R.string.game_video_hint_dialog_ok), new CommonDialog.ButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.baidu.homework.common.ui.dialog.CommonDialog.ButtonClickListener
                    public void OnLeftButtonClick() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3196, new Class[0], Void.TYPE).isSupported) {
                            VideoPlayActivity.this.setResult(0, VideoPlayActivity.this.createResultIntent());
                            VideoPlayActivity.this.finish();
                        }
                    }

                    @Override // com.baidu.homework.common.ui.dialog.CommonDialog.ButtonClickListener
                    public void OnRightButtonClick() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3197, new Class[0], Void.TYPE).isSupported && VideoPlayActivity.this.exitDialog != null) {
                            VideoPlayActivity.this.exitDialog.dismiss();
                        }
                    }
                }, getString(R.string.game_video_hint_dialog_title));
            } else {
                // Without confirmation, a known duration returns code 15 and an unknown duration
                // (-1) returns code 0, both with the level id.
                if (this.videoView.getDuration() != -1) {
                    setResult(15, createResultIntent());
                } else {
                    setResult(0, createResultIntent());
                }
                finish();
            }
        }
    }

    /**
     * Carries only the game level id from the launch Intent; onCompletion and handleExit attach it
     * to their results.
     */
    Intent createResultIntent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3184, new Class[0], Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent();
        intent.putExtra("INPUT_GAME_CALCULATOR_LEVEL_ID", this.gameLevelId);
        return intent;
    }

    // Confirm leaving while more than ten seconds of the video remain or its length is unknown
    private boolean shouldConfirmExit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3185, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int videoDuration = this.videoView.getDuration();
        int position = this.videoView.getCurrentPosition();
        // The remaining time is divided as integers: at 105000 of 120000 ms it is 15 seconds, so
        // the dialog appears; at 109500 it is 10, so it does not. A duration of 0 never asks.
        if (videoDuration == -1 || (videoDuration != 0 && (videoDuration - position) / 1000 > 10)) {
            return true;
        }
        return false;
    }
}
