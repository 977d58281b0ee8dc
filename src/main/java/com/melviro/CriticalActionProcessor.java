/*
 * Routes critical frames to the FalconHandler registered under the frame's name. It parses the
 * frame's JSON message into arguments and calls the handler. Each path still replies to Flutter:
 * the handler's result goes back as an echoed frame, while a missing handler or a thrown exception
 * replies null.
 */
package com.melviro;

import android.text.TextUtils;
import android.util.Log;

import com.proto_gens.melviro.FacBase;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CriticalActionProcessor {

    /**
     * 按方法名注册处理器，调用时据此分发
     */
    public void registerHandler(FalconHandler actionHandler, String actionName) {
        // Registering the same actionName again replaces the earlier handler.
        handlers.put(actionName, actionHandler);
    }

    private Map<String, FalconHandler> handlers = new HashMap<>();
    /** The name that the frame's handler is registered under: a critical action's own name. */
    protected String handlerName(FacBase.FACBase msg) {
        return msg.getName();
    }

    public void process(FacBase.FACBase msg, BasicMessageChannel.Reply reply) {
        FalconHandler handler = handlers.get(handlerName(msg));
        if (handler != null) {
            try {
                String jsonString = msg.getMessage();
                JSONObject args = new JSONObject();
                // An empty message, or the literal text "null", leaves args as an empty object.
                if (!TextUtils.isEmpty(jsonString) && !"null".equals(jsonString)) {
                    args = new JSONObject(jsonString);
                }
                // The handler reports back through this lambda, so the reply may arrive after
                // process returns.
                handler.handle(msg.getName(), args, result -> CriticalActionProcessor.sendReply(msg, reply, result));
            } catch (Exception e) {
                Log.e("===falcon android ===", "error occur at reply for bizType: " + msg.getBizType());
                // exception, just return null
                if (reply != null) {
                    reply.reply(null);
                }
            }
        } else {
            // A frame with no matching handler is answered with null.
            if (reply != null) {
                reply.reply(null);
            }
        }
    }

    /**
     * The reply frame echoes the request's id, timestamp, name and type, so the caller can match
     * it to the request. It always carries action result 0, and a null result is serialised as
     * "{}".
     */
    private static void sendReply(FacBase.FACBase msg, BasicMessageChannel.Reply reply, JSONObject result) {
        FacBase.FACBase request = FacBase.FACBase.newBuilder()
                .setId(msg.getId())
                .setHitTimestamp(msg.getHitTimestamp())
                .setName(msg.getName())
                .setType(msg.getType())
                .setMessage(FalconTypes.toJsonString(result))
                .setActionResult(0)
                .build();
        if (reply != null) {
            reply.reply(request.toByteArray());
        }
    }
}
