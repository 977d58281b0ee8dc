package com.baidu.homework.imsdk;

import org.json.JSONArray;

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
}
