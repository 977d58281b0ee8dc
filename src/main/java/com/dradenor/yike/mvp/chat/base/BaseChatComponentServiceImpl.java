/*
 * Builds and wires the live-room chat UI: it creates an InteractChatPlugin, a parser registered as
 * its receiver, and a ChatPluginComponent view placed in the chat operation container, and it adds
 * teacher, owner and notice bubble containers to the courseware container. The plugin pulls what
 * it needs on demand through two anonymous adapters. IChatRequestData answers room, user and
 * configuration questions from RoomData2, SignalCache, UserStatusManager and the
 * ChatComponentDiffConfigure. IChatControlView reports send permission, full-screen state, the
 * shared bubble map and panel settings. The bubble map is shared state, also handed to
 * MathGroupStudentChatBubbleHandler through GroupStudentBubbleRunner and flushed into the plugin
 * by GroupStudentBubbleCallback. All setup happens in the constructor, and onDestroy undoes the
 * registrations and drops the plugin.
 */
package com.dradenor.yike.mvp.chat.base;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.data.model.RoomData2;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache;
import com.baidu.homework.livecommon.baseroom.model.AssistantInfo;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.gson.GsonUtils;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.chat.IChatComponentService;
import com.dradenor.yike.mvp.chat.components.ChatPluginComponent;
import com.dradenor.yike.mvp.chat.math.service.ChatComponentDiffConfigure;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.teacher.service.ITeacherAvatarComponentService;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernToastView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.InteractChatParser;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.InteractChatPlugin;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractEmojiChatView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractHotChatView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.EmojiChatModel;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.HotChatModel;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatControlView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatRequestData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseChatComponentServiceImpl extends AbsComponentService implements IChatComponentService {
    /**
     * Passed to every PatchProxy.proxy call in this class; when the proxy reports a call as
     * supported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "service-chat-math";
    protected boolean isIMC;
    /**
     * Read only through IChatControlView.getDisablesendMsg, which inverts it; enableChatService is
     * the only writer, so sending is allowed until that is called with false.
     */
    private boolean enableChat = true;
    /**
     * Bubble containers keyed by string. initChatMessagePanel fills keys "3", "2" and "7", and
     * getHashMap hands the plugin this exact map. It is package-private because the group-student
     * runner and callback in this package read it directly.
     */
    HashMap<String, ViewGroup> bubbleHm = new HashMap<>();
    /**
     * Null until initPlugin runs, and set back to null by onDestroy; the callbacks that use it
     * check for null first.
     */
    InteractChatPlugin plugin;
    private ChatPluginComponent chatPluginComponent;
    protected ViewGroup chatOpContainer;
    private ViewGroup chatMessageContainer;
    private InteractChatParser parse;
    private UserStatusManager userStatusManager;
    private UserStatusManager.UserStatusChangeListener statusChangeListener;
    /**
     * Set by configDiff at the very start of init; it must exist before initChatMessagePanel,
     * because the group-student runner reads configBubbleExtParam from it.
     */
    ChatComponentDiffConfigure chatComponentDiffConfigure;
    private ViewGroup courseWareContainer;
    private IntelligentConcernToastView toastView;
    private long courseId;
    private long lessonId;
    /**
     * Kept so that onDestroy can remove the same observer instance from roomStateLiveData.
     */
    private Observer<LivingRoomViewModel.RoomState> fullScreenLiveDataO = null;

    /**
     * Everything is built here: prepareHandler runs first and then init. The overridable hooks
     * (configDiff, handleTeacherNotice, handleOwnerBubble, handleTeacherBubble) are therefore
     * called before any subclass constructor body has run, while subclass fields are still at
     * their defaults.
     */
    public BaseChatComponentServiceImpl(ControllerProvider controllerProvider, ViewGroup chatOpContainer, ViewGroup chatMessageContainer, UserStatusManager userStatusManager, ViewGroup courseWareContainer, IntelligentConcernToastView toastView, long courseId, long lessonId, boolean isIMC) {
        super(controllerProvider);
        this.chatOpContainer = chatOpContainer;
        this.chatMessageContainer = chatMessageContainer;
        this.userStatusManager = userStatusManager;
        this.courseWareContainer = courseWareContainer;
        this.toastView = toastView;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.isIMC = isIMC;
        // Called before init; the user-join listener registered during init posts to handler and
        // skips posting when handler is null.
        prepareHandler();
        init();
    }

    /**
     * Order matters here. The diff configure must exist before the bubble panel and the plugin
     * read it. The bubble panel runs its first group-student pass before the plugin exists, so
     * that pass cannot flush. The parser and chat op view can only be created once initPlugin has
     * set plugin.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43876, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.chatComponentDiffConfigure = configDiff();
        initChatMessagePanel();
        monitorScreenStatus();
        initPlugin();
        // The parser comes from the plugin and is registered back on it; onDestroy unregisters
        // this same instance.
        this.parse = this.plugin.createParser();
        this.plugin.registerReceiver(this.parse);
        ChatComponentDiffConfigure chatComponentDiffConfigure = this.chatComponentDiffConfigure;
        // Without a chat-op config, the default math container layout is used and IMC hands-up is
        // off; otherwise the config supplies both the layout id and the hands-up flag.
        this.chatPluginComponent = new ChatPluginComponent(this.controllerProvider.getContext(), chatComponentDiffConfigure.configChatOpModuleAbout() == null ? R.layout.math_chat_plugin_container : chatComponentDiffConfigure.configChatOpModuleAbout().configChatOpComponentLayoutId(), this.chatComponentDiffConfigure.configChatOpModuleAbout() != null && this.chatComponentDiffConfigure.configChatOpModuleAbout().isIMCHandsUp());
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        // Only RelativeLayout and FrameLayout containers get explicit params, and both fill the
        // parent. In a RelativeLayout the view is centered horizontally. In a FrameLayout it is
        // pinned bottom-center.
        ViewGroup chatOpContainer = this.chatOpContainer;
        if (chatOpContainer instanceof RelativeLayout) {
            marginLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((RelativeLayout.LayoutParams) marginLayoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (chatOpContainer instanceof FrameLayout) {
            marginLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((FrameLayout.LayoutParams) marginLayoutParams).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        this.chatOpContainer.addView(this.chatPluginComponent, marginLayoutParams);
        // The toast view is set and the component bound before initCommit hands the component to
        // the plugin.
        this.plugin.setToastView(this.toastView);
        this.chatPluginComponent.bind(this.plugin);
        this.plugin.initCommit(this.chatPluginComponent);
    }

    /**
     * Hook for subclasses to supply variant settings. The default is an empty anonymous
     * ChatComponentDiffConfigure, so every setting falls back to that class's own defaults. It is
     * called from the constructor, before subclass constructors run.
     */
    public ChatComponentDiffConfigure configDiff() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43877, new Class[0], ChatComponentDiffConfigure.class);
        if (result.isSupported) {
            return (ChatComponentDiffConfigure) result.result;
        }
        return new ChatComponentDiffConfigure() {
        };
    }

    /**
     * Reads room data once and builds the plugin with two adapters. classId, the hot and emoji
     * word lists and canTalk are captured now, so later changes are not seen through those
     * getters. getLiveRoomId and getPathInfo reload RoomData2 on every call instead. The chat
     * timing and word-count getters read fields of the captured roomData object each time.
     */
    private void initPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43878, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The context must be a LiveBaseActivity; any other context type makes this cast throw
        // ClassCastException.
        LiveBaseActivity liveBaseActivity = (LiveBaseActivity) this.controllerProvider.getContext();
        final RoomData2 roomData = RoomData2.load(this.courseId, this.lessonId);
        final long classId = roomData.studentInfo.classId;
        final List<TeachingInitroom.RoomInfoItem.HotWordItem> hotWords = roomData.appConfig.hotWord;
        final List<TeachingInitroom.RoomInfoItem.EmotWordItem> emotWords = roomData.appConfig.emotWords;
        // canTalk comes from the cached value for this course and lesson; the cast assumes the
        // cache holds a Signalrestore.
        final int canTalk = ((Signalrestore) SignalCache.getInstance().getValue(this.courseId, this.lessonId)).featureStatus.canTalk;
        this.plugin = new InteractChatPlugin(liveBaseActivity, new IChatRequestData() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public long getCourseId() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43896, new Class[0], Long.TYPE);
                if (result.isSupported) {
                    return ((Long) result.result).longValue();
                }
                return BaseChatComponentServiceImpl.this.courseId;
            }

            @Override
            public long getLessonId() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43897, new Class[0], Long.TYPE);
                if (result.isSupported) {
                    return ((Long) result.result).longValue();
                }
                return BaseChatComponentServiceImpl.this.lessonId;
            }

            @Override
            public long getClassId() {
                return classId;
            }

            @Override
            public String getStuExtData() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43898, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                // When RoomData.isNm holds, the structured stuExtData is serialized to JSON with
                // Gson; otherwise the stuExtStr string is returned as is.
                return RoomData.isNm(getCourseId(), getLessonId()) ? GsonUtils.toJson(roomData.studentInfo.stuExtData) : roomData.studentInfo.stuExtStr;
            }

            @Override
            public int getCantalk() {
                return canTalk;
            }

            @Override
            public long getDisplayChatTime() {
                // Multiplied by 1000 in long arithmetic, so a configured 5 is returned as 5000.
                return roomData.appConfig.chat.displayChatTime * 1000L;
            }

            @Override
            public long getChatInterCval() {
                // Scaled by 1000 like getDisplayChatTime, so a configured 3 becomes 3000.
                return roomData.appConfig.chat.chatInterval * 1000;
            }

            @Override
            public ArrayList<HotChatModel> getHotChatModel() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43899, new Class[0], ArrayList.class);
                // Builds a fresh list from the captured hot words on every call.
                return result.isSupported ? (ArrayList) result.result : BaseChatComponentServiceImpl.this.getHotChatData(hotWords);
            }

            @Override
            public ArrayList<EmojiChatModel> getEmojiChatModel() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43900, new Class[0], ArrayList.class);
                return result.isSupported ? (ArrayList) result.result : BaseChatComponentServiceImpl.this.getEmojiChatData(emotWords);
            }

            @Override
            public int getChatWordCount() {
                return roomData.appConfig.chat.chatWordCount;
            }

            @Override
            public long getTeacherUid() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43901, new Class[0], Long.TYPE);
                if (result.isSupported) {
                    return ((Long) result.result).longValue();
                }
                // Read from UserStatusManager on every call, so it follows teacher info updates
                // rather than a snapshot taken at setup.
                return BaseChatComponentServiceImpl.this.userStatusManager.getTeacherInfo().uid;
            }

            @Override
            public int getOwnerLabelId() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43902, new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
                return BaseChatComponentServiceImpl.this.userStatusManager.getOwnUserInfo().labelId;
            }

            @Override
            public AssistantInfo getAssistantInfo() {
                return roomData.studentInfo.assistantInfo;
            }

            @Override
            public boolean configFrameChange() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43903, new Class[0], Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // This and getOwnAreaHeight read the diff configure at call time, so whatever
                // configDiff returned governs them.
                return BaseChatComponentServiceImpl.this.chatComponentDiffConfigure.isMix();
            }

            @Override
            public int getOwnAreaHeight() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43904, new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
                return BaseChatComponentServiceImpl.this.chatComponentDiffConfigure.getOwnerAreaHeight();
            }

            @Override
            public InteractHotChatView.HotViewDiffConfigure configHotViewAbout() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43905, new Class[0], InteractHotChatView.HotViewDiffConfigure.class);
                if (result.isSupported) {
                    return (InteractHotChatView.HotViewDiffConfigure) result.result;
                }
                return BaseChatComponentServiceImpl.this.chatComponentDiffConfigure.configHotWordsModuleAbout();
            }

            @Override
            public InteractEmojiChatView.EmojiViewDiffConfigure configEmojiViewAbout() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43906, new Class[0], InteractEmojiChatView.EmojiViewDiffConfigure.class);
                if (result.isSupported) {
                    return (InteractEmojiChatView.EmojiViewDiffConfigure) result.result;
                }
                return BaseChatComponentServiceImpl.this.chatComponentDiffConfigure.configEmojiWordsModuleAbout();
            }

            @Override
            public int configEditButtonRes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43907, new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
                // 0 when there is no chat-op config; otherwise the configured input button
                // resource id.
                return BaseChatComponentServiceImpl.this.chatComponentDiffConfigure.configChatOpModuleAbout() != null ? BaseChatComponentServiceImpl.this.chatComponentDiffConfigure.configChatOpModuleAbout().configInputButtonResId() : 0;
            }

            @Override
            public int configHotWordButtonRes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43908, new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
                // Same fallback as configEditButtonRes: 0 without a chat-op config.
                return BaseChatComponentServiceImpl.this.chatComponentDiffConfigure.configChatOpModuleAbout() != null ? BaseChatComponentServiceImpl.this.chatComponentDiffConfigure.configChatOpModuleAbout().configHotWordsButtonResId() : 0;
            }

            public long getLiveRoomId() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43909, new Class[0], Long.TYPE);
                if (result.isSupported) {
                    return ((Long) result.result).longValue();
                }
                // Reloads RoomData2 on each call instead of using the roomData captured at setup.
                return RoomData2.load(BaseChatComponentServiceImpl.this.courseId, BaseChatComponentServiceImpl.this.lessonId).roomInfo.liveRoomId;
            }

            public String getPathInfo() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43910, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return RoomData2.load(BaseChatComponentServiceImpl.this.courseId, BaseChatComponentServiceImpl.this.lessonId).studentInfo.pathInfo;
            }
        }, new IChatControlView() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean getDisablesendMsg() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43911, new Class[0], Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // Inverted flag: after enableChatService(false), this returns true.
                return !BaseChatComponentServiceImpl.this.enableChat;
            }

            @Override
            public boolean isFullScreen() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43912, new Class[0], Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // False whenever the animation dispatch service is not registered.
                ILivingRoomComponentAnimExecutorDispatchComponentService iLivingRoomComponentAnimExecutorDispatchComponentService = ComponentServiceManager.getInstance().getService(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
                return iLivingRoomComponentAnimExecutorDispatchComponentService != null && iLivingRoomComponentAnimExecutorDispatchComponentService.isInFullScreenStatus();
            }

            @Override
            public HashMap<String, ViewGroup> getHashMap() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43913, new Class[0], HashMap.class);
                if (result.isSupported) {
                    return (HashMap) result.result;
                }
                // Hands out the live map itself, so the plugin sees any entries added after this
                // call.
                return BaseChatComponentServiceImpl.this.bubbleHm;
            }

            @Override
            public int configRadius() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43914, new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
                // The radius is 0 when no chat panel config is supplied.
                return BaseChatComponentServiceImpl.this.chatComponentDiffConfigure.configChatPanelAbout() != null ? BaseChatComponentServiceImpl.this.chatComponentDiffConfigure.configChatPanelAbout().configBgRadius() : 0;
            }

            @Override
            public boolean isOnlyShowTeacherChat() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43915, new Class[0], Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // Defers to the control bar's filter; without that service, all chat is shown.
                IControlBarComponentService iControlBarComponentService = ComponentServiceManager.getInstance().getService(IControlBarComponentService.class);
                if (iControlBarComponentService != null) {
                    return iControlBarComponentService.isOnlyShowTeacherChat();
                }
                return false;
            }
        });
    }

    /**
     * Only flips the flag and redraws nothing; the plugin picks up the change the next time it
     * asks getDisablesendMsg. Unlike most methods here, this one has no PatchProxy check.
     */
    @Override
    public void enableChatService(boolean enableChat) {
        this.enableChat = enableChat;
    }

    /**
     * Shows or hides the chat op component and the message container together, as VISIBLE or
     * GONE; a null view is skipped.
     */
    @Override
    public void enableChatFunction(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43879, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ChatPluginComponent chatPluginComponent = this.chatPluginComponent;
        if (chatPluginComponent != null) {
            chatPluginComponent.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
        ViewGroup chatMessageContainer = this.chatMessageContainer;
        if (chatMessageContainer != null) {
            chatMessageContainer.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Converts each hot word item into a HotChatModel with its word, color and inner color,
     * keeping list order. An empty list gives an empty result; a null list throws
     * NullPointerException in the loop.
     */
    private ArrayList<HotChatModel> getHotChatData(List<TeachingInitroom.RoomInfoItem.HotWordItem> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 43880, new Class[]{List.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<HotChatModel> arrayList = new ArrayList<>();
        for (TeachingInitroom.RoomInfoItem.HotWordItem hotWordItem : list) {
            HotChatModel hotChatModel = new HotChatModel();
            hotChatModel.setHotText(hotWordItem.word);
            hotChatModel.setHotColor(hotWordItem.color);
            hotChatModel.setHotInnerColor(hotWordItem.inner);
            arrayList.add(hotChatModel);
        }
        return arrayList;
    }

    /**
     * Copies each emoji item's word, icon id and pack id, plus its animation and png/json urls,
     * into a new EmojiChatModel. Empty and null input behave as in getHotChatData.
     */
    private ArrayList<EmojiChatModel> getEmojiChatData(List<TeachingInitroom.RoomInfoItem.EmotWordItem> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 43881, new Class[]{List.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<EmojiChatModel> arrayList = new ArrayList<>();
        for (TeachingInitroom.RoomInfoItem.EmotWordItem emotWordItem : list) {
            EmojiChatModel emojiChatModel = new EmojiChatModel();
            emojiChatModel.word = emotWordItem.word;
            emojiChatModel.iconId = emotWordItem.iconId;
            emojiChatModel.packId = emotWordItem.packId;
            emojiChatModel.emojiUrls.animation = emotWordItem.content.animation;
            emojiChatModel.emojiUrls.urls.png = emotWordItem.content.urls.png;
            emojiChatModel.emojiUrls.urls.json = emotWordItem.content.urls.json;
            arrayList.add(emojiChatModel);
        }
        return arrayList;
    }

    /**
     * Returns the teacher avatar view from its service, or null when that service is not
     * registered; handleTeacherBubble uses it to place the teacher bubble.
     */
    public View getTeacherComponent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43882, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ITeacherAvatarComponentService iTeacherAvatarComponentService = ComponentServiceManager.getInstance().getService(ITeacherAvatarComponentService.class);
        if (iTeacherAvatarComponentService != null) {
            return iTeacherAvatarComponentService.queryTeacherAvatarComponent();
        }
        return null;
    }

    @Override
    public View getChatMessagePanel() {
        return null;
    }

    @Override
    public void switch2AllMsg() {
    }

    @Override
    public void switch2TeacherMsg() {
    }

    /**
     * Creates the bubble containers and registers them in bubbleHm under "3" (the bubble layout
     * inside the inflated notice view), "2" (the teacher column) and "7" (the owner column), then
     * starts the group-student bubble pass. Each container is handed to its hook before its map
     * entry is made.
     */
    private void initChatMessagePanel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43883, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LinearLayout teacherColumn = new LinearLayout(this.chatOpContainer.getContext());
        // Bubbles in both columns stack downward.
        teacherColumn.setOrientation(LinearLayout.VERTICAL);
        handleTeacherBubble(teacherColumn);
        LinearLayout ownerColumn = new LinearLayout(this.chatOpContainer.getContext());
        ownerColumn.setOrientation(LinearLayout.VERTICAL);
        handleOwnerBubble(ownerColumn);
        // Inflated without a parent so the hook decides where it goes; the default hook adds it to
        // the courseware container.
        View noticeView = LayoutInflater.from(this.chatOpContainer.getContext()).inflate(R.layout.math_live_teacher_notice, null, false);
        handleTeacherNotice(noticeView);
        this.bubbleHm.put("3", (ViewGroup) noticeView.findViewById(R.id.class_teacher_bubble_lly));
        this.bubbleHm.put("2", teacherColumn);
        this.bubbleHm.put("7", ownerColumn);
        initBubbleInfo();
    }

    /**
     * Overridable hook; the default appends the notice view to the courseware container with that
     * container's default layout params.
     */
    public void handleTeacherNotice(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 43884, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.courseWareContainer.addView(view);
    }

    /**
     * Overridable hook; the default places the owner column at wrap-content size in the
     * bottom-right corner. It uses FrameLayout params, so the
     * courseware container must accept them.
     */
    public void handleOwnerBubble(LinearLayout linearLayout) {
        if (PatchProxy.proxy(new Object[]{linearLayout}, this, changeQuickRedirect, false, 43885, new Class[]{LinearLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        this.courseWareContainer.addView(linearLayout, layoutParams);
    }

    /**
     * Overridable hook; the default pins the teacher column to the top-right and then, after
     * layout, moves it down to the teacher avatar's height.
     */
    public void handleTeacherBubble(final LinearLayout linearLayout) {
        if (PatchProxy.proxy(new Object[]{linearLayout}, this, changeQuickRedirect, false, 43886, new Class[]{LinearLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT;
        this.courseWareContainer.addView(linearLayout, layoutParams);
        // Posted so that the measurement runs after the views are laid out; window locations read
        // during construction would not yet be final.
        linearLayout.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43916, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                int[] containerLocation = new int[2];
                BaseChatComponentServiceImpl.this.courseWareContainer.getLocationInWindow(containerLocation);
                int[] teacherLocation = new int[2];
                View teacherComponent = BaseChatComponentServiceImpl.this.getTeacherComponent();
                // Without a teacher avatar view, the bubble keeps its initial top margin of 0.
                if (teacherComponent == null) {
                    return;
                }
                teacherComponent.getLocationInWindow(teacherLocation);
                // Align the bubble's top with the teacher avatar inside the courseware container
                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
                // The window y of the avatar minus the window y of the container: with the avatar
                // at 300 and the container at 120, the margin becomes 180.
                layoutParams2.topMargin = teacherLocation[1] - containerLocation[1];
                linearLayout.setLayoutParams(layoutParams2);
                linearLayout.invalidate();
            }
        });
    }

    /**
     * Runs one group-student pass now, then another 500 ms after each user join, posted on
     * handler. The listener is stored so onDestroy can remove it.
     */
    private void initBubbleInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43887, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs synchronously during init, before initPlugin, so a callback delivered now finds
        // plugin null and does not flush.
        new GroupStudentBubbleRunner(this).run();
        this.statusChangeListener = new UserStatusManager.DefaultUserStatusChangeListenerImpl() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onUserJoin() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43917, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Keeps the default listener behavior before scheduling the refresh.
                super.onUserJoin();
                if (BaseChatComponentServiceImpl.this.handler != null) {
                    // Each join posts a new runner; when handler is null, the refresh is skipped.
                    BaseChatComponentServiceImpl.this.handler.postDelayed(new GroupStudentBubbleRunner(BaseChatComponentServiceImpl.this), 500);
                }
            }
        };
        this.userStatusManager.addChangeListener(this.statusChangeListener);
    }

    /**
     * Observes room state for the activity's lifecycle and closes every chat pop window on any
     * change while the animation service reports full screen. The RoomState value itself is not
     * inspected.
     */
    private void monitorScreenStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43888, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The chat op container must belong to a FragmentActivity; onDestroy repeats the same
        // cast.
        FragmentActivity fragmentActivity = (FragmentActivity) this.chatOpContainer.getContext();
        LivingRoomViewModel.getViewModel(fragmentActivity).roomStateLiveData.observe(fragmentActivity, this.fullScreenLiveDataO = new Observer<LivingRoomViewModel.RoomState>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(LivingRoomViewModel.RoomState roomState) {
                // plugin is null if state arrives before initPlugin or after onDestroy, so those
                // changes are ignored.
                if (PatchProxy.proxy(new Object[]{roomState}, this, changeQuickRedirect, false, 43918, new Class[]{LivingRoomViewModel.RoomState.class}, Void.TYPE).isSupported || BaseChatComponentServiceImpl.this.plugin == null) {
                    return;
                }
                ILivingRoomComponentAnimExecutorDispatchComponentService iLivingRoomComponentAnimExecutorDispatchComponentService = ComponentServiceManager.getInstance().getService(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
                if (iLivingRoomComponentAnimExecutorDispatchComponentService == null || !iLivingRoomComponentAnimExecutorDispatchComponentService.isInFullScreenStatus()) {
                    return;
                }
                BaseChatComponentServiceImpl.this.plugin.hideAllPopWindow();
            }
        });
    }

    /**
     * Forwards to the plugin; does nothing once onDestroy has cleared plugin.
     */
    @Override
    public void hideAllPopWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43889, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        InteractChatPlugin interactChatPlugin = this.plugin;
        if (interactChatPlugin != null) {
            interactChatPlugin.hideAllPopWindow();
        }
    }

    /**
     * Forwards the message to the plugin; ignored after onDestroy.
     */
    @Override
    public void debugSendMessage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 43890, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        InteractChatPlugin interactChatPlugin = this.plugin;
        if (interactChatPlugin != null) {
            interactChatPlugin.debugSendMessage(message);
        }
    }

    /**
     * Removes, in turn, the parser receiver, the room-state observer and the user status listener.
     * plugin is cleared last, so any callback still in flight, such as a delayed group-student
     * runner or its done callback, sees null and does nothing.
     */
    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 43891, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(lifecycleOwner);
        FragmentActivity fragmentActivity = (FragmentActivity) this.chatOpContainer.getContext();
        // Unregisters the same parser instance that init registered; skipped when either was never
        // set.
        if (this.plugin != null && this.parse != null) {
            this.plugin.unRegisterReceiver(this.parse);
        }
        if (this.fullScreenLiveDataO != null) {
            LivingRoomViewModel.getViewModel(fragmentActivity).roomStateLiveData.removeObserver(this.fullScreenLiveDataO);
            // Cleared so that a second onDestroy does not try to remove it again.
            this.fullScreenLiveDataO = null;
        }
        if (this.userStatusManager != null && this.statusChangeListener != null) {
            this.userStatusManager.removeChangeListener(this.statusChangeListener);
        }
        this.plugin = null;
    }
}
