/*
 * Creates a uniquely named temp file for a FileBaseConfig, and sets the config's base path from
 * the app cache directory when it is empty.
 */
package com.dradenor.yk.js.record.file;

import android.text.TextUtils;

import com.baidu.homework.base.AppContextHolder;

import java.io.File;
import java.io.IOException;

public final class FileCreator {
    public static final FileCreator INSTANCE = new FileCreator();

    private FileCreator() {
    }

    /**
     * An empty base path is replaced by cacheDir/<type>, and that path is written back to the
     * config so later calls reuse it.
     */
    public final File createCacheFile(FileBaseConfig config) throws IOException {
        if (TextUtils.isEmpty(config.getBasePath())) {
            File cacheDir = AppContextHolder.getContext().getCacheDir();
            File fileParentPath = new File(cacheDir, config.getFileType().getType());
            if (!fileParentPath.exists()) {
                fileParentPath.mkdirs();
            }
            String absolutePath = fileParentPath.getAbsolutePath();
            config.setBasePath(absolutePath);
        }
        // createTempFile puts a random part between prefix and suffix, for example "audio", then
        // digits, then "_42" and the extension. It needs a prefix of at least three characters,
        // which every default type name meets.
        File tempFile = File.createTempFile(
                config.getFileType().getType(),
                "_" + config.getLocalRecordId() + config.getExtensionName().getFileExtensionName(),
                new File(config.getBasePath())
        );
        return tempFile;
    }
}
