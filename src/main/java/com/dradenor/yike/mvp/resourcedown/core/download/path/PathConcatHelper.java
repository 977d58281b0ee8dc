package com.dradenor.yike.mvp.resourcedown.core.download.path;

import com.baidu.homework.common.utils.DirectoryManager;

import java.io.File;

/**
 * Builds the folder of a downloaded resource, part by part: the download or unzip root, then the
 * kind of resource, then its name.
 */
public class PathConcatHelper {
    private final StringBuilder path = new StringBuilder();

    /** Downloaded files go under "down", unpacked ones under "unzip", both in the app's data folder. */
    public PathConcatHelper addParentPath(boolean download) {
        path.setLength(0);
        path.append(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.DATA).getAbsolutePath())
                .append(File.separator).append(download ? "down" : "unzip");
        return this;
    }

    public PathConcatHelper addCommonPath() {
        return addSubPathTag("common");
    }

    public PathConcatHelper addPreSkinType() {
        return addSubPathTag("preskin");
    }

    public PathConcatHelper addResourceType(int type) {
        return addSubPathTag(String.valueOf(type));
    }

    public PathConcatHelper addResourceDigest(String digest) {
        return addSubPathTag(digest);
    }

    public PathConcatHelper addSubPathTag(String tag) {
        path.append(File.separator).append(tag);
        return this;
    }

    /** Makes the folder built so far. */
    public PathConcatHelper checkExist() {
        File dir = new File(path.toString());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return this;
    }

    public PathConcatHelper addFile(String name) {
        return addSubPathTag(name);
    }

    public String getTotalPath() {
        return path.toString();
    }
}
