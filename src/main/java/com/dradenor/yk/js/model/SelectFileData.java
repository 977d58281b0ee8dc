package com.dradenor.yk.js.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * Describes one selected file. fileName starts as "" and fileData as null. Size and time read 0
 * until they are set.
 */
public final class SelectFileData implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private long fileSize;

    private long fileTime;

    private String fileName = "";

    private String fileData;

    public final long getFileSize() {
        return this.fileSize;
    }

    public final void setFileSize(long j) {
        this.fileSize = j;
    }

    public final long getFileTime() {
        return this.fileTime;
    }

    public final void setFileTime(long j) {
        this.fileTime = j;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final void setFileName(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 59576, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.fileName = str;
    }

    public final String getFileData() {
        return this.fileData;
    }

    public final void setFileData(String str) {
        this.fileData = str;
    }
}
