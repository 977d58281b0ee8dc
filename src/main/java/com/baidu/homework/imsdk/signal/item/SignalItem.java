/*
 * Splits a SignalBatch's JSON array into one SignalItem per object entry, each keeping a reference
 * back to its batch. Each entry's "signal_id" becomes the item's packId and is also written into
 * the same JSON object under "sig_id". Entries that are not JSON objects are skipped.
 */
package com.baidu.homework.imsdk.signal.item;

import com.baidu.homework.imsdk.SignalBatch;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SignalItem implements Serializable {

    /**
     * Patch hook read by PatchProxy.proxy at the start of parse2Items; when that call reports
     * isSupported, its result is returned instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public JSONObject data;
    public long packId;
    public SignalBatch parent;
    public boolean isFake = false;


    public static ArrayList<SignalItem> parse2Items(SignalBatch parent) {
        Object localObject = PatchProxy.proxy(new Object[]{parent}, null, changeQuickRedirect, true, 11627, new Class[]{SignalBatch.class}, ArrayList.class);
        if (((PatchProxyResult) localObject).isSupported) {
            return (ArrayList) ((PatchProxyResult) localObject).result;
        }
        // A null batch, a batch with null data or an empty array all yield an empty list, never
        // null.
        if (parent == null || parent.data == null || parent.data.length() == 0) {
            return new ArrayList<SignalItem>(1);
        }
        int max = parent.data.length();
        ArrayList<SignalItem> local = new ArrayList<SignalItem>(max);
        int i = 0;
        while (i < max) {
            JSONObject o;
            SignalItem item = new SignalItem();
            item.parent = parent;
            // optJSONObject gives null for a non-object entry, so the returned list can be shorter
            // than the array.
            o = parent.data.optJSONObject(i);
            item.data = o;
            if (o != null) {
                // optLong yields 0 when "signal_id" is absent, so such items get packId 0 rather
                // than being dropped.
                long sid = o.optLong("signal_id");
                try {
                    // This writes into the object held by the batch's array, so the batch's data
                    // gains "sig_id" as well.
                    item.data.put("sig_id", sid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                item.packId = sid;
                local.add(item);
            }
            i++;
        }
        return local;
    }

}
