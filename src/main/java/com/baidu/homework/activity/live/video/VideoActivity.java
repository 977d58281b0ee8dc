/*
 * Plays one video from the INPUT_URL extra in a full-screen VideoView, with a seek bar, tap and
 * swipe gestures, a loading indicator and a sliding course-recommendation panel. onCreate reads
 * the extras, binds the views, attaches the MediaPlayer callbacks and starts a background thread
 * that grabs the first frame; onPrepared then starts the timed updates. One Handler carries four
 * message kinds: 1 hides the controls, 2 refreshes progress every second while playing, 3 polls
 * until the position leaves playPosition and then toggles playback, and 4 collapses the
 * recommendation panel. progressRunnable separately checks every 3 seconds whether playback has
 * stalled. The position, the duration and flags such as progressPaused, pausedForNetwork, seeking
 * and completed are shared by the lifecycle methods, the gesture listener and the connectivity
 * receiver, and the lifecycle methods report play times and ratios to EventLogger.
 */
package com.baidu.homework.activity.live.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.baidu.homework.livecommon.base.YKBaseActivity;
import com.baidu.homework.activity.live.main.banner.RecommendClassView;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.GoodsVideoInfo;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.utils.ClientInfo;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.request.EnterRoomRequester;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.PlayTimeTracker;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.airclass.sale.R;
import com.syronix.common.logger.Logger;
import com.syronix.dialogs.MDialog;
import com.syronix.dialogs.DialogAction;
import com.syronix.services.api.usercenter.UserCenter;
import com.syronix.services.provider.ServiceProvider;

import java.util.HashMap;

/**
 * Video player.
 */
public class VideoActivity extends YKBaseActivity implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean calculatorVideo;//是否是心算高手地图的视频
    private long calculatorLevelId;//心算高手地图的关卡id
    final static Logger logger = new Logger("video-base2", true);
    // 防止快速点击的时间间隔
    public long clickIntervalMs = 300;
    /**
     * Screen width in pixels; swipe distance is divided by it, so a swipe across the full width
     * moves the preview position by 60 seconds.
     */
    private float screenWidth;
    // touch slop value
    int touchSlop;
    // 标题
    private String title;
    private String statKey;
    private String tid;
    private String from = "";
    private FrameExtractor frameExtractor;
    private ImageView firstFrameView;
    private int srcType;
    String linkUrl;
    private String userType;
    private int tagId;
    private int blockId;
    private String skuId;
    private LinearLayout recommendShrinkView;
    private ImageView expandArrowView;
    private RecommendClassView recommendView;
    private GoodsVideoInfo goodsInfo;//商品信息
    private AnimationSet slideInAnimation;
    private AnimationSet slideOutAnimation;
    /**
     * Cleared the first time playback passes 20 seconds with goods info loaded, so the mid-video
     * recommendation appears at most once per activity instance.
     */
    private boolean firstRecommendPending = true;
    /**
     * Armed whenever more than 15 seconds remain and cleared once the end-of-video panel has been
     * shown, so seeking back out of the last 15 seconds and in again shows it again.
     */
    private boolean recommendHintPending = true;
    /**
     * When true, completion finishes the activity and onStop reports the watch time.
     */
    private boolean autoExit = false;
    /**
     * Starts from the INPUT_PLAY_POSITION extra. onPause overwrites it only with positive
     * positions, onResume seeks back to it, message 3 compares against it, and onDestroy reports
     * it.
     */
    int playPosition;//当前播放的位置
    /**
     * Duration in milliseconds, set in onPrepared and re-read from the player wherever it is still
     * zero or negative. While it is 0, progressRunnable treats an idle player as possibly stalled.
     */
    int duration;
    private String lastFrom = "";
    CommonDialog dialog = new CommonDialog();

    /** 上一次点击的时间，用来控制快速点击 */
    private long lastClickTime;

    /** 网络变化监听 */
    private BroadcastReceiver connectivityReceiver;

    /**
     * Copies the launch extras into fields. A missing string extra leaves the field null,
     * replacing the empty defaults of from and lastFrom, and a missing number takes the default
     * given here. inputType keeps its empty default unless INPUT_TYPE is present.
     */
    private void readIntentExtras() {
        statKey = getIntent().getStringExtra(INPUT_STAT_STRINGKEY);
        tid = getIntent().getStringExtra(INPUT_TID);
        from = getIntent().getStringExtra(INPUT_FROM);
        title = getIntent().getStringExtra(INPUT_TITLE);
        linkUrl = getIntent().getStringExtra(INPUT_LINK_URL);
        srcType = getIntent().getIntExtra(INPUT_SRC_TYPE, 0);
        calculatorVideo = getIntent().getBooleanExtra(INPUT_GAME_CALCULATOR_VIDEO_TYPE, false);
        calculatorLevelId = getIntent().getLongExtra(INPUT_GAME_CALCULATOR_LEVEL_ID, 0);
        autoExit = getIntent().getBooleanExtra(AUTO_EXIT, false);
        userType = getIntent().getStringExtra("userType");
        blockId = getIntent().getIntExtra("BLOCK_ID", 0);
        tagId = getIntent().getIntExtra("TAG_ID", 0);
        skuId = getIntent().getStringExtra("SKUID_STR");
        playPosition = getIntent().getIntExtra(INPUT_PLAY_POSITION, 0);
        lastFrom= getIntent().getStringExtra(INPUT_LASTFROM);
        allow4GPlay = getIntent().getBooleanExtra(INPUT_ALLOW_4G_PLAY, false);

        if (getIntent().hasExtra(INPUT_TYPE)) {
            inputType = getIntent().getStringExtra(INPUT_TYPE);
        }
    }

    /**
     * Required extra: onCreate finishes at once when it is absent.
     */
    private static final String INPUT_URL = "INPUT_URL";
    private static final String INPUT_GAME_CALCULATOR_VIDEO_TYPE = "INPUT_GAME_CALCULATOR_VIDEO_TYPE";
    private static final String INPUT_GAME_CALCULATOR_LEVEL_ID = "INPUT_GAME_CALCULATOR_LEVEL_ID";
    private static final String INPUT_STAT_STRINGKEY = "INPUT_STAT_STRINGKEY";
    private static final String INPUT_TID = "INPUT_TID";
    private static final String INPUT_FROM = "INPUT_FROM";
    private static final String INPUT_TITLE = "INPUT_TITLE";
    private static final String INPUT_LINK_URL = "INPUT_LINK_URL";
    private static final String INPUT_SRC_TYPE = "INPUT_SRC_TYPE";
    private static final String INPUT_NEED_LANDSCAPE = "INPUT_NEED_LANDSCAPE";
    private static final String INPUT_TYPE = "INPUT_TYPE";
    private static final String AUTO_EXIT = "AUTO_EXIT";
    /**
     * Compared with TYPE_MAIN_VIDEO_BLOCK in onDestroy to decide whether the extra WorkEventUtils
     * event is sent.
     */
    private String inputType = "";
    private static final String TYPE_MAIN_VIDEO_BLOCK = "TYPE_MAIN_VIDEO_BLOCK";
    private static final String INPUT_PLAY_POSITION = "INPUT_PLAY_POSITION";
    private static final String INPUT_LASTFROM = "INPUT_LASTFROM";
    private static final String INPUT_ALLOW_4G_PLAY = "INPUT_ALLOW_4G_PLAY";
    /**
     * Whether playback may continue on a non-Wi-Fi connection. It is set from the extra and can be
     * changed by the callback of the mobile-data prompt in the connectivity receiver.
     */
    boolean allow4GPlay;

    /**
     * Builds the full launch intent. The stat key is added only when it is non-empty, and
     * onDestroy sends its analysis report only when that extra is present.
     */
    public static Intent createIntentCustomStatKey(Context context, String url, String statKey, String tid, String from,
                                                   String title, String linkUrl, int srcType, boolean needLandscape, int playPosition, String lastFrom, int blockId, int tagId, boolean allow4GPlay) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(INPUT_URL, url);
        intent.putExtra(INPUT_NEED_LANDSCAPE, needLandscape);
        if (!TextUtils.isEmpty(statKey)) {
            intent.putExtra(INPUT_STAT_STRINGKEY, statKey);
        }
        intent.putExtra(INPUT_TID, tid);
        intent.putExtra(INPUT_FROM, from);
        intent.putExtra(INPUT_TITLE, title);
        intent.putExtra(INPUT_LINK_URL, linkUrl);
        intent.putExtra(INPUT_SRC_TYPE, srcType);
        intent.putExtra(INPUT_PLAY_POSITION, playPosition);
        intent.putExtra(INPUT_LASTFROM,lastFrom);
        intent.putExtra("BLOCK_ID",blockId);
        intent.putExtra("TAG_ID",tagId);
        intent.putExtra(INPUT_ALLOW_4G_PLAY, allow4GPlay);
        return intent;
    }

    /**
     * Builds a shorter intent that carries no stat key, source type or play position, so playback
     * starts at 0, srcType reads as 0, and onDestroy sends no analysis report.
     */
    public static Intent createRecommendCourseIntent(Context context, String url, int tagId, int blockId, String skuId,
                                                     String title) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(INPUT_URL, url);
        intent.putExtra("TAG_ID", tagId);
        intent.putExtra(INPUT_TITLE, title);
        intent.putExtra(INPUT_NEED_LANDSCAPE, true);
        intent.putExtra("BLOCK_ID", blockId);
        intent.putExtra("SKUID_STR", skuId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a URL there is nothing to play, so the activity closes before any view, receiver
        // or player is set up.
        if (!(getIntent() != null && getIntent().hasExtra(INPUT_URL))) {
            finish();
            return;
        }
        // Full-screen window drawn under the status bar, so the video covers the whole display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //布局占满屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        //突破状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        screenWidth = ScreenUtil.getScreenWidth();

        ViewConfiguration vc = ViewConfiguration.get(this);
        touchSlop = vc.getScaledTouchSlop();

        // Extras must be read before bindViews, which uses title, srcType and linkUrl, and whose
        // goods request uses tagId, blockId and skuId.
        readIntentExtras();

        setContentView(R.layout.activity_video);

        registerConnectivityReceiver();

        // Used only by the swipe volume methods to change the music stream.
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        String link = getIntent().getStringExtra(INPUT_URL);
        videoUri = Uri.parse(link);
        slideInAnimation = (AnimationSet)AnimationUtils.loadAnimation(this, R.anim.live_common_activity_slide_in_right);
        slideOutAnimation = (AnimationSet)AnimationUtils.loadAnimation(this, R.anim.slide_out_right);

        bindViews();

        logger.e("VideoActivity", "VideoActivity.onCreate uri = [" + videoUri + "]");
        // Any throw while attaching the URI or the listeners goes to onError with a null player,
        // which shows the same fallback dialog as a playback error.
        try {
            videoView.setVideoURI(videoUri);
            videoView.requestFocus();
            videoView.setOnPreparedListener(this);
            videoView.setOnErrorListener(this);
            videoView.setOnCompletionListener(this);
            // setOnInfoListener on VideoView needs API 17.
            if (Build.VERSION.SDK_INT >= 17) {
                videoView.setOnInfoListener(this);
            }
        } catch (Throwable ex) {
            onError(null, 0, 0);
        }
        // A start position from the intent is drawn before preparation. duration is still 0 here,
        // so only the time labels change and the seek bar is left at 0.
        if (playPosition > 0) {
            updateProgressDisplay(playPosition, duration);
        }

        // Fetches the frame at time 0 on a background thread; onCompletion shows it as a still
        // image once playback ends.
        frameExtractor = new FrameExtractor();

        frameExtractor.setUrl(link);
        frameExtractor.start();

        // Initial state: pause icon, loading spinner, and controls hidden until the user taps.
        updatePauseIcon("oncreate");
        setLoadingVisible(true);
        hideControls();

        // Keyed by this activity's toString, so the stop call in onDestroy matches this start.
        PlayTimeTracker.getInstance().start(toString());
        EventLogger.report("ANDROID_VIDEO_PLAY_CREATE", new String[]{
                "playType", statKey,
                "url", videoUri.toString(),
                "", tid,
                "from", from,
                "isError", String.valueOf(isError)});
        setSwapBackEnabled(false);//上层有手势操作，屏蔽此手势
        EventLogger.report("", new String[]{"pos", "VideoActivity"});
    }

    /**
     * Reacts to each connectivity change. If the video is playing and the connection is gone, it
     * shows a notice. Otherwise, if mobile play is not allowed and the connection is not Wi-Fi, it
     * pauses and asks through LiveHelper.request4GPlay. A callback of "true" resumes for now,
     * "allow" resumes and also sets allow4GPlay so later changes do not ask again, and any other
     * value finishes the activity.
     */
    public void registerConnectivityReceiver() {
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                logger.e("VideoActivity", "VideoActivity.onReceive "+" mVideo.isPlaying() = [" + videoView.isPlaying() + "], mAllow4GPlay = [" + allow4GPlay + "]net="+(ClientInfo.isNetworkConnected() && !ClientInfo.isWifi()));
                //播放中没有网络，则弹出提示
                if (videoView != null && videoView.isPlaying() && !ClientInfo.isNetworkConnected()) {
                    CommonDialog.show("");
                } else {
                    if (allow4GPlay == false && ClientInfo.isNetworkConnected() && !ClientInfo.isWifi()) {
                        videoView.pause();
                        progressPaused = true;
                        // Marking the pause as user-style means onPrepared starts the message 3
                        // poll if preparation finishes afterwards.
                        pausedForNetwork = true;
                        updatePlayIcon("doPauseResume");
                        LiveHelper.request4GPlay(VideoActivity.this, allow4GPlay, new ResultCallback() {
                            @Override
                            public void callback(final Object data) {
                                logger.e("VideoActivity", "VideoActivity.callback data = [" + data + "]");
                                if (data != null && (data.equals("true") || (data.equals("allow")))) {
                                    allow4GPlay = data != null && data.equals("allow");

                                    videoView.start();
                                    pausedForNetwork = false;
                                    completed = false;
                                    // Drops any pending message 3 poll, so it cannot toggle
                                    // playback again after this resume.
                                    handler.removeMessages(3);

                                    startProgressUpdates();
                                    // Message 2 re-posts itself, so a second copy would double the
                                    // refresh rate; it is sent only when none is queued.
                                    if (!handler.hasMessages(2)) {
                                        handler.sendEmptyMessage(2);
                                    }

                                    updatePauseIcon("doPauseResume");
                                } else {
                                    finish();
                                }
                            }
                        });
                    }
                }

            }
        };

        // A registration failure is only logged, and playback goes on without network checks.
        try {
            IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(connectivityReceiver, filter, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dimming layer shown and hidden together with the title bar and the controller.
     */
    private View maskContainer;

    /**
     * Looks up every view the activity uses and wires the clicks. It runs after setContentView and
     * readIntentExtras and ends by starting the goods-info request.
     */
    private void bindViews() {
        recommendShrinkView = (LinearLayout)findViewById(R.id.video_recommend_view_shrink);
        expandArrowView = (ImageView)findViewById(R.id.video_expand_arrow_iv);
        recommendView = (RecommendClassView)findViewById(R.id.video_recommend_view_expand);
        videoView = (VideoView) findViewById(R.id.videoview);
        playerStatusLayout = (PlayerStatusLayout)findViewById(R.id.ss_playback_main_status);
        playerStatusLayout.setBackGroundColor(getResources().getColor(android.R.color.black));

        titleBarView = findViewById(R.id.video_titlebar);
        titleBarView.requestLayout();

        titleNameView = (TextView) findViewById(R.id.video_titlebar_name);
        titleNameView.setText(TextUtils.isEmpty(title) ? "" : title);
        //首帧图展示
        firstFrameView = (ImageView) findViewById(R.id.first_frame);

        findViewById(R.id.video_titlebar_button).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        mediaController = findViewById(R.id.mediacontroller);
        seekBar = (SeekBar) findViewById(R.id.mediacontroller_seekbar);
        // The seek bar works in thousandths of the duration: progress 500 is the middle of the
        // video.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        pauseButton = (ImageView) findViewById(R.id.pause);
        totalTimeText = (TextView) findViewById(R.id.time);
        currentTimeText = (TextView) findViewById(R.id.time_current);
        topTimeText = (TextView) findViewById(R.id.top_time);
        topProgressLayout = findViewById(R.id.video_top_progress_layout);
        topTimeCurrentText = (TextView) findViewById(R.id.top_time_current);
        topProgressIcon = (ImageView) findViewById(R.id.video_top_progress_icon);

        timeBuilder = new StringBuilder();
        // Pause button clicks go through doDelayClick, so taps closer together than
        // clickIntervalMs are dropped.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDelayClick(new ResultCallback() {
                    @Override
                    public void callback(Object result) {
                        togglePlayback();
                    }
                });
            }
        });
        mediaController.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // swallow the event, do not let it triggered the overlay
                return true;
            }
        });
        setupLinkButton();

        maskContainer = findViewById(R.id.mask_container);

        //课程推荐浮层
        recommendView.setOnRecommendViewClickListener(new RecommendClassView.ClickListener() {
            @Override
            public void onDetailClick() {
                // Does nothing until goods info has loaded.
                if(goodsInfo != null){
                    WorkEventUtils.sendEventData("", goodsInfo.fr, goodsInfo.lastfrom, "",
                        "", new String[]{});
                    LiveHelper.openUrl(VideoActivity.this,goodsInfo.skuInfo.skuDetailUrl);
                }
            }

            @Override
            public void onCollapseClick() {//视频浮层 点击收起
                hideRecommendPanel();
            }
        });

        // Tapping the collapsed tab expands the panel and schedules message 4 to collapse it after
        // 5 seconds. Removing the old message first restarts the 5-second wait.
        recommendShrinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(goodsInfo != null){
                    WorkEventUtils.sendEventData("", goodsInfo.fr, goodsInfo.lastfrom, "",
                        "", new String[]{});
                }
                showRecommendPanel();
                handler.removeMessages(4);
                handler.sendEmptyMessageDelayed(4, 5000);
            }
        });
        // 请求课程推荐信息
        loadGoodsInfo();
    }

    /**
     * Runs the callback only if more than clickIntervalMs has passed since the last accepted
     * click, measured on the elapsed-realtime clock. isCountLow lets clicks through while the
     * clock itself is still below the interval. Example: a click accepted at 10,000 ms means one
     * at 10,200 ms is dropped (200 ≤ 300) and one at 10,400 ms runs. A null callback is ignored
     * and does not update lastClickTime.
     */
    @Override
    public void doDelayClick(ResultCallback cb) {
        long timeNow = SystemClock.elapsedRealtime();
        //只有间隔足够且回调不为空时才响应点击
        boolean isCountLow = timeNow < clickIntervalMs;
        boolean timeOut = timeNow - lastClickTime > clickIntervalMs;

        if ((isCountLow || timeOut) && cb != null) {
            cb.callback(null);
            lastClickTime = timeNow;
        }
    }

    /**
     * Requests recommendation data for tagId, blockId and skuId. A response with an empty SKU name
     * is ignored, so goodsInfo stays null and neither the tab nor the timed recommendations
     * appear. Error responses are dropped.
     */
    private void loadGoodsInfo() {
        EnterRoomRequester.request(this, GoodsVideoInfo.Input.buildInput(tagId, blockId, skuId), new NetRequest.ResponseListener(){

            @Override
            public void onResponse(Object o) {
                GoodsVideoInfo response = (GoodsVideoInfo)o;
                showGoodsInfo(response);
            }

            public void showGoodsInfo(GoodsVideoInfo response) {
                if (!TextUtils.isEmpty(response.skuInfo.skuName)) {
                    // goodsInfo is set only here; updateProgress and the click handlers check it
                    // before using the panel.
                    goodsInfo = response;
                    recommendView.setData(response);
                    recommendShrinkView.setVisibility(View.VISIBLE);
                    expandArrowView.setImageResource(R.drawable.icon_expand_arrow_1);
                }
            }
        }, new NetRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError2 error) {
            }
        });
    }

    /**
     * 隐藏课程推荐面板
     */
    private void hideRecommendPanel() {
        // Slides the expanded panel out. Only when that animation ends does the panel go and the
        // collapsed tab slide in with the arrow icon reset.
        recommendView.clearAnimation();
        recommendView.setAnimation(slideOutAnimation);
        // The shared slideOutAnimation gets a new listener on each call, and the listener replaces
        // the previous one.
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                recommendView.setVisibility(View.GONE);
                recommendShrinkView.setVisibility(View.VISIBLE);
                recommendShrinkView.clearAnimation();
                recommendShrinkView.setAnimation(slideInAnimation);
                slideInAnimation.start();
                expandArrowView.setImageResource(R.drawable.icon_expand_arrow_1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        slideOutAnimation.start();
    }

    /**
     * 显示课程推荐面板
     */
    private void showRecommendPanel() {
        // Expands at once with no end callback and hides the collapsed tab immediately; callers
        // schedule message 4 to collapse it later.
        recommendView.setVisibility(View.VISIBLE);
        recommendView.setAnimation(slideInAnimation);
        slideInAnimation.start();
        recommendShrinkView.setVisibility(View.GONE);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Each finished seek restarts playback if the player is not playing and hides the spinner,
        // so a seek made while paused continues playback.
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener(){

            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if(!videoView.isPlaying()){
                    setLoadingVisible(false);
                    videoView.start();
                    logger.e("VideoActivity", "VideoActivity.onSeekComplete mVideo.start()");
                }
                updatePauseIcon("onSeekComplete");
            }
        });
        setLoadingVisible(false);
        // Gestures are attached only after preparation, so swipes cannot preview or seek before
        // the player exists.
        View container = findViewById(R.id.video_fl_container);
        container.setOnTouchListener(touchListener);

        showOperateGuide();
        updatePauseIcon("onPrepared");
        // If pausedForNetwork is still set when preparation finishes, message 3 polls every 20 ms
        // until the position moves off playPosition and then calls togglePlayback once.
        if (pausedForNetwork) {
            handler.sendEmptyMessage(3);
        }
        duration = videoView.getDuration();
        totalTimeText.setText(String.format("",
            formatTime(duration)));
        topTimeText.setText(formatTime(videoView.getDuration()));
        // Controls hide after 5 seconds, message 2 starts the 1-second progress loop, and
        // startProgressUpdates starts the 3-second stall check.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 5000);
        handler.sendEmptyMessage(2);
        startProgressUpdates();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        logger.e("VideoActivity", "VideoActivity.onCompletion mp = [" + mp + "]");
        // All handler work is cleared first, so no progress tick redraws the bar after it is reset
        // to zero below.
        handler.removeCallbacksAndMessages(null);
        progressPaused = true;
        setLoadingVisible(false);
        completed = true;
        updatePlayIcon("onCompletion");
        handler.removeMessages(2);
        currentTimeText.setText("00:00");
        topTimeCurrentText.setText("00:00");
        seekBar.setProgress(0);

        // The still frame appears only if the background extractor has finished and produced a
        // bitmap.
        if (frameExtractor.getFrame() != null) {
            firstFrameView.setImageBitmap(frameExtractor.getFrame());
            firstFrameView.setVisibility(View.VISIBLE);
        }
        EventLogger.report("ANDROID_VIDEO_PLAY_COMPLETE", new String[]{
                "playType", statKey,
                "url", videoUri.toString(),
                "", tid,
                "from", from,
                "isError", String.valueOf(isError)});
        //播放完成后把关卡id返回给调用方
        if (calculatorVideo) {
            // Result code 15 with the level id in the data is returned to the caller before
            // finishing.
            setResult(15, buildResultIntent());
            finish();
        }
        if (autoExit) {
            finish();
        }
    }

    /**
     * Only for autoExit launches, reports the seconds since the latest onStart. Example: onStart
     * at second 1,000 and onStop at 1,095 reports a playingtime of 95. Exceptions from the
     * user-center lookup are only logged.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopTimeSec = (int) (System.currentTimeMillis() / 1000);
        int nowTimeSec = stopTimeSec - lastTimeSecDummy;
        if (autoExit) {
            try {
                int gradeNum = ServiceProvider.getService(UserCenter.class).getCount();
                EventLogger.report("LIVE_INDEX_ABOUT_COURSE_VIDEO_PLAYINGTIME", new String[]{
                        "playingtime",nowTimeSec + "",
                        "gradeid", gradeNum + "",
                        "userType", userType});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Saves the duration and a positive position, so onResume can seek back and onDestroy can
     * compute the play ratio. A zero position is not saved, so a pause before playback has begun
     * keeps the earlier value. All handler messages and runnables are cleared and the stall check
     * is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            if (duration <= 0) {
                duration = videoView.getDuration();
            }

            int pos = videoView.getCurrentPosition();
            if (pos > 0) {
                playPosition = pos;
            }
            videoView.pause();
            if (progressRunnable != null) {
                handler.removeCallbacksAndMessages(null);
                progressPaused = true;
            }

        }
        // Logs the milliseconds since the latest onResume; resumeTimeMillis stays -1 until the
        // first resume, so no report is sent before then.
        if (resumeTimeMillis > 0) {
            long dummy = System.currentTimeMillis()-resumeTimeMillis;
            EventLogger.report("ANDROID_VIDEO_PLAY_TIME", new String[]{
                    "times", dummy+"",
                    "url", videoUri.toString(),
                    "from", from});
        }
    }

    /**
     * Wall-clock seconds at the latest onStart; onStop subtracts it to get the watch time.
     */
    private int lastTimeSecDummy = 0;
    private int stopTimeSec = 0;

    @Override
    public void onStart() {
        super.onStart();
        lastTimeSecDummy = (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * Re-attaches the player and seeks to the saved position, then starts playback if it is not
     * already running. Resume failures are only logged.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            videoView.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The seek finishes in the onSeekComplete listener set in onPrepared, which also restarts
        // playback and resets the icon.
        if (playPosition > 0) {
            videoView.seekTo(playPosition);
            startProgressUpdates();
        }
        if(!videoView.isPlaying()){
            this.videoView.start();
            pausedForNetwork = false;
            completed = false;
        }
        resumeTimeMillis = System.currentTimeMillis();
        // A panel that is still visible gets a fresh 5-second collapse timer, because onPause
        // cleared every handler message.
        if(recommendView.getVisibility() == View.VISIBLE){
            handler.removeMessages(4);
            handler.sendEmptyMessageDelayed(4, 5000);
        }
    }

    /**
     * Set once any error occurs and included in every later EventLogger report.
     */
    private boolean isError;

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        logger.e("VideoActivity", "VideoPlayActivity.onError what = [" + what + "]"
            + "extra = [" + extra + "]");
        setLoadingVisible(false);
        isError = true;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(videoUri, "video/mp4");
        if (intent.resolveActivity(getPackageManager()) != null) {
            final Intent inputIntent = intent;
            new MDialog.Builder(this).setTitle("")
                .setSubTitle("播放视频失败，是否尝试用您安装的其他播放器播放？")
                .setNegativeText("").setPositiveText("")
                .setCancelable(false)
                .setNegativeListener(new MDialog.OnButtonClickListener() {

                    @Override
                    public void onClick(MDialog mDialog, DialogAction button) {
                        finish();

                    }
                }).setPositiveListener(new MDialog.OnButtonClickListener() {

                @Override
                public void onClick(MDialog mDialog, DialogAction button) {
                    // If starting the external player throws, a notice is shown; the activity
                    // finishes either way.
                    try {
                        startActivity(inputIntent);
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                        CommonDialog.show("");
                    }
                    finish();
                }
            }).create().show();
        } else {
            new MDialog.Builder(this).setTitle("")
                .setSubTitle("可能是您的手机不支持该视频格式或者网络环境不佳")
                .setPositiveText("").setCancelable(false)
                .setPositiveListener(new MDialog.OnButtonClickListener() {

                    @Override
                    public void onClick(MDialog mDialog, DialogAction button) {
                        finish();
                    }
                }).create().show();
        }
        return true;
    }

    /**
     * Working position in milliseconds for a swipe seek: captured on touch down, moved by each
     * preview call, and committed by applySeek.
     */
    int currentPosition;

    /**
     * Handles taps and swipes on the video container; it is attached to the container in
     * onPrepared.
     */
    private View.OnTouchListener touchListener = new VideoGestureListener(this);

    /**
     * Seeking with the bar is deferred: drags only record a target, and the real seek runs when
     * the thumb is released.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        long seekPosition = 0;

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // While dragging, the progress loop and the auto-hide timer stop, so neither fights
            // the user's thumb.
            seeking = true;
            handler.removeMessages(2);
            handler.removeMessages(1);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int position,
                                      boolean fromuser) {

            if (!fromuser)
                return;
            // This method is called very frequently when user drag on the
            // controller, so we must do as less work as possible here,
            // or the video play would lag behind user touch.
            long dura = videoView.getDuration();
            logger.e("VideoActivity", "VideoActivity.onProgressChanged duration = [" + dura + "], progress = [" + position + "], fromuser = [" + fromuser + "]");
            // Remember this position. When user ends tracking, do the actual
            // seeking.
            seekPosition = dura * position / 1000;
            // Example: duration 120,000 ms and progress 500 give 60,000 ms. Progress 1000 gives
            // exactly 120,000, which is pulled back to 110,000, or to 0 for a video under 10
            // seconds.
            if (seekPosition == dura) {
                // Android works weird when seek to the video end, just seek
                // to 10s earlier when it goes to the end.
                seekPosition = dura - 10000;
                if (seekPosition < 0)
                    seekPosition = 0;
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {

            logger.e("VideoActivity", "VideoActivity.onStopTrackingTouch isPlaying = [" + videoView.isPlaying() + "] ,newposition=" + seekPosition);
            // seeking is cleared before updateProgress, so the redraw below is not skipped; the
            // completion still is hidden before the seek.
            seeking = false;
            firstFrameView.setVisibility(View.GONE);
            videoView.seekTo((int) seekPosition);
            if (!videoView.isPlaying()) {
                videoView.start();
            }
            if (currentTimeText != null) {
                currentTimeText.setText(formatTime((int) seekPosition));
            }
            if (topTimeCurrentText != null) {
                topTimeCurrentText.setText(formatTime((int) seekPosition));
            }
            seekPosition = 0;
            updateProgress();
            updatePlayPauseIcon("onStopTrackingTouch");

            // Restarts the auto-hide timer and the 1-second loop stopped in onStartTrackingTouch;
            // the stall check restarts only if it had been paused.
            handler.sendEmptyMessageDelayed(1, 5000);
            handler.sendEmptyMessage(2);
            if (progressPaused) {
                startProgressUpdates();
            }
        }

    };

    long resumeTimeMillis = -1;
    long seekTimeMillis = 0;

    /**
     * Clears progressPaused and runs progressRunnable at once; the runnable then re-posts itself
     * every 3 seconds until progressPaused is set.
     */
    void startProgressUpdates() {
        progressPaused = false;
        handler.postDelayed(progressRunnable, 0L);
    }

    /**
     * When true, progressRunnable returns without re-posting, which ends the stall-check chain.
     */
    boolean progressPaused = false;

    void toggleControls() {
        if (mediaController.getVisibility() == View.VISIBLE) {
            hideControls();
        } else
            showControls();

    }

    /**
     * Shows the mask, title bar and controller and sends message 2 so the bar is current. It also
     * arms a 5-second auto-hide (message 1) that replaces any earlier one. The early return keeps
     * repeated calls from restarting the timer.
     */
    void showControls() {
        if (mediaController.getVisibility() == View.VISIBLE)
            return; // already shown
        maskContainer.setVisibility(View.VISIBLE);
        titleBarView.setVisibility(View.VISIBLE);
        mediaController.setVisibility(View.VISIBLE);
        handler.sendEmptyMessage(2);
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 5000);

        LiveHelper.setControlsHidden(this, false);
    }

    /**
     * Also stops the progress loop because the bar is hidden; the early return skips the
     * LiveHelper call when the controls are already hidden.
     */
    void hideControls() {
        if (mediaController.getVisibility() == View.GONE)
            return; // already hidden
        maskContainer.setVisibility(View.GONE);
        titleBarView.setVisibility(View.GONE);
        mediaController.setVisibility(View.GONE);

        LiveHelper.setControlsHidden(this, true);

        handler.removeMessages(2);
    }

    /**
     * Pausing sets both progressPaused and pausedForNetwork, so that flag also marks a pause by
     * the user, and message 3 after preparation relies on it. Starting hides the controls,
     * restarts both update loops and hides the completion still.
     */
    void togglePlayback() {
        if (videoView.isPlaying()) {
            videoView.pause();
            progressPaused = true;
            pausedForNetwork = true;
            updatePlayIcon("doPauseResume");
        } else {
            videoView.start();
            hideControls();
            pausedForNetwork = false;
            completed = false;
            startProgressUpdates();
            if (!handler.hasMessages(2)) {
                handler.sendEmptyMessage(2);
            }

            updatePauseIcon("doPauseResume");
            firstFrameView.setVisibility(View.GONE);
        }

    }

    private PlayerStatusLayout playerStatusLayout;
    View mediaController;
    private View titleBarView;
    ImageView pauseButton;
    private ImageView topProgressIcon;
    private TextView titleNameView;
    VideoView videoView;
    SeekBar seekBar;
    private AudioManager audioManager;
    Toast toast;
    TextView currentTimeText, totalTimeText, topTimeText, topTimeCurrentText;
    private View topProgressLayout;
    StringBuilder timeBuilder;
    private Uri videoUri;
    /**
     * seeking is true while the bar is dragged; pausedForNetwork marks a pause by the user or the
     * mobile-data check; completed is set at the end of playback and cleared on the next start.
     */
    boolean seeking, pausedForNetwork, completed;

    /**
     * Picks the icon from the player's actual state, whereas updatePauseIcon and updatePlayIcon
     * force one; the source string is only logged.
     */
    void updatePlayPauseIcon(String source) {
        if (pauseButton == null) {
            return;
        }
        if (videoView.isPlaying()) {
            logger.e("VideoActivity", "VideoActivity.updatePausePlay pause = [" + source + "]");
            pauseButton.setImageResource(R.drawable.ic_video_pause_btn);
        } else {
            logger.e("VideoActivity", "VideoActivity.updatePausePlay play = [" + source + "]");
            pauseButton.setImageResource(R.drawable.ic_video_play_btn);
        }
    }

    void updatePauseIcon(String source) {
        if (pauseButton == null) {
            return;
        }
        logger.e("VideoActivity", "VideoActivity.updatePause pause = [" + source + "]");
        pauseButton.setImageResource(R.drawable.ic_video_pause_btn);
    }

    void updatePlayIcon(String source) {
        if (pauseButton == null) {
            return;
        }
        logger.e("VideoActivity", "VideoActivity.updateIconPlay play = [" + source + "]");

        pauseButton.setImageResource(R.drawable.ic_video_play_btn);
    }

    /**
     * Truncates to whole seconds before formatting, so 59,999 ms shows as 59 seconds.
     */
    String formatTime(int milliseconds) {
        return LiveHelper.formatSeconds(milliseconds / 1000);
    }


    /**
     * Position seen by the previous stall check, 3 seconds earlier.
     */
    int lastPosition = 0;
    // 定时检查播放是否卡住，卡住时显示loading
    Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            if (progressPaused)
                return;
            //检查小节视频一直卡loading不放
            int position = videoView.getCurrentPosition();
            // The spinner shows if the player is playing and the position has not moved since the
            // last check, or if no duration is known yet and the idle player sits at the same
            // spot; otherwise it is hidden. Example: 42,000 then 42,000 while playing shows the
            // spinner, and 42,000 then 45,000 hides it.
            if (position != 0 && lastPosition == position && videoView.isPlaying()) {
                setLoadingVisible(true);
            } else if (duration == 0 && lastPosition == position && !videoView.isPlaying()) {
                setLoadingVisible(true);
            } else {
                setLoadingVisible(false);
            }
            lastPosition = position;
            if (!progressPaused) {
                handler.postDelayed(progressRunnable, 3000);
            }
        }
    };

    /**
     * Called by message 2 once a second. It returns early while dragging or after completion, so
     * the reset bar is not overwritten. The local duration hides the field and is read from the
     * player on every call.
     */
    void updateProgress() {
        if (videoView == null || seeking || completed)
            return;
        int position = videoView.getCurrentPosition();
        int duration = videoView.getDuration();
        if (position > 0) {
            // The mid-video prompt shows once, at 20 seconds or later, if goods info exists, and
            // message 4 collapses it 5 seconds later.
            if(firstRecommendPending && position >= 20000 && goodsInfo != null){
                firstRecommendPending = false;
                showRecommendPanel();
                handler.sendEmptyMessageDelayed(4, 5000);
            }
            // Example: duration 300,000 and position 286,000 leave 14,000 ms, so the end prompt
            // shows once; a seek back to 200,000 re-arms it.
            if(duration - position <= 15000 && goodsInfo != null){//倒数15秒显示浮层
                if(recommendHintPending) {
                    showRecommendPanel();
                    handler.sendEmptyMessageDelayed(4, 5000);
                    recommendHintPending = false;
                }
            } else {
                recommendHintPending = true;// 离开点 复位
            }
            if (seekBar != null) {
                if (duration > 0) {
                    // The long multiply avoids int overflow: 2,400,000 ms times 1000 exceeds the
                    // int range.
                    seekBar.setProgress((int) ((long) position * 1000 / duration));
                }
                int percent = videoView.getBufferPercentage();
                // A buffer percent of 0–100 is scaled to the bar's 0–1000 range.
                seekBar.setSecondaryProgress(percent * 10);
            }
            if (currentTimeText != null) {
                currentTimeText.setText(formatTime(position));
            }
            if (topTimeCurrentText != null) {
                topTimeCurrentText.setText(formatTime(position));
            }
        } else {
            if (seekBar != null) {
                seekBar.setProgress(0);
            }
            if (currentTimeText != null) {
                currentTimeText.setText("00:00");
            }
            if (topTimeCurrentText != null) {
                topTimeCurrentText.setText("00:00");
            }
        }

    }

    /**
     * Same drawing as updateProgress, but with the position and duration passed in and no
     * recommendation logic. onCreate uses it to show a starting position before preparation.
     */
    private void updateProgressDisplay(int position, int duration) {
        if (position > 0) {
            if (seekBar != null) {
                if (duration > 0) {
                    seekBar.setProgress((int) ((long) position * 1000 / duration));
                }
                int percent = videoView.getBufferPercentage();
                seekBar.setSecondaryProgress(percent * 10);
            }
            if (currentTimeText != null) {
                currentTimeText.setText(formatTime(position));
            }
            if (topTimeCurrentText != null) {
                topTimeCurrentText.setText(formatTime(position));
            }
        } else {
            if (seekBar != null) {
                seekBar.setProgress(0);
            }
            if (currentTimeText != null) {
                currentTimeText.setText("00:00");
            }
            if (topTimeCurrentText != null) {
                topTimeCurrentText.setText("00:00");
            }
        }
    }

    /**
     * Each touchSlop of vertical movement is one volume step, clamped at 0, and the system volume
     * UI is shown. Example: a slop of 24 and a 50-pixel move lower the volume by 2 steps.
     */
    void adjustVolumeDown(float deltaX) {
        audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVol = Math.max(audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC) - (int) (deltaX / touchSlop), 0);

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                currentVol, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * Mirror of adjustVolumeDown, clamped at the stream's maximum volume.
     */
    void adjustVolumeUp(float deltaX) {
        int maxVol = audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVol = Math.min(audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC) + (int) (deltaX / touchSlop), maxVol);

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                currentVol, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * Moves the working position back by deltaX/screenWidth of a minute, clamped at 0, and shows
     * it in the top overlay without seeking. Example: on a 1080-pixel screen a 270-pixel move
     * rewinds 15,000 ms. Nothing happens until the player reports a duration.
     */
    void showRewindPreview(float deltaX) {
        long duration = videoView.getDuration();
        if (duration > 0) {
            hideControls();
            int fastForwardBy = (int) (deltaX / screenWidth * 60000f);

            int newPosition = Math.max(currentPosition - fastForwardBy, 0);
            if (toast != null) {
                toast.cancel();
            }
            topTimeCurrentText.setText(formatTime(newPosition));
            if (topProgressLayout.getVisibility() != View.VISIBLE) {
                topProgressLayout.setVisibility(View.VISIBLE);
                setLoadingVisible(false);
            }
            topProgressIcon.setImageResource(R.drawable.video_icon_back);
            currentPosition = newPosition;
        }

    }

    /**
     * Commits a swipe. It runs only while the preview overlay is visible, which means a horizontal
     * swipe actually moved. It seeks to currentPosition, starts playback, and redraws the bar and
     * labels. The controller is shown but its auto-hide and progress messages are cleared, and the
     * gesture listener re-sends both right after this call.
     */
    void applySeek() {
        long duration = videoView.getDuration();
        logger.e("VideoActivity", "VideoActivity.seekTo duration=" + duration);
        if (duration > 0 && topProgressLayout.getVisibility() != View.GONE) {
            topProgressLayout.setVisibility(View.GONE);
            // A swipe to exactly the end is pulled back 10 seconds, as with the seek bar.
            if (currentPosition == duration) {
                // Android works weird when seek to the video end, just seek
                // to 10s earlier when it goes to the end.
                currentPosition = currentPosition - 10000;
                if (currentPosition < 0)
                    currentPosition = 0;
            }
            logger.e("VideoActivity", "VideoActivity.seekTo mCurrentPosition=" + currentPosition + ",isPlaying=" + videoView.isPlaying());
            firstFrameView.setVisibility(View.GONE);
            videoView.seekTo(currentPosition);
            if (!videoView.isPlaying()) {
                videoView.start();
            }
            seekTimeMillis = System.currentTimeMillis();
            seekBar.setProgress((int) ((long) currentPosition * 1000 / duration));
            currentTimeText.setText(formatTime(currentPosition));
            topTimeCurrentText.setText(formatTime(currentPosition));
            handler.removeMessages(1);
            handler.removeMessages(2);
            if (mediaController.getVisibility() == View.GONE) {
                mediaController.setVisibility(View.VISIBLE);
            }
            if (progressPaused) {
                startProgressUpdates();
            }
        }
    }

    /**
     * Forward version of showRewindPreview, clamped to the duration, which is read from the player
     * if it is still unset. Example: currentPosition 100,000 and a 540-pixel move on a 1080-pixel
     * screen give 130,000.
     */
    void showForwardPreview(float deltaX) {
        if(duration <=0){
        	 duration = videoView.getDuration(); 
        }        
        if (duration > 0) {
            hideControls();
            if (toast != null) {
                toast.cancel();
            }
            if (topProgressLayout.getVisibility() != View.VISIBLE) {
                topProgressLayout.setVisibility(View.VISIBLE);
                setLoadingVisible(false);
            }
            topProgressIcon.setImageResource(R.drawable.video_icon_forward);
            int fastForwardBy = (int) (deltaX / screenWidth * 60000f);
            // 不超过视频总时长
            int newPosition = Math.min(currentPosition + fastForwardBy, duration);

            topTimeCurrentText.setText(formatTime(newPosition));
            currentPosition = newPosition;

        }
    }

    /**
     * Switches the status layout between the loading state and hidden; it is synchronized on the
     * activity.
     */
    synchronized void setLoadingVisible(boolean visible) {
        if (visible) {
            playerStatusLayout.showPlayStatus(PlayerStatusLayout.PlayStatus.STATUS_LOADING);
        } else {
            playerStatusLayout.showPlayStatus(PlayerStatusLayout.PlayStatus.STATUS_HIDE);
        }
    }

    /**
     * Created while the activity is being built on the main thread, so it uses the main looper,
     * and every message and posted runnable runs on the UI thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    hideControls();
                    break;
                case 2:
                    updateProgress();
                    // The loop continues only during normal playback; a pause, a drag or
                    // completion ends it until something sends message 2 again.
                    if (!seeking && videoView.isPlaying() && !completed) {
                        this.sendEmptyMessageDelayed(2, 1000);
                    }
                    break;
                case 3://播放位置变化后切换播放状态
                    // Polls every 20 ms until the player leaves the saved position, that is, until
                    // the resume seek has landed, then toggles playback once and stops polling.
                    int position = videoView.getCurrentPosition();
                    if (position != playPosition) {
                        togglePlayback();
                        this.removeMessages(3);
                    } else {
                        this.sendEmptyMessageDelayed(3, 20);
                    }
                    break;
                case 4://隐藏推荐浮层
                    if(recommendView.getVisibility() == View.VISIBLE){
                        hideRecommendPanel();
                    }
                    break;
            }
        }

    };

    /**
     * Background thread that fetches the frame at time 0 from the URL. getFrame returns null until
     * run has finished, and also when retrieval failed.
     */
    public static class FrameExtractor extends Thread {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String url;
        private Bitmap frame;

        FrameExtractor() {
        }

        @Override
        public void run() {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            try {
                // The overload that takes a header map is used from API 14 on.
                if (Build.VERSION.SDK_INT >= 14) {
                    media.setDataSource(url, new HashMap<String, String>());
                } else {
                    media.setDataSource(url);
                }
                // OPTION_CLOSEST picks the frame nearest to time 0 even if it is not a sync frame.
                frame = media.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // The retriever is released whether or not retrieval succeeded; the catch covers
                // release declaring IOException on newer APIs.
                try { media.release(); } catch (java.io.IOException ignored) { }
            }
        }

        public Bitmap getFrame() {
            return frame;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Adds a gesture guide overlay once; the first touch on it removes it and stores the
     * preference flag, so it is not shown again.
     */
    private void showOperateGuide() {
        if (LivePreferenceUtils.getBoolean(LiveCommonPreference.VIDEO_PLAY_GUIDE)) {
            return;
        }
        final View operateGuide = View.inflate(this, R.layout.live_base_player_operate_guide, null);
        final FrameLayout container = (FrameLayout) findViewById(R.id.contrainer);

        container.addView(operateGuide);
        operateGuide.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                container.removeView(view);
                LivePreferenceUtils.putBoolean(LiveCommonPreference.VIDEO_PLAY_GUIDE, true);
                return true;
            }
        });
    }

    private void setupLinkButton() {
        // The link button appears only for srcType 6 with a non-empty link; otherwise it stays as
        // laid out.
        if (srcType == 6 && !TextUtils.isEmpty(linkUrl)) {
            ImageView linkButton = (ImageView)findViewById(R.id.video_link_button);
            linkButton.setVisibility(View.VISIBLE);
            linkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LiveHelper.openUrl(VideoActivity.this, linkUrl);
                    EventLogger.report("ANDROID_VIDEO_PLAY_LINK_CLICK");
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the tracker started in onCreate and gets the total play time, which is reported as
        // duration.
        long totalTime = PlayTimeTracker.getInstance().stop(toString());
        // The analysis report is sent only for launches that carried a stat key; the ratio field
        // is added only when a duration is known.
        if (getIntent() != null && getIntent().hasExtra(INPUT_STAT_STRINGKEY)) {
            statKey = getIntent().getStringExtra(INPUT_STAT_STRINGKEY);
            if (duration <=0) {
                duration = videoView.getDuration();
            }
            if (duration > 0) {
                // The ratio is rounded to two decimals. Example: playPosition 45,000 of 120,000 is
                // 0.375; times 100 is 37.5, which rounds to 38, giving 0.38.
                float playRatio = Math.round((float) playPosition / (float) duration * 100f) / 100f;
                EventLogger.report("ANDROID_VIDEO_PLAY_ANALYSE", new String[]{
                        "playType",statKey,
                        "url", videoUri.toString(),
                        "", tid,
                        "from", from,
                        "isError", String.valueOf(isError),
                        "pos", String.valueOf(playPosition),
                        "playRatio", String.valueOf(playRatio),
                        "srcType", String.valueOf(srcType),
                        "duration", totalTime + "",
                        "type", ("LIVE_REPLAY_ONLINE".equals(statKey) ? "online" : "download")});
            } else {
                EventLogger.report("ANDROID_VIDEO_PLAY_ANALYSE", new String[]{
                        "playType", statKey,
                        "url", videoUri.toString(),
                        "", tid,
                        "from", from,
                        "isError", String.valueOf(isError),
                        "pos", String.valueOf(playPosition),
                        "srcType", String.valueOf(srcType),
                        "duration", totalTime + "",
                        "type", ("LIVE_REPLAY_ONLINE".equals(statKey) ? "online" : "download")});
            }
        }
        
        // The extra event is sent only for the main video block launch type.
        if (TYPE_MAIN_VIDEO_BLOCK.equals(inputType)) {
            WorkEventUtils.sendEventData("",
                from,
                lastFrom,
                "",
                "",
                new String[]{});
        }
        
        //注销网络变化监听
        if (connectivityReceiver != null) {
            // Set to null after unregistering, so a repeated call skips this step.
            this.unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }

        // Stops the stall check and clears every message, so no callback touches views after
        // destruction.
        progressPaused = true;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Result data for the calculator-map flow: only the level id, under the same key that was used
     * to launch.
     */
    Intent buildResultIntent() {
        Intent intent = new Intent();
        intent.putExtra(INPUT_GAME_CALCULATOR_LEVEL_ID, calculatorLevelId);
        return intent;
    }
}
