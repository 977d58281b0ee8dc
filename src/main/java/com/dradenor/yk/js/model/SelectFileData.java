/*
 * Holds one selected file's size, time, name and data as a serializable bean; the name starts as
 * "" and the data as null.
 */
package com.dradenor.yk.js.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public final class SelectFileData implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private long fileSize;

    private long fileTime;

    /**
     * Starts as "", so getFileName is non-null unless setFileName is given null.
     */
    private String fileName = "";

    private String fileData;

    public final long getFileSize() {
        return this.fileSize;
    }

    public final void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public final long getFileTime() {
        return this.fileTime;
    }

    public final void setFileTime(long fileTime) {
        this.fileTime = fileTime;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final void setFileName(String fileName) {
        // An installed hot-fix patch can take over this setter, and then the field is left
        // unchanged here.
        if (PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 59576, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.fileName = fileName;
    }

    public final String getFileData() {
        return this.fileData;
    }

    public final void setFileData(String fileData) {
        this.fileData = fileData;
    }
}
