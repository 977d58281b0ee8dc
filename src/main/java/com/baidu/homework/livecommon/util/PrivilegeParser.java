package com.baidu.homework.livecommon.util;

/** Reads a mic privilege level that a signal carries as text. */
public final class PrivilegeParser {
    private PrivilegeParser() {
    }

    /** Throws NumberFormatException when the text is no number. */
    public static int parse(String privilege) {
        return Integer.parseInt(privilege.trim());
    }
}
