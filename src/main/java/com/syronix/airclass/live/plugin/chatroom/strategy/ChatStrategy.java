/*
 * Buffers incoming LcsModel signals and replays them, one result at a time, to a bound ChatPanel
 * from a single background thread. addData appends to a bounded queue and starts the worker if
 * needed. The worker keeps calling pollData, which removes the head signal and parses it into one
 * Pullmessage.ListItem or a list of them, choosing the old or new JSON layout from
 * ChatRoomInfo.isNewChat. The running flag, the queue and the chatPanel reference are shared
 * between the calling thread and the worker. bind must come before addData, and release ends the
 * worker, drops pending signals and shuts the scheduler down.
 */
package com.syronix.airclass.live.plugin.chatroom.strategy;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.common.net.model.v1.Pullmessage;
import com.baidu.homework.imsdk.common.ImLogger;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.config.LcsModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.chatroom.core.model.ChatMessageData;
import com.syronix.airclass.live.plugin.chatroom.model.SubmitMessageData;
import com.syronix.airclass.live.plugin.chatroom.chat.ChatRoomInfo;
import com.syronix.airclass.live.plugin.chatroom.panel.ChatPanel;
import com.syronix.common.logger.LogcatHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatStrategy
{
    /**
     * Checked by every PatchProxy.proxy call below; when a patch claims a call, that method
     * returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ChatPanel chatPanel;
    private ChatRoomInfo roomContext;
    /**
     * Pending signals in arrival order, reached through the synchronized addData and pollData;
     * release sets it to null, and both of those methods handle a null queue.
     */
    private LinkedList<LcsModel> pendingMessages = new LinkedList();
    /**
     * A single thread, so at most one worker loop runs at a time and results reach the panel in
     * queue order.
     */
    private java.util.concurrent.ScheduledExecutorService scheduler = java.util.concurrent.Executors.newSingleThreadScheduledExecutor();
    /**
     * Set before the worker is scheduled, and cleared by stop, by release or by the worker itself
     * when its loop ends; the loop rechecks it on every pass.
     */
    private boolean running = false;

    /**
     * Must be called before addData, which discards every signal while chatPanel is null.
     */
    public void bind(ChatPanel chatPanel, ChatRoomInfo chatRoomInfo) {
        this.chatPanel = chatPanel;
        this.roomContext = chatRoomInfo;
    }

    public void start()
    {
        if ((PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19852, new Class[0], Void.TYPE).isSupported)) {
            return;
        }
        if (this.running) {
            ImLogger.log("ChatRoom Strategy 线程已经启动,return");
            return;
        }
        // Setting the flag before scheduling means repeated start or addData calls during the
        // two-second delay do not schedule a second worker.
        this.running = true;
        // The worker begins after a two-second delay; signals added in the meantime wait in the
        // queue, which keeps at most the newest 100.
        this.scheduler.schedule(new Runnable()
        {
            public void run() {
                if ((PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19861, new Class[0], Void.TYPE).isSupported)) {
                    return;
                }
                ImLogger.log("ChatRoom Strategy 线程启动了");
                try {
                    Object localObject;
                    for (;;)
                    {
                        if (!ChatStrategy.this.running) {
                            break;
                        }
                        localObject = pollData();
                        if (localObject == null) {
                            continue;
                        }
                        // A List result from a batch goes through showMessages even when filtering
                        // left it empty; any other non-null result is a single item and goes to
                        // showMessage.
                        if (chatPanel != null) {
                            if ((localObject instanceof List)) {
                                chatPanel.showMessages((List) localObject);
                            } else {
                                chatPanel.showMessage(localObject);
                            }
                        }
                        // Pauses 100 ms after each delivered result, so a backlog of 100
                        // single-message signals takes about ten seconds to drain.
                        SystemClock.sleep(100L);
                    }
                }
                catch (Throwable t)
                {
                    // Any Throwable that escapes pollData or the panel ends the whole loop, not
                    // just the current signal; the flag is then cleared, so the next addData
                    // schedules a fresh worker.
                    t.printStackTrace();
                }
                ChatStrategy.this.running = false;
                ImLogger.log("ChatRoom Strategy 线程关闭了");
            }
        }, 2L, java.util.concurrent.TimeUnit.SECONDS);
    }

    public void stop()
    {
        if ((PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19853, new Class[0], Void.TYPE).isSupported)) {
            return;
        }
        // Only clears the flag. The worker notices on its next pass, and queued signals stay in
        // place for a later start.
        this.running = false;
        ImLogger.log("ChatRoom Strategy 关闭线程");
    }

    /**
     * Removes the oldest signal on every non-empty call. A signal that fails to parse, or whose
     * sign_no is not handled, is therefore consumed and lost. Returns null for an empty or
     * released queue, for those signals, and on JSONException.
     */
    public synchronized Object pollData()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19854, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        }
        if ((this.pendingMessages == null) || (this.pendingMessages.isEmpty()))
        {
            return null;
        }
        ImLogger.log("ChatRoom Strategy getData size [ " + this.pendingMessages.size() + " ]");
        LcsModel localLcsModel = (LcsModel)this.pendingMessages.remove(0);
        try
        {
            int i = localLcsModel.sign_no;
            // a single chat message
            if (i == 33001)
            {
                return parseChatItem(new org.json.JSONObject(localLcsModel.data));
            }
            // a batch of chat messages
            if (i == 33999) {
                return parseBatch(new org.json.JSONArray(localLcsModel.data));
            }
            return null;
        }
        catch (org.json.JSONException localJSONException)
        {
            localJSONException.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the old flat layout unless the room reports isNewChat. Required fields use getX, so a
     * missing one throws partway through. For example, with no "uname", id, createTime, content
     * and type are already set, and the partly filled item is still returned. The opt fields
     * default to an empty string or 0.
     */
    private Pullmessage.ListItem parseChatItem(org.json.JSONObject paramJSONObject)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramJSONObject}, this, changeQuickRedirect, false, 19855, new Class[]{JSONObject.class}, Pullmessage.ListItem.class);
        if (result.isSupported) {
            return (Pullmessage.ListItem) result.result;
        }
        Pullmessage.ListItem localListItem = new Pullmessage.ListItem();
        try
        {
            if ((this.roomContext != null) && (this.roomContext.isNewChat())) {
                return parseNewChatItem(paramJSONObject);
            }
            localListItem.id = paramJSONObject.optLong("id");
            localListItem.createTime = paramJSONObject.getLong("createTime");
            localListItem.content = paramJSONObject.getString("content");
            localListItem.type = paramJSONObject.getInt("type");
            localListItem.uname = paramJSONObject.getString("uname");
            localListItem.uid = paramJSONObject.getLong("uid");
            localListItem.utype = paramJSONObject.getInt("utype");
            localListItem.colorText = paramJSONObject.optString("colorText");
            localListItem.privilegeType = paramJSONObject.getInt("privilegeType");
            localListItem.privilegeSubtype = paramJSONObject.getInt("privilegeSubtype");
            localListItem.hasChatColorPrivilege = paramJSONObject.getInt("hasChatColorPrivilege");
            localListItem.nickPendantUrl = paramJSONObject.optString("nickPendantUrl");
            localListItem.isVip = paramJSONObject.optInt("isVip");
            org.json.JSONObject localJSONObject = paramJSONObject.optJSONObject("extData");
            if (localJSONObject != null) {
                // When extData is absent, multiCorrectUrl keeps the ListItem default.
                localListItem.multiCorrectUrl = localJSONObject.optString("multiCorrectUrl", "");
            }
            localListItem.className = paramJSONObject.optString("className");
        }
        catch (org.json.JSONException localJSONException)
        {
            localJSONException.printStackTrace();
        }
        return localListItem;
    }

    /**
     * Maps the new layout, where sender, replyer and extData are nested objects, onto the same
     * ListItem fields. Every read is an opt call, so missing keys leave empty strings or zeros
     * instead of failing.
     */
    private Pullmessage.ListItem parseNewChatItem(org.json.JSONObject paramJSONObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramJSONObject}, this, changeQuickRedirect, false, 19856, new Class[]{JSONObject.class}, Pullmessage.ListItem.class);
        if (result.isSupported) {
            return (Pullmessage.ListItem) result.result;
        }
        Pullmessage.ListItem localListItem = new Pullmessage.ListItem();
        try {
            org.json.JSONObject localJSONObject1 = paramJSONObject.optJSONObject("sender");
            org.json.JSONObject localJSONObject2 = paramJSONObject.optJSONObject("replyer");
            org.json.JSONObject localJSONObject3 = paramJSONObject.optJSONObject("extData");
            localListItem.id = paramJSONObject.optLong("chatId");
            localListItem.createTime = paramJSONObject.optLong("createTime");
            localListItem.content = paramJSONObject.optString("sendContent");
            localListItem.type = paramJSONObject.optInt("communicationType");
            if (localJSONObject1 != null) {
                localListItem.uname = localJSONObject1.optString("uname");
                localListItem.uid = localJSONObject1.optLong("uid");
                // role is shifted up by one to give utype, so role 0 becomes utype 1 and role 2
                // becomes utype 3.
                localListItem.utype = (localJSONObject1.optInt("role") + 1);
            }
            if (localJSONObject3 != null) {
                localListItem.colorText = localJSONObject3.optString("rtfContent");
                localListItem.privilegeType = localJSONObject3.optInt("privilegeType");
                localListItem.privilegeSubtype = localJSONObject3.optInt("privilegeSubtype");
                localListItem.hasChatColorPrivilege = localJSONObject3.optInt("hasChatColorPrivilege");
                localListItem.className = localJSONObject3.optString("className");
                localListItem.nickPendantUrl = localJSONObject3.optString("nickPendantUrl");
                localListItem.multiCorrectUrl = localJSONObject3.optString("multiCorrectUrl", "");
                localListItem.isVip = localJSONObject3.optInt("isVip");
            }
            localListItem.replyContent = paramJSONObject.optString("replyContent");
            localListItem.replyChatId = paramJSONObject.optInt("replyChatId");
            if (localJSONObject2 != null) {
                localListItem.replyuname = localJSONObject2.optString("uname");
            }
            // For communicationType 5, uname takes the replyer's name and the reply text is
            // cleared. replyuname is only set here when replyer is present; otherwise uname takes
            // whatever value replyuname already had.
            if (localListItem.type == 5) {
                localListItem.uname = localListItem.replyuname;
                localListItem.replyContent = "";
            }
            ChatRoomInfo.L.e("chat_info", "新聊天数据 [ " + paramJSONObject + " ]");
        }
        catch (Exception e)
        {
            
        }
        return localListItem;
    }

    /**
     * Returns an ArrayList of ListItem, keeping only entries not sent by the current user (the
     * AppVersion uid), with non-empty content and an id of at least 0. For example, with own uid
     * 42, entries from uid 42, with content "" or with id -1 are all left out.
     */
    private Object parseBatch(org.json.JSONArray paramJSONObject)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramJSONObject}, this, changeQuickRedirect, false, 19857, new Class[]{JSONArray.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        if ((this.roomContext != null) && (this.roomContext.isNewChat())) {
            return parseNewBatch(paramJSONObject);
        }
        List localList = (List)new Gson().fromJson(paramJSONObject.toString(), new TypeToken<List<ChatMessageData>>()
        {
        }.getType());
        long l = AppVersion.getInstance().getUid();
        ArrayList localArrayList = new ArrayList();
        Iterator localIterator = localList.iterator();
        while (localIterator.hasNext())
        {
            ChatMessageData localChatMessageData = (ChatMessageData)localIterator.next();
            // skip own messages and empty or invalid ones
            if ((localChatMessageData.from_uid != l) && (!TextUtils.isEmpty(localChatMessageData.data.content)) && (localChatMessageData.data.id >= 0L)) {
                localArrayList.add(localChatMessageData.data);
            }
        }
        // Only the parsed wrapper list is emptied; the returned list still holds the same ListItem
        // objects.
        localList.clear();
        return localArrayList;
    }

    /**
     * Applies the same filter to the new layout, keyed on sendContent and chatId. Each kept entry
     * is converted by ChatRoomInfo.getSubmitMsg before it is collected.
     */
    private Object parseNewBatch(org.json.JSONArray paramJSONObject)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramJSONObject}, this, changeQuickRedirect, false, 19858, new Class[]{JSONArray.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        List localList = (List)new Gson().fromJson(paramJSONObject.toString(), new TypeToken<List<SubmitMessageData>>() {
        }.getType());
        long l = AppVersion.getInstance().getUid();
        ArrayList localArrayList = new ArrayList();
        Iterator localIterator = localList.iterator();
        while (localIterator.hasNext())
        {
            SubmitMessageData localSubmitMessageData = (SubmitMessageData)localIterator.next();
            if ((localSubmitMessageData.from_uid != l) && (!TextUtils.isEmpty(localSubmitMessageData.data.sendContent)) && (localSubmitMessageData.data.chatId >= 0L)) {
                localArrayList.add(ChatRoomInfo.getSubmitMsg(localSubmitMessageData.data));
            }
        }
        localList.clear();
        ChatRoomInfo.L.e("chat_info", "新聊天数据 [ " + paramJSONObject + " ]");
        return localArrayList;
    }

    /**
     * Ignored until bind supplies a panel, and again after release clears it. Recreates the queue
     * if it was set to null, and starts the worker if it is not running.
     */
    public synchronized void addData(LcsModel lcsModel)
    {
        if (PatchProxy.proxy(new Object[]{lcsModel}, this, changeQuickRedirect, false, 19859, new Class[]{LcsModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.chatPanel == null) {
            return;
        }
        if (this.pendingMessages == null) {
            this.pendingMessages = new LinkedList();
        }
        if (!this.running) {
            start();
        }
        ImLogger.log("ChatRoom Strategy addData");
        this.pendingMessages.add(lcsModel);
        // drop the oldest message once the queue grows beyond 100
        if (this.pendingMessages.size() > 100)
        {
            this.pendingMessages.remove();
        }
    }

    /**
     * Clears the flag first so a running worker leaves its loop, then drops queued signals and
     * shuts the scheduler down. The nulled chatPanel makes later addData calls return at once.
     * Exceptions are logged, not thrown.
     */
    public synchronized void release()
    {
        if ((PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19860, new Class[0], Void.TYPE).isSupported)) {
            return;
        }
        ImLogger.log("ChatRoom Strategy release");
        try
        {
            this.running = false;
            if (this.pendingMessages != null)
            {
                this.pendingMessages.clear();
                this.pendingMessages = null;
            }
            if (this.scheduler != null) {
                // shutdown does not interrupt, so a worker in the middle of a pass finishes it
                // before it sees the cleared flag.
                this.scheduler.shutdown();
            }
            this.chatPanel = null;
            return;
        }
        catch (Exception localException)
        {
            LogcatHelper.e("ChatRoom Strategy release error e [ " + Log.getStackTraceString(localException) + " ]");
        }
    }
}
