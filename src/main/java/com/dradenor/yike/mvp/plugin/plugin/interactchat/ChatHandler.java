package com.dradenor.yike.mvp.plugin.plugin.interactchat;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.homework.common.net.model.v1.Pullmessage;
import com.baidu.homework.livecommon.baseroom.util.shutup.ShutUpManager;
import com.baidu.homework.livecommon.util.ToastUtils;

import org.json.JSONObject;

/**
 * Keeps whether the student may speak in the interactive chat: the room's can-talk switch and the
 * teacher's mutes (by scope in the new chat, by status in the old one). Each change is reported
 * to the plugin, which enables or greys its buttons.
 */
public class ChatHandler {
    private final Activity activity;
    private final OnUpdateCallback callback;
    private final ShutUpManager shutUpManager = new ShutUpManager(true);
    /** The new chat sends its messages with a sender object; the first message tells which one the room uses. */
    private boolean newChat = true;

    public interface OnUpdateCallback {
        void onUpdateStatus();

        boolean requestIsFullScreen();

        /** The room's can-talk switch: 1 lets the student talk. */
        int requestCanTalk();
    }

    public ChatHandler(Activity activity, long courseId, long lessonId, OnUpdateCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** The chat's buttons now sit in the view: the current status is applied to them. */
    public void initShutting(ViewGroup viewGroup) {
        callback.onUpdateStatus();
    }

    public boolean isNewChat() {
        return newChat;
    }

    public boolean isCurrentEnable() {
        return callback.requestCanTalk() == 1 && shutUpManager.getShutUpStatus() == ShutUpManager.STATUS_FREE;
    }

    /** Tells the student why the chat does not open. */
    public void shuttingClickUpOnToastTip() {
        if (callback.requestCanTalk() != 1) {
            toastInteractChat("老师已关闭聊天");
        } else if (shutUpManager.getShutUpStatus() == ShutUpManager.STATUS_SELF) {
            toastInteractChat("你被老师禁言了");
        } else {
            toastInteractChat("全班禁言中");
        }
    }

    public void toastInteractChat(String tip) {
        if (activity != null && !activity.isFinishing()) {
            ToastUtils.showToast((CharSequence) tip);
        }
    }

    /** A mute signal: {"mode":2,"scene":1} mutes by scope; the old chat's {"newType":2} sets the status. */
    public void onShutUpOn(JSONObject data) {
        int mode = data.optInt("mode", -1);
        if (mode > 0) {
            shutUpManager.enableShutUp(mode, data.optInt("scene", -1));
        } else {
            shutUpManager.setShutUpType(data.optInt("newType", ShutUpManager.STATUS_ALL));
        }
        if (!isCurrentEnable()) {
            toastInteractChat("您暂时不能发言");
        }
        callback.onUpdateStatus();
    }

    /** An unmute signal: lifts the scope it names, and the student's own mute too. */
    public void onShutUpOff(JSONObject data) {
        int mode = data.optInt("mode", -1);
        if (mode > 0) {
            shutUpManager.disableShutUp(mode, data.optInt("scene", -1));
        }
        shutUpManager.releaseSelfShutUp();
        shutUpManager.setShutUpType(ShutUpManager.STATUS_FREE);
        callback.onUpdateStatus();
    }

    /** Each received message tells which chat the room runs: the new one sends a sender object. */
    public void onReceiveChatMessage(JSONObject data) {
        if (data != null) {
            newChat = data.has("sender") || !data.has("uname");
        }
    }

    /** The message of a chat signal, in the new chat's form (sender, chatId, sendContent) or the old flat one. */
    public static Pullmessage.ListItem getReceiveMsg(JSONObject json, boolean isNewChat) {
        Pullmessage.ListItem item = new Pullmessage.ListItem();
        if (json == null) {
            return item;
        }
        JSONObject ext = json.optJSONObject("extData");
        if (isNewChat) {
            JSONObject sender = json.optJSONObject("sender");
            item.id = json.optLong("chatId");
            item.createTime = json.optLong("createTime");
            item.content = json.optString("sendContent");
            item.type = 1;
            if (sender != null) {
                item.uid = sender.optLong("uid");
                item.uname = sender.optString("uname");
                item.realName = sender.optString("realName");
                item.avatar = sender.optString("avatar");
                item.utype = sender.optInt("role") + 1;
            }
        } else {
            item.id = json.optLong("id");
            item.createTime = json.optLong("createTime");
            item.content = json.optString("content");
            item.type = json.optInt("type", 1);
            item.uid = json.optLong("uid");
            item.uname = json.optString("uname");
            item.realName = json.optString("realName");
            item.utype = json.optInt("utype");
        }
        JSONObject src = ext != null ? ext : json;
        item.colorText = src.optString("colorText", json.optString("colorText"));
        item.labelId = src.optLong("labelId");
        item.personalTitleUrl = src.optString("personalTitleUrl");
        JSONObject title = src.optJSONObject("personalTitleInfo");
        if (title != null) {
            item.personalTitleInfo.imgUrl = title.optString("imgUrl");
            item.personalTitleInfo.width = title.optInt("width");
            item.personalTitleInfo.height = title.optInt("height");
        }
        JSONObject emoji = json.optJSONObject("emoji");
        if (emoji != null) {
            item.iconId = emoji.optInt("iconId");
            item.packId = emoji.optInt("packId");
            JSONObject url = emoji.optJSONObject("url");
            if (url != null) {
                item.emojiUrls.animation = url.optInt("animation");
                JSONObject urls = url.optJSONObject("urls");
                if (urls != null) {
                    item.emojiUrls.urls.png = urls.optString("png");
                    item.emojiUrls.urls.json = urls.optString("json");
                }
            }
        }
        return item;
    }
}
