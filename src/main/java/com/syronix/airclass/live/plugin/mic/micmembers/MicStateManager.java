package com.syronix.airclass.live.plugin.mic.micmembers;

import com.baidu.homework.common.net.model.v1.MicMemberModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The students on the mic in this room, in the order they came on, and who of them is muted. */
public class MicStateManager {
    private static final MicStateManager INSTANCE = new MicStateManager();
    private final List<MicMemberModel> micList = new ArrayList<>();
    private final Map<Long, Integer> muted = new HashMap<>();

    public static MicStateManager getInstance() {
        return INSTANCE;
    }

    public List<MicMemberModel> getMicList() {
        return micList;
    }

    public boolean isMuted(long uid) {
        Integer mute = muted.get(uid);
        return mute != null && mute == 1;
    }

    void setMuted(long uid, int mute) {
        muted.put(uid, mute);
    }

    public void clearMicList() {
        micList.clear();
    }

    public void resetState() {
        muted.clear();
    }
}
