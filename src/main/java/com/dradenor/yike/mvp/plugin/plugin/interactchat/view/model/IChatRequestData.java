package com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model;

import com.baidu.homework.livecommon.baseroom.model.AssistantInfo;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractEmojiChatView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractHotChatView;

import java.util.ArrayList;

/** What the interactive chat asks its room for: the lesson, the chat settings and the looks of its views. */
public interface IChatRequestData {
    long getCourseId();

    long getLessonId();

    long getClassId();

    String getStuExtData();

    /** Whether the student may talk: 1 yes. */
    int getCantalk();

    long getDisplayChatTime();

    /** The least time between two messages, in ms. */
    long getChatInterCval();

    ArrayList<HotChatModel> getHotChatModel();

    ArrayList<EmojiChatModel> getEmojiChatModel();

    int getChatWordCount();

    long getTeacherUid();

    int getOwnerLabelId();

    AssistantInfo getAssistantInfo();

    boolean configFrameChange();

    int getOwnAreaHeight();

    InteractHotChatView.HotViewDiffConfigure configHotViewAbout();

    InteractEmojiChatView.EmojiViewDiffConfigure configEmojiViewAbout();

    /** The picture of the input button; 0 keeps the default one. */
    int configEditButtonRes();

    /** The picture of the hot-word button; 0 keeps the default one. */
    int configHotWordButtonRes();
}
