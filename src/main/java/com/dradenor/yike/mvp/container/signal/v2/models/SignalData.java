/*
 * Holds one signal's payload as Gson maps it from JSON, and is Serializable so it can be passed or
 * stored as an object. The no-arg constructor sets zero and empty-string defaults, so fields
 * missing from the JSON keep those values instead of null.
 */
package com.dradenor.yike.mvp.container.signal.v2.models;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class SignalData implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SignalData() {
        this.sig_no = 0;
        this.t = 0;
        this.pageId = "";
        this.lessonId = 0;
        this.data = "";
    }

    /**
     * 信令序列号
     */
    @SerializedName("sig_no")
    public long sig_no;

    /**
     * 信令时间戳
     */
    @SerializedName("t")
    public long t;

    /**
     * Defaults to an empty string, not null.
     */
    @SerializedName("pageId")
    public String pageId;

    /**
     * 课id
     */
    @SerializedName("lessonId")
    public long lessonId;

    /**
     * 信令数据
     */
    @SerializedName("data")
    public String data;


    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45459, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The string fields are printed inside single quotes, so an empty value appears as '' and
        // is easy to tell from a missing one.
        return "SignalData{" +
                "sig_no=" + sig_no +
                ", t=" + t +
                ", pageId='" + pageId + '\'' +
                ", lessonId=" + lessonId +
                ", data='" + data + '\'' +
                '}';
    }
}
