/*
 * Accumulates a total duration from per-key start and end timestamps. addStart and addEnd fill the
 * start and end of a helper stored under a key, in either order, and calculate sums end minus
 * start across all keys. The ConcurrentHashMap is shared by every call on the instance, and clear
 * empties it for the next round.
 */
package com.dradenor.yike.mvp.resourcedown.cal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CalculateStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Logger L = new Logger("CalculateStrategy", true);
    private Map<String, CalculateHelper> map = new ConcurrentHashMap<>();

    /**
     * Holds one key's timestamps; 0 means not yet set, which calculate treats as incomplete.
     */
    public static class CalculateHelper{
        public long start = 0;
        public long end = 0;
    }

    public void addStart(String key, long start){
        if (PatchProxy.proxy(new Object[]{key, new Long(start)}, this, changeQuickRedirect, false, 54663, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CalculateHelper helper;
        // A key with no entry yet gets a fresh helper, which put stores, so a later addEnd for the
        // same key completes that entry.
        if(map.containsKey(key)){
            helper = map.get(key);
            if(helper == null){
                helper = new CalculateHelper();
            }
        } else {
            helper = new CalculateHelper();
        }
        // Calling addStart again for a key overwrites its previous start; addEnd behaves the same
        // for the end.
        helper.start = start;
        map.put(key, helper);
    }

    public void addEnd(String key, long end){
        if (PatchProxy.proxy(new Object[]{key, new Long(end)}, this, changeQuickRedirect, false, 54664, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CalculateHelper helper;
        if(map.containsKey(key)){
            helper = map.get(key);
            if(helper == null){
                helper = new CalculateHelper();
            }
        } else {
            helper = new CalculateHelper();
        }
        helper.end = end;
        map.put(key, helper);
    }

    public long calculate(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54665, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        long tot = 0;
        CalculateHelper value;
        Set<Map.Entry<String, CalculateHelper>> entrySet = map.entrySet();
        for (Map.Entry<String, CalculateHelper> entry : entrySet) {
             value = entry.getValue();
            if (value == null){
                continue;
            }
            // Keys with only one side recorded contribute nothing to the total.
            if (value.start == 0 || value.end == 0){
                continue;
            }
            // Reversed pairs are logged and skipped rather than subtracted, so the total never
            // drops.
            if(value.end < value.start){
                L.e("error", "计算解压有问题：： value.start=" + value.start + " value.end=" + value.end);
                continue;
            }
            // Example: key a with 100..250 and key b with 300..400 gives 150 + 100 = 250;
            // overlapping intervals are each counted in full.
            tot = tot + (value.end - value.start);
        }
        L.e("error", "计算解压总时长：tot = " + tot);
        return tot;
    }

    public void clear(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54666, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        map.clear();
    }
}
