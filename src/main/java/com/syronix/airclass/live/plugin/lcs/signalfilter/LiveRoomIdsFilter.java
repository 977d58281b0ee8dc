/*
 * Drops a signal addressed to a list of live rooms that does not include the current room, which
 * is read from the "room_id" entry of signalParams. The target list comes from model.toRoomIds
 * when isnm is 1, and otherwise from the "liveRoomIds" array in the JSON data. A signal passes if
 * its model or data is null, if it comes from source -1 or 6, if its list is missing or empty, or
 * if no room id is known.
 */
package com.syronix.airclass.live.plugin.lcs.signalfilter;

import com.baidu.homework.livecommon.config.LcsModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.lcs.logger.DispatchStateLogger;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveRoomIdsFilter implements SignalFilter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LiveRoomIdsFilter() {
    }

    @Override
    public boolean filter(LcsModel model, Map<String, Object> signalParams) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model, signalParams}, this, changeQuickRedirect, false,
                20413, new Class[]{LcsModel.class, Map.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (model != null && model.data != null) {
            Object roomIdValue = signalParams.get("room_id");
            String roomId;
            if (roomIdValue == null) {
                roomId = null;
            } else {
                // toString lets a numeric room id such as 42 match, because optString also renders
                // numeric array entries as text.
                roomId = roomIdValue.toString();
            }
            int from = model.from;
            if (from != -1 && from != 6) {
                // This cheap text check skips JSON parsing when the data cannot contain the key
                // and no separate target list applies.
                if (!model.data.contains("liveRoomIds") && model.isnm != 1) {
                    return false;
                }
                try {
                    JSONObject data = new JSONObject(model.data);
                    JSONArray toRoomIds;
                    if (model.isnm == 1) {
                        toRoomIds = model.toRoomIds;
                    } else {
                        toRoomIds = data.optJSONArray("liveRoomIds");
                    }
                    // Filter the signal when it targets rooms other than the current one.
                    boolean filtered;
                    if (toRoomIds != null && toRoomIds.length() > 0 && roomId != null) {
                        filtered = true;
                        // Example: room "42" with targets ["7","9"] ends the loop still filtered.
                        // With targets ["9","42"] the loop stops at the match and the signal
                        // passes.
                        for (int i = 0; i < toRoomIds.length(); i++) {
                            if (roomId.equals(toRoomIds.optString(i))) {
                                filtered = false;
                                break;
                            }
                        }
                    } else {
                        filtered = false;
                    }
                    if (filtered) {
                        DispatchStateLogger.log("Signal-Filter",
                                "LiveRoomIdsFilter\uff1a\u8fc7\u6ee4\u6d88\u606f\uff0c\u5f53\u524d liveRoomId = " + roomId
                                + ", isnm = " + model.isnm);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
