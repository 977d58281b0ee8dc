package com.syronix.down.control.core;

import java.io.File;

public class DownloadPathHelper {
    /** Makes the folder that the file at path goes into. */
    public static void createParentDir(String path) {
        if (path == null || path.isEmpty()) {
            return;
        }
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }
}
