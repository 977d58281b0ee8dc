// Stand-in for the LCS SDK's signal batch and its pull command (no registry serves the SDK).
package com.baidu.homework.imsdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * One batch of signals as the long or short connection delivers it: its signal number, the
 * signals themselves (JSON objects, split by SignalItem.parse2Items), the stream it came on, and
 * whether more wait to be pulled.
 */
public class SignalBatch implements Serializable {
    public int sign_no;
    public JSONArray data;
    public String streamId;
    public boolean hasMore;
    /** True when the batch came over the long connection, false when it was pulled. */
    public boolean isFromLcs;

    /** Asks the long connection for the signals of the stream from startPackId on (answered as sign 60004). */
    public static boolean sendPullMessageCmdForNewChannel(long startPackId, String streamId) {
        JSONObject command = new JSONObject();
        try {
            command.put("sign_no", 60004);
            command.put("startPackId", startPackId);
            command.put("streamId", streamId == null ? "" : streamId);
        } catch (JSONException e) {
            return false;
        }
        return ImClient.getInstance().send(command.toString());
    }
}
