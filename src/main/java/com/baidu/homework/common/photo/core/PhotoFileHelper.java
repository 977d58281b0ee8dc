package com.baidu.homework.common.photo.core;

import android.text.TextUtils;

import com.baidu.homework.common.photo.PhotoUtils;
import com.baidu.homework.common.utils.DirectoryManager;

import java.io.File;
import java.util.Locale;

/**
 * Where the photos of each scene are kept: one photo file a scene in the app's image folder (the
 * photo just taken or picked), and one cache file a scene in its cache folder (such as a cropped
 * picture before it is uploaded).
 */
public class PhotoFileHelper {

    private static String nameOf(PhotoUtils.PhotoScene scene) {
        return (scene == null ? PhotoUtils.PhotoScene.GALLERY : scene).name().toLowerCase(Locale.US);
    }

    /** The photo that the scene's camera or picker left. */
    public static File getPhotoFile(PhotoUtils.PhotoScene scene) {
        return new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE), "photo_" + nameOf(scene) + ".jpg");
    }

    public static File getFile(PhotoUtils.PhotoScene scene) {
        return getPhotoFile(scene);
    }

    /** The file at the path, or the scene's photo when no path is given. */
    public static File resolveFile(PhotoUtils.PhotoScene scene, String path) {
        return TextUtils.isEmpty(path) ? getPhotoFile(scene) : new File(path);
    }

    public static File getPhotoFileByPath(PhotoUtils.PhotoScene scene, String path) {
        return resolveFile(scene, path);
    }

    /** The scene's file in the cache folder, for a picture made from its photo. */
    public static File getCacheFile(PhotoUtils.PhotoScene scene) {
        return new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.CACHE), "photo_" + nameOf(scene) + "_cache.jpg");
    }
}
