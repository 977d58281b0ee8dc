/*
 * Receives Honor push callbacks. onMessageReceived packs the message's data, type, version and
 * msgId into JSON and dispatches it in a Bundle with event_type 12. onNewToken reports a non-empty
 * token as an onReceiveRegister event with type 5, in the same shape as a successful fetch in
 * HONORPushProxy.
 */
package com.baidu.techain.push;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.techain.ac.TH;
import com.baidu.techain.common.CommonUtils;
import com.baidu.techain.diag.DebugFlags;
import com.baidu.techain.logging.Logger;
import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushDataMsg;

import org.json.JSONObject;

public class HonorPushMsgService extends HonorMessageService {
    @Override
    public void onMessageReceived(HonorPushDataMsg message) {
        super.onMessageReceived(message);
        // Any failure while building or dispatching the message, including a JSONException, is
        // caught and dropped. The message is then lost without notice.
        try {
            JSONObject data = new JSONObject();
            String msg = message.getData();
            int type = message.getType();
            int version = message.getVersion();
            long msgId = message.getMsgId();
            data.put("data", msg);
            data.put("type", type);
            data.put("version", version);
            data.put("msgId", msgId);

            Bundle bundle = new Bundle();
            bundle.putInt("event_type", 12);
            // The JSON travels as text under msg, so receivers have to parse it back into its four
            // fields.
            bundle.putString("msg", data.toString());
            CommonUtils.dispatchEvent(this, bundle);
        } catch (Throwable th) {
            int unused = DebugFlags.level;
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        if (TH.sDebug) {
            Logger.debug("HonorPushMsgService onNewToken");
        }
        // A null or empty token is only logged. No failure event is sent from this path.
        if (!TextUtils.isEmpty(token)) {
            if (TH.sDebug) {
                Logger.debug("HonorPushMsgService onNewToken success");
            }
            Intent intent = new Intent();
            intent.putExtra("type", 5);
            intent.putExtra("sdkVersion", CommonUtils.getSdkVersion(this, 5));
            intent.putExtra("token", token);
            intent.putExtra("extra", "");
            intent.putExtra("errCode", 0);
            CommonUtils.notifyPushEvent(this,
                    "onReceiveRegister",
                    intent);
            return;
        }
        if (TH.sDebug) {
            Logger.debug("HonorPushMsgService onNewToken is null");
        }
    }
}
