package com.dradenor.yike.mvp.resourcedown.core.slicedown.predownload;

import com.baidu.homework.base.AppContextHolder;

import java.io.File;

/** Keeps the room skins downloaded ahead of class in one cache folder; clear empties it. */
public class PreSkinDownLoadManager {
    private static final PreSkinDownLoadManager INSTANCE = new PreSkinDownLoadManager();

    private PreSkinDownLoadManager() {
    }

    public static PreSkinDownLoadManager getInstance() {
        return INSTANCE;
    }

    public File getSkinDir() {
        return new File(AppContextHolder.getContext().getCacheDir(), "pre_skin");
    }

    public void clear() {
        delete(getSkinDir());
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
