package com.baidu.homework.livecommon.baseroom.enterroom.netmodel;

import java.io.Serializable;

/** Signals that the long connection hands back for recovery. */
public class SignalRecover implements Serializable {

    /** One recovered signal: its id and the signal's own JSON. */
    public static class MsgItem implements Serializable {
        public long signal_id;
        public String msg_data = "";
    }
}
