/*
 * Converts recovered signal items into MediaMessage objects, keeping their order. For each item,
 * the msg_data JSON gets signal_id copied under both sig_id and signal_id, then SignalUtil builds
 * the message, marks it with channel 2 and sets signalChannel to -3.
 */
package com.dradenor.yike.mvp.container.signal.v2.utils;

import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.SignalRecover;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SignalTransfer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static List<MediaMessage> transferLcsRecoveryMessages2MediaMessages(List<SignalRecover.MsgItem> lcsRecoveryMessages) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{lcsRecoveryMessages}, null, changeQuickRedirect, true, 45525, new Class[]{List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Null or empty input returns a new mutable empty list rather than null.
        if (lcsRecoveryMessages == null || lcsRecoveryMessages.isEmpty()) {
            return new ArrayList(1);
        }
        List<MediaMessage> resultList = new ArrayList<>(lcsRecoveryMessages.size());
        for (SignalRecover.MsgItem item : lcsRecoveryMessages) {
            // Null items, and items whose msg_data is not a JSON object, are skipped, so the
            // result can be shorter than the input.
            if (item == null) {
                continue;
            }
            try {
                // Parsing builds a new object, so adding the id keys leaves item.msg_data
                // unchanged.
                JSONObject jCopy = new JSONObject(item.msg_data);
                jCopy.put("sig_id", item.signal_id);
                jCopy.put("signal_id", item.signal_id);
                MediaMessage message = SignalUtil.transfer2MediaMessage(-1L, jCopy.toString());
                SignalUtil.markMessage2SpecifyChannel(message, 2);
                // Assigned after markMessage2SpecifyChannel, so -3 is the final signalChannel
                // whatever that call sets.
                message.signalChannel = -3;
                resultList.add(message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return resultList;
    }
}
