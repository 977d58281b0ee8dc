/*
 * Holds one signal entry as Gson maps it from JSON: a pack id, a timestamp and the nested
 * SignalData payload. The constructor puts a fresh SignalData in place, so an item built without
 * JSON input never has a null payload.
 */
package com.dradenor.yike.mvp.container.signal.v2.models;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class SignalItemBase implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SignalItemBase() {
        this.packId = 0;
        this.ts = 0;
        // Each item gets its own SignalData instance; items never share one through this
        // constructor.
        this.data = new SignalData();
    }

    /**
     * 包id
     */
    @SerializedName("packId")
    public long packId;

    /**
     * 时间戳
     */
    @SerializedName("ts")
    public long ts;

    /**
     * 具体的信令内容
     */
    @SerializedName("data")
    public SignalData data;


    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45463, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The label is "SignalItem", and data is printed through SignalData.toString, which nests
        // that payload's fields inside this output.
        return "SignalItem{" +
                "packId=" + packId +
                ", ts=" + ts +
                ", data=" + data +
                '}';
    }
}
