package com.baidu.homework.common.utils;

import android.content.Context;

import com.baidu.homework.base.AppContextHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's working directories. Each DirectoryType names a folder and where it lives: under the
 * app's internal files, or under its external files when there is one. init creates them all and
 * cleanUp empties the temporary ones.
 */
public class DirectoryManager {
    /** Where a directory lives. */
    public static final int INTERNAL = 0;
    public static final int EXTERNAL = 1;

    private static final List<DirectoryType> TYPES = new ArrayList<DirectoryType>();

    public static class DirectoryType {
        public static final DirectoryType DATA = register(new DirectoryType("data", INTERNAL));
        public static final DirectoryType CACHE = register(new DirectoryType("cache", INTERNAL));
        public static final DirectoryType IMAGE = register(new DirectoryType("image", INTERNAL));
        public static final DirectoryType LOG = register(new DirectoryType("log", INTERNAL));
        public static final DirectoryType TMP = register(new DirectoryType("tmp", INTERNAL));
        public static final DirectoryType EXT_DOWNLOAD = register(new DirectoryType("download", EXTERNAL));

        public final String name;
        public final int location;

        public DirectoryType(String name, int location) {
            this.name = name;
            this.location = location;
        }
    }

    private static DirectoryType register(DirectoryType type) {
        synchronized (TYPES) {
            if (!TYPES.contains(type)) {
                TYPES.add(type);
            }
        }
        return type;
    }

    /** Adds a directory of a caller's own, so that init creates it. */
    public static void registerDirectory(DirectoryType type) {
        register(type);
    }

    /** The folder of a type, created when it is missing. */
    public static File getDirectory(DirectoryType type) {
        Context context = AppContextHolder.getContext();
        File root = null;
        if (type.location == EXTERNAL) {
            root = context.getExternalFilesDir(null);
        }
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, type.name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static void init() {
        register(DirectoryType.DATA);
        List<DirectoryType> types;
        synchronized (TYPES) {
            types = new ArrayList<DirectoryType>(TYPES);
        }
        for (DirectoryType type : types) {
            getDirectory(type);
        }
    }

    /** Empties the temporary and cache folders. */
    public static void cleanUp() {
        deleteContents(getDirectory(DirectoryType.TMP));
        deleteContents(getDirectory(DirectoryType.CACHE));
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteContents(f);
            }
            f.delete();
        }
    }
}
