/*
 * Wraps a file-selection result as a code, a message and a SelectFileData payload, starting with
 * code -1, an empty message and no data.
 */
package com.dradenor.yk.js.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public final class SelectFileModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * -1 stays in place until setCode is called.
     */
    private int code = -1;

    private String msg = "";

    /**
     * null until setData is called, so callers must check it before reading file fields.
     */
    private SelectFileData data;

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final void setMsg(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 59577, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.msg = msg;
    }

    public final SelectFileData getData() {
        return this.data;
    }

    public final void setData(SelectFileData selectFileData) {
        this.data = selectFileData;
    }
}
