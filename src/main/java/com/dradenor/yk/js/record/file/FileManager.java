package com.dradenor.yk.js.record.file;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.base.AppContextHolder;
import com.dradenor.yk.js.util.YiKeJSLog;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.UUID;

public final class FileManager {
    public static final String TAG = "FileManager";
    public static final String YK_SCHEME = "yklocalhost://";

    public static final FileManager INSTANCE = new FileManager();

    private FileManager() {
    }

    /**
     * Returns the absolute path of cacheDir/<type>, creating it if needed. It throws only when the
     * directory is absent and mkdirs fails, and FileBaseConfig catches that.
     */
    public final String initFilePath(FileType type) throws IOException {
        File cacheDir = AppContextHolder.getContext().getCacheDir();
        File fileParentPath = new File(cacheDir, type.getType());
        if (!fileParentPath.exists()) {
            if (!fileParentPath.mkdirs()) {
                String tag = TAG;
                StringBuilder stringBuilder = new StringBuilder();
                String fileParentPath2 = fileParentPath.getAbsolutePath();
                stringBuilder.append("缓存目录" + fileParentPath2 + " 创建失败");
                YiKeJSLog.INSTANCE.getL().e(tag, stringBuilder.toString());
                throw new IOException("文件不存在/创建失败");
            }
        }
        String absolutePath = fileParentPath.getAbsolutePath();
        return absolutePath;
    }

    /**
     * Locale.ROOT keeps the lowercasing independent of the device language. The result keeps the
     * 36-character hyphenated UUID form.
     */
    public final String generateLocalId() {
        String uuid = UUID.randomUUID().toString();
        Locale locale = Locale.ROOT;
        String lowerCase = uuid.toLowerCase(locale);
        return lowerCase;
    }

    public final File getFileBy(String localId) {
        Uri uri = Uri.parse(localId);
        String authority = uri.getAuthority();
        // An id with no authority, such as a bare file name, falls back to the audio subdirectory.
        String type = FileType.AUDIO.getType();
        if (!TextUtils.isEmpty(authority)) {
            type = authority;
        }
        String lastPathSegment = uri.getLastPathSegment();
        YiKeJSLog.INSTANCE.getL().e(TAG, "getFileBy auth:" + authority + " type:" + type + " lastPathSegment:" + lastPathSegment);
        File cacheDir = AppContextHolder.getContext().getCacheDir();
        File fileParentPath = new File(cacheDir, type);
        if (lastPathSegment == null) {
            return null;
        }
        // The first check rejects an authority such as ".." that would point outside the cache
        // directory. The second check, below, rejects a last segment that leaves the type
        // directory.
        if (!isInside(cacheDir, fileParentPath)) {
            return null;
        }
        File localFile = new File(fileParentPath, lastPathSegment);
        if (!isInside(fileParentPath, localFile)) {
            return null;
        }
        return localFile;
    }

    /**
     * Canonical paths resolve ".." and symbolic links. Adding the separator stops "/c/audio2" from
     * matching base "/c/audio", and a child equal to the base does not count as inside. An
     * IOException counts as outside.
     */
    private boolean isInside(File base, File child) {
        try {
            String basePath = base.getCanonicalPath();
            String childPath = child.getCanonicalPath();
            return childPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Same steps as FileBaseConfig.checkPath, but it reports the outcome: false for an empty path
     * or a failed mkdirs, true if the directory exists or was created.
     */
    public final boolean checkPath(String basePath) {
        if (TextUtils.isEmpty(basePath)) {
            return false;
        }
        File file = new File(basePath);
        if (file.exists()) {
            return true;
        }
        if (!file.mkdirs()) {
            YiKeJSLog.INSTANCE.getL().e("oral_config", " 创建base文件失败");
            return false;
        }
        return true;
    }

}
