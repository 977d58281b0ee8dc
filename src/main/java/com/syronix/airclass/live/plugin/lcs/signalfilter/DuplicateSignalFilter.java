/*
 * Drops repeated signals, keyed by message id and sign number, and keeps a bounded in-memory
 * history of those keys in recentKeys. filter asks isDuplicate whether a key was seen and records
 * passing signals through markSeen. The first copy of a key passes, and later copies arriving from
 * sources 1 or 2 are dropped. Signals tagged as recovered, or arriving from other sources, are
 * recorded but never dropped.
 */
package com.syronix.airclass.live.plugin.lcs.signalfilter;

import com.baidu.homework.livecommon.config.LcsModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.lcs.logger.DispatchStateLogger;

import java.util.LinkedList;
import java.util.Map;

public class DuplicateSignalFilter implements SignalFilter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keys in insertion order with the form msgId_signNo, for example "5_7". They are kept oldest
     * first, which markSeen relies on when it trims.
     */
    private LinkedList<String> recentKeys = new LinkedList<>();

    public DuplicateSignalFilter() {
    }

    @Override
    public boolean filter(LcsModel model, Map<String, Object> signalParams) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model, signalParams}, this, changeQuickRedirect, false,
                20409, new Class[]{LcsModel.class, Map.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        ((Boolean) signalParams.get("isChangedIdc")).booleanValue();
        int from = model.from;
        // A scenes tag of "2" skips the duplicate check. The key is still recorded, so a later
        // copy of it from sources 1 or 2 is dropped.
        if ("2".equals(model.getExt("_l_NA_signalsScenesTag", -1))) {
            DispatchStateLogger.log("Signal-Filter",
                    "\u4fe1\u4ee4\u6765\u81ea\u4e8e\u4fe1\u4ee4\u6062\u590d\uff0c\u4e0d\u8d70\u8fc7\u6ee4\u903b\u8f91");
            markSeen(model.msg_id, model.sign_no);
            return false;
        }
        // Only sources 1 and 2 are checked against the history. Anything else, or a key not yet
        // seen, is recorded and passes.
        if (from != 1 && from != 2 || !isDuplicate(model.msg_id, model.sign_no)) {
            markSeen(model.msg_id, model.sign_no);
            return false;
        }
        DispatchStateLogger.log("Signal-Filter",
                "Dispatch-Filter-DuplicateSignalFilter \u62c9\u53d6\u5230 `"
                + (from == 2 ? "\u77ed\u94fe\u63a5" : "\u957f\u94fe\u63a5")
                + "` \u91cd\u590d\u6d88\u606f[\u88ab\u8fc7\u6ee4] msgId=[" + model.msg_id + "] ,sign_no= "
                + model.sign_no + " packageId= " + model.packageId);
        return true;
    }

    private boolean isDuplicate(long msgId, long signalId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(msgId), new Long(signalId)}, this,
                changeQuickRedirect, false, 20410, new Class[]{long.class, long.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A zero message id never counts as a duplicate, although markSeen still stores keys such
        // as "0_7".
        return msgId == 0 ? false : recentKeys.contains(msgId + "_" + signalId);
    }

    private void markSeen(long msgId, long signalId) {
        if (PatchProxy.proxy(new Object[]{new Long(msgId), new Long(signalId)}, this, changeQuickRedirect, false, 20411,
                new Class[]{long.class, long.class}, void.class).isSupported) {
            return;
        }
        recentKeys.add(msgId + "_" + signalId);
        DispatchStateLogger.log("Signal-Filter", "Dispatch-Filter-DuplicateSignalFilter addDuplicate: duplicateList = " + recentKeys.size() + " ,msgId_signalId: " + msgId + "_" + signalId);
        // Keep the history bounded by dropping the oldest half.
        if (recentKeys.size() > 1000) {
            // Example: the 1001st key triggers removal of the first 500, leaving 501, so a key old
            // enough to be trimmed can pass again.
            recentKeys.subList(0, 500).clear();
        }
    }
}
