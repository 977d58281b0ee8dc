/*
 * Takes signals registered under a single code and logs each one with the id of its current
 * message model. Only messages with a non-empty "sendContent" are forwarded to the plugin's
 * onReceiveChatMessage, so all others are only logged.
 */
package com.dradenor.yike.mvp.plugin.tutor.chat;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;
import com.dradenor.yike.mvp.plugin.tutor.TutorLog;

import org.json.JSONObject;

/**
 * 班主任消息处理类
 *
 */
public class TutorChatConsumer extends SignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    //班主任消息
    private int[] mLcsCode = {83210};
    private TutorChatPlugin mPresenter;

    public TutorChatConsumer(TutorChatPlugin presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public int[] getRegisterCode() {
        return mLcsCode;
    }

    @Override
    public boolean shouldDelay(int i) {
        // Answers true for every code passed in.
        return true;
    }

    @Override
    public void consumeMessage(int code, JSONObject data) {
        // When the patch proxy reports the call as supported, the method returns before logging or
        // forwarding anything.
        if (PatchProxy.proxy(new Object[]{new Integer(code), data}, this, changeQuickRedirect, false, 53873, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        long msgId = this.getMessageModel().msg_id;
        TutorLog.INSTANCE.getL().e("assistant_receiveNewMessage", "私聊信令号：" + code + "，消息Id：" + msgId, data);
        try {
            //只处理带有发送内容的消息
            if (!TextUtils.isEmpty(data.optString("sendContent"))) {
                mPresenter.onReceiveChatMessage(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
