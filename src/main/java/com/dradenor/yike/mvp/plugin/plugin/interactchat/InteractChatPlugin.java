/*
 * Connects a live-room chat plugin to its host through two interfaces: IChatRequestData supplies
 * course and lesson ids, configuration and chat data, while IChatControlView reports screen and
 * display state. init builds either an emoji picker or a hot-phrase picker, plus the send dialog.
 * Incoming messages enter at onReceiveChatMessage, pass the filters in showMessage and become a
 * MessageModel. updateBubbleMessage then shows them through the ChatBubbleManger singleton, which
 * also shows the user's own messages after a submit. Every method first calls PatchProxy.proxy;
 * when that reports the call as supported, the method returns that result and skips its own body.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.model.v1.Pullmessage;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.model.AssistantInfo;
import com.baidu.homework.livecommon.baseroom.util.SwitchKey;
import com.baidu.homework.livecommon.baseroom.util.SwitchUtil;
import com.baidu.homework.livecommon.AppVersion;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.bubble.ChatBubbleManger;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractButtonView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractEmojiChatView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractHotChatView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractSendChatView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatControlView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatRequestData;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.Xssubmitmessage;

import java.util.Map;

import org.json.JSONObject;

public class InteractChatPlugin extends AbsInteractChatPlugin {

    private static final String TAG = "InteractChatPlugin";
    /**
     * Static handle passed to every PatchProxy.proxy call in this class; the anonymous callback
     * below keeps its own separate field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String BUBBLEOWNKEY = "7";
    // 老师气泡
    public static final String BUBBLETEACHERKEY = "2";
    // 班主任气泡
    public static final String BUBBLECLASSTEACHERKEY = "3";
    /**
     * Shared static logger with tag "RoomBaseChat"; onReceiveChatMessage writes the text of each
     * received message to it.
     */
    public static Logger L = new Logger("RoomBaseChat", true);

    /**
     * Filled from iChatControlView.getHashMap() in the constructor and replaced only through
     * flushBubbleMap.
     */
    @Deprecated
    protected Map<String, ViewGroup> bubbleContainerMap;
    protected IChatRequestData iChatRequestData;
    protected IChatControlView iChatControlView;
    /**
     * Stays false until init reads the switch, so student bubbles shown before init never get a
     * personal title.
     */
    private boolean showPersonalTitle = false;

    /**
     * iChatRequestData is assigned before mustCallConstructor because that call reads its course
     * id, lesson id and chat interval; it must be non-null. iChatControlView and the bubble map
     * are set only after that call returns.
     */
    public InteractChatPlugin(LiveBaseActivity activity, IChatRequestData iChatRequestData, IChatControlView iChatControlView) {
        super(activity);
        this.iChatRequestData = iChatRequestData;
        mustCallConstructor(activity, iChatRequestData.getCourseId(), iChatRequestData.getLessonId(), iChatRequestData.getChatInterCval());
        this.iChatControlView = iChatControlView;
        this.bubbleContainerMap = iChatControlView.getHashMap();
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51953, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The emoji picker is built only in emoji mode with a non-empty emoji model. Otherwise,
        // even in emoji mode, the hot-phrase picker is built, so this call creates only one of the
        // two views.
        if (isEmojiChat() && !iChatRequestData.getEmojiChatModel().isEmpty()) {
            emojiChatView = new InteractEmojiChatView(mActivity, iChatRequestData.configEmojiViewAbout());
            emojiChatView.setEmojiChatData(iChatRequestData.getEmojiChatModel());
            emojiChatView.setISendHotChatMessageListener(this);
        } else {
            hotChatView = new InteractHotChatView(mActivity, iChatRequestData.configHotViewAbout());
            hotChatView.setHotChatData(iChatRequestData.getHotChatModel());
            hotChatView.setISendHotChatMessageListener(this);
        }
        // The send dialog is always built, and its character limit comes from the request data.
        sendChatView = new InteractSendChatView(mActivity, this);
        sendChatView.setLimitNum(iChatRequestData.getChatWordCount());
        // Only a switch value of exactly 1 turns on personal titles; any other value, including 0,
        // leaves them off.
        showPersonalTitle = SwitchUtil.getSwitchValue(iChatRequestData.getCourseId(), iChatRequestData.getLessonId(), SwitchKey.SHOW_PERSONAL_TITLE) == 1;
        Log.d("personal_title2", "是否显示头衔气泡:" + showPersonalTitle);
    }

    /**
     * Builds the handler with a callback that reads live state on each call, so ChatHandler always
     * sees the current full-screen flag and can-talk value rather than copies taken at creation
     * time.
     */
    @Override
    public ChatHandler generateChatHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51954, new Class[0], ChatHandler.class);
        if (result.isSupported) {
            return (ChatHandler) result.result;
        }
        return new ChatHandler(this.activity, iChatRequestData.getCourseId(), iChatRequestData.getLessonId(), new ChatHandler.OnUpdateCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onUpdateStatus() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51967, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Applies the handler's current enabled state to both the edit button and the
                // hot-word button, so the two buttons always switch together.
                boolean isCurrentEnable = chatHandler.isCurrentEnable();
                editButtonView.setClickStatus(isCurrentEnable);
                hotWordButtonView.setClickStatus(isCurrentEnable);
            }

            @Override // com.dradenor.yike.mvp.plugin.plugin.interactchat.ChatHandler.OnUpdateCallback
            public boolean requestIsFullScreen() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51968, new Class[0], Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                return iChatControlView.isFullScreen();
            }

            @Override // com.dradenor.yike.mvp.plugin.plugin.interactchat.ChatHandler.OnUpdateCallback
            public int requestCanTalk() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51969, new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                return iChatRequestData.getCantalk();
            }
        });
    }

    /**
     * A null or empty map is ignored, and the previous map is kept.
     */
    @Deprecated
    public void flushBubbleMap(Map<String, ViewGroup> map) {
        if (map != null && !map.isEmpty()) {
            this.bubbleContainerMap = map;
        }
    }

    /**
     * Teacher and lecture messages go only to the teacher bubble in mToastView and return early,
     * so a message never produces both bubble kinds. Every other type, including the user's own
     * messages, becomes a student bubble that carries the emoji-mode flag and the personal-title
     * setting. messageModel must be non-null.
     */
    public void updateBubbleMessage(MessageModel messageModel) {
        if (PatchProxy.proxy(new Object[]{messageModel}, this, changeQuickRedirect, false, 51955, new Class[]{MessageModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (messageModel.uType == MessageModel.uType_TEACHER || messageModel.uType == MessageModel.uType_LECTURE) {
            ChatBubbleManger.INSTANCE.showTeacherBubble(messageModel, mToastView, iChatRequestData.getCourseId(), iChatRequestData.getLessonId());
            return;
        }
        ChatBubbleManger.INSTANCE.showStudentBubble(this.mActivity, messageModel, isEmojiChat(), iChatRequestData.getCourseId(), iChatRequestData.getLessonId(), showPersonalTitle);
    }

    @Override // com.dradenor.yike.mvp.plugin.plugin.interactchat.AbsInteractChatPlugin
    public void hideHotChatView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51956, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Which view is hidden follows isEmojiChat. The null checks cover the case where init
        // built the other view instead.
        if (isEmojiChat()) {
            InteractEmojiChatView interactEmojiChatView = this.emojiChatView;
            if (interactEmojiChatView != null) {
                interactEmojiChatView.hidePopWindow();
                return;
            }
        }
        InteractHotChatView interactHotChatView = this.hotChatView;
        if (interactHotChatView != null) {
            interactHotChatView.hidePopWindow();
        }
    }

    @Override // com.dradenor.yike.mvp.plugin.plugin.interactchat.AbsInteractChatPlugin
    public void onSubmitSuccess(Xssubmitmessage xssubmitmessage, MessageModel messageModel) {
        if (PatchProxy.proxy(new Object[]{xssubmitmessage, messageModel}, this, changeQuickRedirect, false, 51957, new Class[]{Xssubmitmessage.class, MessageModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base handling runs first, and then the submitted message is shown as a bubble; this
        // is how the user's own messages appear, because onReceiveChatMessage skips them.
        super.onSubmitSuccess(xssubmitmessage, messageModel);
        updateBubbleMessage(messageModel);
    }

    @Override // com.dradenor.yike.mvp.plugin.plugin.interactchat.AbsInteractChatPlugin
    public void onSubmitFailure(MessageModel messageModel, NetError2 netError2) {
        if (PatchProxy.proxy(new Object[]{messageModel, netError2}, this, changeQuickRedirect, false, 51958, new Class[]{MessageModel.class, NetError2.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSubmitFailure(messageModel, netError2);
        // Among failures, only one whose status isStatusError matches to 596 still shows the
        // message bubble; every other failure shows nothing here.
        if (isStatusError(netError2, 596)) {
            updateBubbleMessage(messageModel);
        }
    }

    @Override // com.dradenor.yike.mvp.plugin.plugin.interactchat.AbsInteractChatPlugin
    public void onShutUpOn(JSONObject jSONObject) {
        if (PatchProxy.proxy(new Object[]{jSONObject}, this, changeQuickRedirect, false, 51959, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onShutUpOn(jSONObject);
        // After the base class processes the mute, every picker, the send dialog and the bubbles
        // are closed, so no input surface stays open.
        hideAllPopWindow();
    }

    /**
     * Each view is checked on its own for null and for showing, so this works whichever picker
     * init created, and closing an already hidden view is skipped.
     */
    public void hideAllPopWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51960, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ChatBubbleManger.INSTANCE.hideBubble();
        InteractSendChatView interactSendChatView = this.sendChatView;
        if (interactSendChatView != null && interactSendChatView.isShowing()) {
            this.sendChatView.dismiss();
        }
        InteractHotChatView interactHotChatView = this.hotChatView;
        if (interactHotChatView != null && interactHotChatView.isShowing()) {
            this.hotChatView.hidePopWindow();
        }
        InteractEmojiChatView interactEmojiChatView = this.emojiChatView;
        if (interactEmojiChatView == null || !interactEmojiChatView.isShowing()) {
            return;
        }
        this.emojiChatView.hidePopWindow();
    }

    private void showMessage(Pullmessage.ListItem listItem) {
        if (PatchProxy.proxy(new Object[]{listItem}, this, changeQuickRedirect, false, 51961, new Class[]{Pullmessage.ListItem.class}, Void.TYPE).isSupported) {
            return;
        }
        IChatControlView iChatControlView = this.iChatControlView;
        // Messages are dropped when there is no control view or when sending is disabled.
        if (iChatControlView == null || iChatControlView.getDisablesendMsg()) {
            return;
        }
        // In teacher-only mode, items with utype 1 are dropped.
        if (this.iChatControlView.isOnlyShowTeacherChat() && listItem.utype == 1) {
            return;
        }
        // The item is changed in place. For example, an item from the teacher's uid with utype 3
        // becomes utype 2 before the model is built, while one with utype 1 keeps 1.
        if (listItem.utype != 1 && listItem.uid == iChatRequestData.getTeacherUid()) {
            listItem.utype = 2;
        }
        updateBubbleMessage(new MessageModel(listItem.uid, listItem.utype, listItem.content, listItem.colorText, listItem.emojiUrls, listItem.iconId, listItem.packId, listItem.personalTitleInfo, listItem.personalTitleUrl));
    }

    @Override // com.dradenor.yike.mvp.plugin.plugin.interactchat.AbsInteractChatPlugin
    public void onReceiveChatMessage(JSONObject jSONObject) {
        if (PatchProxy.proxy(new Object[]{jSONObject}, this, changeQuickRedirect, false, 51962, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // The handler sees the raw JSON first, and the item is then parsed in whichever format
        // isNewChat selects; getReceiveMsg must return non-null, because content is read right
        // away.
        chatHandler.onReceiveChatMessage(jSONObject);
        Pullmessage.ListItem receiveMsg = ChatHandler.getReceiveMsg(jSONObject, chatHandler.isNewChat());
        L.d("InteractChatPlugin", "onReceiveChatMessage:" + receiveMsg.content);
        // The user's own echoed messages are skipped, since onSubmitSuccess already showed them;
        // nothing is shown while the player is full screen.
        if (receiveMsg.uid != AppVersion.getInstance().getUid() && !iChatControlView.isFullScreen()) {
            showMessage(receiveMsg);
        }
    }

    // Hands-up is not shown by this plugin.
    @Override // com.dradenor.yike.mvp.plugin.plugin.interactchat.AbsInteractChatPlugin
    public void showHandsUp() {
    }

    @Override // com.dradenor.yike.mvp.plugin.plugin.interactchat.AbsInteractChatPlugin
    public AssistantInfo getAssistantInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51963, new Class[0], AssistantInfo.class);
        if (result.isSupported) {
            return (AssistantInfo) result.result;
        }
        // Returns null only when there is no request data, which the constructor already needs to
        // be non-null.
        IChatRequestData iChatRequestData = this.iChatRequestData;
        if (iChatRequestData != null) {
            return iChatRequestData.getAssistantInfo();
        }
        return null;
    }

    @Override // com.dradenor.yike.mvp.plugin.plugin.interactchat.AbsInteractChatPlugin
    public void addInteractEditButton(ViewGroup viewGroup, View view) {
        if (PatchProxy.proxy(new Object[]{viewGroup, view}, this, changeQuickRedirect, false, 51964, new Class[]{ViewGroup.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A resource id of 0 falls back to the base class button. Any other id builds a custom
        // button, which is stored in editButtonView so that the handler callback can update its
        // click state.
        if (iChatRequestData.configEditButtonRes() == 0) {
            super.addInteractEditButton(viewGroup, view);
            return;
        }
        editButtonView = new InteractButtonView(this.mActivity, InteractButtonView.ButtonType.editButton, iChatRequestData.configEditButtonRes());
        editButtonView.addInteractButton(viewGroup, view);
    }

    @Override // com.dradenor.yike.mvp.plugin.plugin.interactchat.AbsInteractChatPlugin
    public void addInteractHotWordButton(ViewGroup viewGroup, View view) {
        if (PatchProxy.proxy(new Object[]{viewGroup, view}, this, changeQuickRedirect, false, 51965, new Class[]{ViewGroup.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same rule as the edit button: 0 falls back to the base class button, and any other id
        // builds a custom button stored in hotWordButtonView.
        if (iChatRequestData.configHotWordButtonRes() == 0) {
            super.addInteractHotWordButton(viewGroup, view);
            return;
        }
        hotWordButtonView = new InteractButtonView(this.mActivity, InteractButtonView.ButtonType.hotWordButton, iChatRequestData.configHotWordButtonRes());
        hotWordButtonView.addInteractButton(viewGroup, view);
    }

    @Override // com.dradenor.yike.mvp.plugin.plugin.interactchat.AbsInteractChatPlugin
    public int getOwnLabelId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51966, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Falls back to 0 when there is no request data.
        IChatRequestData iChatRequestData = this.iChatRequestData;
        if (iChatRequestData != null) {
            return iChatRequestData.getOwnerLabelId();
        }
        return 0;
    }
}
