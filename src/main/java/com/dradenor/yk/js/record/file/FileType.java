/*
 * Names the four kinds of cached files. Each name serves as both the cache subdirectory and the
 * Uri authority in FileManager and FileSchemeUtil.
 */
package com.dradenor.yk.js.record.file;

import android.text.TextUtils;

public enum FileType {
    IMAGE("image"),
    AUDIO("audio"),
    VIDEO("video"),
    FILE("file"),
    ;

    private String type;

    public final String getType() {
        return this.type;
    }

    /**
     * Each enum constant is shared across the process, so this changes the subdirectory and the
     * lookups for every user of that type.
     */
    public final void setType(String type) {
        this.type = type;
    }

    FileType(String type) {
        this.type = type;
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Compares against the current type strings in declaration order and returns null for an
         * unknown string.
         */
        public final FileType getConfig(String type) {
            for (FileType fileType : FileType.values()) {
                if (TextUtils.equals(fileType.getType(), type)) {
                    return fileType;
                }
            }
            return null;
        }
    }
}
