/*
 * Builds and lays out the video area of a live screen room: it finds the stream, teacher-avatar
 * and chat containers inside baseVideoView, sizes them, and attaches the chat, courseware and
 * teacher-avatar fragments. The constructor picks split mode (avatar and chat panel beside the
 * video) or normal mode (video only, with chat as a popup over the content root) from the split
 * switch in the room data. Layout sizes come from LiveUiCalculateUtil and are recomputed whenever
 * fullContainer changes size, the stream reports new dimensions, or the user toggles between full
 * screen and split screen. ScreenVideoPlayerPlugin is created here and shares the two fragments;
 * release() removes what the constructor added.
 */
package com.dradenor.yike.screen.plugin.videoui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.homework.common.net.model.v1.Courselessoncontent;
import com.baidu.homework.common.net.model.v1.Lessonstatus;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.data.model.RoomData2;
import com.baidu.homework.livecommon.baseroom.data.model.SwitchData;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.homework.livecommon.baseroom.model.switchvalue.CourseConsultConfig;
import com.baidu.homework.livecommon.baseroom.util.SwitchKey;
import com.baidu.homework.livecommon.baseroom.util.SwitchUtil;
import com.baidu.homework.livecommon.log.LiveLog;
import com.baidu.homework.livecommon.side.TeacherInfo;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.livecommon.widget.LiveRelativelayout;
import com.baidu.homework.router2.UrlRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.lib_teaching_ui.R;
import com.syronix.airclass.live.log.LiveEventLog;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;
import com.syronix.airclass.live.plugin.chatroom.ChatRoomFragment;
import com.syronix.airclass.live.plugin.chatroom.chat.ChatRoomInfo;
import com.syronix.airclass.live.plugin.chatroom.chat.ChatRoomView;
import com.syronix.airclass.live.plugin.voicedanmu.DanmuChatPlugin;
import com.syronix.airclass.live.plugin.voicedanmu.model.VoiceDanmuMessage;
import com.syronix.common.logger.Logger;
import com.dradenor.yike.screen.plugin.video.ScreenVideoPlayerPlugin;
import com.dradenor.yike.screen.plugin.video.VideoPluginInfo;
import com.dradenor.yike.screen.plugin.video.input.VideoPlayerRequester;
import com.dradenor.yike.screen.plugin.video.util.ScreenLessonStatusTimer;
import com.dradenor.yike.screen.plugin.video.view.MaterialsFragment;
import com.dradenor.yike.screen.plugin.video.view.TeacherIconFragment;
import com.dradenor.yike.screen.plugin.videoui.input.LiveUiSplitInfo;
import com.dradenor.yike.screen.plugin.videoui.input.ScreenLiveUiRequester;
import com.dradenor.yike.screen.plugin.videoui.util.LiveUiCalculateUtil;
import com.dradenor.yike.screen.window.ChatroomWindow;
import com.dradenor.yike.screen.window.LiveRoomWindowManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * <p>视频UI控制类</p>
 */
public class ScreenLiveUiPlugin extends BasePluginPresenter {

    /**
     * Passed to every PatchProxy.proxy call in this class; each guarded method runs its own body
     * only when that call does not report the invocation as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Logger tagged with the class name, used by the hierarchy listener to log views added to or
     * removed from the stream layout.
     */
    private static final Logger logger = new Logger("ScreenLiveUiPlugin", true);

    /**
     * Mute state kept here so the chat fragment can read it back through the ChatRoomView callback
     * getShutupStatus().
     */
    private int mShutupStatus;//禁言状态

    /**
     * 用于holder 视频的view
     */
    private RelativeLayout fullContainer;

    /**
     * 视频的view
     */
    private RelativeLayout fullStreamLay;

    /**
     * 视频的view
     */
    private RelativeLayout videoStreamLay;

    /**
     * 老师头像view
     */
    private FrameLayout teacherIconLay;

    /**
     * 聊天室
     */
    private FrameLayout chatroomLay;

    /**
     * 非分屏聊天弹窗的根布局
     */
    private ViewGroup unsplitChatRoot;

    /**
     * 非分屏聊天弹窗
     */
    private ViewGroup unsplitChatView;

    /**
     * 聊天室Fragment
     */
    private ChatRoomFragment chatRoomFragmetInstance;

    /**
     * 课件Fragment
     */
    private MaterialsFragment materialsFragment;

    /**
     * 老师头像Fragment
     */
    private TeacherIconFragment teacherIconFragment;

    /**
     * 视频回调Presenter
     */
    private ScreenVideoPlayerPlugin videoPresenter;

    /**
     * 播放器外层布局
     */
    private ViewGroup baseVideoView;

    private LiveBaseActivity mActivity;

    /**
     * 视频UI数据
     */
    private VideoUiPluginInfo mainData;

    /**
     * UI数据请求类
     */
    private ScreenLiveUiRequester uiRequester;

    /**
     * 计算后的视频宽度，用于签到视图
     */
    private int formatedVideoWidth = -1;

    /**
     * 是否触发controller
     */
    private boolean isTriggerController = true;

    /**
     * Together with NORMAL_SCREEN_HEIGHT this gives the 16:9 ratio used for layout in non-split
     * mode, where stream dimensions from UpdateLiveUi are ignored.
     */
    public static final int NORMAL_SCREEN_WIDTH = 16;

    public static final int NORMAL_SCREEN_HEIGHT = 9;

    /**
     * 直播间UI分屏相关的信息
     */
    private LiveUiSplitInfo videoSplitInfo;

    /**
     * Order matters: initData must run first because the split check below reads videoSplitInfo,
     * and initView must follow it because every later step uses the container views it looks up.
     */
    public ScreenLiveUiPlugin(LiveBaseActivity ctx, ViewGroup baseVideoView,
                              VideoUiPluginInfo mainData, VideoPlayerRequester videoPresenterRequester,
                              ScreenLiveUiRequester uiRequester) {
        super(ctx);
        this.baseVideoView = baseVideoView;
        this.mActivity = ctx;
        this.uiRequester = uiRequester;
        this.mainData = mainData;
        // Builds videoSplitInfo from the split switch and the avatar size in mainData.
        initData();
        initView();
        // 分屏
        if (videoSplitInfo.isSplitScreen) {
            initSplitScreen();
            initSplitScreenParames(isShowChatroom(), videoSplitInfo.videoWidth, videoSplitInfo.videoHeight);
            // 老师头像iconlay监听
            bindIconListener();
        } else {
            // This branch hides the chat container first, so isShowChatroom() is false and only
            // the two stream layouts are sized, at 16:9.
            initNormalScreen();
            initSplitScreenParames(isShowChatroom(), NORMAL_SCREEN_WIDTH, NORMAL_SCREEN_HEIGHT);
        }

        // Runs after the layout setup because it adds fragments into the stream and avatar
        // containers found in initView.
        initVideoPresenter(videoPresenterRequester);
        // Taps on the video toggle the controller by default.
        bindControllerListener(true);
        // The lesson-status timer is started with the presenter built just above, so this call
        // must stay after initVideoPresenter.
        ScreenLessonStatusTimer.getInstance().initLessontatusTimer(mActivity, videoPresenter);
    }

    private void initData() {
        // Same PatchProxy guard as on every other method here: if the redirect reports the call as
        // supported, the method returns early and its normal body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57096, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Captures the split switch and the avatar icon width and height; videoWidth and
        // videoHeight on this object are later changed through setVideoWH.
        videoSplitInfo = new LiveUiSplitInfo(mainData.splitScreenSwitch, mainData.avatarWidth,
                mainData.avatarHeight);
    }

    /**
     * 初始化布局
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57097, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // All five views must exist in baseVideoView's layout; later methods use them without null
        // checks, except isShowChatroom for the chat container.
        fullContainer = baseVideoView.findViewById(R.id.relalay_full_container);
        fullStreamLay = baseVideoView.findViewById(R.id.relay_full_stremlayout);
        videoStreamLay = baseVideoView.findViewById(R.id.live_liveplay_stream_layout);
        teacherIconLay = baseVideoView.findViewById(R.id.framelay_live_teacher_icon);
        chatroomLay = baseVideoView.findViewById(R.id.framelay_live_chatroom);


        // 视频Layout增删子view时，打印
        videoStreamLay.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (PatchProxy.proxy(new Object[]{parent, child}, this, changeQuickRedirect, false, 57122, new Class[]{View.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (child != null)
                    logger.e("videoStreamLay", "Add, parent View: " + parent.getClass().getName() + ", child View:" + child.getClass().getName());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                if (PatchProxy.proxy(new Object[]{parent, child}, this, changeQuickRedirect, false, 57123, new Class[]{View.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (child != null)
                    logger.e("videoStreamLay", "Remove, parent View: " + parent.getClass().getName() + ", child View:" + child.getClass().getName());
            }
        });
    }

    /**
     * 非分屏跟自适应，fullContainer始终填充满全屏，视频流垂直居中
     */
    private void initNormalScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57098, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 隐藏老师头像和聊天室
        teacherIconLay.setVisibility(View.GONE);
        chatroomLay.setVisibility(View.GONE);
        //创建非分屏的聊天弹窗
        addUnSplitChatFragment();
        ((LiveRelativelayout) fullContainer).setSizeChangedListener(new LiveRelativelayout.SizeChangedListener() {
            @Override
            public void onSizeChange(int currentWidth, int currentHeight, int lastWidth, int lastHeight) {
                if (PatchProxy.proxy(new Object[]{new Integer(currentWidth), new Integer(currentHeight), new Integer(lastWidth), new Integer(lastHeight)}, this, changeQuickRedirect, false, 57124, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                LiveLog.log("setSplitScreen  onSizeChange ");
                // Recomputes the 16:9 layout on every container size change; isShowChatroom()
                // stays false in this mode, so only the stream layouts change.
                initSplitScreenParames(isShowChatroom(), NORMAL_SCREEN_WIDTH, NORMAL_SCREEN_HEIGHT);
                // 宽高不变的话不会触发onSizeChange
                uiRequester.showSignInView(formatedVideoWidth);
            }
        });
    }

    /**
     * 初始化小屏幕布局参数
     */
    private void initSplitScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57099, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 显示老师头像和聊天室
        teacherIconLay.setVisibility(View.VISIBLE);
        chatroomLay.setVisibility(View.VISIBLE);
        ((LiveRelativelayout) fullContainer).setSizeChangedListener(new LiveRelativelayout.SizeChangedListener() {
            @Override
            public void onSizeChange(int currentWidth, int currentHeight, int lastWidth, int lastHeight) {
                if (PatchProxy.proxy(new Object[]{new Integer(currentWidth), new Integer(currentHeight), new Integer(lastWidth), new Integer(lastHeight)}, this, changeQuickRedirect, false, 57125, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                LiveLog.log("setSplitScreen  onSizeChange ");
                // Uses the stored videoWidth and videoHeight, so sizes set by UpdateLiveUi or
                // setVideoWH are kept across container resizes.
                initSplitScreenParames(isShowChatroom(), videoSplitInfo.videoWidth, videoSplitInfo.videoHeight);
                // 宽高不变的话不会触发onSizeChange
                uiRequester.showSignInView(formatedVideoWidth);
            }
        });
        // Split mode puts the chat fragment inside chatroomLay instead of the popup used in normal
        // mode.
        addSpitChatFragment();

    }

    /**
     * 设置小屏幕的布局参数
     *
     * @param showChatroom 聊天室是否显示
     * @param videoWidth   视频宽度
     * @param videoHeight  视频高度
     */
    private void initSplitScreenParames(boolean showChatroom, int videoWidth, int videoHeight) {
        // Computes the stream, outer-stream and avatar sizes from the video ratio and icon size.
        // It always sets the two stream layouts, and sets the avatar and chat panels only when
        // showChatroom is true. A size of -1 from the calculation means fill the parent.
        if (PatchProxy.proxy(new Object[]{new Byte(showChatroom ? (byte) 1 : (byte) 0), new Integer(videoWidth), new Integer(videoHeight)}, this, changeQuickRedirect, false, 57100, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LiveLog.log("setSplitScreen  splitScreen videoWidth=" + videoWidth + "videoHeight= " + videoHeight);
        // 计算各种状态的值
        LiveUiCalculateUtil.VideoProperty videoProperty = LiveUiCalculateUtil.getVideoAvatarProperty(showChatroom, videoWidth, videoHeight, videoSplitInfo.iconWidth, videoSplitInfo.iconHeight);
        // Horizontal extent used by the sign-in view: the stream width plus half of the space left
        // over after the stream and avatar column. Example: screen 2000, stream 1500, avatar 400
        // gives 1500 + (2000 - 1900) / 2 = 1550. It stays -1 when the stream width is the
        // fill-parent sentinel.
        formatedVideoWidth = videoProperty.videoStreamWidth == -1f ? -1 : (int) (videoProperty.videoStreamWidth + (ScreenUtil.getScreenWidth() - (videoProperty.videoStreamWidth + videoProperty.avatarViewWidth)) / 2);

        // 视频流布局
        RelativeLayout.LayoutParams streamLayParams = (RelativeLayout.LayoutParams) videoStreamLay.getLayoutParams();
        // A view not yet attached to a parent can have no layout params, so fill-parent params are
        // created instead of failing.
        if (streamLayParams == null) {
            streamLayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }
        streamLayParams.width = videoProperty.videoStreamWidth == -1f ? RelativeLayout.LayoutParams.MATCH_PARENT : (int) videoProperty.videoStreamWidth;
        streamLayParams.height = videoProperty.videoStreamHeight == -1f ? RelativeLayout.LayoutParams.MATCH_PARENT : (int) videoProperty.videoStreamHeight;
        // The stream is centred in its parent, so any leftover space is split evenly on both
        // sides.
        streamLayParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        LiveLog.log("setSplitScreen   splitScreen streamLayParams.width=" + streamLayParams.width + "streamLayParams.height= " + streamLayParams.height);
        videoStreamLay.setLayoutParams(streamLayParams);

        // 外层视频流布局
        RelativeLayout.LayoutParams fullStreamLayParams = (RelativeLayout.LayoutParams) fullStreamLay.getLayoutParams();
        if (fullStreamLayParams == null) {
            fullStreamLayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }
        // The outer stream layout is sized separately from the inner one and also centred, so the
        // hands view added by addSplitScreenHandsView sits at the bottom of this outer box.
        fullStreamLayParams.width = videoProperty.fullStreamWidth == -1f ? RelativeLayout.LayoutParams.MATCH_PARENT : (int) videoProperty.fullStreamWidth;
        fullStreamLayParams.height = videoProperty.fullStreamHeight == -1f ? RelativeLayout.LayoutParams.MATCH_PARENT : (int) videoProperty.fullStreamHeight;
        fullStreamLayParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        LiveLog.log("setSplitScreen  splitScreen fullStreamLayParams.width=" + fullStreamLayParams.width + "fullStreamLayParams.height= " + fullStreamLayParams.height);
        fullStreamLay.setLayoutParams(fullStreamLayParams);

        // In full-screen or normal mode the avatar and chat panels keep their old params; they are
        // hidden, so their size does not matter.
        if (!showChatroom) return;

        // 老师头像布局
        RelativeLayout.LayoutParams teacherIconParams = (RelativeLayout.LayoutParams) teacherIconLay.getLayoutParams();
        if (teacherIconParams == null) {
            teacherIconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        teacherIconParams.width = (int) videoProperty.avatarViewWidth;
        teacherIconParams.height = (int) videoProperty.avatarViewHeight;
        // The avatar panel is aligned to the top of the stream layout, and the chat panel below is
        // aligned to its bottom. Both take the avatar width, so they form one column.
        teacherIconParams.addRule(RelativeLayout.ALIGN_TOP, R.id.live_liveplay_stream_layout);
        LiveLog.log("setSplitScreen  splitScreen teacherIconParams.width=" + teacherIconParams.width + "teacherIconParams.height= " + teacherIconParams.height);
        teacherIconLay.setLayoutParams(teacherIconParams);

        // 聊天室布局
        RelativeLayout.LayoutParams chatRoomParams = (RelativeLayout.LayoutParams) chatroomLay.getLayoutParams();
        if (chatRoomParams == null) {
            chatRoomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }
        // The chat panel fills the parent's height. Its bottom is pinned to the stream, so it
        // takes the space under the avatar.
        chatRoomParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        chatRoomParams.width = (int) videoProperty.avatarViewWidth;
        chatRoomParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.live_liveplay_stream_layout);
        chatroomLay.setLayoutParams(chatRoomParams);
        LiveLog.log("setSplitScreen  splitScreen chatRoomParams.width=" + chatRoomParams.width + "chatRoomParams.height= " + chatRoomParams.height);
    }


    /**
     * 老师iconlay点击监听（空实现）
     */
    public void bindIconListener() {
        // Sets a click listener that does nothing. The avatar panel then consumes taps, so they do
        // not reach fullContainer's controller toggle.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57101, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        teacherIconLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * 判断聊天室是否显示
     *
     * @return
     */
    private boolean isShowChatroom() {
        // Visibility is the single source for whether the chat column is shown: initSplitScreen,
        // initNormalScreen, resetFullScreen and resetSplitScreen set it, and layout calls read it
        // here.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57102, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Returns false when the chat view was not found, which leads to the stream-only layout.
        return chatroomLay != null && chatroomLay.getVisibility() == View.VISIBLE;
    }

    public RelativeLayout getFullContainer() {
        return fullContainer;
    }

    public RelativeLayout getFullStreamLay() {
        return fullStreamLay;
    }


    /**
     * Right edge of the outer stream layout in its parent's coordinates; it is 0 until that view
     * has been laid out.
     */
    public int getScreenRight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57103, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return fullStreamLay.getRight();
    }

    /**
     * 初始化视频Presenter
     *
     * @param videoPresenterRequester
     */
    public void initVideoPresenter(VideoPlayerRequester videoPresenterRequester) {
        // Adds the avatar and courseware fragments in one transaction and builds the video
        // presenter around them. The presenter is constructed before commit, so the fragments
        // exist as objects but may not yet be attached when it starts.
        if (PatchProxy.proxy(new Object[]{videoPresenterRequester}, this, changeQuickRedirect, false, 57104, new Class[]{VideoPlayerRequester.class}, Void.TYPE).isSupported) {
            return;
        }
        // 视频
        FragmentManager fm = mActivity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        teacherIconFragment = TeacherIconFragment.newInstance();
        ft.add(R.id.framelay_live_teacher_icon, teacherIconFragment, "TeacherIconFragment");
        materialsFragment = MaterialsFragment.newInstance();
        ft.add(R.id.live_liveplay_stream_layout, materialsFragment, "MaterialsFragment");
        // Copies the playback-related fields from mainData into a separate info object for the
        // video plugin; fields not copied here are not visible to it.
        VideoPluginInfo videoPluginInfo = new VideoPluginInfo();
        videoPluginInfo.cdnDotSwitch = mainData.cdnDotSwitch;
        videoPluginInfo.courseId = mainData.courseId;
        videoPluginInfo.lessonId = mainData.lessonId;
        videoPluginInfo.type = mainData.type;
        videoPluginInfo.splitScreenSwitch = mainData.splitScreenSwitch;
        videoPluginInfo.clarityCdnList = mainData.clarityCdnList;
        videoPluginInfo.hardDecodeSwitch = mainData.hardDecodeSwitch;
        videoPluginInfo.avatarWidth = mainData.avatarWidth;
        videoPluginInfo.avatarHeight = mainData.avatarHeight;
        // Passes this plugin as the last argument so the video presenter can call back, for
        // example UpdateLiveUi when the stream size is known.
        videoPresenter = new ScreenVideoPlayerPlugin(materialsFragment, teacherIconFragment, mActivity, videoPluginInfo, videoPresenterRequester, this);
        // commitAllowingStateLoss lets the transaction go through even after the activity has
        // saved its state, at the cost of losing it if that state is restored.
        ft.commitAllowingStateLoss();
    }

    public ScreenVideoPlayerPlugin getVideoPresenter() {
        return videoPresenter;
    }

    /**
     * 返回聊天室fragment
     *
     * @return
     */
    public ChatRoomFragment getChatRoomFragme() {
        // Returns null only if neither chat setup path has run; the constructor always runs one of
        // them.
        return chatRoomFragmetInstance;
    }

    /**
     * 添加分屏布局的ChatFragment
     */
    public void addSpitChatFragment() {
        // Creates a new chat fragment, replacing the field, and adds it to chatroomLay; calling it
        // again would add a second fragment.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57105, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 创建聊天室fragment
        initChatRoomFragment();

        FragmentManager fm = mActivity.getSupportFragmentManager();
        fm.beginTransaction().add(R.id.framelay_live_chatroom, chatRoomFragmetInstance).commitAllowingStateLoss();
    }

    /**
     * 添加非分屏的聊天弹窗
     */
    public void addUnSplitChatFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The popup is attached to the activity's content root, outside baseVideoView, so it can
        // cover the whole screen in normal mode.
        unsplitChatRoot = mActivity.findViewById(android.R.id.content);
        unsplitChatView = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.live_ui_unsplit_chat_layout, null);
        unsplitChatRoot.removeView(unsplitChatView);
        // 添加聊天布局
        unsplitChatRoot.addView(unsplitChatView, uiRequester.getControllerIndex());

        // 创建聊天室fragment
        initChatRoomFragment();
        //添加聊天室fragment
        FragmentManager fm = mActivity.getSupportFragmentManager();
        // The chat fragment goes into a container inside the inflated popup layout; that container
        // must exist in live_ui_unsplit_chat_layout.
        fm.beginTransaction().add(R.id.framlay_unsplit_chat, chatRoomFragmetInstance).commitAllowingStateLoss();
        // A tap anywhere on the popup that the chat content does not consume closes it.
        unsplitChatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 57126, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                closeUnsplitChatView();
            }
        });
        // The popup starts hidden and is shown only by showChatRoom.
        unsplitChatView.setVisibility(View.GONE);
    }

    /**
     * 初始化聊天室Fragment
     */
    private void initChatRoomFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57107, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Node data for the chat is taken from the room data, not loaded separately.
        Lessonstatus.NodeData nodedata = new Lessonstatus.NodeData();
        nodedata.isNode = mainData.isNode;
        nodedata.nodeId = mainData.nodeId;
        nodedata.nodeName = mainData.nodeName;
        // 创建聊天室
        chatRoomFragmetInstance = ChatRoomFragment.newInstance(new ChatRoomInfo(mActivity, mainData.lessonId, mainData.courseId, mainData.type, mainData.classId, mainData.courseType, mainData.assistantId, mainData.isNewStudent, mainData.isFocusStudent, mainData.hotword, mainData.stuExtData, nodedata, mainData.chatSwitch, mainData.chatWordCount, mainData.chatInterval, mainData.policyId, mainData.liveStage, mainData.liveRoomId, 1));

        // This callback object is how the chat fragment reads state from this plugin and asks it
        // for actions.
        chatRoomFragmetInstance.setShutListener(new ChatRoomView() {
            @Override
            public void showAndHide() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57127, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Chat taps toggle the same controller as taps on the video.
                uiRequester.showAndHideController();
            }

            @Override
            public void hideController() {

            }

            @Override
            public boolean mediaViewIsEnabled() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57128, new Class[0], Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // Mirrors the flag last set by bindControllerListener.
                return isTriggerController;
            }

            @Override
            public int getShutupStatus() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57129, new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
                return mShutupStatus;
            }

            /**
             * 学习助手信息
             * @return
             */
            @Override
            public Courselessoncontent.ScorePrivilegeInfo getScorePrivilegeInfo() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57130, new Class[0], Courselessoncontent.ScorePrivilegeInfo.class);
                if (result.isSupported) {
                    return (Courselessoncontent.ScorePrivilegeInfo) result.result;
                }
                return mainData.scorePrivilegeInfo;
            }

            /**
             * 热词
             * @return
             */
            @Override
            public ArrayList<String> getHotWords() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57131, new Class[0], ArrayList.class);
                if (result.isSupported) {
                    return (ArrayList) result.result;
                }
                return mainData.hotword;
            }

            @Override
            public int getFocusSwitch() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57132, new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
                // Read fresh from SwitchUtil on each call, so switch changes during the lesson are
                // picked up.
                return SwitchUtil.getSwitchStatus(mainData.courseId, mainData.lessonId, SwitchKey.FOCUSSWITCH);
            }

            @Override
            public TeacherInfo getFocusTeacherInfo() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57133, new Class[0], TeacherInfo.class);
                if (result.isSupported) {
                    return (TeacherInfo) result.result;
                }
                TeacherInfo teacherInfo = new TeacherInfo();
                // Reloads room data on each call and copies the teacher fields into a new object;
                // roomInfo is dereferenced without a null check.
                RoomData2 roomData2 = RoomData2.load(mainData.courseId, mainData.lessonId);
                teacherInfo.teacherUid = roomData2.roomInfo.teacherUid;
                teacherInfo.teacherAvatar = roomData2.roomInfo.teacherAvatar;
                teacherInfo.teacherCharacter = roomData2.roomInfo.teacherCharacter;
                teacherInfo.teacherFansCnt = roomData2.roomInfo.teacherFansCnt;
                teacherInfo.followStatus = roomData2.roomInfo.followStatus;
                teacherInfo.teacherName = roomData2.roomInfo.teacherName;
                return teacherInfo;
            }

            @Override
            public void sendDanmu(VoiceDanmuMessage message) {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 57134, new Class[]{VoiceDanmuMessage.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Messages are dropped while no danmu plugin has been set through
                // setDanmuChatPlugin.
                if (danmuChatPlugin != null) {
                    danmuChatPlugin.onDanmuReceived(message);
                }
            }

            @Override
            public int getConsultSwitch() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57135, new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
                return SwitchUtil.getSwitchStatus(mainData.courseId, mainData.lessonId, SwitchKey.COURSECONSULTSWI);
            }

            @Override
            public void gotoCourseConsult() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57136, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Loads the consult switch config parsed as CourseConsultConfig; if there is no
                // data or it did not parse, the method returns and nothing opens.
                SwitchData data = SwitchUtil.getSwitchData(mainData.courseId, mainData.lessonId, SwitchKey.COURSECONSULTSWI, new com.google.gson.reflect.TypeToken<CourseConsultConfig>() {
                }.getType());
                if (data == null || data.parseData == null) {
                    return;
                }
                UrlRouter.open(mActivity, ((CourseConsultConfig) data.parseData).url);
            }
        });

        // Registers the new fragment with the requester for the signal codes it handles, then adds
        // a window entry that holds it only weakly, so the window manager does not keep it alive.
        uiRequester.registerChatRoom(chatRoomFragmetInstance, chatRoomFragmetInstance.getSignalCodes());
        LiveRoomWindowManager.getInstance().add(new ChatroomWindow(new WeakReference<>(chatRoomFragmetInstance)));
    }

    /**
     * Set from outside after construction; it stays null until then.
     */
    private DanmuChatPlugin danmuChatPlugin;

    public void setDanmuChatPlugin(DanmuChatPlugin danmuChatPlugin) {
        this.danmuChatPlugin = danmuChatPlugin;
    }

    /**
     * 清除非分屏的聊天窗口
     */
    private void closeUnsplitChatView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57112, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides both the popup view and the fragment inside it, undoing the two steps in the
        // non-split branch of showChatRoom.
        unsplitChatView.setVisibility(View.GONE);
        // 隐藏fragment
        if (chatRoomFragmetInstance != null) {
            mActivity.getSupportFragmentManager().beginTransaction()
                    .hide(chatRoomFragmetInstance)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 绑定点击视频监听
     *
     * @param isTriggerController 是否触发controller
     */
    public void bindControllerListener(boolean isTriggerController) {
        if (PatchProxy.proxy(new Object[]{new Byte(isTriggerController ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 57108, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is stored before the listeners change, so the chat callback mediaViewIsEnabled
        // reflects the new setting straight away.
        this.isTriggerController = isTriggerController;
        if (isTriggerController) {
            // Both the full container and the stream layout get listeners, so taps on either
            // toggle the controller.
            fullContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 57137, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    uiRequester.showAndHideController();
                }
            });

            videoStreamLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 57138, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    uiRequester.showAndHideController();
                }
            });
        } else {
            // Passing null removes the listeners. Android's setOnClickListener also leaves both
            // views clickable, so taps are still consumed but do nothing.
            fullContainer.setOnClickListener(null);
            videoStreamLay.setOnClickListener(null);
        }
    }

    // ==========================================================================================
    // ================================                   分屏处理               ==================
    // ========================================================================================

    /**
     * 全屏
     */
    public void resetFullScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57109, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        materialsFragment.showCopyRight(true);
        chatroomLay.setVisibility(View.GONE);
        teacherIconLay.setVisibility(View.GONE);
        videoPresenter.hideTeacherSurface();

        if (chatRoomFragmetInstance != null) {
            mActivity.getSupportFragmentManager().beginTransaction()
                    .hide(chatRoomFragmetInstance)
                    .commitAllowingStateLoss();
        }
        LiveLog.log("setSplitScreen  点击全屏 ");
        // Passing false means only the two stream layouts are resized; the hidden panels keep
        // their last params for when split mode returns.
        initSplitScreenParames(false, videoSplitInfo.videoWidth, videoSplitInfo.videoHeight);
        //打点
        EventLogger.logEvent("LIVE_THE_NOTE_SHOWED", new String[]{"lesson_id", mainData.lessonId + ""});
    }

    /**
     * 分屏
     */
    public void resetSplitScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57110, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The reverse of resetFullScreen: the teacher surface and side column come back and the
        // layout is recomputed with the chat column.
        materialsFragment.showCopyRight(false);
        videoPresenter.showTeacherSurface();
        teacherIconLay.setVisibility(View.VISIBLE);
        chatroomLay.setVisibility(View.VISIBLE);

        // 显示fragment
        if (chatRoomFragmetInstance != null) {
            mActivity.getSupportFragmentManager().beginTransaction()
                    .show(chatRoomFragmetInstance)
                    .commitAllowingStateLoss();
        }
        LiveLog.log("");
        // Passing true makes the avatar and chat panels resize again to match the current video
        // dimensions.
        initSplitScreenParames(true, videoSplitInfo.videoWidth, videoSplitInfo.videoHeight);
        //打点
        EventLogger.logEvent("LIVE_THREE_SPLIT_SCREEN_SHOWED", new String[]{"lesson_id", mainData.lessonId + ""});
    }

    /**
     * 显示隐藏聊天室
     *
     * @param view 聊天按钮
     */
    public void showChatRoom(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 57111, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // 分屏
        if (videoSplitInfo.isSplitScreen) {

            // 当前为全屏
            if (view.isActivated()) {
                LiveEventLog.log("");
                view.setActivated(false);
                resetSplitScreen();
                LiveLog.log("nmediamanager chatroom show splitscreen");
            }// 当前为分屏
            else {
                LiveEventLog.log("");
                view.setActivated(true);
                resetFullScreen();
                LiveLog.log("nmediamanager chatroom show fullscreen");
            }


        } else {
            // In normal mode the button always opens the popup; closing happens only through a tap
            // on the popup.
            uiRequester.showAndHideController();
            // 显示聊天弹窗
            unsplitChatView.setVisibility(View.VISIBLE);
            // 显示聊天fragment
            if (chatRoomFragmetInstance != null) {
                mActivity.getSupportFragmentManager().beginTransaction()
                        .show(chatRoomFragmetInstance)
                        .commitAllowingStateLoss();
            }
        }
    }


    /**
     * 更新UI，按视频宽高重新布局
     *
     * @param videoWidth
     * @param videoHeight
     */
    public void UpdateLiveUi(int videoWidth, int videoHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(videoWidth), new Integer(videoHeight)}, this, changeQuickRedirect, false, 57113, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only split mode reacts to stream dimensions, and zero or negative sizes are ignored so
        // the last valid ratio is kept.
        if (videoSplitInfo.isSplitScreen && videoWidth > 0 && videoHeight > 0) {
            // 聊天室是否显示
            boolean isShowChatroom = isShowChatroom();
            //修改宽高
            setVideoWH(videoWidth, videoHeight);
            // 更新界面
            LiveLog.log("setSplitScreen  流回调 ");
            initSplitScreenParames(isShowChatroom, videoWidth, videoHeight);

        }
    }

    /**
     * 设置视频宽高
     *
     * @param videoWidth
     * @param videoHeight
     */
    public void setVideoWH(int videoWidth, int videoHeight) {
        // Only stores the size; nothing is re-laid out until the next layout call.
        videoSplitInfo.videoWidth = videoWidth;
        videoSplitInfo.videoHeight = videoHeight;
    }

    /**
     * 获取视频layout
     *
     * @return
     */
    public RelativeLayout getMaterialLay() {
        // Returns the stream layout, which holds MaterialsFragment.
        return videoStreamLay;
    }

    public int getVideoStreamWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57114, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Measured width of the stream layout; it is 0 before the first layout pass, not the
        // computed formatedVideoWidth.
        return videoStreamLay.getWidth();
    }


    // 释放资源
    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57115, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The timer is a singleton started in the constructor, so it is released here along with
        // this plugin.
        ScreenLessonStatusTimer.getInstance().release();
        // Only normal mode attached the popup to the content root, so only then is it detached.
        if (!videoSplitInfo.isSplitScreen && unsplitChatRoot != null) {
            unsplitChatRoot.removeView(unsplitChatView);
            unsplitChatView = null;
        }
        if (mActivity != null) {
            // 销毁聊天室
            if (chatRoomFragmetInstance != null) {
                // Each fragment is removed in its own transaction; the chat fragment's window
                // entry and requester registration are not undone here.
                mActivity.getSupportFragmentManager().beginTransaction().remove(chatRoomFragmetInstance).commitAllowingStateLoss();
            }

            // 销毁课件，老师头像
            if (materialsFragment != null) {
                mActivity.getSupportFragmentManager().beginTransaction().remove(materialsFragment).commitAllowingStateLoss();
            }
            if (teacherIconFragment != null) {
                mActivity.getSupportFragmentManager().beginTransaction().remove(teacherIconFragment).commitAllowingStateLoss();
            }
        }
    }

    public void setmShutupStatus(int mShutupStatus) {
        if (PatchProxy.proxy(new Object[]{new Integer(mShutupStatus)}, this, changeQuickRedirect, false, 57116, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before forwarding so the chat callback getShutupStatus returns the same value the
        // fragment was just told.
        this.mShutupStatus = mShutupStatus;
        // 禁言状态通知fragment
        if (chatRoomFragmetInstance != null) {
            chatRoomFragmetInstance.onMuteStatusChanged(mShutupStatus);
        }
    }

    public void setShutUpStatus(Signalrestore.FeatureStatus.Chat chat) {
        if (PatchProxy.proxy(new Object[]{chat}, this, changeQuickRedirect, false, 57117, new Class[]{Signalrestore.FeatureStatus.Chat.class}, Void.TYPE).isSupported) {
            return;
        }
        if (chatRoomFragmetInstance != null) {
            // Forwards the chat feature state to the fragment; it is ignored if no chat fragment
            // exists.
            chatRoomFragmetInstance.onChatStatusChanged(chat);
        }
    }

    public FrameLayout getMicMemberViewParentView() {
        // The chat container doubles as the parent for mic-member views.
        return chatroomLay;
    }

    /**
     * 在视频流布局底部居中添加view
     *
     * @param controllerView
     */
    public void addSplitScreenHandsView(View controllerView) {
        if (PatchProxy.proxy(new Object[]{controllerView}, this, changeQuickRedirect, false, 57118, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Looks up the same view as fullStreamLay, so the added view follows that box's computed
        // size and centring.
        RelativeLayout controllerLay = baseVideoView.findViewById(R.id.relay_full_stremlayout);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pinned to the bottom and centred horizontally inside the outer stream layout; each call
        // adds another child.
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        controllerLay.addView(controllerView, lp);
    }

}
