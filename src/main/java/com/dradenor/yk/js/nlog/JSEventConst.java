/*
 * Holds string constants for event identifiers, where each value equals its field name. They fall
 * into an NA_INPUT group and the AI_ASR and AI_HAND groups.
 */
package com.dradenor.yk.js.nlog;

/**
 * H5 action 事件定义
 */
public final class JSEventConst {
    /**
     * The NA_INPUT numbering has gaps: 008, 009 and 012 through 019 have no constant.
     */
    public static final String NA_INPUT_001 = "NA_INPUT_001";
    public static final String NA_INPUT_002 = "NA_INPUT_002";
    public static final String NA_INPUT_003 = "NA_INPUT_003";
    public static final String NA_INPUT_004 = "NA_INPUT_004";
    public static final String NA_INPUT_005 = "NA_INPUT_005";
    public static final String NA_INPUT_006 = "NA_INPUT_006";
    public static final String NA_INPUT_007 = "NA_INPUT_007";
    public static final String NA_INPUT_010 = "NA_INPUT_010";
    public static final String NA_INPUT_011 = "NA_INPUT_011";
    public static final String NA_INPUT_020 = "NA_INPUT_020";
    public static final String NA_INPUT_021 = "NA_INPUT_021";
    /**
     * Singleton instance; the private constructor prevents any other.
     */
    public static final JSEventConst INSTANCE = new JSEventConst();
    public static final String AI_ASR_001 = "AI_ASR_001";
    public static final String AI_ASR_002 = "AI_ASR_002";
    public static final String AI_ASR_003 = "AI_ASR_003";
    public static final String AI_HAND_001 = "AI_HAND_001";
    public static final String AI_HAND_002 = "AI_HAND_002";
    public static final String AI_HAND_003 = "AI_HAND_003";

    private JSEventConst() {
    }
}
