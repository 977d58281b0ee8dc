/*
 * Names three event stages for each recognition type. RecEvent.onStart sends _001, and onEnd sends
 * _002 on success and _003 on failure. The HAND2 constants are the exception to the naming
 * pattern: their values read AI_NEW_HAND rather than AI_HAND2.
 */
package com.dradenor.yk.js.recognition.event;

public final class RecEventConst {
    public static final String AI_BODY_001 = "AI_BODY_001";
    public static final String AI_BODY_002 = "AI_BODY_002";
    public static final String AI_BODY_003 = "AI_BODY_003";
    public static final String AI_FACE_001 = "AI_FACE_001";
    public static final String AI_FACE_002 = "AI_FACE_002";
    public static final String AI_FACE_003 = "AI_FACE_003";
    public static final String AI_HAND2_001 = "AI_NEW_HAND_001";
    public static final String AI_HAND2_002 = "AI_NEW_HAND_002";
    public static final String AI_HAND2_003 = "AI_NEW_HAND_003";
    public static final String AI_PHOTO_001 = "AI_PHOTO_001";
    public static final String AI_PHOTO_002 = "AI_PHOTO_002";
    public static final String AI_PHOTO_003 = "AI_PHOTO_003";
    public static final RecEventConst INSTANCE = new RecEventConst();

    private RecEventConst() {
    }
}
