/*
 * Runs the tutor chat panel in a lesson room: a drawer built by ChatSupportView holds a header,
 * the HxChatListManager chat list and an input entry, and a TutorChatPopView bubble shows incoming
 * messages when the drawer is hidden or the room is full screen. Incoming messages pass through
 * the inherited chatHandler, are enriched with a name and label URL, and then go to the list. Own
 * messages are sent by sendMessage and sendNew, which check the tutor service's online state and
 * the cached room init data, assemble JSON payloads and submit them. After a successful submit,
 * the own message is echoed locally by showSelfMsg. The isOpen flag is shared by openChatDrawer
 * and onReceiveChatMessage, and decides whether a message also bubbles.
 */
package com.dradenor.yike.mvp.plugin.tutor.chat;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.ChatMsgInfo;
import com.baidu.homework.common.net.model.v1.Pullmessage;
import com.baidu.homework.common.net.model.v1.SubmitMessageRecord;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.AssistantInfo;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.requester.EnterRoomRequester;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.dradenor.lib_teaching_mix.R;
import com.dradenor.yike.mvp.event.RecordEvent;
import com.dradenor.yike.mvp.hx.chat.HxChatListManager;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.AbsInteractChatPlugin;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.ChatHandler;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractSendChatView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.Xssubmitmessage;
import com.dradenor.yike.mvp.plugin.tutor.ITutorComponentService;
import com.dradenor.yike.mvp.plugin.tutor.TutorLog;
import com.dradenor.yike.mvp.plugin.tutor.chat.view.ChatSupportView;
import com.dradenor.yike.mvp.plugin.tutor.chat.view.IChatPopView;
import com.dradenor.yike.mvp.plugin.tutor.chat.view.TutorChatPopView;

import org.json.JSONException;
import org.json.JSONObject;

public final class TutorChatPlugin extends AbsInteractChatPlugin implements View.OnClickListener {
    // -------- 静态变量
    public static final Companion Companion = new Companion();
    /**
     * Log tag used by every log line on the send path in sendNew.
     */
    public static final String TAG = "assistant_sendMessage";

    /**
     * Holds no members; its private constructor makes the static Companion field the only
     * instance.
     */
    public static final class Companion {
        private Companion() {
            // do nothing
        }
    }


    // -------- 成员变量
    private final ViewGroup container;

    /**
     * Source of the activity, course and lesson ids, and the can-talk value reported to
     * ChatHandler.
     */
    private final TutorChatInputer inputer;

    /**
     * Supplies full-screen state and switching, label ids and URLs, assistant info, the word limit
     * and the chat interval value.
     */
    private final TutorChatComponentService.Request request;

    private ChatSupportView chatSupportView;
    private final IChatPopView iChatPopView;
    /**
     * Drawer state, false until openChatDrawer(true); while false, incoming messages also appear
     * as bubbles.
     */
    private boolean isOpen;

    private final HxChatListManager manager;

    public TutorChatPlugin(ViewGroup viewGroup, ViewGroup container, TutorChatInputer inputer,
                           TutorChatComponentService.Request request, HxChatListManager.ChatMessageDiffConfigure configure) {
        super((Activity) inputer.mActivity);
        this.container = container;
        this.inputer = inputer;
        this.request = request;


        // Hands the base class the activity, course, lesson and request.getChatInterCval() before
        // the list manager and views are built.
        mustCallConstructor((Activity) this.inputer.mActivity, this.inputer.mCourseId, this.inputer.mLessonId, this.request.getChatInterCval());
        // Must be assigned before initView runs, because initView pulls the chat area view from
        // it; otherwise the chat area would be added as null.
        manager = new HxChatListManager(mActivity, configure);
        // Bottom background drawable, with a 16dp size converted to pixels for this screen.
        manager.changeBtmHalfTransparentBg(R.drawable.record_shape_tutor_chat_btm_bg, ScreenUtil.dp2px(activity, 16.0f));

        initView();
        // The bubble attaches to viewGroup, not to the drawer's container, so it can show while
        // the drawer is closed.
        iChatPopView = new TutorChatPopView(mActivity, viewGroup);
        iChatPopView.setListener(new TutorChatPopView.OnPopListener() {
            @Override
            public void onReplay() {
                EventBus.sendEvent(RecordEvent.INSTANCE.getE8A_006());
                // Leaves full screen first so the drawer can be seen. openChatDrawer(true) then
                // returns early if the drawer is already open.
                if (TutorChatPlugin.this.request.isFullScreen()) {
                    TutorChatPlugin.this.request.switchFullScreen();
                }
                openChatDrawer(true);
            }

            @Override
            public void onClosePress() {
                EventBus.sendEvent(RecordEvent.INSTANCE.getE8A_007());
            }
        });
    }

    private void showInputWindow() {
        showSendView(container);
    }

    @Override
    public ChatHandler generateChatHandler() {
        return new ChatHandler(activity, inputer.mCourseId, inputer.mLessonId, new ChatHandler.OnUpdateCallback() {
            @Override
            public void onUpdateStatus() {
                // Reads the enable state from the inherited handler and applies it to both
                // inherited buttons, then reopens the chat list.
                boolean bool = chatHandler.isCurrentEnable();
                editButtonView.setClickStatus(bool);
                hotWordButtonView.setClickStatus(bool);
                manager.openChat();
            }

            @Override
            public boolean requestIsFullScreen() {
                return request.isFullScreen();
            }

            @Override
            public int requestCanTalk() {
                return inputer.getCanTalk();
            }
        });
    }

    @Override
    public void init() {
        // The send view reports back to this plugin, and its character limit comes from
        // request.getChatWordCount().
        sendChatView = new InteractSendChatView(mActivity, this);
        sendChatView.setLimitNum(request.getChatWordCount());
    }

    /**
     * Left empty, so no edit button is added here; input opens from the tvChatInput click in
     * onClick instead.
     */
    @Override
    public void addInteractEditButton(ViewGroup viewGroup, View mClickView) {

    }

    @Override
    public void addInteractHotWordButton(ViewGroup viewGroup, View mClickView) {

    }

    private void initView() {
        // This plugin is passed as the click listener, which is how tvChatHide and tvChatInput
        // reach onClick.
        chatSupportView = new ChatSupportView(container, this);
        View chatAreaView = null;

        if (manager != null) {
            chatAreaView = manager.getChatAreaView();
        }

        // The header, chat list and input entry are added in this order after the support view has
        // just been created.
        if (chatSupportView != null) {
            chatSupportView.addTopView();
        }

        if (chatSupportView != null) {
            chatSupportView.addChatView(chatAreaView);
        }

        if (chatSupportView != null) {
            chatSupportView.addInputView();
        }
    }

    @Override
    public void showHandsUp() {
    }

    @Override
    public void showLoadingView(int showCount) {
    }

    @Override
    public void onSubmitSuccess(Xssubmitmessage response, MessageModel messageModel) {
        super.onSubmitSuccess(response, messageModel);
        // The own message is echoed only when the response status is 0; any other status shows
        // nothing.
        if (response.data.status == 0) {
            showSelfMsg(messageModel.message);
        }
    }

    /**
     * 接口提交成功之后展示
     *
     * @param message
     */
    private void showSelfMsg(String message) {
        // Builds a local entry marked self, named "我", with the current uid and the owner label id
        // and URL. It then scrolls to the bottom so the new message is visible.
        ChatMsgInfo chatMsgInfo = new ChatMsgInfo();
        chatMsgInfo.setContent(message);
        chatMsgInfo.setAttrType(0);
        chatMsgInfo.setPhone("");
        chatMsgInfo.setName("我");
        chatMsgInfo.setUid(AppVersion.getInstance().getUid());
        chatMsgInfo.setUname("");
        chatMsgInfo.setSelf(true);
        chatMsgInfo.labelId = request.getOwnerLabelId();
        chatMsgInfo.labelUrl = request.queryLabelUrl(chatMsgInfo.labelId);
        showChatMsg(chatMsgInfo);
        if (manager != null) {
            manager.scrollToBtm();
        }
    }

    @Override
    public void onShutUpOn(JSONObject jsonObject) {
        super.onShutUpOn(jsonObject);
    }

    @Override
    public void onShutUpOff(JSONObject data) {
        super.onShutUpOff(data);
        // Reopens the chat list once the mute is lifted.
        if (manager != null) {
            manager.openChat();
        }
    }

    @Override
    public AssistantInfo getAssistantInfo() {
        // Returns null when there is no request or no assistant info, and callers here handle that
        // null.
        return request != null ? request.getAssistantInfo() : null;
    }

    @Override
    public int getOwnLabelId() {
        return request.getOwnerLabelId();
    }

    @Override
    public void onReceiveChatMessage(JSONObject jsonObject) {
        // The handler sees every message first, before the filtering below.
        chatHandler.onReceiveChatMessage(jsonObject);
        Pullmessage.ListItem listItem = ChatHandler.getReceiveMsg(jsonObject, true);
        // A missing sender name falls back to the assistant's short name, or stays null without
        // assistant info.
        if (TextUtils.isEmpty(listItem.realName)) {
            AssistantInfo assistantInfo = getAssistantInfo();
            listItem.realName = assistantInfo == null ? null : assistantInfo.assistantShortName;
        }
        listItem.labelUrl = request.queryLabelUrl(listItem.labelId);
        // Messages carrying the current uid are dropped, so own messages appear only through
        // showSelfMsg.
        if (listItem.uid != AppVersion.getInstance().getUid()) {
            ChatMsgInfo chatMsgInfo = ChatMsgInfo.transfer(listItem);
            // Closed drawer gives a bubble and a list entry; an open drawer in full screen gives
            // both as well; an open drawer outside full screen gives a list entry only.
            if (!isOpen || request.isFullScreen()) {
                EventBus.sendEvent(RecordEvent.INSTANCE.getE8A_005());
                TutorLog.INSTANCE.getL().e("assistant_bubble_newMessage", "气泡展示消息" + chatMsgInfo);
                iChatPopView.show(chatMsgInfo);
            }
            showChatMsg(chatMsgInfo);
        }
    }

    // 更新列表
    private void showChatMsg(ChatMsgInfo chatMsgInfo) {
        // Logs every message, but without a manager nothing is displayed.
        TutorLog.INSTANCE.getL().e("assistant_list_newMessage", "展示消息:" + chatMsgInfo);
        if (manager != null) {
            manager.showChatMsg(chatMsgInfo);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvChatHide) {
            openChatDrawer(false);
        } else if (v.getId() == R.id.tvChatInput) {
            // A missing tutor service counts as offline here, so the input window opens only when
            // the service exists and reports online.
            boolean mIsOnline = false;
            ITutorComponentService iTutorComponentService = ComponentServiceManager.getInstance().getService(ITutorComponentService.class);
            if (iTutorComponentService != null && iTutorComponentService.isOnline()) {
                mIsOnline = true;
            }
            if (mIsOnline) {
                showInputWindow();
            } else {
                ToastUtils.show(mActivity.getString(R.string.record_tut_offline_over));
            }
        }
    }

    @Override
    public void sendMessage(MessageModel messageModel) {
        // showLoadingView is empty in this class, so this call does nothing visible.
        showLoadingView(0);
        sendNew(messageModel);
    }

    private void sendNew(final MessageModel messageModel) {
        TutorLog.INSTANCE.getL().e(TAG, "准备提交聊天内容, " + messageModel);
        ITutorComponentService iTutorComponentService = ComponentServiceManager.getInstance().getService(ITutorComponentService.class);
        // Unlike onClick, a missing service does not block the send; only a service that reports
        // offline does.
        if (iTutorComponentService != null && !iTutorComponentService.isOnline()) {
            ToastUtils.show(activity.getString(R.string.record_tut_offline_over));
            return;
        }
        TeachingInit teachingInit = InitCache.getInstance().getValue(inputer.getCourseId(), inputer.getLessonId());
        TeachingInitroom teachingInitroom = InitRoomCache.getInstance().getValue(inputer.getCourseId(), inputer.getLessonId());

        // An empty message or missing cached init data fails the send. It passes a new empty
        // MessageModel and a null error, not the caller's model.
        if (TextUtils.isEmpty(messageModel.message) || teachingInit == null || teachingInitroom == null || teachingInitroom.studentInfo == null
                || teachingInitroom.studentInfo.stuExtData == null) {
            submitFail(new MessageModel(), null);
            return;
        }
        JSONObject deviceInfo = new JSONObject();
        JSONObject sessionInfo = new JSONObject();
        JSONObject extFormat = new JSONObject();
        // An empty JSONObject serialises as "{}", so the extra-format field is always sent as
        // "{}".
        String extFormatStr = extFormat.toString();
        // Role 0 and the uid form the device info; policy and live stage form the session info. An
        // exception here, for example a null policy, is only printed and leaves the JSON partly
        // filled.
        try {
            deviceInfo.put("role", 0);
            deviceInfo.put("uid", AppVersion.getInstance().getUid());
            sessionInfo.put("policyId", teachingInit.policy.policyId);
            sessionInfo.put("liveStage", teachingInit.roomInfo.liveStage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject messageStateOfSend = new JSONObject();
        try {
            messageStateOfSend.put("contentColor", messageModel.color);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String studentExtendStr = teachingInitroom.studentInfo.stuExtStr;
        // An empty extension string becomes "{}" so it parses. The own label id is then merged in,
        // and if parsing fails the original string is sent unchanged.
        if (TextUtils.isEmpty(studentExtendStr)) studentExtendStr = "{}";
        try {
            JSONObject stuExtStrJsonObject = new JSONObject(studentExtendStr);
            stuExtStrJsonObject.put("labelId", getOwnLabelId());
            studentExtendStr = stuExtStrJsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 只需要发送受话人id就可以了
        JSONObject teacherInfo = new JSONObject();
        try {
            AssistantInfo assistantInfo = getAssistantInfo();
            // org.json drops a key put with a null value, so with no assistant info the teacher
            // info goes out as "{}".
            teacherInfo.put("uid", assistantInfo!=null?assistantInfo.assistantId:null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SubmitMessageRecord.Input input = SubmitMessageRecord.Input.buildInput(inputer.getCourseId(), inputer.getLessonId(),
                teachingInit.roomInfo.liveRoomId, deviceInfo.toString(), messageModel.message, messageStateOfSend.toString(), 0,
                "", teacherInfo.toString(), studentExtendStr, sessionInfo.toString(), "", -1, extFormatStr, 0);
        // 此处需要聊天的时候，调用一个传context的方法
        EnterRoomRequester.submit(AppVersion.getAppContext(), input, new NetRequest.ResponseListener<SubmitMessageRecord>() {
            @Override
            public void onResponse(SubmitMessageRecord response) {
                try {
                    TutorLog.INSTANCE.getL().e(TAG, "聊天提交成功 ");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //模拟的对象，表示接口返回成功
                submitSuccess(new Xssubmitmessage(), messageModel);
                // Source 1 emits HVR_002 and source 2 emits HVR_003; any other source emits
                // neither.
                if (messageModel.from == 1) {
                    EventBus.sendEvent(MvpStat.HVR_002);
                } else if (messageModel.from == 2) {
                    EventBus.sendEvent(MvpStat.HVR_003);
                }
                //网络提交
                EventBus.sendEvent(MvpStat.YK_N294_114_1, new String[]{"isLBP", "1"});
            }
        }, new NetRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError2 error) {
                try {
                    TutorLog.INSTANCE.getL().e(TAG, "聊天提交失败, " + error.getCause());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Here the caller's model and the network error go to the failure path, unlike the
                // early-fail branch above.
                submitFail(messageModel, error);
                // The error event includes errNo and errMsg only when an error code is present;
                // otherwise it carries only isLBP.
                if (error.getErrorCode() != null) {
                    EventBus.sendEvent(MvpStat.YK_N294_115_1, new String[]{"errNo", error.getErrorCode().getErrorNo() + "", "errMsg", error.getErrorCode().getErrorInfo(), "isLBP", "1"});
                } else {
                    EventBus.sendEvent(MvpStat.YK_N294_115_1, new String[]{"isLBP", "1"});
                }
            }
        });
    }

    /**
     * 打开或者关闭聊天列表
     *
     * @param open
     */
    public void openChatDrawer(boolean open) {
        // Repeated calls with the same value do nothing. For example, two calls of
        // openChatDrawer(true) emit E8A_003 once and call showChat once.
        if (isOpen == open) {
            return;
        }
        isOpen = open;
        if (isOpen) {
            EventBus.sendEvent(RecordEvent.INSTANCE.getE8A_003());
        } else {
            EventBus.sendEvent(RecordEvent.INSTANCE.getE8A_004());
        }
        if (chatSupportView != null) {
            chatSupportView.showChat(isOpen);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Releases the support view and clears it, so later openChatDrawer calls still flip isOpen
        // and send events but skip showChat.
        super.onDestroy(owner);
        if (chatSupportView != null) {
            chatSupportView.release();
        }
        chatSupportView = null;
    }


}
