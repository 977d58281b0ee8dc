package com.dradenor.yike.mvp.resourcedown.core.slicedown.predownload;

import android.app.Activity;

import com.baidu.homework.base.AppContextHolder;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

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

    /**
     * Before class: the skin folder is made ready and the skins read for the last lesson are
     * forgotten, so that the next room reads the packages that lie in the folder now.
     */
    public void preLoadSkins(Activity activity) {
        getSkinDir().mkdirs();
        ChangeSkinUtil.clear();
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
