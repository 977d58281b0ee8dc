package com.dradenor.voice.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The trail of states that voice evaluation passed through, per key: each appended state is added
 * to the key's trail, which the stats then report.
 */
public final class VoiceState {
    private static final String KEY_VOICE_STATUS = "VOICE_STATUS";
    private static final VoiceState INSTANCE = new VoiceState();

    private final Map<String, StringBuilder> states = new HashMap<>();

    private VoiceState() {
    }

    public static VoiceState getInstance() {
        return INSTANCE;
    }

    public synchronized void appendState(String key, String state) {
        StringBuilder trail = states.get(key);
        if (trail == null) {
            trail = new StringBuilder();
            states.put(key, trail);
        } else {
            trail.append(',');
        }
        trail.append(state);
    }

    /** The trail of the voice status, such as "1,2,20". */
    public synchronized String getState() {
        StringBuilder trail = states.get(KEY_VOICE_STATUS);
        return trail == null ? "" : trail.toString();
    }
}
