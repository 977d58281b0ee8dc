/*
 * Holds the settings of one chat room plugin and turns chat payloads into Pullmessage.ListItem
 * rows. The long constructor fills every chat setting and scales the send interval by plugin type.
 * The short one leaves chatSwitch, chatWordCount, chatInterval, scene and several ids at their
 * field defaults. Received JSON, v1 and v2 submit responses and small-class entry notices all
 * become the same ListItem type. The conversion methods and toString first ask PatchProxy whether
 * a replacement body handles the call; the three getters do not.
 */
package com.syronix.airclass.live.plugin.chatroom.chat;

import com.baidu.homework.common.net.model.v1.Lessonstatus;
import com.baidu.homework.common.net.model.v1.Pullmessage;
import com.baidu.homework.common.net.model.v1.Submitmessage;
import com.baidu.homework.common.net.model.v1.SubmitmessageV2;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.base.BasePlugin;
import com.syronix.airclass.live.plugin.base.PluginType;
import com.syronix.common.logger.Logger;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomInfo extends BasePlugin implements Serializable {

    public long mClassId;
    public int courseType;
    public long assistantId;
    public int isNewStudent;
    public ArrayList<String> hotword;
    public String newExtData;
    public ArrayList<String> danmuhotword;
    public Lessonstatus.NodeData nodeData;
    /**
     * Only compared with 1 by isNewChat; stays 0 when the short constructor is used.
     */
    private int chatSwitch = 0;
    /**
     * A value of 0 or below is replaced by 50 the first time getChatWordCount runs.
     */
    private int chatWordCount = 0;
    public long liveRoomId = 0;
    /**
     * Read through getChatInterval, which replaces a value of 0 or below with 5000.
     */
    public int chatInterval = 5000;
    public int scene = 1;
    public long liveStage = 0;
    public long policyId = 0;
    public PluginType pluginType;
    public int isFoucusStudent;

    public static final int LIVE_ROOM = 1;
    public static final int PLAY_BACK = 2;
    public final static String TAG = "chat_info";
    /**
     * Static hook handed to each PatchProxy.proxy call below, each call passing its own method
     * number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Logger L = new Logger("chat", true);
    public ChatRoomInfo(LiveBaseActivity activity, long sessionId, long planId, PluginType pluginType, long mClassId, int courseType,
                        long assistantId, int isNewStudent, int followStudent, ArrayList<String> hotword, String newExtData,
                        Lessonstatus.NodeData nodeData, int chatSwitch, int chatWordCount, int interval, long policyId, long liveStage, long liveRoomId, int scene) {
        super(activity, planId, sessionId, pluginType);
        this.mClassId = mClassId;
        this.courseType = courseType;
        this.assistantId = assistantId;
        this.isNewStudent = isNewStudent;
        this.isFoucusStudent = followStudent;
        this.hotword = hotword;
        this.newExtData = newExtData;
        this.nodeData = nodeData;
        this.chatSwitch = chatSwitch;
        this.chatWordCount = chatWordCount;
        this.pluginType = pluginType;
        // In a live room the given value is multiplied by 1000, so 5 becomes 5000; in playback it
        // is kept as given, so 5 stays 5.
        this.chatInterval = pluginType == PluginType.PLAY_BACK ? interval : interval * 1000;
        this.liveStage = liveStage;
        this.policyId = policyId;
        this.liveRoomId = liveRoomId;
        this.scene = scene;
        // Logs the whole state at error level through the chat logger; toString leaves out
        // pluginType and scene.
        L.e(TAG, "聊天数据 [ " + this.toString() + " ]");
    }

    /**
     * Also stores danmuhotword, which the long constructor never sets, and skips the log line.
     * nodeData, chatSwitch, liveRoomId, liveStage and policyId keep their defaults, so
     * getChatInterval returns 5000 and getChatWordCount returns 50.
     */
    public ChatRoomInfo(LiveBaseActivity activity, long sessionId, long planId, PluginType pluginType, long mClassId, int courseType, long assistantId, int isNewStudent, int isFoucusStudent, ArrayList<String> hotword, String newExtData, ArrayList<String> danmuhotword) {
        super(activity, planId, sessionId, pluginType);
        this.mClassId = mClassId;
        this.courseType = courseType;
        this.assistantId = assistantId;
        this.pluginType = pluginType;
        this.isNewStudent = isNewStudent;
        this.isFoucusStudent = isFoucusStudent;
        this.hotword = hotword;
        this.newExtData = newExtData;
        this.danmuhotword = danmuhotword;
    }

    public Pullmessage.ListItem getReceiveMsg(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 19847,
                new Class[]{JSONObject.class}, Pullmessage.ListItem.class);
        // When a replacement body handles the call, its result is cast to ListItem and returned,
        // and the parsing below is skipped.
        if (result.isSupported) {
            return (Pullmessage.ListItem) result.result;
        }
        Pullmessage.ListItem item = new Pullmessage.ListItem();
        // getLong, getString and getInt throw JSONException when a key is missing or cannot be
        // converted, and the catch then leaves every later field at its default. For example, with
        // no "uname" key, id, createTime and content are set, but uname, uid, type and the fields
        // after them are not.
        try {
            // optLong, optString and optInt do not throw; they yield 0 or an empty string when a
            // key is absent, so id, colorText, nickPendantUrl, multiCorrectUrl and isVip never
            // stop the parse.
            item.id = jsonObject.optLong("id");
            item.createTime = jsonObject.getLong("createTime");
            item.content = jsonObject.getString("content");
            item.uname = jsonObject.getString("uname");
            item.colorText = jsonObject.optString("colorText");
            item.uid = jsonObject.getLong("uid");
            item.type = jsonObject.getInt("type");
            item.utype = jsonObject.getInt("utype");
            item.privilegeType = jsonObject.getInt("privilegeType");
            item.privilegeSubtype = jsonObject.getInt("privilegeSubtype");
            item.hasChatColorPrivilege = jsonObject.getInt("hasChatColorPrivilege");
            item.nickPendantUrl = jsonObject.optString("nickPendantUrl");
            item.multiCorrectUrl = jsonObject.optString("multiCorrectUrl","");
            item.isVip = jsonObject.optInt("isVip");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned even after a parse failure, so the caller gets a possibly partial item from
        // this path, never null.
        return item;
    }

    /**
     * Copies a v1 submit response field by field. It also copies className, which getReceiveMsg
     * never sets, and leaves colorText unset.
     */
    public Pullmessage.ListItem getSubmitMsg(Submitmessage data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 19848,
                new Class[]{Submitmessage.class}, Pullmessage.ListItem.class);
        if (result.isSupported) {
            return (Pullmessage.ListItem) result.result;
        }
        Pullmessage.ListItem item = new Pullmessage.ListItem();
        item.content = data.content;
        item.uname = data.uname;
        item.uid = data.uid;
        item.createTime = data.createTime;
        item.id = data.id;
        item.type = data.type;
        item.privilegeSubtype = data.privilegeSubtype;
        item.privilegeType = data.privilegeType;
        item.hasChatColorPrivilege = data.hasChatColorPrivilege;
        item.utype = data.utype;
        item.nickPendantUrl = data.nickPendantUrl;
        item.multiCorrectUrl = data.multiCorrectUrl;
        item.className = data.className;
        item.isVip = data.isVip;
        return item;
    }

    /**
     * Static, using no room state. PatchProxy gets null as the target and true as the static flag.
     * It flattens a v2 response, with nested sender, replyer and extData objects, into one
     * ListItem and adds reply fields that v1 lacks.
     */
    public static Pullmessage.ListItem getSubmitMsg(SubmitmessageV2 data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 19849,
                new Class[]{SubmitmessageV2.class}, Pullmessage.ListItem.class);
        if (result.isSupported) {
            return (Pullmessage.ListItem) result.result;
        }
        Pullmessage.ListItem item = new Pullmessage.ListItem();
        SubmitmessageV2.ExtData extData = data.extData;
        item.content = data.sendContent;
        item.uname = data.sender.uname;
        item.uid = data.sender.uid;
        item.createTime = data.createTime;
        item.id = data.chatId;
        item.type = data.communicationType;
        item.replyContent = data.replyContent;
        item.replyuname = data.replyer.uname;
        item.replyChatId = data.replyChatId;
        item.hasChatColorPrivilege = extData.hasChatColorPrivilege;
        // utype is the sender role shifted up by one, so role 0 becomes utype 1 and role 2 becomes
        // utype 3.
        item.utype = data.sender.role + 1;
        item.nickPendantUrl = extData.nickPendantUrl;
        item.multiCorrectUrl = extData.multiCorrectUrl;
        item.rtfContent = extData.rtfContent;
        item.className = extData.className;
        item.privilegeSubtype = extData.privilegeSubtype;
        item.privilegeType = extData.privilegeType;
        item.isVip = extData.isVip;
        // Logs the raw v2 response at error level before returning.
        L.e(TAG, "发聊天结果 [ " + data + " ]");
        return item;
    }

    /**
     * Builds a made-up entry row from a notice that carries only "uname". The name becomes the
     * content, type is fixed at 4 and createTime is the device clock. If "uname" is missing,
     * getString throws first and none of these fields are set.
     */
    public Pullmessage.ListItem getSmallClassToEntryMsg(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 19850,
                new Class[]{JSONObject.class}, Pullmessage.ListItem.class);
        if (result.isSupported) {
            return (Pullmessage.ListItem) result.result;
        }
        Pullmessage.ListItem item = new Pullmessage.ListItem();
        try {
            item.content = jsonObject.getString("uname");
            item.type = 4;
            // Uses the largest int value as the id instead of a server id.
            item.id = Integer.MAX_VALUE;
            item.createTime = System.currentTimeMillis();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    public boolean isNewChat() {
        // Only the exact value 1 counts; the default 0 or any other value gives false.
        return chatSwitch == 1;
    }

    public int getChatWordCount() {
        // Writes the fallback back into the field, so a count of 0 or below is stored as 50 and
        // later calls return it directly.
        if (chatWordCount <= 0) {
            chatWordCount = 50;
        }
        return chatWordCount;
    }

    public int getChatInterval() {
        // Same lazy fallback as getChatWordCount: 0 or any negative value is stored as 5000 before
        // being returned.
        if (chatInterval <= 0) {
            chatInterval = 5000;
        }
        return chatInterval;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19851, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // hotword and danmuhotword print through ArrayList.toString. danmuhotword prints null
        // after the long constructor, which never sets it.
        return "ChatRoomInfo{" +
                "mClassId=" + mClassId +
                ", courseType=" + courseType +
                ", assistantId=" + assistantId +
                ", isNewStudent=" + isNewStudent +
                ", isFoucusStudent=" + isFoucusStudent +
                ", hotword=" + hotword +
                ", newExtData='" + newExtData + '\'' +
                ", danmuhotword=" + danmuhotword +
                ", nodeData=" + nodeData +
                ", chatSwitch=" + chatSwitch +
                ", chatWordCount=" + chatWordCount +
                ", liveRoomId=" + liveRoomId +
                ", chatInterval=" + chatInterval +
                ", liveStage=" + liveStage +
                ", policyId=" + policyId +
                '}';
    }
}
