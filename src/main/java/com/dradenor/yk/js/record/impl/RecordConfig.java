/*
 * Holds the settings of one audio recording: an audio base directory from FileManager, a local
 * record id and time limits. It turns the id into an .mp3 file path under that directory. The
 * constructor resolves and creates the directory. Callers need to call buildRecordId before
 * getRecordPath, because until then the id is still its empty default.
 */
package com.dradenor.yk.js.record.impl;

import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yk.js.record.file.FileManager;
import com.dradenor.yk.js.record.file.FileType;
import com.dradenor.yk.js.util.YiKeJSLog;

import java.io.File;

public final class RecordConfig {
    public static final String TAG = "oral_config";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion();
    private String basePath = "";
    private String localRecordId = "";
    /**
     * Starts at 300, and setRecordTimeOut keeps it unless given a positive value, so passing 0 or
     * -5 leaves 300 in place.
     */
    private int recordTimeOut = 300;
    private int recordTime;

    public RecordConfig() {
        try {
            this.basePath = FileManager.INSTANCE.initFilePath(FileType.AUDIO);
        } catch (Exception e) {
            YiKeJSLog.INSTANCE.getL().e(TAG, Log.getStackTraceString(e));
        }
        checkPath();
    }

    public final String getBasePath() {
        return this.basePath;
    }

    public final void setBasePath(String basePath) {
        if (PatchProxy.proxy(new Object[]{basePath}, this, changeQuickRedirect, false, 60209, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.basePath = basePath;
    }

    public final String getLocalRecordId() {
        return this.localRecordId;
    }

    public final int getRecordTimeOut() {
        return this.recordTimeOut;
    }

    public final void setRecordTimeOut(int recordTimeOut) {
        if (recordTimeOut > 0) {
            this.recordTimeOut = recordTimeOut;
        }
    }

    public final int getRecordTime() {
        return this.recordTime;
    }

    public final void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }

    public final String getRecordPath() {
        // Builds from the current localRecordId, so the returned path changes each time
        // buildRecordId assigns a new id.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60210, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : getRecordBuildPath(this.localRecordId);
    }

    public final String getRecordBuildPath(String localRecordId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{localRecordId}, this, changeQuickRedirect, false, 60211, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Checks the base directory again on every call, in case it was removed after
        // construction. An mkdirs failure is only logged, and the path is still returned.
        checkPath();
        // For example, basePath "/data/audio" and id "abc" give "/data/audio/abc.mp3". The id is
        // not checked, so a null id appears as "null" in the file name.
        String path = this.basePath + "/" + localRecordId + ".mp3";
        YiKeJSLog.INSTANCE.getL().e(TAG, " getRecordBuildPath  path [ " + path + " ]");
        return path;
    }

    public final void buildRecordId() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60212, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Replaces the id used by later getRecordPath calls; the file built from the previous id
        // is left untouched.
        this.localRecordId = FileManager.INSTANCE.generateLocalId();
    }

    // Creates the base directory if it does not exist yet
    private final void checkPath() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60213, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(this.basePath)) {
            return;
        }
        File file = new File(this.basePath);
        if (file.exists() || file.mkdirs()) {
            return;
        }
        YiKeJSLog.INSTANCE.getL().e(TAG, " 创建base文件失败");
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
