/*
 * Runs the student side of in-room interactive chat. Subclasses supply the chat handler, own label
 * id, assistant info and setup. This class builds the submit request, opens or closes the hot-word
 * or emoji popup, and turns server replies into toasts. mustCallConstructor must run before
 * anything else: it stores the course, lesson and interval that every lookup uses, and it creates
 * chatHandler, which most methods dereference. A message goes from sendMessage to sendNew, which
 * reads the init and room caches for this course and lesson and posts through EnterRoomRequester;
 * the reply then goes to submitSuccess or submitFail.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.SubmitmessageV2;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.AssistantInfo;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.util.SwitchKey;
import com.baidu.homework.livecommon.baseroom.util.SwitchUtil;
import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.request.EnterRoomRequester;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;
import com.dradenor.lib_teaching_mvp_plugin.R;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernToastView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.delegate.ChatPluginDelegate;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractButtonView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractEmojiChatView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractHotChatView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractSendChatView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.Xssubmitmessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the ChatPluginDelegate for the room's chat buttons and popups, and as the send view's
 * listener, so a composed message arrives at sendMessage.
 */
public abstract class AbsInteractChatPlugin extends PluginPresenterV2 implements ChatPluginDelegate, InteractSendChatView.ISendChatMessageListener {
    protected static final String TAG = "InteractChatPlugin";
    /**
     * HTTP status compared with the underlying Volley response in submitFail; a failure with this
     * status only hides the loading state, with no toast and no onSubmitFailure call.
     */
    protected static final int FAKE_STATUS_CODE = 596;
    /**
     * Server error code whose own message is shown to the user in place of the generic failure
     * text.
     */
    protected static final int SENSITIVE_STATUS_CODE = 80109;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Logger L = new Logger("RoomBaseChat", true);
    protected Activity mActivity;
    protected ChatHandler chatHandler;
    protected InteractHotChatView hotChatView;
    protected InteractEmojiChatView emojiChatView;
    private long courseId;
    private long lessonId;
    protected InteractButtonView editButtonView;
    protected InteractButtonView hotWordButtonView;
    protected InteractSendChatView sendChatView;
    /**
     * Passed to both buttons' setShowLoading when a send begins.
     */
    private long chatInterval;
    protected IntelligentConcernToastView mToastView;

    public AbsInteractChatPlugin(Activity activity) {
        super(activity);
    }

    /**
     * Serves as the real initializer and must be called once after construction. Every method here
     * first runs a PatchProxy check and skips its own body when that check reports the call as
     * supported. courseId, lessonId and chatInterval are set before generateChatHandler and init
     * run, but mActivity is assigned only after generateChatHandler. The parser from createParser
     * is not kept.
     */
    public void mustCallConstructor(Activity activity, long courseId, long lessonId, long interval) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(courseId), new Long(lessonId), new Long(interval)}, this, changeQuickRedirect, false, 51917, new Class[]{Activity.class, Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.chatInterval = interval;
        chatHandler = generateChatHandler();
        mActivity = activity;
        createParser();
        init();
    }

    /**
     * Hands the container to chatHandler for its mute display; chatHandler is null until
     * mustCallConstructor has run.
     */
    public void initCommit(ViewGroup viewGroup) {
        if (PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 51918, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        chatHandler.initShutting(viewGroup);
    }

    /**
     * Builds a parser with this plugin as its delegate; mustCallConstructor calls it and drops the
     * returned parser.
     */
    public InteractChatParser createParser() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51919, new Class[0], InteractChatParser.class);
        if (result.isSupported) {
            return (InteractChatParser) result.result;
        }
        return new InteractChatParser(this);
    }

    @Override
    public void showHotChatView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 51920, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // While chat is muted, no popup opens and the mute toast is shown instead.
        if (!chatHandler.isCurrentEnable()) {
            shuttingClickUpOnToastTip();
            return;
        }
        // The same switch that picks the emoji payload in sendNew also picks which popup opens;
        // both views are null-checked.
        if (isEmojiChat()) {
            if (emojiChatView != null) {
                emojiChatView.showPopWindow(view);
            }
        } else {
            if (hotChatView != null) {
                hotChatView.showPopWindow(view);
            }
        }
    }

    public void hideHotChatView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51921, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Closes whichever popup isEmojiChat selects at this moment, so if the switch value
        // changed after showing, the other popup stays open.
        if (isEmojiChat()) {
            if (emojiChatView != null) {
                emojiChatView.hidePopWindow();
            }
        } else {
            if (hotChatView != null) {
                hotChatView.hidePopWindow();
            }
        }
    }

    public abstract ChatHandler generateChatHandler();

    public abstract void init();

    public abstract int getOwnLabelId();

    public abstract AssistantInfo getAssistantInfo();

    /**
     * Reads the per-course, per-lesson switch on every call without caching it; only a value of
     * exactly 1 enables emoji mode, and any other value means hot words.
     */
    public boolean isEmojiChat(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51922, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return SwitchUtil.getSwitchValue(courseId, lessonId, SwitchKey.SHOW_EMOJI_HOT_CHAT) == 1;
    }

    @Override
    public void addInteractEditButton(ViewGroup rootView, View bottomBtns) {
        if (PatchProxy.proxy(new Object[]{rootView, bottomBtns}, this, changeQuickRedirect, false, 51923, new Class[]{ViewGroup.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces any earlier edit button; showLoadingView expects both this button and the
        // hot-word button to have been added.
        editButtonView = new InteractButtonView(mActivity, InteractButtonView.ButtonType.editButton, R.drawable.mvp_interact_edit);
        editButtonView.addInteractButton(rootView, bottomBtns);
    }

    @Override
    public void addInteractHotWordButton(ViewGroup rootView, View bottomBtns) {
        if (PatchProxy.proxy(new Object[]{rootView, bottomBtns}, this, changeQuickRedirect, false, 51924, new Class[]{ViewGroup.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        hotWordButtonView = new InteractButtonView(mActivity, InteractButtonView.ButtonType.hotWordButton, R.drawable.mvp_interact_hotword);
        hotWordButtonView.addInteractButton(rootView, bottomBtns);
    }

    @Override
    public void showSendView(ViewGroup rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 51925, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // sendChatView is never assigned in this class, so a subclass has to set it before this
        // point.
        if (!chatHandler.isCurrentEnable()) {
            shuttingClickUpOnToastTip();
            return;
        }
        sendChatView.showSendChatView(rootView);
    }

    /**
     * Status 0 shows loading on both buttons with chatInterval; any other value, such as the 8
     * that submitFail passes, hides it. Neither button is null-checked.
     */
    public void showLoadingView(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 51926, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (status == 0) {
            editButtonView.setShowLoading(0, chatInterval);
            hotWordButtonView.setShowLoading(0, chatInterval);
        } else {
            editButtonView.hideLoading();
            hotWordButtonView.hideLoading();
        }
    }

    public void shuttingClickUpOnToastTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51927, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        chatHandler.shuttingClickUpOnToastTip();
    }

    /**
     * Sends text as the current user with a fixed red colour, through the normal sendMessage path,
     * which includes the loading state.
     */
    public void debugSendMessage(String strMessage) {
        if (PatchProxy.proxy(new Object[]{strMessage}, this, changeQuickRedirect, false, 51928, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        sendMessage(new MessageModel(AppVersion.getInstance().getUid(), MessageModel.uType_STUDENT, strMessage, "#ff0000", 0));
    }

    @Override
    public void sendMessage(MessageModel message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 51929, new Class[]{MessageModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Quick replies (isQuickReply equal to 1) skip the button loading state; all other
        // messages show it before the request, and submitFail hides it again.
        if (message.isQuickReply != 1) {
            showLoadingView(0);
        }
        sendNew(message);
    }

    /**
     * 发送聊天消息（新）
     */
    private void sendNew(final MessageModel messageModel) {
        if (PatchProxy.proxy(new Object[]{messageModel}, this, changeQuickRedirect, false, 51930, new Class[]{MessageModel.class}, Void.TYPE).isSupported) {
            return;
        }
        L.d(TAG, "准备提交聊天内容, " + messageModel);
        // Both caches are keyed by the same course and lesson. If the text is empty, or either
        // cache entry, the student info or its ext data is missing, the send fails at once with a
        // blank MessageModel and a null error, which shows the generic failure toast.
        TeachingInit mTeachingInit = InitCache.getInstance().getValue(courseId, lessonId);
        TeachingInitroom roomInit = InitRoomCache.getInstance().getValue(courseId, lessonId);
        if (TextUtils.isEmpty(messageModel.message) || mTeachingInit == null || roomInit == null || roomInit.studentInfo == null || roomInit.studentInfo.stuExtData == null) {
            submitFail(new MessageModel(), null);
            return;
        }

        JSONObject fromObj = new JSONObject();
        JSONObject policyObj = new JSONObject();
        // In isNm rooms the policy id is sent as 0 instead of the value from the teaching init.
        boolean isNm = RoomData.isNm(courseId, lessonId);
        // Errors while filling these objects are only printed, so the request still goes out with
        // whatever fields were set.
        try {
            fromObj.put("role", "0");
            policyObj.put("policyId", (isNm) ? 0L : mTeachingInit.policy.policyId);
            policyObj.put("liveStage", mTeachingInit.roomInfo.liveStage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject contentObj = new JSONObject();
        String contentColor = messageModel.color;
        try {
            contentObj.put("contentColor", contentColor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The student's ext JSON is copied with labelId from getOwnLabelId added. An empty value
        // starts from an empty object, and text that fails to parse is sent unchanged, without the
        // label.
        String stuExtStr = roomInit.studentInfo.stuExtStr;
        if (TextUtils.isEmpty(stuExtStr)) {
            stuExtStr = "{}";
        }
        try {
            JSONObject jsonObject = new JSONObject(stuExtStr);
            jsonObject.put("labelId", getOwnLabelId());
            stuExtStr = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject emojiObj = null;
        try {
            // Emoji mode adds a separate payload with the emoji's name (the message text), icon
            // id, pack id and urls; in hot-word mode that field is sent as an empty string.
            if (isEmojiChat()) {
                emojiObj = new JSONObject();
                emojiObj.put("name", messageModel.message);
                emojiObj.put("iconId", messageModel.iconId);
                emojiObj.put("packId", messageModel.packId);
                emojiObj.put("url", messageModel.emojiUrls);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When the title info has no image but a plain title url exists, the url is moved into the
        // info with a fixed size of 140 by 52. This changes the cached room init, so later sends
        // find the info already filled.
        if (TextUtils.isEmpty(roomInit.studentInfo.stuExtData.personalTitleInfo.imgUrl) &&
                !TextUtils.isEmpty(roomInit.studentInfo.stuExtData.personalTitleUrl)) {
            roomInit.studentInfo.stuExtData.personalTitleInfo.imgUrl = roomInit.studentInfo.stuExtData.personalTitleUrl;
            roomInit.studentInfo.stuExtData.personalTitleInfo.width = 140;
            roomInit.studentInfo.stuExtData.personalTitleInfo.height = 52;
        }
        // The message carries these title fields on into submitSuccess and the subclass callbacks.
        messageModel.personalTitleUrl = roomInit.studentInfo.stuExtData.personalTitleUrl;
        messageModel.personalTitleInfo = roomInit.studentInfo.stuExtData.personalTitleInfo;
        JSONObject extObj = new JSONObject();
        // Fields this plugin does not fill get constants (0, empty strings, -1 and an empty ext
        // object); the arguments must follow buildInput's order exactly.
        SubmitmessageV2.Input input = SubmitmessageV2.Input.buildInput(courseId,
                lessonId,
                mTeachingInit.roomInfo.liveRoomId,
                fromObj.toString(),
                messageModel.message,
                contentObj.toString(),
                0L,
                "",
                "",
                stuExtStr,
                policyObj.toString(),
                "",
                -1L,
                extObj.toString(),
                0,
                (emojiObj != null) ? emojiObj.toString() : "",
                messageModel.isQuickReply);

        EnterRoomRequester.request(AppVersion.getContext(), input,
                new NetRequest.ResponseListener<SubmitmessageV2>() {
                    public void onResponse(SubmitmessageV2 response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 51937, new Class[]{SubmitmessageV2.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        try {
                            L.d(TAG, "聊天提交成功, ");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // submitSuccess receives a new, empty Xssubmitmessage rather than the
                        // network response, paired with the message that was sent.
                        submitSuccess(new Xssubmitmessage(), messageModel);
                        // The message's from value picks the stat: 1 gives HVR_002, 2 gives
                        // HVR_003, and 3 gives HVR_003 with icon and pack ids; YK_N294_114_1 fires
                        // on every success.
                        if (messageModel.from == 1) {
                            EventBus.sendEvent(MvpStat.HVR_002);
                        } else if (messageModel.from == 2) {
                            EventBus.sendEvent(MvpStat.HVR_003);
                        } else if (messageModel.from == 3) {
                            EventBus.sendEvent(MvpStat.HVR_003, new String[]{"icon_Id", String.valueOf(messageModel.iconId), "pack_Id", String.valueOf(messageModel.packId)});
                        }
                        EventBus.sendEvent(MvpStat.YK_N294_114_1);
                    }
                }, new NetRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError2 error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 51939, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    L.d(TAG, "聊天提交失败, " + error.getCause());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Failure handling runs before stats are sent; a null error, or one without an
                // error code, still reports YK_N294_115_1, just without errNo and errMsg.
                submitFail(messageModel, error);
                String errCode = "", errMsg = "";
                if (error != null && error.getErrorCode() != null) {
                    errCode = "" + error.getErrorCode().getCode();
                    errMsg = error.getErrorCode().getMessage();
                    EventBus.sendEvent(MvpStat.YK_N294_115_1, new String[]{"errNo", errCode, "errMsg", errMsg});
                } else {
                    EventBus.sendEvent(MvpStat.YK_N294_115_1);
                }
            }
        });
    }

    /**
     * Subclass hook, reached only when the response status is zero.
     */
    public void onSubmitSuccess(Xssubmitmessage response, MessageModel messageModel) {
    }

    public void submitSuccess(Xssubmitmessage response, MessageModel messageModel) {
        if (PatchProxy.proxy(new Object[]{response, messageModel}, this, changeQuickRedirect, false, 51931, new Class[]{Xssubmitmessage.class, MessageModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // 聊天提交成功, 判断是否有敏感词
        if (response.data.status != 0L) {
            String errTip = "含有敏感内容，请重新输入。";
            chatHandler.toastInteractChat(errTip);
            return;
        }
        onSubmitSuccess(response, messageModel);
    }

    /**
     * Subclass hook, called after the failure toast; it is not reached for the FAKE_STATUS_CODE
     * HTTP status.
     */
    public void onSubmitFailure(MessageModel messageModel, NetError2 error) {
    }

    public void submitFail(MessageModel messageModel, NetError2 error) {
        if (PatchProxy.proxy(new Object[]{messageModel, error}, this, changeQuickRedirect, false, 51932, new Class[]{MessageModel.class, NetError2.class}, Void.TYPE).isSupported) {
            return;
        }
        // Loading is hidden first so that it clears even when the failure is silent.
        showLoadingView(8);
        if (isStatusError(error, FAKE_STATUS_CODE)) {
            return;
        }
        // 聊天提交失败, 弹吐司
        String errTip = "";
        // For example, error code 80109 shows the server's own message, while any other code or a
        // null error shows the generic retry text.
        if (error != null
                && error.getErrorCode() != null
                && error.getErrorCode().getCode() == SENSITIVE_STATUS_CODE) {
            errTip = "" + error.getErrorCode().getMessage();
        } else {
            errTip = "发送失败，稍后重试";
        }

        chatHandler.toastInteractChat(errTip);
        onSubmitFailure(messageModel, error);
    }

    @Override
    public void onReceiveCommentTopMessage(JSONObject jsData) {
    }

    @Override
    public void onShutUpOn(JSONObject msgData) {
        if (PatchProxy.proxy(new Object[]{msgData}, this, changeQuickRedirect, false, 51933, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Mute on and off messages are passed straight to chatHandler, which decides
        // isCurrentEnable for the popups and the send view.
        chatHandler.onShutUpOn(msgData);
    }

    @Override
    public void onShutUpOff(JSONObject msgData) {
        if (PatchProxy.proxy(new Object[]{msgData}, this, changeQuickRedirect, false, 51934, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        chatHandler.onShutUpOff(msgData);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 51935, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass teardown runs first; the toast view is released only if setToastView
        // supplied one.
        super.onDestroy(owner);
        if (null != mToastView) {
            mToastView.release();
        }
    }

    /**
     * Checks the raw HTTP status, not the business error code: it takes the VolleyError out of the
     * NetError2 cause and compares networkResponse.statusCode. A null error, a cause that is not a
     * VolleyError, or a missing response all give false. For example, a response with status 596
     * checked against FAKE_STATUS_CODE returns true.
     */
    public boolean isStatusError(NetError2 error, int statusCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error, new Integer(statusCode)}, this, changeQuickRedirect, false, 51936, new Class[]{NetError2.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (error == null) {
            return false;
        }
        if (!(error.getCause() instanceof VolleyError)) {
            return false;
        }
        VolleyError httpError = (VolleyError) error.getCause();
        NetworkResponse response = httpError.networkResponse;
        if (response == null) {
            return false;
        }
        return response.statusCode == statusCode;
    }

    /**
     * Optional; onDestroy releases the view set here.
     */
    public void setToastView(IntelligentConcernToastView toastView) {
        mToastView = toastView;
    }
}
