package com.dradenor.yike.mvp.plugin.chat2;

import android.view.ViewGroup;

import com.baidu.homework.common.net.model.v1.ChatMsgInfo;
import com.baidu.homework.common.net.model.v1.Pullmessage;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.baseroom.model.AssistantInfo;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.dradenor.yike.mvp.hx.chat.HxChatListManager;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.ChatHandler;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.InteractChatPlugin;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractEmojiChatView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractHotChatView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.EmojiChatModel;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.HotChatModel;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatControlView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatRequestData;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The chat (2.0) of a group room: the interactive chat's input, hot words and mute, with the
 * room's messages in a list in the container (HxChatListManager, dressed by the request) in place
 * of bubbles. With only-teacher on, students' messages stay out of the list.
 */
public class MixChat2Plugin extends InteractChatPlugin {
    private final MixChat2ComponentServiceImpl.Request request;
    private final HxChatListManager listManager;

    public MixChat2Plugin(ViewGroup container, MixChatInputData inputData, MixChat2ComponentServiceImpl.Request request) {
        super(inputData.getContext(), new RequestData(inputData, request), new ControlView(request));
        this.request = request;
        listManager = new HxChatListManager(mActivity, request.configChatMessageModuleAbout());
        container.addView(listManager.getChatAreaView());
        // The input and hot-word buttons go where the room's chat buttons stand, else by the list.
        ViewGroup inputParent = request.getInputBtnParent();
        ViewGroup hotWordParent = request.getHtWordBtnParent();
        addInteractEditButton(inputParent != null ? inputParent : container, null);
        addInteractHotWordButton(hotWordParent != null ? hotWordParent : container, null);
    }

    public void onlyTeacher(boolean onlyTeacher) {
        ((ControlView) iChatControlView).onlyTeacher = onlyTeacher;
    }

    public void showSendMsg(List<ChatMsgInfo> msgList) {
        for (ChatMsgInfo message : msgList) {
            listManager.showChatMsg(message);
        }
    }

    /** Whether the student may send now (not muted, may talk). */
    public boolean checkHtBtnEnable() {
        return chatHandler.isCurrentEnable();
    }

    public void scrollToBtm() {
        listManager.scrollToBtm();
    }

    public void updateOnlySeeTeacherCtlStatus(boolean enable) {
        request.updateOnlySeeTeacherCtlStatus(enable);
    }

    /** Another's message goes into the list (the own ones come back from sending, not from here). */
    @Override
    public void onReceiveChatMessage(JSONObject jsonObject) {
        chatHandler.onReceiveChatMessage(jsonObject);
        Pullmessage.ListItem item = ChatHandler.getReceiveMsg(jsonObject, chatHandler.isNewChat());
        if (item.uid == AppVersion.getInstance().getUid() || (iChatControlView.isOnlyShowTeacherChat() && item.utype == MessageModel.uType_STUDENT)) {
            return;
        }
        listManager.showChatMsg(ChatMsgInfo.transfer(item));
    }

    /** The student's own sent message goes into the list. */
    @Override
    public void updateBubbleMessage(MessageModel messageModel) {
        ChatMsgInfo own = new ChatMsgInfo(messageModel.uid, mActivity.getString(com.dradenor.lib_teaching_mix.R.string.mix_chat2_me), "", "", "",
                ChatMsgInfo.STU, messageModel.message);
        own.setSelf(true);
        listManager.showChatMsg(own);
    }

    /** The chat's settings from the room's data and the service's request. */
    private static class RequestData implements IChatRequestData {
        private final MixChatInputData input;
        private final MixChat2ComponentServiceImpl.Request request;

        RequestData(MixChatInputData input, MixChat2ComponentServiceImpl.Request request) {
            this.input = input;
            this.request = request;
        }

        public long getCourseId() {
            return input.getCourseId();
        }

        public long getLessonId() {
            return input.getLessonId();
        }

        /** A group room's chat is the lesson's: it has no class of its own. */
        public long getClassId() {
            return 0;
        }

        public String getStuExtData() {
            return input.getPersonalTitleUrl();
        }

        public int getCantalk() {
            return input.getCanTalk();
        }

        public long getDisplayChatTime() {
            return request.getChatInterCval();
        }

        public long getChatInterCval() {
            return request.getChatInterCval();
        }

        public ArrayList<HotChatModel> getHotChatModel() {
            return input.getChatModel();
        }

        public ArrayList<EmojiChatModel> getEmojiChatModel() {
            return input.getEmojiModel();
        }

        public int getChatWordCount() {
            return request.getChatWordCount();
        }

        public long getTeacherUid() {
            long courseId = input.getCourseId();
            long lessonId = input.getLessonId();
            TeachingInitroom.RoomInfoItem room = RoomData.getCurrentRoominfo(courseId, lessonId, RoomData.getLiveRoomId(courseId, lessonId));
            return room == null ? 0 : room.teacherUid;
        }

        public int getOwnerLabelId() {
            return request.getOwnerLabelId();
        }

        public AssistantInfo getAssistantInfo() {
            return request.getAssistantInfo();
        }

        public boolean configFrameChange() {
            return false;
        }

        public int getOwnAreaHeight() {
            return request.getGroupTitleHeight();
        }

        public InteractHotChatView.HotViewDiffConfigure configHotViewAbout() {
            return request.configHotViewAbout();
        }

        public InteractEmojiChatView.EmojiViewDiffConfigure configEmojiViewAbout() {
            return request.configEmojiViewAbout();
        }

        /** 0: the chat's own edit and hot-word buttons. */
        public int configEditButtonRes() {
            return 0;
        }

        public int configHotWordButtonRes() {
            return 0;
        }
    }

    /** The list's state: full screen as the request tells, and the only-teacher filter. */
    private static class ControlView implements IChatControlView {
        private final MixChat2ComponentServiceImpl.Request request;
        boolean onlyTeacher;

        ControlView(MixChat2ComponentServiceImpl.Request request) {
            this.request = request;
        }

        public boolean getDisablesendMsg() {
            return false;
        }

        public boolean isFullScreen() {
            return request.isFullScreen();
        }

        /** No bubbles: the messages go into the list. */
        public HashMap<String, ViewGroup> getHashMap() {
            return new HashMap<>();
        }

        public int configRadius() {
            return 0;
        }

        public boolean isOnlyShowTeacherChat() {
            return onlyTeacher;
        }
    }
}
