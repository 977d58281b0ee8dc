package com.dradenor.yike.mvp.video.message;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One class-room signal as the media side hands it on: its number, its JSON payload in msg, where
 * it came from and a side map of extra values.
 */
public class MediaMessage implements Serializable {
    public int sig_no;
    public String msg;
    /** Made up on this device (tests, recovery), not received. */
    public boolean isFake;
    public int signalChannel;
    public int signalSnapshot;
    public long packageId;
    public long lessonId;
    public long courseId;
    public long liveRoomId;
    public long roomId;
    public long uid;
    public long time;
    public long sigTime;
    public int version;
    public int smtTypeRust;
    public String traceId;
    public String pageId;

    private Map<String, Object> ext;

    public void setExt(String key, Object value) {
        if (ext == null) {
            ext = new HashMap<>(1);
        }
        ext.put(key, value);
    }

    public Object getExt(String key, Object defaultValue) {
        if (ext != null && ext.containsKey(key)) {
            return ext.get(key);
        }
        return defaultValue;
    }

    /** The live map of extra values, or null when none was set. */
    public Map<String, Object> getExt() {
        return ext;
    }
}
