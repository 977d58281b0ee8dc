/*
 * Reports the start and end of a photo, face, hand or body recognition as state events through
 * JSEvent, and links each pair with a trd value. onStart asks JSEvent to generate a trd under a
 * per-type key and sends it with the _001 event. onEnd fetches the trd under the same key, sends
 * it with the result code in the _002 or _003 event, and then removes the key. Because both use
 * one key per type, the pairing depends on onStart running before onEnd for that type, and two
 * overlapping recognitions of the same type share a key.
 */
package com.dradenor.yk.js.recognition.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yk.js.nlog.JSEvent;

public final class RecEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final RecEvent INSTANCE = new RecEvent();

    /**
     * The constant names feed trdKey, so renaming one changes its key. For example, HAND gives
     * "rec_HAND".
     */
    public enum RecType {
        PHOTO,
        FACE,
        HAND,
        BODY;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    private RecEvent() {
    }

    /**
     * Builds the key from the enum name: BODY gives "rec_BODY". onStart and onEnd must both derive
     * their key here for the trd to match.
     */
    private final String trdKey(RecType type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 59731, new Class[]{RecType.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "rec_" + type.name();
    }

    public final void onStart(RecType type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 59732, new Class[]{RecType.class}, Void.TYPE).isSupported) {
            return;
        }
        String eventName = "";
        // Every RecType constant has a case, so eventName is always replaced. A null type throws
        // NullPointerException at the switch.
        switch (type) {
            case PHOTO:
                eventName = RecEventConst.AI_PHOTO_001;
                break;
            case FACE:
                eventName = RecEventConst.AI_FACE_001;
                break;
            case HAND:
                // HAND maps to the AI_HAND2 constants, whose string values are "AI_NEW_HAND_001"
                // and the like.
                eventName = RecEventConst.AI_HAND2_001;
                break;
            case BODY:
                eventName = RecEventConst.AI_BODY_001;
                break;
        }
        String trd = JSEvent.INSTANCE.generateTrd(trdKey(type));
        JSEvent.INSTANCE.state(eventName, "trd", trd);
    }

    /**
     * success selects the _002 event when true and the _003 event when false. code is logged as
     * the "code" value.
     */
    public final void onEnd(RecType type, boolean success, int code) {
        if (PatchProxy.proxy(new Object[]{type, new Byte(success ? (byte) 1 : (byte) 0), Integer.valueOf(code)}, this, changeQuickRedirect, false, 59733, new Class[]{RecType.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String eventName = "";
        switch (type) {
            case PHOTO:
                eventName = success ? RecEventConst.AI_PHOTO_002 : RecEventConst.AI_PHOTO_003;
                break;
            case FACE:
                eventName = success ? RecEventConst.AI_FACE_002 : RecEventConst.AI_FACE_003;
                break;
            case HAND:
                eventName = success ? RecEventConst.AI_HAND2_002 : RecEventConst.AI_HAND2_003;
                break;
            case BODY:
                eventName = success ? RecEventConst.AI_BODY_002 : RecEventConst.AI_BODY_003;
                break;
        }
        String trd = JSEvent.INSTANCE.getTrd(trdKey(type));
        // Sends two key-value pairs: the fetched trd, and the code turned into a string.
        JSEvent.INSTANCE.state(eventName, "trd", trd, "code", String.valueOf(code));
        // The key is cleared only after the end event has been sent, so that event still carries
        // the trd.
        JSEvent.INSTANCE.removeTrd(trdKey(type));
    }
}
