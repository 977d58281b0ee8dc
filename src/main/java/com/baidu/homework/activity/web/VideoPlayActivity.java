/*
 * Full-screen video player. Static factories put the URL and options into an Intent, and onCreate
 * reads them, wires the VideoView callbacks, seeks to any saved position and starts playback. The
 * uiHandler (controller hide, a one-second progress refresh loop, a pause sync poll) and
 * progressRunnable (a 3 s stall check that shows the spinner) share the isPaused, isSeeking and
 * isCompleted flags, which the seek bar, the pause button and the VideoPlayActivity$8 gesture
 * listener also set. The lifecycle methods save the position on pause, seek back on resume and log
 * playing time. onCompletion and onDestroy report progress, and completion may finish the activity
 * or ask the server for a next step shown in a dialog.
 */
package com.baidu.homework.activity.web;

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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.baidu.homework.activity.live.helper.LiveHelper;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.log.Logger;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.WriteJumpNext;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.ui.dialog.CommonDialog2;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.ClientInfo;
import com.baidu.homework.common.utils.WebUtils;
import com.baidu.homework.livecommon.base.YKBaseActivity;
import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.event.LiveEvent;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.baidu.homework.livecommon.net.EnterRoomRequester;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.PlayTimeTracker;
import com.baidu.homework.router2.UrlRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;
import com.syronix.airclass.deviceconfig.support.TitleDialogStyle;
import com.syronix.services.provider.ServiceProvider;
import com.syronix.services.api.usercenter.UserCenter;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * desc:	视频播放
 */
public class VideoPlayActivity extends YKBaseActivity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener {
    /**
     * Checked by every PatchProxy.proxy call in this class; when the proxy reports isSupported,
     * the method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Message codes for uiHandler; HIDE and SHOW are package-visible because the gesture listener
     * posts them too.
     */
    static final int HANDLER_HIDE_CONTROLLER = 0x01;
    static final int HANDLER_SHOW_CONTROLLER = 0x02;
    private static final int HANDLER_SYNC_PROGRESS = 0x03;

    /**
     * Milliseconds the controller stays up after being shown or touched before
     * HANDLER_HIDE_CONTROLLER hides it.
     */
    static final int CONTROLLER_AUTO_HIDE_DELAY = 5 * 1000;

    /**
     * Used as the re-post interval of progressRunnable, so a stall is noticed within about 3 s.
     */
    private static final int PROGRESS_HIDE_DELAY = 3 * 1000;

    /**
     * INPUT_URL is the one required extra: onCreate finishes at once when it is missing.
     */
    protected static final String INPUT_URL = "INPUT_URL";
    private static final String INPUT_NEED_LANDSCAPE = "INPUT_NEED_LANDSCAPE";
    private static final String INPUT_STAT_STRINGKEY = "INPUT_STAT_STRINGKEY";
    private static final String INPUT_TID = "INPUT_TID";
    private static final String INPUT_FROM = "INPUT_FROM";
    private static final String INPUT_TITLE = "INPUT_TITLE";
    private static final String INPUT_END_NLOG_INFO = "INPUT_END_NLOG_INFO";
    private static final String INPUT_FUNC_ID = "INPUT_FUNC_ID";
    private static final String INPUT_CUSTOM_ID = "INPUT_CUSTOM_ID";
    private static final String INPUT_COURSE_ID = "INPUT_COURSE_ID";

    private static final String INPUT_LINK_URL = "INPUT_LINK_URL";
    private static final String INPUT_SRC_TYPE = "INPUT_SRC_TYPE";

    /**
     * Bundle key onCreate reads the saved playback position from.
     */
    private static final String CURRENT_POS = "CURRENT_POS";

    /**
     * When true, playback completion finishes the activity and onStop logs the playing time.
     */
    private static final String AUTO_EXIT = "AUTO_EXIT";
    /**
     * Key for the allow4g flag; a missing extra reads as false.
     */
    private static final String isAllow4g = "isAllow4g";

    private static final String USER_TYPE = "userType";

    // 视频
    private static final String INPUT_GAME_CALCULATOR_VIDEO_TYPE =
        "INPUT_GAME_CALCULATOR_VIDEO_TYPE";

    /**
     * Read into levelId and handed back to the caller through createResultIntent.
     */
    private static final String INPUT_GAME_CALCULATOR_LEVEL_ID = "INPUT_GAME_CALCULATOR_LEVEL_ID";

    static final Logger LOG = Logger.getLogger("VideoPlayActivity");

    VideoView videoView;
    private View loadingProgress;
    private View titleBar;
    private TextView titleNameView;
    private View maskContainer;
    View mediaController;
    SeekBar seekBar;
    ImageView pauseButton;

    /**topProgress*/
    private View topProgressLayout;
    TextView topTimeCurrent;
    private ImageView topProgressIcon;

    /**TimeView*/
    TextView timeCurrent;
    TextView timeTotal;
    TextView topTime;

    /**格式化stringBuilder*/
    StringBuilder formatBuilder;
    private Formatter timeFormatter;

    /**
     * Shared by the completion dialog and the exit confirmation; showCompletionDialog dismisses it
     * before building a new one.
     */
    CommonDialog confirmDialog = new CommonDialog();

    /**
     * Last known position in ms; onCreate restores it from the state bundle and onPause updates it
     * only when the position is above 0. onResume seeks to it, HANDLER_SYNC_PROGRESS compares
     * against it, and the close and destroy reports use it as the watched time.
     */
    int savedPosition;
    /**
     * Length in ms; 0 until onPrepared sets it, and onPause, seekForward and onDestroy fill it
     * from the VideoView when it is still not positive.
     */
    int duration;

    private AudioManager audioManager;

    private String statKey;
    private String tid;
    private String from;

    private String endNlogInfo;
    private int funcId;
    private int customId;
    private long courseId;

    private String title;
    String linkUrl;
    private int srcType;

    private String userType;

    private Uri videoUri;
    private boolean hasError;
    private boolean isGameCalculatorVideo;
    private long levelId;
    private boolean autoExit = false;

    /* true if progress polling is stopped */
    boolean isPaused;
    /**
     * Set whenever playback is paused by the user or by the network check; if still set when
     * onPrepared runs, the HANDLER_SYNC_PROGRESS poll is started.
     */
    boolean needProgressSync;
    /**
     * Whether non-Wi-Fi playback goes on without asking; the network callback sets it to true only
     * for the answer "allow".
     */
    boolean allow4g;

    /* true if media is completed */
    boolean isCompleted;

    // UIHandler handle message to hide controller
    Handler uiHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4558, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
            case HANDLER_HIDE_CONTROLLER:
                hideControls();
                break;
            case HANDLER_SHOW_CONTROLLER:
                // Refreshes the progress UI, then sends itself again every 1000 ms while the
                // controller is visible, the video is playing, no drag is in progress and playback
                // has not completed. The loop ends as soon as one of these fails, and a later SHOW
                // message restarts it.
                updateProgressUi();
                if (!isSeeking && mediaController.getVisibility() == View.VISIBLE && videoView.isPlaying()
                        && !isCompleted) {
                    sendEmptyMessageDelayed(HANDLER_SHOW_CONTROLLER, 1000);
                }
                break;
            case HANDLER_SYNC_PROGRESS:
                // 播放位置离开保存点后再切换播放状态
                if (videoView.getCurrentPosition() != savedPosition) {
                    // Polls every 20 ms until the position moves away from savedPosition, then
                    // calls togglePlayPause once and stops polling.
                    togglePlayPause();
                    removeMessages(HANDLER_SYNC_PROGRESS);
                    return;
                }
                sendEmptyMessageDelayed(HANDLER_SYNC_PROGRESS, 20);
                break;
            default:
                break;
            }
        }
    };
    /**
     * Wall-clock seconds set in onStart and onStop; their difference is the playing time onStop
     * logs when autoExit is set.
     */
    private int startTimeSec = 0;
    private int stopTimeSec = 0;

    // 用户是否正在拖动进度条
    boolean isSeeking;
    // 最后一次Resume的时间(用于计算时长)当设置为-1时，说明本次Resume不需要打数据
    long lastResumeTime = -1;
    // 最后一次调节进度条的时间
    long lastSeekTime;
    /**
     * System scaled touch slop in pixels. It is the gesture threshold and also the unit of volume
     * change: one step per touchSlop pixels dragged.
     */
    int touchSlop;

    /**
     * Position seen by the previous progressRunnable run; an unchanged value 3 s later marks a
     * stall.
     */
    int lastPlayPosition;

    /**
     * A horizontal drag across the full screen width moves the seek preview by 60 s.
     */
    private float screenWidth;
    private float screenHeight;

    // 快进或者快退时的位置
    int seekPosition;
    /**
     * Kept so a new seek drag can cancel the resume-position toast still on screen.
     */
    Toast seekToast;

    /**
     * Registered only for URLs that start with "http" and unregistered in onDestroy.
     */
    private BroadcastReceiver networkReceiver;

    /**
     * 创建VideoPlayActivity的Intent
     * @param context ctx
     * @param videoUrl 视频地址
     * @return intent
     */
    public static Intent createIntentCustomStatKey(Context context, String videoUrl, String statKeyString, String tid,
            String from, String title, String linkUrl, int srcType, boolean needLandscape, boolean allow4g,
            boolean autoExit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, videoUrl, statKeyString, tid, from, title, linkUrl, new Integer(srcType), new Byte(needLandscape ? (byte) 1 : (byte) 0), new Byte(allow4g ? (byte) 1 : (byte) 0), new Byte(autoExit ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4515, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // The stat key is added only when non-empty, and onDestroy logs the play analysis event
        // only when this extra exists.
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(INPUT_URL, videoUrl);
        intent.putExtra(INPUT_NEED_LANDSCAPE, needLandscape);
        if (!TextUtils.isEmpty(statKeyString)) {
            intent.putExtra(INPUT_STAT_STRINGKEY, statKeyString);
        }
        intent.putExtra(INPUT_TID, tid);
        intent.putExtra(INPUT_FROM, from);
        intent.putExtra(INPUT_TITLE, title);
        intent.putExtra(INPUT_LINK_URL, linkUrl);
        intent.putExtra(INPUT_SRC_TYPE, srcType);
        intent.putExtra(AUTO_EXIT, autoExit);
        intent.putExtra(isAllow4g, allow4g);
        return intent;
    }

    public static Intent createIntentCustomStatKey(Context context, String videoUrl, String statKey,
        String tid, String from, String title, String linkUrl, int srcType, boolean needLandscape, boolean allow4g, boolean autoExit, int discoverLog) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, videoUrl, statKey, tid, from, title, linkUrl, new Integer(srcType), new Byte(needLandscape ? (byte) 1 : (byte) 0), new Byte(allow4g ? (byte) 1 : (byte) 0), new Byte(autoExit ? (byte) 1 : (byte) 0), new Integer(discoverLog)}, null, changeQuickRedirect, true, 4516, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // Delegates to the general factory and adds discover_log; onDestroy sends an extra event
        // when it equals 1.
        Intent intent = createIntentCustomStatKey(context, videoUrl, statKey, tid, from, title, linkUrl, srcType, needLandscape, allow4g, autoExit);
        intent.putExtra("discover_log", discoverLog);
        return intent;
    }

    public static Intent createIntentLandCustomStatKey(Context context, String url, String statKeyString,
            String tid, String from, boolean needLandscape) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, statKeyString, tid, from, new Byte(needLandscape ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4517, new Class[]{Context.class, String.class, String.class, String.class, String.class, Boolean.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // Sets no title, link, source type or allow4g, so onCreate gets an empty title, srcType 0
        // and allow4g false.
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(INPUT_URL, url);
        intent.putExtra(INPUT_NEED_LANDSCAPE, needLandscape);
        if (!TextUtils.isEmpty(statKeyString)) {
            intent.putExtra(INPUT_STAT_STRINGKEY, statKeyString);
        }
        intent.putExtra(INPUT_TID, tid);
        intent.putExtra(INPUT_FROM, from);
        return intent;
    }

    public static Intent createIntentWithCourseInfo(final Context context, String videoUrl, final String title,
                                                    final String endNlogInfo, final int funcId, final int customId, long courseId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, videoUrl, title, endNlogInfo, new Integer(funcId), new Integer(customId), new Long(courseId)}, null, changeQuickRedirect, true, 4519, new Class[]{Context.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Long.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // Always landscape with allow4g true; positive courseId and funcId enable the next-step
        // request in onCompletion.
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(INPUT_URL, videoUrl);
        intent.putExtra(INPUT_NEED_LANDSCAPE, true);
        intent.putExtra(INPUT_TITLE, title);
        intent.putExtra(INPUT_END_NLOG_INFO, endNlogInfo);
        intent.putExtra(INPUT_FUNC_ID, funcId);
        intent.putExtra(INPUT_CUSTOM_ID, customId);
        intent.putExtra(INPUT_COURSE_ID, courseId);
        intent.putExtra(isAllow4g, true);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4520, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        // Without a URL nothing else in onCreate runs; the activity just closes.
        if (getIntent() == null || !getIntent().hasExtra(INPUT_URL)) {
            finish();
            return;
        }

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        screenWidth = ScreenUtil.getScreenWidth();
        screenHeight = ScreenUtil.getScreenHeight();
        touchSlop = (int) ViewConfiguration.get(this).getScaledTouchSlop();

        statKey = getIntent().getStringExtra(INPUT_STAT_STRINGKEY);
        tid = getIntent().getStringExtra(INPUT_TID);
        from = getIntent().getStringExtra(INPUT_FROM);
        title = getIntent().getStringExtra(INPUT_TITLE);
        endNlogInfo = getIntent().getStringExtra(INPUT_END_NLOG_INFO);
        funcId = getIntent().getIntExtra(INPUT_FUNC_ID, 0);
        customId = getIntent().getIntExtra(INPUT_CUSTOM_ID, 0);
        courseId = getIntent().getLongExtra(INPUT_COURSE_ID, 0L);
        linkUrl = getIntent().getStringExtra(INPUT_LINK_URL);
        srcType = getIntent().getIntExtra(INPUT_SRC_TYPE, 0);
        isGameCalculatorVideo = getIntent().getBooleanExtra(INPUT_GAME_CALCULATOR_VIDEO_TYPE, false);
        levelId = getIntent().getLongExtra(INPUT_GAME_CALCULATOR_LEVEL_ID, 0);
        autoExit = getIntent().getBooleanExtra(AUTO_EXIT, false);
        allow4g = getIntent().getBooleanExtra(isAllow4g, false);
        userType = getIntent().getStringExtra(USER_TYPE);

        setContentView(R.layout.activity_video_play);
        // savedPosition is only restored from the state bundle; a fresh launch starts at 0.
        if (savedInstanceState != null) {
            savedPosition = savedInstanceState.getInt(CURRENT_POS);
        }
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        String urlStr = getIntent().getStringExtra(INPUT_URL);
        videoUri = Uri.parse(urlStr);
        // Only URLs starting with "http" get a connectivity receiver, so only those pause on a
        // switch away from Wi-Fi.
        if (!TextUtils.isEmpty(urlStr) && urlStr.startsWith("http")) {
            registerNetworkReceiver();
        }

        initViews();

        // 禁止侧滑返回
        setSwapBackEnabled(false);

        LOG.debug("VideoPlayActivity.onCreate uri = [" + videoUri + "]");
        // Any throwable while setting the URI or listeners goes to onError(null, 0, 0), which
        // shows the failure dialog; onError does not use its MediaPlayer argument.
        try {
            videoView.setVideoURI(videoUri);
            videoView.requestFocus();
            videoView.setOnPreparedListener(this);
            videoView.setOnErrorListener(this);
            videoView.setOnCompletionListener(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                videoView.setOnInfoListener(this);
            }
        } catch (Throwable e) {
            onError(null, 0, 0);
        }

        // duration is still 0 here, so updateProgress sets the time labels and buffer bar but not
        // the seek bar position.
        if (savedPosition > 0) {
            updateProgress(savedPosition, duration);
        }

        // 视频没有在播放的时候才去播放
        if (!videoView.isPlaying()) {
            // After seeking to the restored position, a toast shows that position 1 s later.
            if (savedPosition > 0) {
                videoView.seekTo(savedPosition);
                uiHandler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4576, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        showSeekToast(formatTime(savedPosition));
                    }
                }, 1000);
            }
            videoView.start();
        }
        // Shows the pause icon without checking the player, since start was just requested.
        updatePauseIcon("oncreate");

        // The spinner stays until onPrepared or a finished seek hides it.
        setLoadingVisible(true);
        hideControls();

        // Tracker keyed by this instance's toString(); onDestroy stops the same key and logs the
        // time it returns.
        PlayTimeTracker.getInstance().start(toString());

        EventLogger.log("ANDROID_VIDEO_PLAY_CREATE", "playType", statKey, "url", videoUri.toString(), "tid", tid,
                "from", from, "isError", String.valueOf(hasError));
    }

    public void registerNetworkReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4521, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        networkReceiver = new BroadcastReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceive(Context arg0, Intent intent) {
                if (PatchProxy.proxy(new Object[]{arg0, intent}, this, changeQuickRedirect, false, 4577, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                    return;
                }
                LOG.debug(
                        "VideoPlayActivity.onReceive  mVideo.isPlaying() = [" + videoView.isPlaying() + "], mAllow4GPlay = [" + allow4g + "]net=" + (ClientInfo.isNetworkAvailable() && !ClientInfo.isWifi()));
                // 播放中网络断开时提示
                if (videoView != null && videoView.isPlaying() && !ClientInfo.isNetworkAvailable()) {
                    CommonDialog.showToast("咦，没有网络了，检查网络后再来试试吧");
                } else if (!allow4g && ClientInfo.isNetworkAvailable() && !ClientInfo.isWifi()) {
                    // On a non-Wi-Fi network without allow4g, pauses the same way togglePlayPause
                    // does, then asks through LiveHelper.checkAllow4g.
                    videoView.pause();
                    isPaused = true;
                    needProgressSync = true;
                    updatePlayIcon("doPauseResume");
                    LiveHelper.checkAllow4g(VideoPlayActivity.this, allow4g, new ResultCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void callback(Object data) {
                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4578, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            LOG.debug("VideoPlayActivity.callback data = [" + data + "]");
                            // Null or any answer other than "true" or "allow" closes the player.
                            // "allow" sets allow4g, while "true" resumes only this time, so the
                            // next connectivity change asks again.
                            if (data == null || !(data.equals("true") || data.equals("allow"))) {
                                finish();
                            } else {
                                allow4g = data != null && data.equals("allow");
                                if (!videoView.isPlaying()) {
                                    // Resumes like togglePlayPause's start branch, except that the
                                    // controls are not hidden.
                                    videoView.start();
                                    needProgressSync = false;
                                    isCompleted = false;
                                    startProgressUpdates();
                                    if (!uiHandler.hasMessages(HANDLER_SHOW_CONTROLLER)) {
                                        uiHandler.sendEmptyMessage(HANDLER_SHOW_CONTROLLER);
                                    }
                                    updatePauseIcon("doPauseResume");
                                }
                            }
                        }
                    });
                }
            }
        };

        // Registration errors are only printed; playback goes on without the network check.
        try {
            IntentFilter filter = new IntentFilter(
                    "android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(networkReceiver, filter, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4522, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        videoView = (VideoView) findViewById(R.id.videoview);
        loadingProgress = findViewById(R.id.video_loading_progress);

        //适配titlebar位置和statusbar对齐
        titleBar = findViewById(R.id.video_titlebar);
        // The top margin equals the status bar height, so the title bar sits just below the status
        // bar in full-screen layout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) titleBar.getLayoutParams();
        lp.topMargin = LiveHelper.getStatusBarHeight(this);
        titleBar.requestLayout();

        titleNameView = (TextView) findViewById(R.id.video_titlebar_name);
        titleNameView.setText(TextUtils.isEmpty(title) ? "" : title);
        findViewById(R.id.video_titlebar_button).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4579, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleBackPress();
            }
        });
        mediaController = findViewById(R.id.mediacontroller);
        seekBar = (SeekBar) findViewById(R.id.mediacontroller_seekbar);
        // Progress runs in per-mille of the duration (0–1000); the buffer percent is scaled by 10
        // to match.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        pauseButton = (ImageView) findViewById(R.id.pause);

        //底部条开始时间和总时间
        timeTotal = (TextView) findViewById(zyb.okhttp.R.id.time);
        timeCurrent = (TextView) findViewById(R.id.time_current);
        //顶部时间
        topTime = (TextView) findViewById(R.id.top_time);

        //顶部快进快退布局
        topProgressLayout = findViewById(R.id.video_top_progress_layout);
        topTimeCurrent = (TextView) findViewById(R.id.top_time_current);
        topProgressIcon = (ImageView) findViewById(R.id.video_top_progress_icon);

        formatBuilder = new StringBuilder();
        timeFormatter = new Formatter(formatBuilder, Locale.getDefault());

        pauseButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4580, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The click reaches togglePlayPause through doDelayClick's callback.
                doDelayClick(new ResultCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void callback(Object data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4581, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        togglePlayPause();
                    }
                });
            }
        });
        // Consumes every touch on the controller bar, so those touches do not reach views beneath
        // it, such as the gesture container.
        mediaController.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        setupLinkButton();
        maskContainer = findViewById(R.id.mask_container);
    }

    /**
     * 滑动seekbar
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        // Target position in ms for the current drag; 0 when no drag is in progress.
        long seekTarget = 0;
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 4570, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                return;
            }
            isSeeking = true;
            // A drag after completion starts from 0 rather than the player's final position.
            seekTarget = isCompleted ? 0 : videoView.getCurrentPosition();
            // Removing both messages freezes the refresh loop and the auto-hide while the finger
            // is on the bar.
            uiHandler.removeMessages(HANDLER_SHOW_CONTROLLER);
            uiHandler.removeMessages(HANDLER_HIDE_CONTROLLER);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser) {
            if (PatchProxy.proxy(new Object[]{seekBar, new Integer(progress), new Byte(fromuser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4571, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // setProgress calls from the refresh code also arrive here; only user drags change
            // seekTarget.
            if (!fromuser) {
                return;
            }

            long duration = videoView.getDuration();
            LOG.debug("VideoPlayActivity.onProgressChanged duration = [" + duration + "], progress = [" + progress + "], fromuser = [" + fromuser + "]");
            // Long arithmetic from getDuration's long; e.g. progress 250 of duration 120000 gives
            // 30000 ms.
            seekTarget = (progress * duration / 1000);
            // A target exactly at the end is moved back 500 ms and clamped at 0: progress 1000 on
            // 120000 gives 119500, and on a 300 ms clip gives 0.
            if (seekTarget == duration) {
                seekTarget = duration - 500;
                if (seekTarget < 0) {
                    seekTarget = 0;
                }
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 4572, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                return;
            }
            LOG.debug("VideoPlayActivity.onStopTrackingTouch isPlaying = [" + videoView.isPlaying() + "] ,newposition=" + seekTarget);
            isSeeking = false;
            // Clearing isCompleted lets updateProgressUi and the SHOW loop run again after a drag
            // made after completion.
            isCompleted = false;
            videoView.seekTo((int) seekTarget);

            if (!videoView.isPlaying()) {
                videoView.start();
            }
            if (timeCurrent != null) {
                timeCurrent.setText(formatTime((int) seekTarget));
            }
            if (topTimeCurrent != null) {
                topTimeCurrent.setText(formatTime((int) seekTarget));
            }

            seekTarget = 0;
            updateProgressUi();
            updatePlayPauseIcon("onStopTrackingTouch");
            // 5000 ms is the same delay as CONTROLLER_AUTO_HIDE_DELAY.
            uiHandler.sendEmptyMessageDelayed(HANDLER_HIDE_CONTROLLER, 5000);
            uiHandler.sendEmptyMessage(HANDLER_SHOW_CONTROLLER);
            // Restarts stall polling if a pause or completion had stopped it.
            if (isPaused) {
                startProgressUpdates();
            }
        }
    };

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 4523, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }
        // After each completed seek, a stopped player is started again and the spinner hidden;
        // this also resumes playback after commitSeek and seek bar drags.
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 4582, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!videoView.isPlaying()) {
                    setLoadingVisible(false);
                    videoView.start();
                    LOG.debug("VideoPlayActivity.onSeekComplete mVideo.start()");
                }
                updatePauseIcon("onSeekComplete");
            }
        });
        setLoadingVisible(false);
        // The gesture listener is attached only once the media is prepared, so earlier touches on
        // the container get no gesture handling.
        findViewById(R.id.video_fl_container).setOnTouchListener(videoTouchListener);
        showGuideIfNeeded();
        updatePauseIcon("onPrepared");
        // A pause made before preparation finished starts the sync poll against savedPosition.
        if (needProgressSync) {
            uiHandler.sendEmptyMessage(HANDLER_SYNC_PROGRESS);
        }
        duration = videoView.getDuration();
        timeTotal.setText(formatTime(duration));
        topTime.setText(formatTime(videoView.getDuration()));

        // Removing first leaves exactly one pending hide, 5 s from now.
        uiHandler.removeMessages(HANDLER_HIDE_CONTROLLER);
        uiHandler.sendEmptyMessageDelayed(HANDLER_HIDE_CONTROLLER, CONTROLLER_AUTO_HIDE_DELAY);
        uiHandler.sendEmptyMessage(HANDLER_SHOW_CONTROLLER);
        startProgressUpdates();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 4524, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }
        // false reports the full duration as the watched time.
        reportPlayProgress(false);
        LOG.debug("VideoPlayActivity.onCompletion mp = [" + mp + "]");
        // Clears every pending message and runnable: the refresh loop, sync poll, hide timer,
        // stall polling and any pending tap runnable.
        uiHandler.removeCallbacksAndMessages(null);
        isPaused = true;
        setLoadingVisible(false);
        isCompleted = true;
        updatePlayIcon("onCompletion");
        uiHandler.removeMessages(HANDLER_SHOW_CONTROLLER);
        timeCurrent.setText("00:00");
        topTimeCurrent.setText("00:00");
        seekBar.setProgress(0);
        EventLogger.log("ANDROID_VIDEO_PLAY_COMPLETE", "playType", statKey, "url", videoUri.toString(), "tid", tid,
                "from", from, "isError", String.valueOf(hasError));
        if (isGameCalculatorVideo) {
            // Result code 15 with the level id. Execution continues to the checks below after
            // finish().
            setResult(15, createResultIntent());
            finish();
        }

        if (autoExit) {
            finish();
        }
        // The next-step request goes out only when both courseId and funcId are positive; the
        // error listener is empty, so a failed request shows no dialog.
        if (courseId > 0 && funcId > 0) {
            EnterRoomRequester.enterRoom(this, WriteJumpNext.Input.buildInput(courseId, 0, funcId, customId),
                    new NetRequest.ResponseListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void onResponse(Object response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4584, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            handleJumpNext((WriteJumpNext) response);
                        }

                        public void handleJumpNext(WriteJumpNext jumpResult) {
                            if (PatchProxy.proxy(new Object[]{jumpResult}, this, changeQuickRedirect, false, 4583, new Class[]{WriteJumpNext.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // There is a next step only when the router string is non-empty and
                            // status is 1.
                            boolean hasNext = !TextUtils.isEmpty(jumpResult.nextAppRouter) && jumpResult.status == 1;
                            showCompletionDialog(hasNext, jumpResult.nextAppRouter);
                        }
                    }, new NetRequest.ErrorListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void onErrorResponse(NetError2 error) {
                        }
                    });
        }
    }

    private void showCompletionDialog(final boolean hasNext, final String nextRouter) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasNext ? (byte) 1 : (byte) 0), nextRouter}, this, changeQuickRedirect, false, 4525, new Class[]{boolean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        confirmDialog.dismiss();
        // The button meanings flip with hasNext. With a next step, left replays and right opens
        // the router and finishes. Without one, left finishes and right replays. Replay uses
        // togglePlayPause, whose start branch restarts the stopped player.
        CommonDialog.ButtonClickListener listener = new CommonDialog.ButtonClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void OnLeftButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4559, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (hasNext) {
                    togglePlayPause();
                } else {
                    finish();
                }
            }

            @Override
            public void OnRightButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4560, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (hasNext) {
                    UrlRouter.open(VideoPlayActivity.this, nextRouter);
                    finish();
                } else {
                    togglePlayPause();
                }
            }
        };

        CommonDialog2 dialog = (CommonDialog2) ((CommonDialog2) confirmDialog.create(this)
                .setTitle("恭喜完成本次学习")
                .setSubTitle("快去继续学习吧")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setButtonClickListener(listener))
                .setStyle(TitleDialogStyle.Companion.createDialog());

        // The button labels follow the same flip as the listener above.
        if (hasNext) {
            ((CommonDialog2) dialog.setLeftText("再看一遍"))
                    .setRightText("下一步");
        } else {
            ((CommonDialog2) dialog.setLeftText("退出教室"))
                    .setRightText("再看一遍");
        }

        dialog.show();
    }

    private void reportPlayProgress(boolean closePage) {
        if (PatchProxy.proxy(new Object[]{new Byte(closePage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4526, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (videoView != null) {
            int total = duration;
            // closePage reports savedPosition as the watched time; completion reports the whole
            // duration.
            int current = closePage ? savedPosition : total;
            // Nothing is reported when either value is 0 or less, e.g. when the page closes before
            // any onPause saved a position.
            if (total > 0 && current > 0) {
                LOG.debug("VideoPlayActivity.onCompletion total: " + total + ", current: " + current);
                if (!TextUtils.isEmpty(endNlogInfo)) {
                    try {
                        // endNlogInfo must be a JSON object; its top-level keys are copied into a
                        // map of extra event fields.
                        JSONObject json = new JSONObject(endNlogInfo);
                        Map<String, Object> map = new HashMap<String, Object>();
                        Iterator<String> keys = json.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            Object object = json.opt(key);
                            map.put(key, object);
                        }
                        // nodeName is removed from the fields and used as the event's node, and
                        // both durations are added in whole seconds: total 125400 and current
                        // 62000 give "125" and "62".
                        if (map.containsKey("nodeName")) {
                            String nodeName = map.remove("nodeName").toString();
                            map.put("duration-xl", "" + total / 1000);
                            map.put("duration", "" + current / 1000);
                            List<String> params = new ArrayList<>();
                            // Parameters alternate key, value, key, value for the varargs event
                            // API.
                            for (String key : (Set<String>) map.keySet()) {
                                params.add(key);
                                params.add(map.get(key).toString());
                            }
                            EventBus.post(new LiveEvent(closePage ? "页面关闭播放打点" : "播放完成打点",
                                    nodeName), params.toArray(new String[params.size()]));
                        } else {
                            LOG.debug("没有点名");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4527, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // Seconds since onStart; logged only for autoExit players, with UserCenter.getCount()
        // under the key gradeid.
        stopTimeSec = (int) (System.currentTimeMillis() / 1000);
        int diff = stopTimeSec - startTimeSec;
        if (autoExit) {
            int gradeId = ServiceProvider.getService(UserCenter.class).getCount();
            EventLogger.log("LIVE_INDEX_ABOUT_COURSE_VIDEO_PLAYINGTIME", "playingtime", "" + diff, "gradeid",
                    "" + gradeId, "userType", userType);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4528, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (videoView != null) {
            // Fills duration if onPrepared has not run yet.
            if (duration <= 0) {
                duration = videoView.getDuration();
            }
            int pos = videoView.getCurrentPosition();
            // A position of 0 does not overwrite an earlier saved one.
            if (pos > 0) {
                savedPosition = pos;
            }

            videoView.pause();
            // Clears all handler work and sets isPaused, which also stops progressRunnable from
            // re-posting.
            if (progressRunnable != null) {
                uiHandler.removeCallbacksAndMessages(null);
                isPaused = true;
            }
        }

        // lastResumeTime stays above 0 after the first resume, so every later pause logs a watch
        // time.
        if (lastResumeTime > 0) {
            EventLogger.log("ANDROID_VIDEO_PLAY_TIME", "times", "" + (System.currentTimeMillis() - lastResumeTime),
                    "url", videoUri.toString(), "from", from);
        }

    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4529, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        startTimeSec = (int) (System.currentTimeMillis() / 1000);

    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4530, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();

        // resume errors are printed and the method goes on.
        try {
            videoView.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Seeks back to the position saved in onPause and restarts stall polling.
        if (savedPosition > 0) {
            videoView.seekTo(savedPosition);
            startProgressUpdates();
        }
        // Playback starts here whenever the player is not playing, so a pause made before leaving
        // does not last past onResume.
        if (!videoView.isPlaying()) {
            videoView.start();
            needProgressSync = false;
            isCompleted = false;
        }

        lastResumeTime = System.currentTimeMillis();
    }

    @Override
    public boolean onError(MediaPlayer mp, int arg1, int arg2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mp, new Integer(arg1), new Integer(arg2)}, this, changeQuickRedirect, false, 4531, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        setLoadingVisible(false);
        hasError = true;
        // If any installed app handles a video/mp4 view intent for this URI, the dialog offers to
        // open it there. Otherwise it only explains the failure. Every button ends by finishing
        // this activity.
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(videoUri, "video/mp4");
        CommonDialog errorDialog = new CommonDialog();
        if (intent.resolveActivity(getPackageManager()) != null) {
            errorDialog.showDialog(this, "播放失败", "取消", "尝试", new CommonDialog.ButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void OnLeftButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4561, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    finish();
                }

                @Override
                public void OnRightButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4562, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        startActivity(intent);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        CommonDialog.showToast("系统播放器调起失败！");
                    }
                    finish();
                }
            }, "播放视频失败，是否尝试用您安装的其他播放器播放？", false, false, null);
        } else {
            errorDialog.showDialog(this, "播放失败", "我知道了", null, new CommonDialog.ButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void OnLeftButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4563, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    finish();
                }

                @Override
                public void OnRightButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4564, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    finish();
                }
            }, "可能是您的手机不支持该视频格式或者网络环境不佳", false, false, null);
        }
        // Returning true marks the error handled, so MediaPlayer does not follow it with an
        // onCompletion call.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * 首次打开视频时展示一个引导图片
     */
    private void showGuideIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4532, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Until the preference is set, a guide overlay covers the player; the first touch on it
        // removes it and stores the flag, so it shows once.
        boolean isFirst = LivePreferenceUtils.getBoolean(LiveCommonPreference.VIDEO_PLAY_GUIDE);
        if (!isFirst) {
            final View view = View.inflate(this, R.layout.activity_video_play_guide, null);
            final FrameLayout container = (FrameLayout) findViewById(R.id.contrainer);
            container.addView(view);
            view.setOnTouchListener(new View.OnTouchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 4565, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return ((Boolean) result.result).booleanValue();
                    }
                    container.removeView(v);
                    LivePreferenceUtils.putBoolean(LiveCommonPreference.VIDEO_PLAY_GUIDE, true);
                    return true;
                }
            });
        }
    }

    private void setupLinkButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4533, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The link button is shown only for srcType 6 with a non-empty linkUrl; tapping it opens
        // the link in a web page and logs a click event.
        if (srcType == 6 && !TextUtils.isEmpty(linkUrl)) {
            ImageView linkButton = (ImageView) findViewById(R.id.video_link_button);
            linkButton.setVisibility(View.VISIBLE);
            linkButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4566, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    startActivity(WebUtils.createWebIntent(VideoPlayActivity.this, linkUrl));
                    EventLogger.log("ANDROID_VIDEO_PLAY_LINK_CLICK");
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4534, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Reports savedPosition, the position from the latest onPause, as the watched time.
        reportPlayProgress(true);
        // This local shadows the field: it is the tracker's elapsed value and is what the
        // "duration" key logs, while playRatio uses the field.
        long duration = PlayTimeTracker.getInstance().stop(toString());
        if (getIntent() != null && getIntent().hasExtra(INPUT_STAT_STRINGKEY)) {
            statKey = getIntent().getStringExtra(INPUT_STAT_STRINGKEY);
            if (this.duration <= 0) {
                this.duration = videoView.getDuration();
            }
            if (this.duration > 0) {
                // Position over length, rounded to two decimals: 45000 of 120000 gives 37.5,
                // rounded to 38, giving 0.38.
                float playRatio = Math.round(savedPosition / (float) this.duration * 100) / 100.f;
                // type is "online" only for the stat key LIVE_REPLAY_ONLINE, and "download" for
                // every other key.
                EventLogger.log("ANDROID_VIDEO_PLAY_ANALYSE", "playType", statKey, "url", videoUri.toString(),
                        "tid", tid, "from", from, "isError", String.valueOf(hasError), "pos",
                        String.valueOf(savedPosition), "playRatio", String.valueOf(playRatio),
                        "srcType", String.valueOf(srcType), "duration", "" + duration, "type",
                        "LIVE_REPLAY_ONLINE".equals(statKey) ? "online" : "download");
            } else {
                EventLogger.log("ANDROID_VIDEO_PLAY_ANALYSE", "playType", statKey, "url", videoUri.toString(),
                        "tid", tid, "from", from, "isError", String.valueOf(hasError), "pos",
                        String.valueOf(savedPosition),
                        "srcType", String.valueOf(srcType), "duration", "" + duration, "type",
                        "LIVE_REPLAY_ONLINE".equals(statKey) ? "online" : "download");
            }
        }
        // Sends a second event, with the watched seconds, only when the intent has discover_log
        // equal to 1.
        if (getIntent() != null && getIntent().getIntExtra("discover_log", 0) == 1) {
            WorkEventUtils.sendEventData("YK_N346_7_7", from, "", "", "N1", "duration", String.valueOf(savedPosition / 1000), "tid", "" + tid, "videoUrl", videoUri.toString());
        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }

        // Stops stall polling and drops any queued handler work so nothing runs against the
        // destroyed views.
        isPaused = true;
        uiHandler.removeCallbacksAndMessages(null);
    }

    Runnable progressRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4573, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Returning without re-posting ends the polling chain; startProgressUpdates starts a
            // new one.
            if (isPaused) {
                return;
            }
            int cp = videoView.getCurrentPosition();
            // The spinner shows when the position has not moved in 3 s while playing, e.g. 15000
            // on two runs in a row. It also shows before the length is known if the player is
            // stopped with an unchanged position, and is hidden otherwise.
            if (cp != 0 && lastPlayPosition == cp && videoView.isPlaying()) {
                setLoadingVisible(true);
            } else if (duration == 0 && lastPlayPosition == cp && !videoView.isPlaying()) {
                setLoadingVisible(true);
            } else {
                setLoadingVisible(false);
            }
            lastPlayPosition = cp;
            if (!isPaused) {
                uiHandler.postDelayed(progressRunnable, PROGRESS_HIDE_DELAY);
            }
        }
    };

    void startProgressUpdates() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4535, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // isPaused must be cleared before posting, or the runnable would return at once.
        isPaused = false;
        uiHandler.postDelayed(progressRunnable, 0);
    }

    void toggleControls() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4536, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mediaController.getVisibility() == View.VISIBLE) {
            hideControls();
        } else {
            showControls();
        }
    }

    void showControls() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4537, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calling this while the controls are visible does nothing, so it does not push back the
        // auto-hide.
        if (mediaController.getVisibility() == View.VISIBLE) {
            return;
        }
        maskContainer.setVisibility(View.VISIBLE);
        titleBar.setVisibility(View.VISIBLE);
        mediaController.setVisibility(View.VISIBLE);
        // Starts the refresh loop and re-arms the 5 s auto-hide.
        uiHandler.sendEmptyMessage(HANDLER_SHOW_CONTROLLER);
        uiHandler.removeMessages(HANDLER_HIDE_CONTROLLER);
        uiHandler.sendEmptyMessageDelayed(HANDLER_HIDE_CONTROLLER, CONTROLLER_AUTO_HIDE_DELAY);
        LiveHelper.setControlsVisible(this, false);
    }

    void hideControls() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4538, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mediaController.getVisibility() == View.GONE) {
            return;
        }
        maskContainer.setVisibility(View.GONE);
        titleBar.setVisibility(View.GONE);
        mediaController.setVisibility(View.GONE);
        LiveHelper.setControlsVisible(this, true);
        // Stops the one-second refresh loop along with the controls.
        uiHandler.removeMessages(HANDLER_SHOW_CONTROLLER);
    }

    void togglePlayPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4539, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pausing sets isPaused, which stops stall polling, and needProgressSync. Starting hides
        // the controls, restarts polling and starts the refresh loop unless one is already queued.
        if (videoView.isPlaying()) {
            videoView.pause();
            isPaused = true;
            needProgressSync = true;
            updatePlayIcon("doPauseResume");
        } else {
            videoView.start();
            hideControls();
            needProgressSync = false;
            isCompleted = false;
            startProgressUpdates();
            if (!uiHandler.hasMessages(HANDLER_SHOW_CONTROLLER)) {
                uiHandler.sendEmptyMessage(HANDLER_SHOW_CONTROLLER);
            }
            updatePauseIcon("doPauseResume");
        }
    }

    void updatePlayPauseIcon(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 4540, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (pauseButton == null) {
            return;
        }
        // The icon follows the player's real state; the text argument only labels the log line.
        if (videoView.isPlaying()) {
            LOG.debug("VideoPlayActivity.updatePausePlay pause = [" + text + "]");
            pauseButton.setImageResource(R.drawable.video_pause_btn);
        } else {
            LOG.debug("VideoPlayActivity.updatePausePlay play = [" + text + "]");
            pauseButton.setImageResource(R.drawable.video_play_btn);
        }
    }

    void updatePauseIcon(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 4541, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (pauseButton == null) {
            return;
        }
        LOG.debug("VideoPlayActivity.updatePause pause = [" + text + "]");
        // Sets the pause icon without checking the player.
        pauseButton.setImageResource(R.drawable.video_pause_btn);
    }

    void updatePlayIcon(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 4542, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (pauseButton == null) {
            return;
        }
        LOG.debug("VideoPlayActivity.updateIconPlay play = [" + text + "]");
        // Sets the play icon without checking the player.
        pauseButton.setImageResource(R.drawable.video_play_btn);
    }

    String formatTime(int timeWithMs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(timeWithMs)}, this, changeQuickRedirect, false, 4543, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Milliseconds are truncated to whole seconds, so 59999 is shown as 59 s.
        int seconds = timeWithMs / 1000;
        return LiveHelper.formatSeconds(seconds);
    }

    /**
     * 更新底部包括seekbar在内的进度
     */
    void updateProgressUi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4544, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (videoView == null) {
            return;
        }
        // Skipped during a drag and after completion, so the values set by the seek listener or
        // onCompletion are not overwritten.
        if (isSeeking) {
            return;
        }
        if (isCompleted) {
            return;
        }
        int current = videoView.getCurrentPosition();
        int duration = videoView.getDuration();
        if (current > 0) {
            if (seekBar != null) {
                if (duration > 0) {
                    // The long factor avoids int overflow on long videos; e.g. 30000 of 120000
                    // gives 250.
                    int progress = (int) (1000L * current / duration);
                    seekBar.setProgress(progress);
                }
                int percent = videoView.getBufferPercentage();
                // The buffer percent (0–100) times 10 matches the bar's maximum of 1000.
                seekBar.setSecondaryProgress(percent * 10);
            }
            if (timeCurrent != null) {
                timeCurrent.setText(formatTime(current));
            }
            if (topTimeCurrent != null) {
                topTimeCurrent.setText(formatTime(current));
            }
        } else {
            // A position of 0 or less resets the bar and both labels to the start.
            if (seekBar != null) {
                seekBar.setProgress(0);
            }
            if (timeCurrent != null) {
                timeCurrent.setText("00:00");
            }
            if (topTimeCurrent != null) {
                topTimeCurrent.setText("00:00");
            }
        }
    }

    /**更新SeekBar 时间条的进度*/
    private void updateProgress(int current, int duration) {
        if (PatchProxy.proxy(new Object[]{new Integer(current), new Integer(duration)}, this, changeQuickRedirect, false, 4545, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (current > 0) {
            if (seekBar != null) {
                if (duration > 0) {
                    // Same per-mille math as updateProgressUi, but on the given values; a duration
                    // of 0 or less leaves the bar unchanged.
                    int progress = (int) (1000L * current / duration);
                    seekBar.setProgress(progress);
                }
                int percent = videoView.getBufferPercentage();
                seekBar.setSecondaryProgress(percent * 10);
            }
            if (timeCurrent != null) {
                timeCurrent.setText(formatTime(current));
            }
            if (topTimeCurrent != null) {
                topTimeCurrent.setText(formatTime(current));
            }
        } else {
            if (seekBar != null) {
                seekBar.setProgress(0);
            }
            if (timeCurrent != null) {
                timeCurrent.setText("00:00");
            }
            if (topTimeCurrent != null) {
                topTimeCurrent.setText("00:00");
            }
        }
    }

    // 滑动的时候降低音量
    void decreaseVolume(float distance) {
        if (PatchProxy.proxy(new Object[]{new Float(distance)}, this, changeQuickRedirect, false, 4546, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // One step per touchSlop pixels, truncated: touchSlop 8 and a 20 px drag lower the volume
        // by 2, and a move shorter than touchSlop changes nothing. The result is floored at 0, and
        // FLAG_SHOW_UI shows the system volume panel.
        volume = Math.max(volume - (int) (distance / touchSlop), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
                AudioManager.FLAG_SHOW_UI);
    }

    // 滑动的时候增加音量
    void increaseVolume(float distance) {
        if (PatchProxy.proxy(new Object[]{new Float(distance)}, this, changeQuickRedirect, false, 4547, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Same step math as decreaseVolume, capped at the stream's maximum.
        volume = Math.min(volume + (int) (distance / touchSlop),
                streamMaxVolume);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
                AudioManager.FLAG_SHOW_UI);
    }

    void seekBackward(float distance) {
        if (PatchProxy.proxy(new Object[]{new Float(distance)}, this, changeQuickRedirect, false, 4548, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        long duration = videoView.getDuration();
        if (duration > 0) {
            hideControls();
            // The full screen width maps to 60000 ms: a 54 px drag on a 1080 px screen moves 3000
            // ms back, and the result is floored at 0. Only the preview changes here; commitSeek
            // seeks.
            int move = (int) (distance / screenWidth * 60000);
            int newPosition = Math.max((int) (seekPosition - move), 0);
            if (seekToast != null) {
                seekToast.cancel();
            }
            topTimeCurrent.setText(formatTime(newPosition));
            if (topProgressLayout.getVisibility() != View.VISIBLE) {
                topProgressLayout.setVisibility(View.VISIBLE);
                setLoadingVisible(false);
            }
            topProgressIcon.setImageResource(R.drawable.video_icon_back);
            seekPosition = newPosition;
        }
    }

    void commitSeek() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4549, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long duration = videoView.getDuration();
        LOG.debug("VideoPlayActivity.seekTo duration=" + duration);
        // Acts only while the preview layout is visible, i.e. after a seek drag showed it; hiding
        // it first makes a second call do nothing.
        if (duration > 0 && topProgressLayout.getVisibility() != View.GONE) {
            topProgressLayout.setVisibility(View.GONE);
            // A position exactly at the end is moved back 500 ms, clamped at 0, as the seek bar
            // drag does.
            if (seekPosition == duration) {
                seekPosition -= 500;
                if (seekPosition < 0) {
                    seekPosition = 0;
                }
            }
            LOG.debug("VideoPlayActivity.seekTo mCurrentPosition=" + seekPosition + ",isPlaying=" + videoView.isPlaying());
            videoView.seekTo((int) seekPosition);
            if (!videoView.isPlaying()) {
                videoView.start();
            }
            lastSeekTime = System.currentTimeMillis();
            seekBar.setProgress((int) (1000L * seekPosition / duration));
            timeCurrent.setText(formatTime(seekPosition));
            topTimeCurrent.setText(formatTime(seekPosition));
            uiHandler.removeMessages(HANDLER_HIDE_CONTROLLER);
            uiHandler.removeMessages(HANDLER_SHOW_CONTROLLER);
            // Shows the controller bar without the title or mask; the release handler then queues
            // the hide and refresh messages.
            if (mediaController.getVisibility() == View.GONE) {
                mediaController.setVisibility(View.VISIBLE);
            }
            if (isPaused) {
                startProgressUpdates();
            }
        }
    }

    void showSeekToast(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 4550, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds a centered custom toast and keeps it in seekToast so the next seek drag can
        // cancel it.
        View view = LayoutInflater.from(this).inflate(
                R.layout.video_seekto_toast_layout, null);
        TextView tv = (TextView) view.findViewById(com.dradenor.ai.R.id.textView);
        tv.setText(text);
        seekToast = new Toast(this);
        seekToast.setGravity(Gravity.CENTER, 0, 0);
        seekToast.setDuration(Toast.LENGTH_SHORT);
        seekToast.setView(view);
        seekToast.show();
    }

    void seekForward(float distance) {
        if (PatchProxy.proxy(new Object[]{new Float(distance)}, this, changeQuickRedirect, false, 4551, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (duration <= 0) {
            duration = videoView.getDuration();
        }
        if (duration > 0) {
            hideControls();
            if (seekToast != null) {
                seekToast.cancel();
            }
            if (topProgressLayout.getVisibility() != View.VISIBLE) {
                topProgressLayout.setVisibility(View.VISIBLE);
                setLoadingVisible(false);
            }
            topProgressIcon.setImageResource(R.drawable.video_icon_forward);
            // Same 60 s per screen width as seekBackward, capped at the length so the preview
            // never passes the end.
            int move = (int) (distance / screenWidth * 60000);
            int newPosition = Math.min((int) (seekPosition + move),
                    (int) duration);
            topTimeCurrent.setText(formatTime(newPosition));

            seekPosition = newPosition;
        }
    }

    synchronized void setLoadingVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4552, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (visible) {
            loadingProgress.setVisibility(View.VISIBLE);
        } else {
            loadingProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Created with the instance and attached to the video container in onPrepared.
     */
    private View.OnTouchListener videoTouchListener = new VideoPlayActivity$8(this);

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4553, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handleBackPress();
    }

    void handleBackPress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4554, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Players that are not game-calculator videos simply close.
        if (isGameCalculatorVideo) {
            // 距离播放结束较远时，弹窗确认是否退出
            if (shouldConfirmExit()) {
                // The left button finishes with RESULT_CANCELED and the level id, and the right
                // button dismisses the dialog and stays.
                confirmDialog.show(this, "", getString(
                        R.string.game_video_hint_dialog_cancel),
                        getString(R.string.game_video_hint_dialog_ok),
                        new CommonDialog.ButtonClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            @Override
                            public void OnLeftButtonClick() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4574, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                setResult(RESULT_CANCELED, createResultIntent());
                                finish();
                            }

                            @Override
                            public void OnRightButtonClick() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4575, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                if (confirmDialog != null) {
                                    confirmDialog.dismiss();
                                }
                            }
                        },
                        getString(R.string.game_video_hint_dialog_title));
            } else {
                int mVideoDuration = videoView.getDuration();
                // getDuration returns -1 when the player is not prepared; otherwise the level id
                // goes back with result code 15.
                setResult(mVideoDuration != -1 ? 15 : RESULT_CANCELED, createResultIntent());
                finish();
            }

        } else {
            finish();
        }
    }

    Intent createResultIntent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4555, new Class[0], Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent();
        // Carries levelId back to the caller with either result code.
        intent.putExtra(INPUT_GAME_CALCULATOR_LEVEL_ID, levelId);
        return intent;
    }

    private boolean shouldConfirmExit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4556, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        final int mVideoDuration = videoView.getDuration();
        final int mCurrentPos = videoView.getCurrentPosition();
        // True when the length is unknown (-1) or more than 10 whole seconds remain. With a 120000
        // ms length, position 100000 leaves 20 s and asks; 112000 leaves 8 s and exits directly.
        // 10999 ms left truncates to 10 and does not ask, and a length of 0 never asks.
        return mVideoDuration == -1 || mVideoDuration != 0 && (mVideoDuration - mCurrentPos) / 1000 > 10;
    }
}
