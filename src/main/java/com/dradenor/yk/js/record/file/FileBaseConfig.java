/*
 * Holds the settings for one recorded file: its extension, its type, the directory it lives in and
 * a local record id. The constructor asks FileManager for the per-type cache directory.
 * getRecordBuildPath then joins that directory, an id and the extension into a file path.
 */
package com.dradenor.yk.js.record.file;

import android.text.TextUtils;
import android.util.Log;

import com.syronix.airclass.croppylib.util.file.FileExtension;
import com.dradenor.yk.js.util.YiKeJSLog;

import java.io.File;

public class FileBaseConfig {
    public static final String TAG = "FileBaseConfig";

    public FileExtension getExtensionName() {
        return extensionName;
    }

    private final FileExtension extensionName;
    private final FileType fileType;
    private String basePath;

    public final FileType getFileType() {
        return fileType;
    }

    public final String getBasePath() {
        return basePath;
    }

    public final void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    private String localRecordId;

    public final String getLocalRecordId() {
        return localRecordId;
    }

    public final void setLocalRecordId(String localRecordId) {
        this.localRecordId = localRecordId;
    }

    /**
     * The id is the decimal string of the current epoch milliseconds. It is stored in the field,
     * so later reads of getLocalRecordId and FileCreator's temp-file suffix use it.
     */
    public final String generateLocalId() {
        this.localRecordId = String.valueOf(System.currentTimeMillis());
        return this.localRecordId;
    }

    /**
     * An empty basePath is skipped. A failed mkdirs is only logged, so callers go on with a path
     * whose directory may not exist.
     */
    private void checkPath() {
        if (TextUtils.isEmpty(basePath)) {
            return;
        }
        File file = new File(basePath);
        if (file.exists()) {
            return;
        }
        if (!file.mkdirs()) {
            YiKeJSLog.INSTANCE.getL().e("oral_config", " 创建base文件失败");
        }
    }

    /**
     * checkPath runs first so a directory removed since construction is created again. It uses the
     * id passed in, not the stored field, and adds no dot before the extension: base "/c/audio"
     * and id "42" give "/c/audio/42" followed directly by the extension name.
     */
    public final String getRecordBuildPath(String localRecordId) {
        checkPath();
        String path = this.basePath + "/" + localRecordId + getExtensionName().getFileExtensionName();
        YiKeJSLog.INSTANCE.getL().e("oral_config", " getRecordBuildPath  path [ " + path + " ]");
        return path;
    }

    /**
     * The fields start empty so that if initFilePath throws, basePath stays "". checkPath then
     * does nothing, and FileCreator later fills in its own cache directory.
     */
    public FileBaseConfig(FileExtension extensionName, FileType fileType) {
        this.extensionName = extensionName;
        this.fileType = fileType;
        this.basePath = "";
        this.localRecordId = "";
        try {
            this.basePath = FileManager.INSTANCE.initFilePath(fileType);
        } catch (Exception e) {
            YiKeJSLog.INSTANCE.getL().e("oral_config", Log.getStackTraceString(e));
        }
        checkPath();
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }
}
