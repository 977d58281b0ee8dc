/*
 * Presents a live-class chat room on top of ChatPanel and wires a ChatRoomDataModule, a
 * ChatRoomView and a ShutUpManager together. Pulled, submitted and JSON messages are checked,
 * de-duplicated and appended to two capped in-memory lists: the full history and an assistant-only
 * subset. The view reads whichever list getDisplayMessages picks, and most view updates are posted
 * to its UI queue. Mute signals from feature status, speak events and room events change the
 * ShutUpManager's state, and every such change ends with refreshShutUpView. destroy releases the
 * view, the history list and the data module and nulls them.
 */
package com.syronix.airclass.live.plugin.chatroom.chat2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.net.model.v1.Pullmessage;
import com.baidu.homework.common.net.model.v1.Submitmessage;
import com.baidu.homework.common.net.model.v1.SubmitmessageV2;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.homework.livecommon.baseroom.util.shutup.ShutUpManager;
import com.baidu.homework.livecommon.log.LiveLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.chatroom.panel.ChatPanel;
import com.syronix.airclass.live.plugin.chatroom.data.ChatRoomDataModule;
import com.syronix.airclass.live.plugin.chatroom.chat.ChatRoomInfo;
import com.syronix.airclass.live.plugin.chatroom.strategy.ChatShutUpNotifier;
import com.syronix.airclass.live.plugin.voicedanmu.model.VoiceDanmuMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatPresenter extends ChatPanel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Full chat history shown when the assistant filter is off. In assistant-only mode, appends
     * add only filtered items here too. Set to null by destroy.
     */
    private ArrayList<Pullmessage.ListItem> messages = new ArrayList<>();
    /**
     * Subset of items whose utype is 2 or 3 or whose uid equals the current user's uid.
     * filterAssistantMessages rebuilds it from messages.
     */
    private ArrayList<Pullmessage.ListItem> assistantMessages = new ArrayList<>();

    /**
     * Null after destroy; only some methods below check for that.
     */
    private ChatRoomView chatRoomView;
    private final ShutUpManager shutUpManager;
    private ChatRoomDataModule messageController;

    /**
     * shutUpManager must exist before onModeChanged and updateChatStatus run, because both call
     * into it. chatRoomView is created first so that their refreshShutUpView calls reach a live
     * view.
     */
    public ChatPresenter(ChatRoomInfo chatRoomInfo, com.syronix.airclass.live.plugin.chatroom.chat.ChatRoomView mView) {
        super(chatRoomInfo, mView);
        shutUpManager = new ShutUpManager(chatRoomInfo.isNewChat());
        messageController = new ChatRoomDataModule(this);
        chatRoomView = new ChatRoomView(this);
        onModeChanged(mView.getShutupStatus());
        updateChatStatus(mView.getShutUp());
    }

    @Override
    public void showMessage(Object listItem) {
        // When PatchProxy reports the call as supported, the patched implementation has handled it
        // and the body is skipped; every guard below works the same way. The argument must be a
        // Pullmessage.ListItem or the cast throws.
        if (PatchProxy.proxy(new Object[]{listItem}, this, changeQuickRedirect, false, 19742, new Class[]{Object.class}, Void.TYPE).isSupported)
            return;
        addMessage((Pullmessage.ListItem) listItem);
    }

    @Override
    public ViewGroup getContainer() {
        // The view itself is the panel's container; returns null after destroy.
        return chatRoomView;
    }


    public void addMessage(final Pullmessage.ListItem message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 19713, new Class[]{Pullmessage.ListItem.class}, Void.TYPE).isSupported)
            return;
        // Drops an item that messages already holds, as judged by the item's equals.
        if (messages.isEmpty() || !messages.contains(message)) {
            if (chatRoomView != null) {
                // Posting runs the dispatch on the view's UI thread. If the view is gone, the
                // message is silently discarded.
                chatRoomView.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19745, new Class[0], Void.TYPE).isSupported)
                            return;
                        // A positive touid marks the item as from the assistant teacher;
                        // dispatchMessage uses that flag only in its log line.
                        dispatchMessage(message, message.touid > 0);
                    }
                });
            }
        }
    }

    @Override
    public void showMessages(final List listItems) {
        final List<Pullmessage.ListItem> list = listItems;
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 19715, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        if (list == null)
            return;
        // Walks backwards so removals never shift indices not yet visited. It edits the caller's
        // list in place, so that list must be mutable.
        for (int i = list.size() - 1; i >= 0; i--) {
            Pullmessage.ListItem listItem = list.get(i);
            if (messages.contains(listItem)) {
                list.remove(listItem);
            }
        }
        // The already-filtered batch is appended and scrolled on the UI thread; nothing happens
        // when the view is gone.
        if (chatRoomView != null)
            chatRoomView.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19746, new Class[0], Void.TYPE).isSupported)
                        return;
                    scrollToNewMessages(list);
                }
            });
    }

    @Override
    public void onJsonMessage(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 19716, new Class[]{JSONObject.class}, Void.TYPE).isSupported)
            return;
        // Converts the JSON into an entry item and dispatches it on the caller's thread, without
        // posting and without the duplicate check.
        Pullmessage.ListItem listItem = ((ChatRoomInfo) roomInfo).getSmallClassToEntryMsg(jsonObject);
        dispatchMessage(listItem, false);
    }

    /**
     * 禁言模式变化
     */
    @Override
    public void onModeChanged(int mode) {
        if (PatchProxy.proxy(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, 19717, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        ChatRoomInfo.L.e("chat_info", "禁言状态 [ " + mode + " ]");
        // The mode value is stored unchanged as the shut-up type; the view is then redrawn from
        // the new state.
        shutUpManager.setShutUpType(mode);
        refreshShutUpView();
    }

    /**
     * 按聊天功能状态更新禁言
     *
     * @param chat {Signalrestore.FeatureStatus.Chat}
     */
    @Override
    public void updateChatStatus(Signalrestore.FeatureStatus.Chat chat) {
        if (PatchProxy.proxy(new Object[]{chat}, this, changeQuickRedirect, false, 19718, new Class[]{Signalrestore.FeatureStatus.Chat.class}, Void.TYPE).isSupported)
            return;
        ChatRoomInfo.L.e("chat_info", "禁言状态 [ " + chat + " ]");
        // Scopes map to manager codes: liveRoom 1, individual 2, singleClass 3. A status of 1
        // mutes, 0 unmutes, and any other value leaves that scope unchanged. Scenes are narrowed
        // to int.
        if (chat != null) {
            if (chat.liveRoom != null) {
                if (chat.liveRoom.status == 1) {
                    shutUpManager.enableShutUp(1, (int) chat.liveRoom.scene);
                } else if (chat.liveRoom.status == 0) {
                    shutUpManager.disableShutUp(1, (int) chat.liveRoom.scene);
                }
            }
            if (chat.singleClass != null) {
                if (chat.singleClass.status == 1) {
                    shutUpManager.enableShutUp(3, (int) chat.singleClass.scene);
                } else if (chat.singleClass.status == 0) {
                    shutUpManager.disableShutUp(3, (int) chat.singleClass.scene);
                }
            }
            if (chat.individual != null) {
                if (chat.individual.status == 1) {
                    shutUpManager.enableShutUp(2, (int) chat.individual.scene);
                } else if (chat.individual.status == 0) {
                    shutUpManager.disableShutUp(2, (int) chat.individual.scene);
                }
            }
        }
        // Runs even when chat is null, so the view still reflects the current manager state.
        refreshShutUpView();
    }


    @Override
    public void onSpeakEvent(JSONObject msgJson) {
        if (PatchProxy.proxy(new Object[]{msgJson}, this, changeQuickRedirect, false, 19719, new Class[]{JSONObject.class}, Void.TYPE).isSupported)
            return;
        ChatRoomInfo.L.e("chat_info", "禁言 [ " + msgJson + " ] ");
        // The mute notification fires before the payload is parsed, so it is sent even if parsing
        // later fails.
        ChatShutUpNotifier.notifyShutUpOn((ChatRoomInfo) roomInfo);
        try {
            int type = msgJson.optInt("type");
            // Missing keys default to -1. For example, in new chat {"mode":2,"scene":1} shows the
            // toast and calls enableShutUp(2, 1). In the legacy branch {"newType":2} shows the
            // toast and sets type 2.
            int newType = msgJson.optInt("newType", -1);
            int mode = msgJson.optInt("mode", -1);
            int scene = msgJson.optInt("scene", -1);
            if (((ChatRoomInfo) roomInfo).isNewChat()) {
                if (scene == 1) {
                    chatRoomView.showToast("您暂时不能发言");
                }
                shutUpManager.enableShutUp(mode, scene);
            } else {
                if (newType == 2) {
                    chatRoomView.showToast("您暂时不能发言");
                }
                shutUpManager.setShutUpType(newType);
            }
            refreshShutUpView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRoomEvent(JSONObject msgJson) {
        if (PatchProxy.proxy(new Object[]{msgJson}, this, changeQuickRedirect, false, 19720, new Class[]{JSONObject.class}, Void.TYPE).isSupported)
            return;
        ChatRoomInfo.L.e("chat_info", "解禁 [ " + msgJson + " ]");
        int freeType = msgJson.optInt("freeType");
        // Uids the event lists as freed. optLong yields 0 for a non-numeric entry, and a missing
        // array gives an empty list.
        JSONArray freeUsers = msgJson.optJSONArray("forbiddenUids");
        int mode = msgJson.optInt("mode");
        int scene = msgJson.optInt("scene");
        int length = freeUsers == null ? 0 : freeUsers.length();
        List<Long> uids = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            uids.add(freeUsers.optLong(i));
        }

        int newType = msgJson.optInt("classTalkStatus");

        long uid = AppVersion.getInstance().getUid();

        if (((ChatRoomInfo) roomInfo).isNewChat()) {
            // uid is boxed to Long, so contains compares by value against the listed uids.
            boolean isMute = uids.contains(uid);
            switch (mode) {
                // Modes 1 and 3 lift that scope's mute, and also release the user's own mute when
                // the current user is listed. Mode 2 lifts the scope and then either confirms with
                // a toast or re-applies a mute. Any other mode changes nothing here.
                case 1:
                    shutUpManager.disableShutUp(mode, scene);
                    if (isMute) {
                        shutUpManager.releaseSelfShutUp();
                    }
                    break;
                case 2:
                    shutUpManager.disableShutUp(mode, scene);
                    if (newType == 0) {
                        chatRoomView.showToast("老师已取消禁言");
                    } else {
                        // The synthetic speak event carries newType plus this event's mode and
                        // scene, so in the new-chat branch onSpeakEvent re-applies that mute.
                        JSONObject json = new JSONObject();
                        try {
                            json.put("newType", newType);
                            json.put("mode", mode);
                            json.put("scene", scene);
                            onSpeakEvent(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 3:
                    shutUpManager.disableShutUp(mode, scene);

                    if (isMute) {
                        shutUpManager.releaseSelfShutUp();
                    }
                    break;
            }
        } else {
            // typeRes ends as 2 when freeType is 1 and the current user's uid is listed, 0 for
            // other freeType 1 events, and classTalkStatus for any other freeType.
            int typeRes;
            if (freeType == 1) {
                if (uids.contains(uid)) {
                    typeRes = 2;
                    refreshShutUpView();
                } else {
                    typeRes = 0;
                    ChatShutUpNotifier.notifyShutUpOff((ChatRoomInfo) roomInfo);
                    refreshShutUpView();
                }
            } else {
                typeRes = newType;
                if (newType == 0) {
                    ChatShutUpNotifier.notifyShutUpOff((ChatRoomInfo) roomInfo);
                    refreshShutUpView();
                    chatRoomView.showToast("老师已取消禁言");
                } else {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("newType", newType);
                        onSpeakEvent(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            shutUpManager.setShutUpType(typeRes);
        }
        // May repeat a refresh already done above; it guarantees one final redraw after the
        // manager update.
        refreshShutUpView();
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19721, new Class[0], Void.TYPE).isSupported)
            return;
        // The base panel is torn down first, then the view, the history list and the data module
        // are released and nulled in that order.
        super.destroy();
        if (chatRoomView != null) {
            chatRoomView.release();
            chatRoomView = null;
        }
        if (messages != null) {
            messages.clear();
            messages = null;
        }
        if (messageController != null) {
            messageController.release();
            messageController = null;
        }
    }

    /**
     * Despite the name, this submits the text through the data module and returns its result;
     * after destroy it always returns false.
     */
    public boolean checkMessage(String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 19722, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        if (messageController != null) {
            return messageController.submitMessage(message);
        }
        return false;
    }

    public int getShutUpStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19723, new Class[0], Integer.TYPE);
        if (result.isSupported)
            return (Integer) result.result;
        return shutUpManager.getShutUpStatus();
    }


    /**
     * 展示提交成功的消息
     */
    public void showSubmitMessage(Submitmessage msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 19724, new Class[]{Submitmessage.class}, Void.TYPE).isSupported)
            return;
        // Builds the item through the room info instance, unlike the V2 path, which uses a static
        // helper. The list then jumps to the bottom so the sender sees their own message.
        Pullmessage.ListItem item = ((ChatRoomInfo) roomInfo).getSubmitMsg(msg);
        dispatchMessage(item, false);
        if (chatRoomView != null)
            chatRoomView.moveToListBottom();
    }

    public void addSubmitMessageV2(SubmitmessageV2 msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 19725, new Class[]{SubmitmessageV2.class}, Void.TYPE).isSupported)
            return;
        // Sends the voice danmu before the chat item is appended, so both outputs come from the
        // same submit result.
        Pullmessage.ListItem item = ChatRoomInfo.getSubmitMsg(msg);
        sendDanmu2(msg);
        dispatchMessage(item, false);
        if (chatRoomView != null)
            chatRoomView.moveToListBottom();
    }

    public void sendDanmu2(SubmitmessageV2 msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 19726, new Class[]{SubmitmessageV2.class}, Void.TYPE).isSupported)
            return;
        // Needs msg.sender to be non-null; the danmu copies the sender's uid, name and avatar
        // along with the sent text.
        VoiceDanmuMessage message = new VoiceDanmuMessage(msg.sender.uid, msg.sendContent, msg.sender.uname, msg.sender.avatar);
        ((com.syronix.airclass.live.plugin.chatroom.chat.ChatRoomView) roomCallback).sendDanmu(message);
    }


    /**
     * 发送失败回调
     */
    public void onSubmitFailed(String e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 19727, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        // Only logs the failure; neither list nor view is changed.
        LiveLog.info("提交失败 e: " + e);
    }


    private void refreshShutUpView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19728, new Class[0], Void.TYPE).isSupported)
            return;
        if (chatRoomView != null) {
            // Updates both the mute label text and the mute state of the input views, so any
            // change to ShutUpManager needs this call to become visible.
            chatRoomView.upDateShutUpTv();
            chatRoomView.updateShutUpStatus();
        }
    }

    /**
     * 校验消息并加入列表
     */
    private void dispatchMessage(Pullmessage.ListItem listItem, boolean isFromFudaoTeacher) {
        if (PatchProxy.proxy(new Object[]{listItem, new Byte(isFromFudaoTeacher ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19729, new Class[]{Pullmessage.ListItem.class, Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        LiveLog.info("ChatRoom.onMessage , msg = [" + listItem + "], isFromFudaoTeacher = " + isFromFudaoTeacher);

        try {
            // Type 5 items may have empty content; any other type is shown only when it has text.
            boolean ok = !TextUtils.isEmpty(listItem.content);

            if (listItem.type == 5) {
                ok = true;
            }

            // Needs a positive id and a type from 1 to 5. For example, type 5 with id 7 and empty
            // content is shown, type 1 with empty content is dropped, and type 6 is always
            // dropped.
            boolean show = listItem != null && listItem.id > 0 && ok
                    && (listItem.type == 1 || listItem.type == 2
                    || listItem.type == 4 || listItem.type == 5
                    || listItem.type == 3);
            if (show) {
                appendMessage(listItem);
                chatRoomView.shouldShowNewMsgBtn(listItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LiveLog.error(e.getMessage(), e);
        }
    }


    /**
     * 消息来了滚动到新消息，滚到底部
     */
    private void scrollToNewMessages(List<Pullmessage.ListItem> messageList) {
        if (PatchProxy.proxy(new Object[]{messageList}, this, changeQuickRedirect, false, 19730, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        try {

            if (messageList != null && messageList.size() > 0) {
                if (chatRoomView != null) {
                    appendMessages(messageList);

                    // Auto-scrolls when the user is already at the bottom or sees the last row;
                    // otherwise it leaves the position alone and shows the new-message button.
                    if (chatRoomView.isBottom()) {
                        chatRoomView.moveToListBottom();
                    } else {
                        if (chatRoomView.isLastVisiblePosition()) {
                            chatRoomView.moveToListBottom();
                        } else {
                            chatRoomView.setLiveChatNewMsgVisible(View.VISIBLE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LiveLog.error(e.getMessage(), e);
        }
    }

    public void appendMessages(List<Pullmessage.ListItem> msgs) {
        if (PatchProxy.proxy(new Object[]{msgs}, this, changeQuickRedirect, false, 19731, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        // In assistant-only mode, items outside the filter are not kept in either list, so
        // switching the filter off later cannot bring them back.
        if (chatRoomView.isOnlyShowAssistantMsg()) {
            for (Pullmessage.ListItem item : msgs) {
                if (item.utype == 2 || item.utype == 3 || item.uid == AppVersion.getInstance().getUid()) {
                    messages.add(item);
                    assistantMessages.add(item);
                }
            }
        } else {
            messages.addAll(msgs);
        }
        // Batches cap each list at 1000 by dropping the oldest. For example, a history of 1003
        // loses its first 3 entries.
        if (messages.size() > 1000) {
            int overflow = messages.size() - 1000;
            for (int i = 0; i < overflow; i++) {
                messages.remove(0);
            }
        }
        if (assistantMessages != null && assistantMessages.size() > 1000) {
            int overflow = assistantMessages.size() - 1000;
            for (int i = 0; i < overflow; i++) {
                assistantMessages.remove(0);
            }
        }
        // Must run after both lists are trimmed so the adapter redraws from their final state.
        chatRoomView.notifyDataSetChange();
    }

    private void appendMessage(Pullmessage.ListItem listItem) {
        if (PatchProxy.proxy(new Object[]{listItem}, this, changeQuickRedirect, false, 19732, new Class[]{Pullmessage.ListItem.class}, Void.TYPE).isSupported)
            return;
        if (chatRoomView.isOnlyShowAssistantMsg()) {
            if (listItem.utype == 2 || listItem.utype == 3 || listItem.uid == AppVersion.getInstance().getUid()) {
                messages.add(listItem);
                assistantMessages.add(listItem);
            }
        } else {
            messages.add(listItem);
        }

        // Single appends cap at 200 but remove only one head element per call. A list at 201 goes
        // back to 200, while a longer list left by appendMessages keeps its length, because each
        // add is matched by one removal.
        if (messages.size() > 200) {
            messages.remove(0);
        }
        if (assistantMessages != null && assistantMessages.size() > 200) {
            assistantMessages.remove(0);
        }
        chatRoomView.notifyDataSetChange();
    }

    /**
     * isLoadMore keeps the current scroll position for older pages; any other refresh jumps to the
     * newest message.
     */
    public void refreshList(boolean isLoadMore) {

        if (PatchProxy.proxy(new Object[]{new Byte(isLoadMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19733, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;

        chatRoomView.notifyDataSetChange();
        if (!isLoadMore) {
            chatRoomView.moveToListBottom();
        }

    }

    /**
     * 关闭编辑弹窗
     */
    @Override
    public void clearMessages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19734, new Class[0], Void.TYPE).isSupported)
            return;
        chatRoomView.dismissEditPopupWindow();
    }

    public void refreshOnError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19735, new Class[0], Void.TYPE).isSupported)
            return;
        if (chatRoomView != null) {
            chatRoomView.errorRefresh();
        }
    }


    /**
     * Does nothing when the history is empty, so assistantMessages then keeps its previous
     * content. Otherwise it re-derives the subset with the same utype and uid rule used by the
     * append methods.
     */
    public void filterAssistantMessages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19736, new Class[0], Void.TYPE).isSupported)
            return;
        if (messages != null && !messages.isEmpty()) {
            if (assistantMessages == null) {
                assistantMessages = new ArrayList<>();
            }
            if (!assistantMessages.isEmpty()) {
                assistantMessages.clear();
            }
            for (Pullmessage.ListItem item : messages) {
                if (item.utype == 2 || item.utype == 3 || item.uid == AppVersion.getInstance().getUid()) {
                    assistantMessages.add(item);
                }
            }
            // Passing false scrolls to the bottom after the list is rebuilt.
            refreshList(false);
        }
    }


    public boolean isOnlyAssistantMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19737, new Class[0], Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        // With no view, the filter counts as off.
        if (chatRoomView == null)
            return false;
        return chatRoomView.isOnlyShowAssistantMsg();
    }

    public void setMessageControl(boolean isActive, int sceneType) {
        if (PatchProxy.proxy(new Object[]{new Byte(isActive ? (byte) 1 : (byte) 0), new Integer(sceneType)}, this, changeQuickRedirect, false, 19738, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        if (messageController != null) {
            // Forwards to the data module; ignored after destroy.
            messageController.loadData(isActive, sceneType);
        }
    }

    public void resetMessageController() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19739, new Class[0], Void.TYPE).isSupported)
            return;
        if (messageController != null) {
            // Asks the data module to reload the room info; ignored after destroy.
            messageController.loadRoomInfo();
        }
    }


    /**
     * Returns the live list itself, so the caller sees later appends and trims, and gets null for
     * the history after destroy.
     */
    public ArrayList<Pullmessage.ListItem> getDisplayMessages() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19740, new Class[0], ArrayList.class);
        if (result.isSupported)
            return (ArrayList<Pullmessage.ListItem>) result.result;
        if (isOnlyAssistantMode()) {
            return assistantMessages;
        }
        return messages;
    }


    public boolean isNewChat2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19741, new Class[0], Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        // Reports false when no room info is set.
        if (roomInfo == null) {
            return false;
        } else {
            return ((ChatRoomInfo) roomInfo).isNewChat();
        }
    }

}
